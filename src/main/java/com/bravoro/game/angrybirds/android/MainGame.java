/*
 * Starts the libGDX game: create seeds the "data" preferences with default progress keys, shows
 * the loading screen and catches the back key, while the static state field records the current
 * game phase.
 */
package com.bravoro.game.angrybirds.android;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.bravoro.game.angrybirds.screen.GameLoading;

public class MainGame extends Game {

	public static enum State {
		GAME_LOADING, GAME_MENU, GAME_MAP, GAME_START, GAME_PAUSE, GAME_OVER
	};

	public static State state;
	public Preferences pre;
	private final Context context;
	public static int GuideTimes = 5; 
	public MainGame(Context _context) {
		context = _context;
	}

	public MainGame() {
		context = null;
	}

	@Override
	public void create() {
		savedatas();
		setScreen(new GameLoading(this));
		Gdx.input.setCatchBackKey(true);
		state = State.GAME_LOADING;
	}
//sava datas
	private void savedatas() {
		pre = Gdx.app.getPreferences("data");
		for (int i = 0; i < 3; i++) {
			if (!pre.contains("chapter" + (i + 1)))
				pre.putBoolean("chapter" + (i + 1), true);
		}
		// Keys missing for levels 1 to 30 get a zero high score, zero stars and a false lock flag;
		// stored values are kept.
		for (int i = 0; i < 30; i++) {
			if (!pre.contains("level" + (i + 1) + "_highscore"))
				pre.putInteger("level" + (i + 1) + "_highscore", 0);
			if (!pre.contains("level" + (i + 1) + "_star"))
				pre.putInteger("level" + (i + 1) + "_star", 0);
			if (!pre.contains("level" + (i + 1) + "_lock"))
				pre.putBoolean("level" + (i+1) + "_lock",false);
		}
		//default
		pre.putBoolean("level1_lock", true);
		// Unlike the loop defaults, these three writes are unconditional, so levels 1, 11 and 21
		// are set to true on every launch.
		pre.putBoolean("level11_lock", true);
		pre.putBoolean("level21_lock", true);
		pre.flush();
	}

	public Context getContext() {
		return context;
	}
}
