/*
 * Runs an endless side-scrolling runner on AndEngine: the hero stands at a fixed ground line while
 * repeating timers spawn background props and three kinds of animals at the right edge, and
 * movement modifiers slide them left. Two on-screen buttons start a jump or a duck; the main
 * update handler then moves the jump and the duck pose each frame. A second update handler scores,
 * animates and collides each tracked animal, and recycles off-screen ones into pools chosen by
 * aspect ratio. A shared PAUSED flag gates the timers, handlers and touches; the pause button,
 * backgrounding and death all set it. Death also freezes movement, shows a game-over image and
 * stores a record for the difficulty, which comes from the launching intent.
 */
package cysator.bogmix.epicmanafrica;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Game extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener
{
	/**
	 * Fixed camera size in scene units; the fill resolution policy stretches it to the screen, so
	 * all positions below use this 720 by 480 space.
	 */
	private static final float CX = 720;
	private static final float CY = 480;
	private Camera mCamera;
	private Scene mMainScene;
	/**
	 * Grows by one on each animal-timer tick and by Difficult on each frame an animal overlaps the
	 * hero horizontally; it is compared against the stored record at game over.
	 */
	private long score = 0;

	private GameSettings settings;

	/**
	 * PAUSED gates gameplay and is set by pause, backgrounding and death; DIE makes onPause finish
	 * the activity; RotationB lets the Rotation timer spin the ducked sprite.
	 */
	private boolean PAUSED = false, ButtonPresL = false, ButtonPresR = false, DIE = false, RotationB = false;
	/**
	 * isPaused marks a pause made with the on-screen button, so onPause does not pause a second
	 * time; isStarted stays false until the scene is built.
	 */
	private boolean isStarted = false, isPaused = false, NOTDUCKED = true;

	/**
	 * Y is the ground line that sprite bottoms rest on; k multiplies the 140 px jump height (1
	 * normally, K after an alligator bounce); SPEED is the seconds an animal takes to cross;
	 * TimerSpawn is the spawn interval in seconds.
	 */
	private float Y = 0, k = 1, SPEED = 5, TimerSpawn = 2, JumpSpeed = 4, K = 1.8f, XY = 0;

	/**
	 * Jump is 1 while airborne; Inversion is the vertical direction of travel (1 rising, 0
	 * hovering at the top, -1 falling); TOP counts hover frames; Gaps counts spawn ticks still to
	 * skip.
	 */
	private int Inversion = 1, Jump = 0, TOP = 0, Gaps = 2, Rot = 0, Difficult = 1;

	private TextureRegion Button, bg1, bg2, bg3, bg4, EpicManDownReg, PauseButton, unPauseButton, GameOver;

	private Sprite ButtonLeft, ButtonRight, EpicManDown, Pause, unPause;

	private Font font;
	private BitmapTextureAtlas fontTexture;

	private Sound pew, alig, down, swosh, grav;
	private Music backgroundMusic;
	private BitmapTextureAtlas mBitmapTextureAtlas, mBackgroundT, AnimationAtlas;
	private TextureRegion mBG;
	private ChangeableText SCORE;
	private Text paused;
	private TimerHandler AnimalTimer;
	private AnimatedSprite EpicMan, Pract;
	private Rectangle EpicManHead, EpicManFeet;
	private TiledTextureRegion AligatorTTR, GiraffeReg, EpicManReg, EpicManDie, PractReg, Rhino;
	/**
	 * Each pool serves one texture region, so a recycled sprite has to go back to the pool whose
	 * region matches its aspect ratio.
	 */
	private SpritePool BPool1, BPool2, BPool3, BPool4;
	private AnimPool RhinoPool, AligatorPool, GirafePool;
	private MoveXModifier BgMod;
	/**
	 * The Trash lists hold sprites the update handlers check each frame; timer callbacks add to
	 * the Added lists, which are merged in after each pass.
	 */
	private LinkedList<Sprite> SpriteBGTrash, SpriteBGAdded;
	private LinkedList<AnimatedSprite> AnimatedSpriteTrash, AnimatedSpriteAdded;
	/**
	 * Width-to-height ratios of one frame of each animal and of each background region, computed
	 * once in onLoadScene and compared exactly to tell pooled sprites apart.
	 */
	private float XYBG, RhinoXY, GiraffeXY, AligatorXY, BG1XY, BG2XY, BG3XY, BG4XY, TimerSpawn2;
	private AdView adView;

	// ===========================================================
	// Constants
	// ===========================================================

	public static final String EXT_NUM = "difficult"; // имя экстры для
														// интента

	IUpdateHandler main = new IUpdateHandler()
		{

			@Override
			public void reset()
			{
			}

			// Moves the jump one step per frame. With k = 1 the hero rises JumpSpeed px per frame
			// until his top is 140 px above the standing top, hovers for ten frames, then falls
			// until he is standing again.
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// He ducks when the right button is held while grounded. NOTDUCKED limits the sound
				// to once per press; releasing the button sets it back.
				if (ButtonPresR & !PAUSED & Jump == 0)
				{
					// The duck pose moves the head box onto the feet box, which is also the
					// condition the giraffe check later uses to let the hero pass under.
					if (settings.getSound() & NOTDUCKED) grav.play();
					EpicManHead.setPosition(EpicManFeet);
					EpicMan.setVisible(false);
					EpicManDown.setVisible(true);
					Pract.setScale(1.5f);
					RotationB = true;
					NOTDUCKED = false;
				}

				if (Jump == 1 & !PAUSED)
				{
					// The body, both hit boxes and the duck sprite move together, so the boxes
					// stay lined up with what is drawn.
					EpicMan.setPosition(EpicMan.getX(), EpicMan.getY() - JumpSpeed * Inversion);
					EpicManHead.setPosition(EpicManHead.getX(), EpicManHead.getY() - JumpSpeed * Inversion);
					EpicManFeet.setPosition(EpicManFeet.getX(), EpicManFeet.getY() - JumpSpeed * Inversion);
					EpicManDown.setPosition(EpicManDown.getX(), EpicManDown.getY() - JumpSpeed * Inversion);
					Pract.setVisible(false);

					// Apex test: on difficulty 1 after an alligator bounce, k = K = 1.8 raises the
					// peak to 252 px above standing height instead of 140.
					if (EpicMan.getY() <= Y - 140 * k - EpicMan.getHeight() & !PAUSED)
					{
						if (TOP < 10)
						{
							TOP++;
							// On the fifth hover frame the feet box drops back by the 50 px it was
							// lifted at take-off, so only the falling half of a jump can land on
							// an alligator's back.
							if (TOP == 5) EpicManFeet.setPosition(EpicManFeet.getX(), EpicManFeet.getY() + 50);
							// Inversion 0 keeps him still for the hover frames; once TOP reaches
							// 10 the else branch turns him downward.
							Inversion = 0;
						} else
							Inversion = -1;
					}

					// Landing test: he has reached or passed standing height, so the pose,
					// rotation, jump height and direction are all reset.
					if (EpicMan.getY() >= Y - EpicMan.getHeight() & !PAUSED)
					{
						RotationB = false;
						EpicManDown.setVisible(false);
						EpicMan.setVisible(true);
						Rot = 0;
						EpicMan.setRotation(0f);

						// While the left button is still held, the landing starts the next jump at
						// once, lifting the feet box again just as a fresh press does.
						if (ButtonPresL)
						{
							EpicManFeet.setPosition(EpicManFeet.getX(), EpicManFeet.getY() - 50);
							if (settings.getSound()) swosh.play();
							Jump = 1;
						} else
							Jump = 0;

						TOP = 0;
						Inversion = 1;
						k = 1;
						Pract.setVisible(true);
						Vibra(40);
					}
				}
			}
		};

	/**
	 * The detach is queued on the update thread so the scene's child list is not changed while the
	 * engine walks it; the iterator entry is dropped at once, so the caller's loop keeps going.
	 */
	public void removeSprite(final Sprite _sprite, Iterator<Sprite> it)
		{
			runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						mMainScene.detachChild(_sprite);
					}
				});
			it.remove();
		}

	/**
	 * Same as removeSprite for animated sprites: the detach is deferred to the update thread and
	 * the list entry is removed immediately through the caller's iterator.
	 */
	public void removeAnimatedSprite(final AnimatedSprite _sprite, Iterator<AnimatedSprite> it)
		{
			runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						mMainScene.detachChild(_sprite);
					}
				});
			it.remove();
		}

	/**
	 * Once per frame, returns background props that have fully left the screen (right edge at or
	 * past x = 0) to their pools. Props added by the background timer are merged in only after the
	 * loop, so the list is changed only through the iterator while it is being walked.
	 */
	IUpdateHandler trashSprite = new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				Iterator<Sprite> targets = SpriteBGTrash.iterator();
				while (targets.hasNext())
				{
					Sprite _target = targets.next();
					if (_target.getX() <= -_target.getWidth())
					{
						// the pool a sprite belongs to is recognised by its aspect ratio
						XYBG = (_target.getWidth() / _target.getHeight());
						if (XYBG == BG1XY) BPool1.recyclePoolItem(_target);

						if (XYBG == BG2XY) BPool2.recyclePoolItem(_target);

						if (XYBG == BG3XY) BPool3.recyclePoolItem(_target);

						if (XYBG == BG4XY) BPool4.recyclePoolItem(_target);
						targets.remove();
					}
				}
				// Props spawned since the last frame are checked from the next frame on.
				SpriteBGTrash.addAll(SpriteBGAdded);
				SpriteBGAdded.clear();
			}
		};

	/**
	 * Does the per-frame game logic for animals: it recycles those past the left edge, scores
	 * overlaps, plays the giraffe's warning frame and decides deaths and alligator bounces. The
	 * loop stops as soon as PAUSED is set, so after a death the remaining animals are not checked,
	 * but the newly added ones are still merged at the end.
	 */
	IUpdateHandler trashAnimatedSprite = new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				Iterator<AnimatedSprite> targets = AnimatedSpriteTrash.iterator();
				while (!PAUSED & targets.hasNext())
				{
					AnimatedSprite _target = targets.next();
					// A sprite's size is one tile of its region, so this ratio matches one of the
					// precomputed animal ratios.
					XY = (_target.getWidth() / _target.getHeight());
					if (_target.getX() <= -_target.getWidth())
					{
						if (XY == RhinoXY) RhinoPool.recyclePoolItem(_target);

						if (XY == GiraffeXY) GirafePool.recyclePoolItem(_target);

						if (XY == AligatorXY) AligatorPool.recyclePoolItem(_target);
						targets.remove();
						continue;
					} else
					// SCORE
					{
						// Horizontal overlap with the hero's full width; it scores on every frame
						// the overlap lasts, so a slower pass earns more points.
						if (_target.getX() <= EpicMan.getX() + EpicMan.getWidth()
								& _target.getX() + _target.getWidth() >= EpicMan.getX())
						{
							if (XY == RhinoXY)
							{
								score = score + Difficult;
								SCORE.setText(String.valueOf(score));
							}
							if (XY == GiraffeXY)
							{
								score = score + Difficult;
								SCORE.setText(String.valueOf(score));
							}
							if (XY == AligatorXY)
							{
								score = score + Difficult;
								SCORE.setText(String.valueOf(score));
							}
						}
					}
					// Giraffe Anim
					if (XY == GiraffeXY
							& (_target.getX() - EpicMan.getX() <= 300 & _target.getX() - EpicMan.getX() >= 280))
					{
						_target.setCurrentTileIndex(1);
					}
					// Die
					if (_target.collidesWith(EpicManHead))
					{
						// A rhino touching the head box always kills; the face shown depends on
						// whether the rhino's centre has passed the hero's centre.
						if (XY == RhinoXY)
						{
							Pract.setVisible(false);
							EpicMan.setVisible(false);
							Vibra(150);
							if (_target.getX() + _target.getWidth() / 2 < EpicMan.getX() + EpicMan.getWidth() / 2)
								_target.setCurrentTileIndex(2);
							else
								_target.setCurrentTileIndex(1);
							// PAUSED is set before AllStoped so the other handlers and timers stop
							// in the same frame as the freeze.
							PAUSED = true;
							AllStoped();
							DIE = true;
							if (settings.getSound()) pew.play();
							GameOver();
						}
						if (XY == GiraffeXY)
						{
							// The head box sits at the feet box's Y only in the duck pose, so
							// ducking lets a giraffe pass (frame 2) and any other contact kills.
							if (EpicManHead.getY() == EpicManFeet.getY())
							{
								_target.setCurrentTileIndex(2);
							} else
							{
								// A separate dying sprite falls from the hero's position to the
								// ground over SPEED/8 seconds, for example 0.625 s on difficulty
								// 1, while the real hero is hidden.
								AnimatedSprite DIES = new AnimatedSprite(EpicMan.getX(), EpicMan.getY(), EpicManDie);
								if (settings.getSound()) down.play();
								mMainScene.attachChild(DIES);
								DIES.animate(200, false);
								MoveYModifier mod = new MoveYModifier(SPEED / 8, DIES.getY(),
										Y - DIES.getHeight());
								DIES.registerEntityModifier(mod);
								Vibra(150);
								EpicMan.setVisible(false);
								PAUSED = true;
								DIE = true;
								GameOver();
								AllStoped();
							}
						}
					}
					// Alligators only check the small feet box, so running into one on foot or
					// landing on one both go through this test.
					if (_target.collidesWith(EpicManFeet) & XY == AligatorXY)
					{
						// Death if the alligator's first third reaches past the hero's centre,
						// meaning he came down on its jaws; otherwise it is a bounce off its back.
						if ((_target.getX() + _target.getWidth() / 3 > EpicMan.getX() + EpicMan.getWidth() / 2))
						{
							EpicMan.setVisible(false);
							Pract.setVisible(false);
							_target.animate(new long[] { 150, 150 }, new int[] { 1, 2 }, 0);
							Vibra(150);
							PAUSED = true;
							AllStoped();
							DIE = true;
							if (settings.getSound()) alig.play();
							GameOver();
						} else
						{
							if (settings.getSound()) swosh.play();
							RotationB = true;
							EpicManDown.setVisible(true);
							EpicMan.setVisible(false);
							// A bounce starts a new jump from the current height with k = K, so it
							// goes higher than a normal jump, and it lifts the feet box as a
							// take-off does.
							EpicManFeet.setPosition(EpicManFeet.getX(), EpicManFeet.getY() - 50);
							k = K;
							TOP = 0;
							Inversion = 1;
							Jump = 1;
							_target.animate(new long[] { 100, 100 }, new int[] { 3, 0 }, 0);
							Vibra(50);
						}

					}
				}
				AnimatedSpriteTrash.addAll(AnimatedSpriteAdded);
				AnimatedSpriteAdded.clear();
			}
		};

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine()
		{
			// The camera covers exactly CX by CY, so every hard-coded position in this class is in
			// that space whatever the screen size.
			mCamera = new Camera(0, 0, CX, CY);
			return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), mCamera)
			.setNeedsMusic(true).setNeedsSound(true)
			);
		}

	@Override
	public void onLoadResources()
		{
			// Regions below are placed at fixed pixel offsets inside each atlas; a changed image
			// size can make regions overlap unless its offset is changed too.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			/*
			 * FON
			 */
			mBackgroundT = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundT, this, "bg.jpg", 0, 0);
			/*
			 * FONT
			 */
			fontTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			font = FontFactory.createFromAsset(fontTexture, this, "font.ttf", 32, true, Color.BLACK);
			/*
			 * Background Countryside
			 */
			mEngine.getTextureManager().loadTextures(fontTexture, fontTexture);
			mEngine.getFontManager().loadFonts(font, font);

			mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			AnimationAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			bg1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "bg1.png", 0, 423);
			bg2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "bg2.png", 616, 0);
			bg3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "bg3.png", 541, 51);
			bg4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "bg4.png", 339, 117);
			Button = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "button.png",
					339, 0);
			EpicManDownReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this,
					"epicdown.png", 541, 0);
			GameOver = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "gameover.png",
					0, 0);
			PauseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this,
					"pausebut.png", 339, 309);
			unPauseButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this,
					"play.png", 684, 0);

			BPool1 = new SpritePool(bg1);
			BPool2 = new SpritePool(bg2);
			BPool3 = new SpritePool(bg3);
			BPool4 = new SpritePool(bg4);

			// Tile counts set frame sizes: the hero has four frames, the alligator a 2 by 2 grid
			// whose frames 1 and 2 are the bite and 3 and 0 the bounce, the rhino and giraffe
			// three each.
			EpicManReg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					AnimationAtlas, this, "EpicMan.png", 315, 302, 4, 1);
			PractReg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(AnimationAtlas,
					this, "pract.png", 159, 397, 1, 2);
			Rhino = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(AnimationAtlas,
					this, "rhino.png", 0, 220, 3, 1);
			AligatorTTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					AnimationAtlas, this, "aligator.png", 0, 302, 2, 2);
			GiraffeReg = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					AnimationAtlas, this, "giraffe.png", 0, 0, 3, 1);
			EpicManDie = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					AnimationAtlas, this, "epicmandie.png", 0, 397, 2, 1);

			// Pools are tied to a region, so each animal kind needs its own pool and must be
			// recycled back to it.
			RhinoPool = new AnimPool(Rhino);
			GirafePool = new AnimPool(GiraffeReg);
			AligatorPool = new AnimPool(AligatorTTR);

			mEngine.getTextureManager().loadTexture(mBackgroundT);
			mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
			mEngine.getTextureManager().loadTexture(AnimationAtlas);

			MusicFactory.setAssetBasePath("mfx/");
			try
			{
				// A load failure is only printed, so the music or sound field stays unassigned.
				backgroundMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "TLST.ogg");
				backgroundMusic.setLooping(true);
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}

			SoundFactory.setAssetBasePath("mfx/");
			try
			{
				down = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "rock.ogg");
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				swosh = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "swosh.ogg");
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				grav = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "down.ogg");
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				pew = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "pew.ogg");
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				alig = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "aligator.ogg");
			} catch (final IllegalStateException e)
			{
				e.printStackTrace();
			} catch (final IOException e)
			{
				e.printStackTrace();
			}
		}

	/**
	 * Builds the whole play scene: it sets the difficulty values, creates the hero, hit boxes,
	 * buttons and texts, works out the aspect ratios used to tell sprites apart, then starts the
	 * spawn and rotation timers and the three update handlers.
	 */
	@Override
	public Scene onLoadScene()
		{
			this.mEngine.registerUpdateHandler(new FPSLogger());
			mMainScene = new Scene(3);

			// Settings provide the sound, music, vibration and leaderboard switches and the stored
			// records read throughout play.
			settings = new GameSettings(this);

			/* Background */
			final Sprite background = new Sprite(0, 0, CX, CY, mBG);

			mMainScene.setBackground(new ColorBackground(0, 0, 0));
			// This replaces the colour background set on the line above with the full-screen
			// picture.
			mMainScene.setBackground(new SpriteBackground(background));

			// Higher difficulty lowers SPEED (shorter crossing time), shortens the spawn interval,
			// raises jump speed and lowers the bounce factor; any value other than 1 to 5 keeps
			// the field defaults, which equal case 1.
			Difficult = getIntent().getExtras().getInt(EXT_NUM);
			switch (Difficult)
			{
				case 1:
					SPEED = 5;
					TimerSpawn = 2;
					JumpSpeed = 4;
					K = 1.8f;
					break;
				case 2:
					SPEED = 4.5f;
					TimerSpawn = 1.8f;
					JumpSpeed = 4.5f;
					K = 1.6f;
					break;
				case 3:
					SPEED = 4;
					TimerSpawn = 1.6f;
					JumpSpeed = 5;
					K = 1.4f;
					break;
				case 4:
					SPEED = 3.5f;
					TimerSpawn = 1.4f;
					JumpSpeed = 5.5f;
					K = 1.35f;
					break;
				case 5:
					SPEED = 3;
					TimerSpawn = 1.2f;
					JumpSpeed = 6.5f;
					K = 1.35f;
					break;
			}
			/* SPRITES */

			EpicMan = new AnimatedSprite(0, 0, EpicManReg);
			// Ground line: on a 480 px camera with a hero 100 px tall it is 480 - 150 = 330, and
			// the hero's top starts at 230.
			Y = (mCamera.getHeight() - EpicMan.getHeight() * 1.5f);
			EpicMan.setPosition(EpicMan.getWidth() * 2, Y - EpicMan.getHeight());
			EpicManDown = new Sprite(0, 0, EpicManDownReg);
			EpicManDown.setPosition(EpicMan.getWidth() * 1.8f, Y - EpicManDown.getHeight() - 10);
			EpicManDown.setVisible(false);

			Pract = new AnimatedSprite(0, 0, PractReg);
			Pract.setPosition(EpicMan.getWidth() * 1.5f + 5, Y - 20);

			Pract.animate(200);
			// The initial nine-character string sets how many characters the changeable text can
			// later show; it is cleared to 0 right after.
			SCORE = new ChangeableText(0, 0, font, "123456789");
			SCORE.setText("0");
			paused = new Text(0, 0, font, "PAUSE");
			paused.setPosition(CX / 2 - paused.getWidth() / 2, CY - paused.getHeight()
					* 1.5f);
			paused.setVisible(false);
			paused.setScale(2);

			// Each button gets its own copy of the region so that flipping the right one does not
			// flip the left one.
			ButtonLeft = new Sprite(5, CY - Button.getHeight() - 5, Button.deepCopy())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY)
						{
							// A press always marks the button as held, but only starts a jump from
							// the ground; holding through a landing makes main jump again.
							if (!PAUSED & pSceneTouchEvent.isActionDown())
							{
								ButtonPresL = true;
								if (Jump == 0)
								{
									if (settings.getSound()) swosh.play();
									Jump = 1;
									EpicManFeet.setPosition(EpicManFeet.getX(), EpicManFeet.getY() - 50);
								}
							}

							if (!PAUSED & pSceneTouchEvent.isActionUp())
							{
								ButtonPresL = false;
							} else if (!PAUSED & pSceneTouchEvent.isActionOutside()) ButtonPresL = false;
							// Dragging past the button's left or top edge counts as a release.
							if (!PAUSED & pSceneTouchEvent.isActionMove())
								if (pSceneTouchEvent.getX() <= ButtonLeft.getX()
										|| pSceneTouchEvent.getY() <= ButtonLeft.getY())
									ButtonPresL = false;
							return true;
						}
				};

			ButtonRight = new Sprite(CX - Button.getWidth() - 5, CY
					- Button.getHeight() - 5, Button.deepCopy())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY)
						{
							// A duck press is ignored while the jump button is held, and only
							// poses the hero while he is on the ground.
							if (!PAUSED & pSceneTouchEvent.isActionDown() & !ButtonPresL)
							{
								ButtonPresR = true;
								if (Jump == 0)
								{
									EpicManHead.setPosition(EpicManFeet);
									EpicMan.setVisible(false);
									EpicManDown.setVisible(true);
									Pract.setScale(1.5f);
									RotationB = true;
								}
							}
							if (!PAUSED & pSceneTouchEvent.isActionUp() | !PAUSED
									& pSceneTouchEvent.isActionOutside())
							{
								// Releasing puts the head box back to its standing spot, a quarter
								// width in from the hero's left, which undoes the duck test the
								// giraffe uses.
								EpicManHead.setPosition(EpicMan.getX() + EpicMan.getWidth() / 4, EpicMan.getY());
								ButtonPresR = false;
								RotationB = false;
								NOTDUCKED = true;
								Pract.setScale(1f);
								EpicMan.setVisible(true);
								EpicManDown.setVisible(false);
								Rot = 0;
							}
							if (!PAUSED & pSceneTouchEvent.isActionMove())
								if (pSceneTouchEvent.getX() <= ButtonRight.getX()
										|| pSceneTouchEvent.getY() <= ButtonRight.getY())
								{
									EpicManHead.setPosition(EpicMan.getX() + EpicMan.getWidth() / 4, EpicMan.getY());
									ButtonPresR = false;
									RotationB = false;
									Pract.setScale(1f);
									EpicMan.setVisible(true);
									EpicManDown.setVisible(false);
									Rot = 0;
								}
							return true;
						}
				};

			unPause = new Sprite(CX - PauseButton.getWidth(), 0, unPauseButton.deepCopy());
			unPause.setVisible(false);

			Pause = new Sprite(CX - PauseButton.getWidth(), 0, PauseButton)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// The spawn interval is saved and shrunk here and put back in
					// onMenuItemClicked; the pause menu is set as a modal child scene so taps
					// reach only its resume item.
					if (!PAUSED & pSceneTouchEvent.isActionDown())
					{
						adView.setVisibility(View.VISIBLE);
						isPaused = true;
						PAUSED = true;
						paused.setVisible(true);
						if (settings.getMusic()) backgroundMusic.pause();
						setVisible(false);

						TimerSpawn2 = TimerSpawn;
						TimerSpawn = 0.001f;

						mMainScene.setChildScene(pauseScene(), false, true, true);

					}
					return true;
				}
			};

			ButtonRight.setFlippedVertical(true);

			EpicMan.animate(200);

			// Hit boxes are invisible: the head box is half the hero's width and 40 px shorter,
			// and the feet box is a 10 px square at his bottom centre.
			EpicManHead = new Rectangle(EpicMan.getX() + EpicMan.getWidth() / 4, EpicMan.getY(), EpicMan.getWidth() / 2,
					EpicMan.getHeight() - 40);
			EpicManHead.setVisible(false);
			EpicManFeet = new Rectangle(EpicMan.getX() + EpicMan.getWidth() / 2 - 10, EpicMan.getY()
					+ EpicMan.getHeight() - 10, 10, 10);
			EpicManFeet.setVisible(false);

			mMainScene.attachChild(EpicMan, 1);
			mMainScene.attachChild(EpicManDown, 1);
			mMainScene.attachChild(EpicManHead);
			mMainScene.attachChild(EpicManFeet);
			mMainScene.attachChild(Pract, 3);

			mMainScene.attachChild(ButtonRight, 3);
			mMainScene.attachChild(Pause, 3);
			mMainScene.attachChild(unPause, 3);
			mMainScene.attachChild(ButtonLeft, 3);

			mMainScene.attachChild(SCORE, 3);
			mMainScene.attachChild(paused, 3);

			// Float division here matches the float ratios the update handlers compute from sprite
			// sizes.
			BG1XY = ((float) bg1.getWidth() / bg1.getHeight());
			BG2XY = ((float) bg2.getWidth() / bg2.getHeight());
			BG3XY = ((float) bg3.getWidth() / bg3.getHeight());
			BG4XY = ((float) bg4.getWidth() / bg4.getHeight());

			mMainScene.registerTouchArea(ButtonLeft);
			mMainScene.registerTouchArea(ButtonRight);
			mMainScene.registerTouchArea(Pause);
			mMainScene.setTouchAreaBindingEnabled(true);

			// One template modifier moves a prop from the right edge to x = -300 over SPEED*5
			// seconds; BgAdd gives each prop its own copy.
			BgMod = new MoveXModifier(SPEED * 5, CX, -300);

			AnimatedSpriteTrash = new LinkedList<AnimatedSprite>();
			AnimatedSpriteAdded = new LinkedList<AnimatedSprite>();
			SpriteBGTrash = new LinkedList<Sprite>();
			SpriteBGAdded = new LinkedList<Sprite>();

			// Each ratio is per tile; the rhino region is three tiles wide, so its width is
			// divided by 3.
			RhinoXY = (float) (Rhino.getWidth() / 3) / Rhino.getHeight();
			AligatorXY = (float) (AligatorTTR.getWidth() / 2) / (AligatorTTR.getHeight() / 2);
			GiraffeXY = (float) (GiraffeReg.getWidth() / 3) / GiraffeReg.getHeight();

			AddBgTimer();
			AddAnimalTimer();
			Rotation();
			mMainScene.registerUpdateHandler(trashAnimatedSprite);
			mMainScene.registerUpdateHandler(trashSprite);
			mMainScene.registerUpdateHandler(main);

			if (settings.getMusic()) backgroundMusic.play();

			isStarted = true;
			// The play count is raised only when it is already non-zero.
			if (settings.getPlays() != 0) settings.setPlays(settings.getPlays() + 1);
			return mMainScene;
		}

	@Override
	public void onLoadComplete()
		{
		}

	/**
	 * Ticks every TimerSpawn seconds, adds one point and spawns one random animal. While Gaps is
	 * positive the tick spawns nothing: the first two ticks of a game are empty, and so is one
	 * tick after each combo.
	 */
	private void AddAnimalTimer()
		{

			AnimalTimer = new TimerHandler(TimerSpawn, true, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler)
						{
							// Reset at the start so the next interval counts from this tick.
							pTimerHandler.reset();

							if (!PAUSED)
							{
								score++;
								SCORE.setText(String.valueOf(score));
								int x = (new Random().nextInt(3) + 1);

								if (Gaps > 0)
								{
									// 100 matches no case, so this tick spawns nothing.
									x = 100;
									Gaps--;
								}
								AnimatedSprite S;
								switch (x)
								{
									case 1:
										S = RhinoPool.obtainPoolItem();
										AnimatedSpriteAdd(S);
										AnimatedSpriteAdded.add(S);
										break;
									case 2:
										S = AligatorPool.obtainPoolItem();
										AnimatedSpriteAdd(S);
										AnimatedSpriteAdded.add(S);
										break;
									case 3:
										S = GirafePool.obtainPoolItem();
										AnimatedSpriteAdd(S);
										AnimatedSpriteAdded.add(S);
										S.setCurrentTileIndex(0);
										break;
								}
							}

						}
				});

			getEngine().registerUpdateHandler(AnimalTimer);
		}

	/**
	 * Puts an animal on the ground at the right edge and moves it to x = -500 in SPEED seconds,
	 * which is 1220/5 = 244 px/s on difficulty 1 and about 407 px/s on difficulty 5. Above 1000
	 * points it may add a follower, and above 2000 a second kind of follower.
	 */
	public void AnimatedSpriteAdd(AnimatedSprite S)
		{
			if (!PAUSED)
			{
				int N = 1;
				final Random rand = new Random();

				S.setPosition(CX, Y - S.getHeight());
				mMainScene.attachChild(S);
				MoveXModifier mod = new MoveXModifier(SPEED, S.getX(), -500);
				S.registerEntityModifier(mod);
				mod.setRemoveWhenFinished(true);

				// N bounds rand.nextInt(N): with N = 1 the result is always 0, so no follower;
				// with N = 2, case 1 is possible; case 2 needs N = 3.
				if (score > 1000) N = 2;
				if (score > 2000) N = 3;

				if (S.getWidth() / S.getHeight() == AligatorXY)
				{
					switch (rand.nextInt(N))
					{
						case 1: // 2 Rhino
							AnimatedSprite rhinoA = RhinoPool.obtainPoolItem();
							rhinoA.setPosition(S.getX() + S.getWidth(), Y - rhinoA.getHeight());
							AnimatedSprite rhinoB = RhinoPool.obtainPoolItem();
							rhinoB.setPosition(rhinoA.getX() + rhinoA.getWidth(), Y - rhinoA.getHeight());
							mMainScene.attachChild(rhinoA);
							mMainScene.attachChild(rhinoB);
							// Each follower starts further right and ends further right by the
							// same amount, so all move at the same speed and keep their spacing.
							MoveXModifier mod1 = new MoveXModifier(SPEED, rhinoA.getX(),
									-500 + S.getWidth());
							MoveXModifier mod2 = new MoveXModifier(SPEED, rhinoB.getX(), -500 + S.getWidth()
									+ rhinoA.getWidth());
							rhinoA.registerEntityModifier(mod1);
							rhinoB.registerEntityModifier(mod2);
							mod1.setRemoveWhenFinished(true);
							mod2.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(rhinoA);
							AnimatedSpriteAdded.add(rhinoB);
							// Setting Gaps makes the timer skip its next spawn so the combo has
							// room.
							Gaps = 1;
							break;
						case 2:
							AnimatedSprite giraffe = GirafePool.obtainPoolItem();
							giraffe.setPosition(S.getX() + S.getWidth() + giraffe.getWidth(), Y - giraffe.getHeight());
							mMainScene.attachChild(giraffe);
							MoveXModifier modGiraffe = new MoveXModifier(SPEED, giraffe.getX(),
									-500 + S.getWidth() + giraffe.getWidth());
							giraffe.registerEntityModifier(modGiraffe);
							modGiraffe.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(giraffe);
							giraffe.setCurrentTileIndex(0);
							Gaps = 1;
					}
				}

				if (S.getWidth() / S.getHeight() == GiraffeXY)
				{
					switch (rand.nextInt(N))
					{
						case 1:
							AnimatedSprite rhino = RhinoPool.obtainPoolItem();
							rhino.setPosition(S.getX() + S.getWidth() * 2, Y - rhino.getHeight());
							mMainScene.attachChild(rhino);
							MoveXModifier mod1 = new MoveXModifier(SPEED, rhino.getX(), -500
									+ S.getWidth() * 2);
							rhino.registerEntityModifier(mod1);
							mod1.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(rhino);
							Gaps = 1;
							break;
						case 2:
							AnimatedSprite aligator = AligatorPool.obtainPoolItem();
							aligator.setPosition(S.getX() + S.getWidth() * 2, Y - aligator.getHeight());
							mMainScene.attachChild(aligator);
							MoveXModifier mod2 = new MoveXModifier(SPEED, aligator.getX(), -500
									+ S.getWidth() * 2);
							aligator.registerEntityModifier(mod2);
							mod2.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(aligator);
							Gaps = 1;
					}
				}

				if (S.getWidth() / S.getHeight() == RhinoXY)
				{
					switch (rand.nextInt(N))
					{
						case 1:
							AnimatedSprite aligator = AligatorPool.obtainPoolItem();
							aligator.setPosition(S.getX() + S.getWidth() * 2, Y - aligator.getHeight());
							mMainScene.attachChild(aligator);
							MoveXModifier mod1 = new MoveXModifier(SPEED, aligator.getX(), -500
									+ S.getWidth() * 2);
							aligator.registerEntityModifier(mod1);
							mod1.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(aligator);
							Gaps = 1;
							break;
						case 2:
							AnimatedSprite rhino = RhinoPool.obtainPoolItem();
							// The rhino pair is spaced a little wider per difficulty, for example
							// 15 px more on difficulty 5.
							rhino.setPosition(S.getX() + S.getWidth() * 2 + Difficult * 3, Y - rhino.getHeight());
							mMainScene.attachChild(rhino);
							MoveXModifier mod2 = new MoveXModifier(SPEED, rhino.getX(), -500
									+ S.getWidth() * 2 + Difficult * 3);
							rhino.registerEntityModifier(mod2);
							mod2.setRemoveWhenFinished(true);
							AnimatedSpriteAdded.add(rhino);
							Gaps = 1;
					}
				}

			}
		}

	/**
	 * Every 5 seconds, while not paused, picks one of the four background props at random and
	 * starts it scrolling.
	 */
	private void AddBgTimer()
		{
			final float mEffectSpawnDelay = 5;

			TimerHandler spriteTimer = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler)
						{
							if (!PAUSED)
							{
								final int x = (new Random().nextInt(4) + 1);
								Sprite S;

								switch (x)
								{
									case 1:
										S = BPool1.obtainPoolItem();
										BgAdd(S);
										SpriteBGAdded.add(S);
										break;
									case 2:
										S = BPool2.obtainPoolItem();
										BgAdd(S);
										SpriteBGAdded.add(S);
										break;
									case 3:
										S = BPool3.obtainPoolItem();
										BgAdd(S);
										SpriteBGAdded.add(S);
										break;
									case 4:
										S = BPool4.obtainPoolItem();
										BgAdd(S);
										SpriteBGAdded.add(S);
										break;
								}
							}
						}
				});
			getEngine().registerUpdateHandler(spriteTimer);
		}

	public void BgAdd(Sprite S)
		{
			// A random mirror flip varies the look of pooled props; each prop rests with its
			// bottom at y = 200.
			S.setFlippedHorizontal(new Random().nextBoolean());
			S.setPosition(CX, 200 - S.getHeight());
			mMainScene.attachChild(S, 0);
			S.registerEntityModifier(BgMod.deepCopy());
			BgMod.setRemoveWhenFinished(true);
		}

	/**
	 * Freezes every tracked animal and prop by removing its movement modifiers, so the scene stays
	 * as it was at the moment of death.
	 */
	public void AllStoped()
		{
			Iterator<AnimatedSprite> targets = AnimatedSpriteTrash.iterator();
			while (targets.hasNext())
			{
				AnimatedSprite _target = targets.next();
				_target.clearEntityModifiers();
			}
			Iterator<Sprite> target = SpriteBGTrash.iterator();
			while (target.hasNext())
			{
				Sprite targ = target.next();
				targ.clearEntityModifiers();
			}

			Pract.setVisible(false);
			EpicManDown.setVisible(false);
		}

	/**
	 * Spins the ducked sprite in steps every 0.05 s while RotationB is set: Rot 1 to 8 gives 45 to
	 * 360 degrees, Rot 9 to 16 gives Rot*45-8, and at 17 Rot restarts at 0 without turning the
	 * sprite that tick.
	 */
	public void Rotation()
		{
			final float mRotationDelay = 0.05f;

			TimerHandler spriteTimer = new TimerHandler(mRotationDelay, true, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler)
						{
							if (RotationB & !PAUSED)
							{
								Rot++;
								if (Rot == 17)
									Rot = 0;
								else
								{
									if (Rot <= 8) EpicManDown.setRotation(Rot * 45);
									if (Rot > 8) EpicManDown.setRotation(Rot * 45 - 8);
								}
							}
						}
				});
			getEngine().registerUpdateHandler(spriteTimer);
		}

	/**
	 * Vibrates only when the vibration setting is on.
	 */
	public void Vibra(int duration)
		{
			if (settings.getVibra())
			{
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(duration);
			}
		}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onSetContentView()
		{

			// Stacks the game surface and an ad banner in one frame layout; the banner sits at the
			// top centre and stays hidden until a pause or game over.
			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

			this.mRenderSurfaceView = new RenderSurfaceView(this);
			mRenderSurfaceView.setRenderer(mEngine);
			final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

			final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
					AdView.LayoutParams.WRAP_CONTENT, AdView.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adView.setEnabled(true);
			frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
			frameLayout.addView(adView, adViewLayoutParams);
			adView.loadAd(new AdRequest());
			adView.setVisibility(View.INVISIBLE);
			this.setContentView(frameLayout, frameLayoutLayoutParams);

		}

	/**
	 * Builds the pause overlay with one item, ID 1, at the top-right corner where the pause button
	 * was; its background is off so the frozen game stays visible.
	 */
	private MenuScene pauseScene()
		{
			MenuScene pauseGame = new MenuScene(mCamera);

			SpriteMenuItem btnPlay = new SpriteMenuItem(1, unPauseButton);
			btnPlay.setPosition(CX - unPauseButton.getWidth(), 0);
			pauseGame.addMenuItem(btnPlay);
			pauseGame.setBackgroundEnabled(false);
			pauseGame.setOnMenuItemClickListener(this);

			return pauseGame;
		}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY)
		{
			switch (pMenuItem.getID())
			{
				case 1:
					// Resumes only if the pause menu is still attached, then restores the saved
					// spawn interval; resetting the animal timer makes the first spawn come a full
					// interval after resuming.
					if (mMainScene.hasChildScene())
					{
						adView.setVisibility(View.INVISIBLE);
						/* Remove the menu. */
						mMainScene.clearChildScene();
						Pause.setVisible(true);
						paused.setVisible(false);
						if (settings.getMusic()) backgroundMusic.resume();
						TimerSpawn = TimerSpawn2;
						AnimalTimer.reset();

						PAUSED = false;
						isPaused = false;
					}
					return true;
				default:
					return false;
			}
		}

	public void GameOver()
		{
			// The banner is a platform view, so its visibility is changed on the UI thread and not
			// on the engine thread that reaches game over.
			runOnUiThread(new Runnable()
				{
					@Override
					public void run()
						{
							adView.setVisibility(View.VISIBLE);
						}
				});

			// Records are stored per difficulty; only a new record is saved and, if the
			// leaderboard switch is on, submitted to that difficulty's board.
			if (score > settings.getRec(Difficult))
			{
				settings.setNewRec(Difficult, score);
				String table = "0";
				if (Difficult == 1) table = "1122857";
				if (Difficult == 2) table = "1122867";
				if (Difficult == 3) table = "1122877";
				if (Difficult == 4) table = "1122887";
				if (Difficult == 5) table = "1123237";
				if (settings.getOpenf()) LeaderBoard(score, table);
			}
			// The centred game-over image closes the activity when touched, so touching it is the
			// only way out of a finished game here.
			final Sprite GameOverS = new Sprite(CX / 2 - GameOver.getWidth() / 2,
					CY / 2 - GameOver.getHeight() / 2, GameOver)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						finish();
					}
					return true;
				}
			};
			mMainScene.attachChild(GameOverS);
			mMainScene.registerTouchArea(GameOverS);
		}

	// ===========================================================
	// LifeCycle
	// ===========================================================
	@Override
	public void onResume()
		{
			// Only an app pause stops the engine, so a paused game restarts it here and shows the
			// banner again.
			super.onResume();
			if (PAUSED)
			{
				mEngine.start();
				adView.setVisibility(View.VISIBLE);
			}
		}

	@Override
	public void onPause()
		{
			super.onPause();
			// Backgrounding during play pauses the game the same way the pause button does and
			// also stops the engine; if the button already paused the game, only the super call
			// runs.
			if (!isPaused & isStarted)
			{
				PAUSED = true;
				paused.setVisible(true);
				if (settings.getMusic()) backgroundMusic.pause();
				Pause.setVisible(false);

				TimerSpawn2 = TimerSpawn;
				TimerSpawn = 0.001f;

				mMainScene.setChildScene(pauseScene(), false, true, true);

				mEngine.stop();
			}
			// After a death, leaving the activity closes it.
			if (DIE) finish();
		}

	// Leaderboard
	public void LeaderBoard(long score, String table)
		{
			// Submits the score to the given board; on failure a short message is shown. The
			// result code set in either callback is what a launching activity reads once this one
			// finishes.
			Score s = new Score(score, null);
			s.submitTo(new Leaderboard(table), new Score.SubmitToCB()
				{
					@Override
					public void onSuccess(boolean newHighScore)
						{
							setResult(RESULT_OK);
						}

					@Override
					public void onFailure(String exceptionMessage)
						{
							Toast.makeText(Game.this, "Error (" + exceptionMessage + ") posting score.",
									Toast.LENGTH_SHORT).show();
							setResult(RESULT_CANCELED);
						}
				});
		}
}
