// Stand-in for AndEngine's TextureRegion (GLES1 API): the size of an image.
package org.anddev.andengine.opengl.texture.region;

public class TextureRegion {
	protected final int mWidth;
	protected final int mHeight;

	public TextureRegion(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(this.mWidth, this.mHeight);
	}
}
