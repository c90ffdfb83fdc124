// Stand-in for AndEngine's FontManager (GLES1 API): nothing is drawn, so there is nothing to upload.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
