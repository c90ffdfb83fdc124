// Stand-in for AndEngine's FillResolutionPolicy (GLES1 API): the view fills the screen, and the
// Engine scales touches from the view's size to the camera's.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
