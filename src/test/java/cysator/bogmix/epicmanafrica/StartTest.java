/*
 * Robolectric tests of startup: the launcher's buttons, Game's camera, scene, assets and level
 * values, and GameSettings' stored preferences. Every Game comes from a launcher click through
 * Play. Settings tests write to the application's preferences before Play launches Game, so Game
 * sees them at start. Expected sizes derive from the image files, and the level values are those
 * of level 3.
 */
package cysator.bogmix.epicmanafrica;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.Button;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void eachLevelButtonStartsGameAtItsLevel()
		{
			// The labels from GameSettings' level constants, in button order.
			String[] names = { "easy", "norm", "hard", "supa", "god" };
			for (int level = 1; level <= 5; level++)
			{
				Play p = new Play(level);
				ViewGroup buttons = (ViewGroup) ((ViewGroup) p.menu.findViewById(android.R.id.content)).getChildAt(0);
				assertEquals(names[level - 1], ((Button) buttons.getChildAt(level - 1)).getText().toString());
				assertEquals(Game.class.getName(), p.intent.getComponent().getClassName());
				assertEquals(level, p.intent.getIntExtra(Game.EXT_NUM, 0));
				// Game's Difficult field holds the level from EXT_NUM.
				assertEquals(level, (int) p.num("Difficult"));
			}
		}

	@Test
	public void gameLoadsItsAssetsAndBuildsTheSceneAtTheLevel()
		{
			Play p = new Play(3);
			Camera camera = p.game.getEngine().getEngineOptions().getCamera();
			assertEquals(720, camera.getWidth(), 0);
			assertEquals(480, camera.getHeight(), 0);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.game.getRequestedOrientation());
			assertTrue(p.game.getEngine().isRunning());
			// Sizes come from the image files: EpicMan.png is 240x80 in 4 tiles, so Y = 480 - 1.5 * 80.
			assertEquals(360, p.num("Y"), 0);
			assertEquals(60, p.shape("EpicMan").getWidth(), 0);
			assertEquals(280, p.shape("EpicMan").getY(), 0);
			assertEquals(100, p.shape("ButtonLeft").getWidth(), 0);
			assertEquals(1.5f, p.num("RhinoXY"), 0);
			assertEquals(3f, p.num("AligatorXY"), 0);
			assertEquals(0.4f, p.num("GiraffeXY"), 0);
			// Level 3's values; GameOverTest shows level 1's SPEED as 5.
			assertEquals(4, p.num("SPEED"), 0);
			assertEquals(1.6f, p.num("TimerSpawn"), 0);
			assertEquals(5, p.num("JumpSpeed"), 0);
			assertEquals(1.4f, p.num("K"), 0);
			Entity scene = p.game.getEngine().getScene();
			for (String name : new String[] { "EpicMan", "EpicManDown", "Pract", "ButtonLeft", "ButtonRight", "Pause", "SCORE" })
			{
				boolean attached = false;
				for (int i = 0; i < scene.getChildCount(); i++)
					attached |= scene.getChild(i) == p.get(name);
				assertTrue(name, attached);
			}
			assertFalse(((Sprite) p.get("EpicManDown")).isVisible());
			assertEquals("0", ((ChangeableText) p.get("SCORE")).getText());
			for (String sound : new String[] { "pew", "alig", "down", "swosh", "grav", "font" })
				assertNotNull(sound, p.get(sound));
			assertTrue(((Music) p.get("backgroundMusic")).isPlaying());
			// The counter starts at 1 by default (see below) and is 2 once this Game has started.
			assertEquals(2, new GameSettings(p.game).getPlays());
		}

	@Test
	public void settingsKeepDefaultsUntilSetAndOnlyLevelsOneToFive()
		{
			GameSettings s = new GameSettings(RuntimeEnvironment.getApplication());
			// Non-short-circuit & calls all four getters even if one is false.
			assertTrue(s.getMusic() & s.getSound() & s.getVibra() & s.getOpenf());
			assertEquals(1, s.getPlays());
			// Levels 0 and 6 keep no record: setNewRec stores nothing for them and getRec keeps
			// giving 0.
			for (int level = 0; level <= 6; level++)
			{
				assertEquals(0, s.getRec(level));
				s.setNewRec(level, 100L + level);
			}
			assertEquals(0, s.getRec(0));
			assertEquals(0, s.getRec(6));
			assertEquals(101, s.getRec(1));
			assertEquals(105, s.getRec(5));
			s.setMusic(false);
			// A new instance reads the same preferences, so a setter's value is kept.
			GameSettings again = new GameSettings(RuntimeEnvironment.getApplication());
			assertFalse(again.getMusic());
			assertTrue(again.getSound());
			// The level-5 record is stored under the key "god" in the preferences file
			// "gameSettingsAndScores".
			assertEquals(105, RuntimeEnvironment.getApplication()
					.getSharedPreferences("gameSettingsAndScores", 0).getLong("god", 0));
		}

	@Test
	public void gameFollowsTheMusicAndVibrationFlagsAndAZeroPlayCounter()
		{
			GameSettings s = new GameSettings(RuntimeEnvironment.getApplication());
			s.setMusic(false);
			s.setVibra(false);
			s.setPlays(0);
			Play p = new Play(1);
			assertFalse(((Music) p.get("backgroundMusic")).isPlaying());
			// Game leaves a zero play counter at 0 instead of raising it.
			assertEquals(0, s.getPlays());
			p.tap(Play.LEFT);
			p.seconds(2);
			// The jump peaks within 100 frames (see PlayTest), so after 2 s he has landed, and
			// with vibration off no vibration is recorded.
			assertEquals(280, p.shape("EpicMan").getY(), 0);
			assertEquals(0, shadowOf((Vibrator) p.game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		}
}
