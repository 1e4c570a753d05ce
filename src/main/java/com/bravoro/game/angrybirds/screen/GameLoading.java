/*
 * Loading screen: its first render clears to white, loads all assets within that frame, sets the
 * menu state and switches to the menu screen.
 */
package com.bravoro.game.angrybirds.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.main.Assets;

/**
 * First screen: loads every asset on its first frame, then opens the title in state GAME_MENU.
 * Loading runs from render, after MainGame.create has set GAME_LOADING.
 */
public class GameLoading extends ScreenAdapter {
	private final MainGame game;

	public GameLoading(MainGame game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Runs inside render, so this frame does not finish until loading returns.
		Assets.loadingAssets();
		// The state is set before the screen switch, so anything polling MainGame.state, such as
		// DesktopGame.start, sees GAME_MENU only after loading is done.
		MainGame.state = MainGame.State.GAME_MENU;
		game.setScreen(new GameMenu(game));
	}
}
