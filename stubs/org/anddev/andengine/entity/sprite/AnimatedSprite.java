// Stand-in for AndEngine's AnimatedSprite (GLES1 API): one tile of its region in size, moving its
// tile index over time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft;
	private int mFrame;
	private float mFrameMilliseconds;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[this.mTileCount];
		final int[] frames = new int[this.mTileCount];
		for(int i = 0; i < this.mTileCount; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		this.animate(durations, frames, pLoop ? -1 : 0);
	}

	/** A loop count of -1 loops forever; 0 plays the frames once. */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopsLeft = pLoopCount;
		this.mFrame = 0;
		this.mFrameMilliseconds = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFrames[0]);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameMilliseconds += pSecondsElapsed * 1000;
		while(this.mFrameMilliseconds >= this.mFrameDurations[this.mFrame]) {
			this.mFrameMilliseconds -= this.mFrameDurations[this.mFrame];
			if(this.mFrame == this.mFrames.length - 1) {
				if(this.mLoopsLeft == 0) {
					this.mAnimationRunning = false;
					return;
				}
				if(this.mLoopsLeft > 0) {
					this.mLoopsLeft--;
				}
				this.mFrame = -1;
			}
			this.mFrame++;
			this.setCurrentTileIndex(this.mFrames[this.mFrame]);
		}
	}
}
