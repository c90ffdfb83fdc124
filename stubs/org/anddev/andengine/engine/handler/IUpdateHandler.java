// Stand-in for AndEngine's IUpdateHandler (GLES1 API).
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
