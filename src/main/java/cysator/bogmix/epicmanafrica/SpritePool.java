package cysator.bogmix.epicmanafrica;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

/**
 * Backdrop sprites of one region. A recycled sprite stops moving and leaves its scene, so Game can
 * attach it again when it obtains it.
 */
public class SpritePool extends GenericPool<Sprite>
{
	private final TextureRegion mTextureRegion;

	public SpritePool(TextureRegion pTextureRegion)
		{
			mTextureRegion = pTextureRegion;
		}

	@Override
	protected Sprite onAllocatePoolItem()
		{
			return new Sprite(0, 0, mTextureRegion);
		}

	@Override
	protected void onHandleRecycleItem(final Sprite pSprite)
		{
			pSprite.clearEntityModifiers();
			pSprite.detachSelf();
		}
}
