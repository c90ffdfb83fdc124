/*
 * Robolectric tests of how a round ends, pauses and resumes. They drive Game through Play, so a
 * level button, taps and looper time take the same path as a player's, and they read Game's
 * private fields by name. Death and the pause button both freeze the scene and show the ad banner.
 * The activity result and stored record show how a finished round met the leaderboard.
 */
package cysator.bogmix.epicmanafrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest
{
	/**
	 * The banner's visibility is the sign that a panel is up: pause and death show it, and
	 * resuming hides it.
	 */
	private static boolean banner(Play p)
		{
			return ((View) p.get("adView")).getVisibility() == View.VISIBLE;
		}

	private static String score(Play p)
		{
			return ((ChangeableText) p.get("SCORE")).getText();
		}

	@Test
	public void deathFreezesPlayStoresAndPostsTheRecordAndThePanelCloses()
		{
			Play p = new Play(2);
			Shape animal = p.firstAnimal();
			// No input is given, so the first animal reaches the runner. Stepping one frame at a
			// time stops on the first frame where DIE is set.
			while (!(Boolean) p.get("DIE"))
				p.frames(1);
			float x = animal.getX();
			p.seconds(1);
			// Exact equality: a full second of frames after death must not move the animal at all.
			assertEquals(x, animal.getX(), 0);
			assertTrue(banner(p));
			long score = (Long) p.get("score");
			assertEquals(score, new GameSettings(p.game).getRec(2));
			// RESULT_OK comes with a post the leaderboard accepted; the next two tests get
			// RESULT_CANCELED when the table is missing or posting is off.
			assertEquals(Activity.RESULT_OK, shadowOf(p.game).getResultCode());
			p.tap(Play.CENTRE);
			assertTrue(p.game.isFinishing());
		}

	@Test
	public void aPostToAMissingLeaderboardShowsAToastAndCancels()
		{
			// A level outside 1 to 5 plays at level 1's speeds, stores no record and posts to table "0".
			Play p = new Play(1, 6);
			assertEquals(5, p.num("SPEED"), 0);
			while (!(Boolean) p.get("DIE"))
				p.frames(1);
			// A level outside 1 to 5 keeps no record, so getRec gives its default 0.
			assertEquals(0, new GameSettings(p.game).getRec(6));
			assertEquals(Activity.RESULT_CANCELED, shadowOf(p.game).getResultCode());
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error ("));
		}

	@Test
	public void withOpenFeintOffARecordIsStoredButNotPosted()
		{
			// Written to the application's preferences before Play launches Game, so Game reads
			// the flag at start.
			new GameSettings(org.robolectric.RuntimeEnvironment.getApplication()).setOpenf(false);
			Play p = new Play(1);
			while (!(Boolean) p.get("DIE"))
				p.frames(1);
			assertEquals((long) (Long) p.get("score"), new GameSettings(p.game).getRec(1));
			assertEquals(Activity.RESULT_CANCELED, shadowOf(p.game).getResultCode());
		}

	@Test
	public void pauseButtonFreezesPlayUnderTheMenuAndPlayResumes()
		{
			Play p = new Play(1);
			Shape animal = p.firstAnimal();
			p.tap(Play.PAUSE);
			assertTrue(banner(p));
			assertFalse(((Music) p.get("backgroundMusic")).isPlaying());
			assertTrue(((Shape) p.get("paused")).isVisible());
			assertFalse(p.shape("Pause").isVisible());
			String score = score(p);
			float x = animal.getX();
			p.seconds(5);
			assertEquals(score, score(p));
			assertEquals(x, animal.getX(), 0);
			// A jump tap under the pause menu must be ignored, leaving Jump at 0.
			p.tap(Play.LEFT);
			assertEquals(0, (int) (Integer) p.get("Jump"));

			p.tap(Play.PAUSE);
			assertFalse(banner(p));
			assertTrue(((Music) p.get("backgroundMusic")).isPlaying());
			assertTrue(p.shape("Pause").isVisible());
			// One frame after resuming is enough for the animal to move left again.
			p.frames(1);
			assertTrue(animal.getX() < x);
			// At level 1, 4.1 s of play scores 2 (see PlayTest), so 2.1 s holds at least one score
			// tick.
			p.seconds(2.1);
			assertNotEquals(score, score(p));
		}

	@Test
	public void leavingPausesAndStopsTheEngineAndComingBackShowsTheMenu()
		{
			Play p = new Play(1);
			p.seconds(3);
			// Simulates leaving the app: Game marks itself PAUSED and the engine stops.
			p.controller.pause();
			assertTrue((Boolean) p.get("PAUSED"));
			assertFalse(p.game.getEngine().isRunning());
			assertFalse(((Music) p.get("backgroundMusic")).isPlaying());
			// On return the engine runs but the pause menu stays up, and the score stays frozen
			// until the pause button is tapped.
			p.controller.resume();
			assertTrue(p.game.getEngine().isRunning());
			assertTrue(banner(p));
			String score = score(p);
			p.seconds(3);
			assertEquals(score, score(p));
			p.tap(Play.PAUSE);
			p.seconds(2.1);
			assertNotEquals(score, score(p));

			p = new Play(1);
			while (!(Boolean) p.get("DIE"))
				p.frames(1);
			// Leaving after death finishes the activity rather than pausing it.
			p.controller.pause();
			assertTrue(p.game.isFinishing());
		}

	@Test
	public void removingASpriteDetachesItOnTheUpdateThreadAndDropsItFromTheList()
		{
			Play p = new Play(1);
			Shape animal = p.firstAnimal();
			// Plays long enough for a backdrop to be child 0 of the scene, as the cast below
			// needs.
			p.survive(1.2);
			Entity scene = p.game.getEngine().getScene();
			Sprite backdrop = (Sprite) scene.getChild(0);
			LinkedList<Sprite> backdrops = new LinkedList<Sprite>();
			backdrops.add(backdrop);
			Iterator<Sprite> it = backdrops.iterator();
			it.next();
			// The iterator must already stand on the sprite: removal from the list is immediate.
			p.game.removeSprite(backdrop, it);
			LinkedList<AnimatedSprite> animals = new LinkedList<AnimatedSprite>();
			animals.add((AnimatedSprite) animal);
			Iterator<AnimatedSprite> ait = animals.iterator();
			ait.next();
			p.game.removeAnimatedSprite((AnimatedSprite) animal, ait);
			assertTrue(backdrops.isEmpty() && animals.isEmpty());
			// Detaching is deferred, so the backdrop is still child 0 until the next engine tick
			// runs the queued work.
			assertSame(backdrop, scene.getChild(0));
			p.frames(1);
			for (int i = 0; i < scene.getChildCount(); i++)
				assertTrue(scene.getChild(i) != backdrop && scene.getChild(i) != animal);
		}
}
