/*
 * Keeps game options and one record score per difficulty in a private SharedPreferences file,
 * through a single editor made in the constructor. Getters read with defaults (0 for records, true
 * for toggles, 1 for plays), and each setter writes one key and commits at once. getRec and
 * setNewRec map levels 1 to 5 onto the five record keys.
 */
package cysator.bogmix.epicmanafrica;

import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {
	
	public static final String PREF_NAME = "gameSettingsAndScores";
	public static final String EASY = "easy";
	public static final String NORM = "norm";
	public static final String HARD = "hard";
	public static final String SUPA = "supa";
	public static final String GOD = "god";
	public static final String MUSIC = "music";
	public static final String SOUND = "sound";
	public static final String VIBRA = "vibra";
	public static final String OPENF = "openf";
	public static final String PLAYS = "plays";
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	
	public GameSettings(Context ctx){
		this.appSharedPrefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Every setter reuses this one editor, so each commit also writes anything else put on it
		// since the last commit.
		this.prefsEditor = appSharedPrefs.edit(); 
	}
	
	public long getEasy(){
		return appSharedPrefs.getLong(EASY, 0);
	}	
	
	public long getNorm(){
		return appSharedPrefs.getLong(NORM, 0);
	}
	
	public long getHard(){
		return appSharedPrefs.getLong(HARD, 0);
	}
	
	public long getSupa(){
		return appSharedPrefs.getLong(SUPA, 0);
	}
	
	public long getGod(){
		return appSharedPrefs.getLong(GOD, 0);
	}
	
	public boolean getVibra(){
		return appSharedPrefs.getBoolean(VIBRA, true);
	}	
	
	public boolean getSound(){
		return appSharedPrefs.getBoolean(SOUND, true);
	}
	
	public boolean getMusic(){
		return appSharedPrefs.getBoolean(MUSIC, true);
	}	
	
	public boolean getOpenf(){
		return appSharedPrefs.getBoolean(OPENF, true);
	}
	
	public int getPlays(){
		// Defaults to 1 rather than 0 when no count has been stored.
		return appSharedPrefs.getInt(PLAYS, 1);
	}
	
	
	
	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
	 */
	public void setVibra(Boolean value){
		prefsEditor.putBoolean(VIBRA, value);
		// commit writes synchronously and returns whether it succeeded, but the result is ignored
		// here.
		prefsEditor.commit();
	}	
	
	public void setSound(Boolean value){
		prefsEditor.putBoolean(SOUND, value);
		prefsEditor.commit();
	}
	
	public void setMusic(Boolean value){
		prefsEditor.putBoolean(MUSIC, value);
		prefsEditor.commit();
	}	
	
	public void setOpenf(Boolean value){
		prefsEditor.putBoolean(OPENF, value);
		prefsEditor.commit();
	}
	
	public void setPlays(int value){
		prefsEditor.putInt(PLAYS, value);
		prefsEditor.commit();
	}
	
	/**
	 * Level 1 maps to EASY, up to 5 for GOD. Any other level, such as 0 or 6, returns 0 without
	 * reading.
	 */
	public long getRec(int lev){
		long rec = 0;
		switch(lev)
		{
		case 1: 
			rec = getEasy();
			break;
		case 2:
			rec = getNorm();
			break;
		case 3:
			rec = getHard();
			break;
		case 4:
			rec = getSupa();
			break;
		case 5:
			rec = getGod();
			break;
		default:
			break;
		}
		return rec;
	}
	
	/**
	 * Overwrites the stored record without comparing it to the old one. A level outside 1 to 5
	 * writes nothing, and a null newRec throws on unboxing.
	 */
	public void setNewRec(int lev, Long newRec){
		switch(lev){
		case 1: 
			prefsEditor.putLong(EASY, newRec);
			prefsEditor.commit();break;
		case 2:
			prefsEditor.putLong(NORM, newRec);
			prefsEditor.commit();break;
		case 3:
			prefsEditor.putLong(HARD, newRec);
			prefsEditor.commit();break;
		case 4:
			prefsEditor.putLong(SUPA, newRec);
			prefsEditor.commit();break;
		case 5:
			prefsEditor.putLong(GOD, newRec);
			prefsEditor.commit();break;
		default:
			break;
		}
	}

}
