/*
 * Robolectric tests of play itself: jumping, ducking, animal arrival and reuse, scoring,
 * backdrops, and how each animal kills. Each test starts a fresh Game through Play and advances it
 * frame by frame. Heights are in camera pixels with y growing down, and the runner stands at y
 * 280. Most collisions use Play.meeting so the first animal is of a known kind, and Play.survive
 * stands in for a careful player.
 */
package cysator.bogmix.epicmanafrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.IdentityHashMap;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	/**
	 * Robolectric's vibrator shadow reports the duration of the last vibration in milliseconds.
	 */
	private static long vibrated(Play p)
		{
			return shadowOf((Vibrator) p.game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
		}

	/** The runner's highest point over the given frames. */
	private static float apex(Play p, int frames)
		{
			// Starts at the camera's bottom edge; y grows downward, so the minimum is the highest
			// point.
			float top = 480;
			for (int i = 0; i < frames; i++)
			{
				p.frames(1);
				top = Math.min(top, p.shape("EpicMan").getY());
			}
			return top;
		}

	@Test
	public void leftButtonJumps140AndLandsWithAVibration()
		{
			Play p = new Play(1);
			p.tap(Play.LEFT);
			assertEquals(280 - 140, apex(p, 100), 0);
			assertEquals(280, p.shape("EpicMan").getY(), 0);
			assertEquals(40, vibrated(p));
			assertEquals(60 * 1.8f, p.shape("EpicManDown").getX(), 0);
		}

	@Test
	public void holdingJumpsAgainUntilLetGoByLeavingOverTheTopOrLeftOrOutside()
		{
			// Three ways to let go: move above the button, move off its left side, or get
			// ACTION_OUTSIDE.
			float[][] letGo = { { 55, 300 }, { 2, 425 }, null };
			for (float[] at : letGo)
			{
				Play p = new Play(1);
				p.touch(MotionEvent.ACTION_DOWN, 0, Play.LEFT);
				p.frames(90);
				assertTrue(p.shape("EpicMan").getY() < 280);
				if (at == null)
					p.touch(MotionEvent.ACTION_OUTSIDE, 0, Play.LEFT);
				else
				{
					// Moving right and down from LEFT stays on the button, so the hold continues.
					p.touch(MotionEvent.ACTION_MOVE, 0, new float[] { 100, 400 });
					p.frames(90);
					assertTrue("a move inside the right or bottom edge holds", p.shape("EpicMan").getY() < 280);
					p.touch(MotionEvent.ACTION_MOVE, 0, at);
				}
				p.frames(90);
				assertEquals(280, p.shape("EpicMan").getY(), 0);
			}
		}

	@Test
	public void rightButtonDucksAndSpinsUntilLifted()
		{
			Play p = new Play(1);
			p.touch(MotionEvent.ACTION_DOWN, 1, Play.RIGHT);
			p.frames(5);
			Sprite down = (Sprite) p.get("EpicManDown");
			assertTrue(down.isVisible());
			assertFalse(p.shape("EpicMan").isVisible());
			// While ducking, Pract is scaled 1.5 and the feet and head sprites share one y.
			assertEquals(1.5f, p.shape("Pract").getScale(), 0);
			assertEquals(p.shape("EpicManFeet").getY(), p.shape("EpicManHead").getY(), 0);
			assertNotEquals(0, down.getRotation(), 0);
			p.touch(MotionEvent.ACTION_UP, 1, Play.RIGHT);
			assertFalse(down.isVisible());
			assertTrue(p.shape("EpicMan").isVisible());
			assertEquals(1, p.shape("Pract").getScale(), 0);
			assertNotEquals(p.shape("EpicManFeet").getY(), p.shape("EpicManHead").getY(), 0);
		}

	@Test
	public void duckInTheAirWaitsForLandingAndIsRefusedWhileJumpIsHeld()
		{
			Play p = new Play(1);
			p.tap(Play.LEFT);
			p.frames(5);
			// Duck pressed mid-jump stays hidden until landing, which comes within the next 90
			// frames.
			p.touch(MotionEvent.ACTION_DOWN, 1, Play.RIGHT);
			p.frames(5);
			assertFalse(((Sprite) p.get("EpicManDown")).isVisible());
			p.frames(90);
			assertTrue(((Sprite) p.get("EpicManDown")).isVisible());

			p = new Play(1);
			p.touch(MotionEvent.ACTION_DOWN, 0, Play.LEFT);
			// Duck arrives while jump is held and is refused. Releasing jump afterwards must not
			// start it, although pointer 1 is still down.
			p.touch(MotionEvent.ACTION_POINTER_DOWN, 1, Play.RIGHT);
			p.touch(MotionEvent.ACTION_POINTER_UP, 0, Play.LEFT);
			p.frames(100);
			assertEquals(280, p.shape("EpicMan").getY(), 0);
			assertFalse(((Sprite) p.get("EpicManDown")).isVisible());
		}

	@Test
	public void animalsComeAfterTwoGapsAndAreUsedAgainOnceOffScreen()
		{
			final Play p = new Play(1);
			// After 4.1 s there are still no animals, yet the score reads 2: two timer gaps pass
			// before the first animal.
			p.seconds(4.1);
			assertEquals(0, p.animals());
			assertEquals("2", ((ChangeableText) p.get("SCORE")).getText());
			final IdentityHashMap<Entity, Boolean> seen = new IdentityHashMap<Entity, Boolean>();
			final int[] comings = { 0, 0 };
			p.survive(40, new Runnable()
				{
					@Override
					public void run()
						{
							Entity scene = p.game.getEngine().getScene();
							for (int i = 0; i < scene.getChildCount(); i++)
								if (Play.kind(scene.getChild(i)) != null && !Boolean.TRUE.equals(seen.put(scene.getChild(i), true)))
									comings[0]++;
							for (Entity e : seen.keySet())
								if (e.getX() <= -((Shape) e).getWidth()) seen.put(e, false);
							comings[1] = Math.max(comings[1], p.animals());
						}
				});
			assertFalse((Boolean) p.get("DIE"));
			assertTrue(comings[0] >= 15);
			// Fewer distinct objects than arrivals means pooled animals came back.
			assertTrue("animals are used again", seen.size() < comings[0]);
			assertTrue("the scene holds only those on screen", comings[1] <= 3);
		}

	@Test
	public void eachFrameOverAnAnimalAddsTheLevel()
		{
			Play p = new Play(3);
			p.survive(7.7);
			// Four timer ticks by 7.7 s at 1.6 s; the first animal has passed the runner.
			long score = (Long) p.get("score");
			assertTrue(score > 4);
			// Each frame over an animal adds 3 at level 3. For example, score 10 gives (10 - 4) %
			// 3 = 0.
			assertEquals(0, (score - 4) % 3);
			assertEquals(String.valueOf(score), ((ChangeableText) p.get("SCORE")).getText());
		}

	@Test
	public void backdropsSlideOnLayerZeroAndLeaveTheScene()
		{
			final Play p = new Play(1);
			p.survive(5.2);
			final Entity scene = p.game.getEngine().getScene();
			final Shape backdrop = (Shape) scene.getChild(0);
			assertTrue(backdrop instanceof Sprite);
			// The backdrop's bottom edge sits at y 200.
			assertEquals(200 - backdrop.getHeight(), backdrop.getY(), 0);
			float x = backdrop.getX();
			p.survive(1);
			assertTrue(backdrop.getX() < x);
			final boolean[] left = { false };
			p.survive(25, new Runnable()
				{
					@Override
					public void run()
						{
							boolean attached = false;
							for (int i = 0; i < scene.getChildCount(); i++)
								attached |= scene.getChild(i) == backdrop;
							// Set on any frame where the backdrop is not among the scene's
							// children.
							left[0] |= !attached;
						}
				});
			assertTrue(left[0]);
			assertFalse((Boolean) p.get("DIE"));
		}

	@Test
	public void rhinoAtTheHeadKills()
		{
			Play p = Play.meeting(1, "rhino");
			AnimatedSprite rhino = (AnimatedSprite) p.firstAnimal();
			p.seconds(4);
			assertTrue((Boolean) p.get("DIE"));
			assertEquals("it came from the right", 1, rhino.getCurrentTileIndex());
			assertFalse(p.shape("EpicMan").isVisible());
			// A death vibrates 150 ms, against 40 ms for a landing.
			assertEquals(150, vibrated(p));
		}

	@Test
	public void giraffeKillsWithAFallUnlessHeDucks()
		{
			Play p = Play.meeting(1, "giraffe");
			AnimatedSprite giraffe = (AnimatedSprite) p.firstAnimal();
			// Duck is held for the whole run and never released.
			p.touch(MotionEvent.ACTION_DOWN, 1, Play.RIGHT);
			p.seconds(3.5);
			assertFalse((Boolean) p.get("DIE"));
			assertEquals(2, giraffe.getCurrentTileIndex());

			p = Play.meeting(1, "giraffe");
			p.seconds(4);
			assertTrue((Boolean) p.get("DIE"));
			Entity scene = p.game.getEngine().getScene();
			int falls = 0;
			for (int i = 0; i < scene.getChildCount(); i++)
				if (scene.getChild(i) instanceof AnimatedSprite && scene.getChild(i) != p.get("EpicMan")
						&& ((Shape) scene.getChild(i)).getWidth() == 60 && scene.getChild(i).getY() == 360 - 80) falls++;
			assertEquals("the falling sprite lies on the ground line", 1, falls);
		}

	@Test
	public void alligatorKillsFromItsFrontThirdAndBouncesFromBehind()
		{
			Play p = Play.meeting(1, "alligator");
			p.seconds(4);
			assertTrue((Boolean) p.get("DIE"));

			p = Play.meeting(1, "alligator");
			Shape alligator = p.firstAnimal();
			// Waits until the alligator is at x 338 or less, so the jump comes down behind its
			// front third.
			while (alligator.getX() > 338)
				p.frames(1);
			p.tap(Play.LEFT);
			// k = K = 1.8 at level 1: the bounce rises 252 px.
			assertEquals(280 - 252, apex(p, 140), 4);
			assertFalse((Boolean) p.get("DIE"));
		}
}
