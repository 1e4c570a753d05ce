/*
 * Builds the desktop window configuration and starts the game with it; config is public so other
 * code can open the same window.
 */
package com.bravoro.game.angrybirds.desktop;

import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bravoro.game.angrybirds.android.MainGame;

/**
 * The start on a desktop: the game in one window, its 1920x1080 design size scaled down to fit
 * the display. Without an Android context the screens take their key-driven branches.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		new Lwjgl3Application(new MainGame(), config());
	}

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		DisplayMode mode = Lwjgl3ApplicationConfiguration.getDisplayMode();
		// Largest scale that fits both axes, capped at 1 so the window never exceeds 1920x1080. On
		// a 1366x768 display, min(0.7115, 0.7111) gives 0.7111 and a 1365x768 window; on a
		// 2560x1440 display the cap gives 1920x1080.
		float scale = Math.min(1f, Math.min(mode.width / 1920f, mode.height / 1080f));
		config.setTitle("Slingshot");
		config.setWindowedMode(Math.round(1920 * scale), Math.round(1080 * scale));
		config.setResizable(false);
		config.setForegroundFPS(60);
		return config;
	}
}
