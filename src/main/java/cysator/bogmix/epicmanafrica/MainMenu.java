/*
 * Builds the launcher's screen in code as a bare LinearLayout of buttons. Each button carries the
 * one-based position of its label in LEVELS, and a click starts Game with that number in EXT_NUM.
 */
package cysator.bogmix.epicmanafrica;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: one button per level, 1 to 5, each starting Game with that level in EXT_NUM.
 */
public class MainMenu extends Activity
{
	/**
	 * The order decides the level: index i starts level i + 1, so reordering entries changes which
	 * level a label starts.
	 */
	private static final String[] LEVELS = { GameSettings.EASY, GameSettings.NORM, GameSettings.HARD,
			GameSettings.SUPA, GameSettings.GOD };

	@Override
	protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			final LinearLayout layout = new LinearLayout(this);
			for (int i = 0; i < LEVELS.length; i++)
			{
				// A fresh final local on each pass gives each anonymous listener its own level,
				// not the loop counter.
				final int level = i + 1;
				final Button button = new Button(this);
				button.setText(LEVELS[i]);
				button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								startActivity(new Intent(MainMenu.this, Game.class).putExtra(Game.EXT_NUM, level));
							}
					});
				layout.addView(button);
			}
			setContentView(layout);
		}
}
