/*
 * Test driver that runs the real game on its own thread while the test thread steers it. Anything
 * that touches game objects goes through read, which posts to the game thread and waits, so values
 * are read between frames. Input goes through the X server. A run is start, then waits, key
 * presses and reads, then exit. Exit clears Gdx.app, so the waits in a following start hold until
 * the new run has set it.
 */
package com.bravoro.game.angrybirds;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.desktop.DesktopLauncher;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game as the desktop launcher does, in an Xvfb window, with its preferences in a
 * folder of the test's. Keys are pressed through the X server with xdotool, as a user would.
 */
class DesktopGame {
	/**
	 * Reusing the same folder in a later DesktopGame lets that run see what an earlier one saved.
	 */
	final File prefs;
	/** Whether the run reports itself as Android, so the screens take their phone-remote branches. */
	boolean android;
	/**
	 * Replaced on every start.
	 */
	MainGame game;
	/**
	 * Runs the Lwjgl3Application, whose constructor stays in the main loop until the app exits.
	 */
	private Thread thread;

	DesktopGame() throws Exception {
		this(Files.createTempDirectory("prefs").toFile());
	}

	DesktopGame(File prefs) {
		this.prefs = prefs;
	}

	/** Starts a new run (as a fresh program would) and waits for the title. */
	DesktopGame start() throws Exception {
		// MainGame keeps static fields that outlive a run, so they are reset before each new game;
		// a null state means the wait below sees GAME_MENU only from this run.
		MainGame.GuideTimes = 5;
		MainGame.state = null;
		game = new MainGame();
		final Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		// Stores preferences under the test's folder instead of the default place.
		config.setPreferencesConfig(prefs.getAbsolutePath() + "/", FileType.Absolute);
		// Building the application on this thread makes it the game's thread for the whole run.
		thread = new Thread(() -> new Lwjgl3Application(game, config) {
			@Override
			public ApplicationType getType() {
				// The flag is read on every call, not captured at start.
				return android ? ApplicationType.Android : super.getType();
			}
		});
		thread.start();
		// Returns once GameLoading has finished and switched to the title.
		waitFor(() -> MainGame.state == MainGame.State.GAME_MENU);
		// Puts the pointer at a fixed spot so every run starts with it in the same place.
		xdotool("mousemove", "960", "540");
		return this;
	}

	/**
	 * Ends the run and waits for its window to close. Xvfb may refuse a new connection for a
	 * moment after a GL client has gone, so the next start waits a second.
	 */
	void exit() throws Exception {
		// The game may already have ended by itself, as ended checks, and then there is nothing to
		// ask to exit.
		if (thread.isAlive()) {
			Gdx.app.exit();
		}
		thread.join(20000);
		// Cleared so waitFor in the next start treats the game as not running until the new
		// application sets it.
		Gdx.app = null;
		Thread.sleep(1000);
	}

	/** Whether the program has ended by itself within {@code seconds}. */
	boolean ended(int seconds) throws Exception {
		// Example: ended(5) waits up to 5000 ms and reports whether the game thread has finished.
		thread.join(seconds * 1000L);
		return !thread.isAlive();
	}

	/** Evaluates on the game's thread, between two frames. */
	<T> T read(Callable<T> what) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// The task runs on the game thread before a later frame; the future carries its result or
		// its exception back.
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(what.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// Fails with a timeout if the game thread does not run the task within 20 seconds.
		return result.get(20, TimeUnit.SECONDS);
	}

	void waitFor(Callable<Boolean> condition) throws Exception {
		waitFor(condition, 30);
	}

	void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		// Polls every 50 ms, and the condition is never evaluated while Gdx.app is null; a 30
		// second wait allows about 600 polls before the assertion fails.
		while (Gdx.app == null || !read(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	Screen screen() throws Exception {
		return read(() -> game.getScreen());
	}

	/** Presses and releases each key in turn; a key held across frames for polling screens. */
	void keys(String... keys) throws Exception {
		for (String key : keys) {
			// Held 80 ms, about five frames at the 60 FPS the launcher sets, so a screen that
			// polls keys each frame sees the press; the 120 ms gap lets it see the release before
			// the next key.
			xdotool("keydown", key);
			Thread.sleep(80);
			xdotool("keyup", key);
			Thread.sleep(120);
		}
	}

	void repeat(int times, String key) throws Exception {
		for (int i = 0; i < times; i++) {
			keys(key);
		}
	}

	void xdotool(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(args));
		command.add(0, "xdotool");
		// Fails the test if xdotool exits with a nonzero status.
		assertTrue(new ProcessBuilder(command).inheritIO().start().waitFor() == 0);
	}

	/** A private field of the game's own objects, read on the game's thread. */
	@SuppressWarnings("unchecked")
	<T> T field(Object owner, String name) throws Exception {
		// Looks the field up on the runtime class, so it must be declared on that class itself,
		// since getDeclaredField does not search superclasses.
		return read(() -> (T) field(owner.getClass(), name).get(owner));
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Calls a no-argument method declared on the object's own class, even a private one, on the
	 * calling thread rather than the game's.
	 */
	static Object call(Object owner, String name) throws Exception {
		Method m = owner.getClass().getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(owner);
	}
}
