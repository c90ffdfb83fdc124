package cysator.bogmix.epicmanafrica;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Animal sprites of one tiled region. A recycled animal stops moving and leaves its scene, so Game
 * can attach it again when it obtains it.
 */
public class AnimPool extends GenericPool<AnimatedSprite>
{
	private final TiledTextureRegion mTiledTextureRegion;

	public AnimPool(TiledTextureRegion pTiledTextureRegion)
		{
			mTiledTextureRegion = pTiledTextureRegion;
		}

	@Override
	protected AnimatedSprite onAllocatePoolItem()
		{
			return new AnimatedSprite(0, 0, mTiledTextureRegion);
		}

	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pSprite)
		{
			pSprite.clearEntityModifiers();
			pSprite.detachSelf();
		}
}
