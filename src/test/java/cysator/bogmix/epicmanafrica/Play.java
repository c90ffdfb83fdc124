/*
 * A test driver that plays Game the way a person does. It opens the launcher, clicks a level
 * button and builds Game from the Intent that click started. Touches go in 720x480 camera
 * coordinates and are scaled to the render view, and time passes only in 16 ms frames on
 * Robolectric's paused main looper. State is read by reflection on Game's fields. survive adds a
 * simple player that jumps or ducks by each oncoming animal's size.
 */
package cysator.bogmix.epicmanafrica;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays Game as a player does: a level button on the launcher, touches on the render view, time on the main looper. */
class Play
{
	/**
	 * Camera points: LEFT is the jump button, RIGHT the duck button, PAUSE the top-right button,
	 * and CENTRE closes the game-over panel.
	 */
	static final float[] LEFT = { 55, 425 }, RIGHT = { 665, 425 }, PAUSE = { 688, 32 }, CENTRE = { 360, 240 };
	/**
	 * Pointer ids: jump uses pointer 0 and duck pointer 1, so both can be held together.
	 */
	static final int JUMP = 0, DUCK = 1;

	final MainMenu menu = Robolectric.setupActivity(MainMenu.class);
	final Intent intent;
	final ActivityController<Game> controller;
	final Game game;
	private boolean ducking;

	Play(int level)
		{
			this(level, level);
		}

	/** Starts Game from the launcher's button for the level, with EXT_NUM then set to extra. */
	Play(int level, int extra)
		{
			((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(level - 1)
					.performClick();
			// EXT_NUM is overwritten after the click, so a test can start from a real button yet
			// pass a level no button has (6 in GameOverTest).
			intent = shadowOf(menu).getNextStartedActivity().putExtra(Game.EXT_NUM, extra);
			// setup() takes Game through create, start and resume, so the engine is already
			// running when this returns.
			controller = Robolectric.buildActivity(Game.class, intent).setup();
			game = controller.get();
		}

	Object get(String name)
		{
			return get(game, name);
		}

	float num(String name)
		{
			return ((Number) get(name)).floatValue();
		}

	Shape shape(String name)
		{
			return (Shape) get(name);
		}

	/**
	 * Climbs the class chain because a field such as mRenderSurfaceView may be declared in a
	 * superclass of Game.
	 */
	static Object get(Object o, String name)
		{
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (ReflectiveOperationException e)
				{
				}
			// An unknown name fails the test rather than returning null.
			throw new AssertionError(name);
		}

	void frames(int n)
		{
			// One frame is 16 ms, the engine stub's tick.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
		}

	void seconds(double s)
		{
			// Rounds up to whole frames: 2.1 s gives ceil(131.25) = 132 frames.
			frames((int) Math.ceil(s * 1000 / 16));
		}

	void touch(int action, int pointer, float[] at)
		{
			View view = (View) get("mRenderSurfaceView");
			MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
			p.id = pointer;
			MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
			// Scales camera points to view pixels; the engine scales them back by camera size over
			// view size.
			c.x = at[0] * view.getWidth() / 720;
			c.y = at[1] * view.getHeight() / 480;
			long now = SystemClock.uptimeMillis();
			// A one-pointer event with the given id. The action is passed as given, so
			// pointer-down and pointer-up carry action index 0.
			MotionEvent e = MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] { p },
					new MotionEvent.PointerCoords[] { c }, 0, 0, 1, 1, 0, 0, 0, 0);
			view.dispatchTouchEvent(e);
		}

	void tap(float[] at)
		{
			touch(MotionEvent.ACTION_DOWN, 0, at);
			touch(MotionEvent.ACTION_UP, 0, at);
		}

	/** The animals on the scene: rhino 90x60, alligator 120x40, giraffe 80x200. */
	int animals()
		{
			int n = 0;
			Entity scene = game.getEngine().getScene();
			for (int i = 0; i < scene.getChildCount(); i++)
				if (kind(scene.getChild(i)) != null) n++;
			return n;
		}

	static String kind(Entity e)
		{
			if (!(e instanceof AnimatedSprite)) return null;
			float w = ((Shape) e).getWidth(), h = ((Shape) e).getHeight();
			// Pooled sprites carry no kind, so the kind is read from size alone; any other size,
			// such as the runner, gives null.
			return w == 90 && h == 60 ? "rhino" : w == 120 && h == 40 ? "alligator" : w == 80 && h == 200 ? "giraffe" : null;
		}

	/** Waits for the first animal to come on. */
	Shape firstAnimal()
		{
			Entity scene = game.getEngine().getScene();
			while (animals() == 0)
				frames(1);
			// Has no bound, but animals() just found an animal, so the loop returns.
			for (int i = 0;; i++)
				if (kind(scene.getChild(i)) != null) return (Shape) scene.getChild(i);
		}

	/** A game at the level whose first animal is of the given kind. */
	static Play meeting(int level, String kind)
		{
			// The first animal differs between games, so this retries up to 40 fresh games and
			// then fails.
			for (int i = 0; i < 40; i++)
			{
				Play p = new Play(level);
				if (kind(p.firstAnimal()).equals(kind)) return p;
			}
			throw new AssertionError(kind);
		}

	void survive(double s)
		{
			survive(s, null);
		}

	/** Plays for the given seconds, jumping rhinos and alligators and ducking under giraffes. */
	void survive(double s, Runnable eachFrame)
		{
			Shape runner = shape("EpicMan");
			// Takes 1220 px over SPEED seconds at 62.5 frames a second. At level 1 (SPEED 5,
			// JumpSpeed 5), speed = 3.904 px a frame and lead = (5 + 6) × 3.904 ≈ 42.9 px.
			float speed = 1220 / num("SPEED") / 62.5f, lead = (25 / num("JumpSpeed") + 6) * speed;
			// 62.5 frames a second is 1000 / 16.
			for (int f = 0; f < s * 62.5; f++)
			{
				Entity scene = game.getEngine().getScene();
				Shape next = null;
				for (int i = 0; i < scene.getChildCount(); i++)
				{
					Shape a = kind(scene.getChild(i)) == null ? null : (Shape) scene.getChild(i);
					// Next is the leftmost animal whose right edge has not yet passed the runner's
					// left edge.
					if (a != null && a.getX() + a.getWidth() > runner.getX() && (next == null || a.getX() < next.getX())) next = a;
				}
				// The gap is measured from three quarters of the runner's width to the animal's
				// left edge.
				boolean near = next != null && next.getX() - runner.getX() - runner.getWidth() * 3 / 4 <= lead;
				boolean giraffe = near && "giraffe".equals(kind(next));
				// Sends a duck touch only when the decision changes, so pointer 1 stays held for
				// as long as a giraffe is near.
				if (ducking != giraffe) touch(giraffe ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, DUCK, RIGHT);
				ducking = giraffe;
				// Taps jump only while Jump reads 0, so no new jump is sent while the game reports
				// a jump under way.
				if (near && !giraffe && (Integer) get("Jump") == 0)
				{
					touch(MotionEvent.ACTION_DOWN, JUMP, LEFT);
					touch(MotionEvent.ACTION_UP, JUMP, LEFT);
				}
				frames(1);
				if (eachFrame != null) eachFrame.run();
			}
		}
}
