/*
 * Plays levels end to end in the real window, with key presses and xdotool mouse input. It checks
 * GameScreen, GameUI and BirdsLauncher state read from private fields, along with MainGame.state
 * and Preferences. openLevelOne walks the title, map, level grid and operation guide to a
 * chapter's first level. passGuide then pages through the tutorial and stores the screen in level,
 * which the other helpers and the asserts read. shoot takes the bird with Return, pulls it with
 * arrow presses and lets go with Return, so its two counts are the aim. Tests wait on visible
 * state, and only the tutorial relies on fixed sleeps.
 */
package com.bravoro.game.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.android.MainGame.State;
import com.bravoro.game.angrybirds.main.BirdsLauncher;
import com.bravoro.game.angrybirds.main.GameUI;
import com.bravoro.game.angrybirds.screen.GameMenu;
import com.bravoro.game.angrybirds.screen.GameOperation;
import com.bravoro.game.angrybirds.screen.GameScreen;

import org.junit.After;
import org.junit.Test;

/** A level played with keys, its end, the pause panel, and progress kept. */
public class PlayTest {
	DesktopGame run;
	/**
	 * The GameScreen found by the latest passGuide; a restart replaces it.
	 */
	GameScreen level;

	@After
	public void exit() throws Exception {
		run.exit();
	}

	/** From the title through the operation guide and level 1's tutorial pages. */
	void openLevelOne() throws Exception {
		openLevelOne(1);
	}

	void openLevelOne(int chapter) throws Exception {
		run.keys("Return");
		// Presses Right chapter - 1 times to move from card 1 to the wanted chapter; chapter 1
		// needs no press.
		run.repeat(chapter - 1, "Right");
		run.keys("Return", "Return");
		run.waitFor(() -> run.game.getScreen() instanceof GameOperation);
		// Right switches the guide to its key panel before Return, so the level starts in key
		// mode, as checked below.
		run.keys("Right", "Return");
		run.waitFor(() -> run.game.getScreen() instanceof GameScreen);
		passGuide();
		assertTrue(run.field(level, "keyMode"));
	}

	/** Level 1's cartoon and three tutorial pages, then the second before a bird can be held. */
	void passGuide() throws Exception {
		level = (GameScreen) run.screen();
		// One Return per page for the cartoon and the three tutorial pages, spaced 700 ms apart.
		for (int page = 0; page < 4; page++) {
			Thread.sleep(700);
			run.keys("Return");
		}
		run.waitFor(() -> !(boolean) DesktopGame.field(GameScreen.class, "isGuide").get(level));
		// 1500 ms covers the wait before a bird can be picked up.
		Thread.sleep(1500);
	}

	/** Picks the bird up, pulls it left and down, and lets go. */
	void shoot(int left, int down) throws Exception {
		run.keys("Return");
		// The press counts are the whole aim: shoot(22, 4) is the shot that scores and wins level
		// 1 below, and shoot(0, 24) is the one that loses every bird.
		run.repeat(left, "Left");
		run.repeat(down, "Down");
		run.keys("Return");
	}

	@Test
	public void levelOneTutorialThenAimedShotScoresAndTheNextBirdReloads() throws Exception {
		run = new DesktopGame().start();
		openLevelOne();
		BirdsLauncher birds = run.field(level, "birds");
		GameUI ui = run.field(level, "gameui");
		Image camera = run.field(level, "stageCameraImage");
		// Down zooms out from 0.6 to 0.7 and Up zooms back, so each press changes cameraZoom by
		// 0.1.
		run.keys("Down");
		assertEquals(0.7f, (float) run.field(level, "cameraZoom"), 0.001f);
		run.keys("Up");
		assertEquals(0.6f, (float) run.field(level, "cameraZoom"), 0.001f);
		// With no input the camera pans right past x 20.8; Left then brings it back below 14.1.
		run.waitFor(() -> camera.getX() > 20.8f);
		run.keys("Left");
		run.waitFor(() -> camera.getX() < 14.1f);
		// Dragging with mouse button 1 held toward screen point 760,540 moves the camera right
		// past 15 until the button is released.
		run.xdotool("mousedown", "1");
		run.xdotool("mousemove", "760", "540");
		run.waitFor(() -> camera.getX() > 15f);
		run.xdotool("mouseup", "1");
		// The shot must set shooting at once, then raise the score above 0, then bring up bird 2.
		shoot(22, 4);
		assertTrue(run.read(() -> birds.isBirdsShooting()));
		run.waitFor(() -> ui.getScoreNum() > 0);
		run.waitFor(() -> birds.getBirdNowNum() == 2);
	}

	@Test
	public void yellowBirdSpeedsUpOnEnterInFlight() throws Exception {
		run = new DesktopGame().start();
		// Chapter 3's first level, whose bird is the yellow one checked below.
		openLevelOne(3);
		assertEquals(3, (int) run.field(level, "chapter"));
		shoot(22, 4);
		assertTrue(run.field(level, "yellowBirdsShooting"));
		Body bird = run.field(level, "yellowBirdsBody");
		float before = run.read(() -> bird.getLinearVelocity().len());
		// Return in flight uses the yellow bird's boost: the flag clears, and the speed rises by
		// more than 3 over the value read before.
		run.keys("Return");
		assertFalse(run.field(level, "yellowBirdsShooting"));
		assertTrue(run.read(() -> bird.getLinearVelocity().len()) > before + 3);
		// The drawn trajectory stays whole: each point a short step from the one before.
		BirdsLauncher birds = run.field(level, "birds");
		// Copied inside read, so the loop checks a fixed set of points.
		Array<Vector2> points = run.read(() -> new Array<Vector2>(birds.getPointsArray()));
		for (int i = 1; i < points.size; i++) {
			assertTrue(points.get(i).dst(points.get(i - 1)) < 2);
		}
	}

	@Test
	public void winningSavesAndOffersNextRestartAndMap() throws Exception {
		run = new DesktopGame().start();
		openLevelOne();
		shoot(22, 4);
		// Taps while the shot settles and the level ends stop neither the score count nor the panel.
		run.waitFor(() -> !Gdx.input.getInputProcessor().touchDown(960, 540, 0, 0)
				&& MainGame.state == State.GAME_OVER, 60);
		// A win gives level 1 three stars and a new high score, saves that score and star count,
		// and unlocks level 2.
		GameUI ui = run.field(level, "gameui");
		assertTrue(ui.isGameResult());
		assertEquals(3, ui.getStarNum());
		assertTrue(ui.isHighScore());
		Preferences pre = run.read(() -> run.game.pre);
		assertEquals(ui.getScoreNum(), pre.getInteger("level1_highscore"));
		assertEquals(3, pre.getInteger("level1_star"));
		assertTrue(pre.getBoolean("level2_lock"));
		// Three Lefts stop at entry 3 and three Rights at entry 1, so the selection stays within
		// 1..3; Return on entry 1 opens level 2.
		run.keys("Left", "Left", "Left");
		assertEquals(3, ui.getMenuSelectNum());
		run.keys("Right", "Right", "Right");
		assertEquals(1, ui.getMenuSelectNum());
		run.keys("Return");
		run.waitFor(() -> run.game.getScreen() != level && run.game.getScreen() instanceof GameScreen);
		assertEquals(2, (int) run.field(run.screen(), "levels"));
	}

	@Test
	public void losingWhenTheBirdsRunOutOffersRestartAndMap() throws Exception {
		run = new DesktopGame().start();
		openLevelOne();
		BirdsLauncher birds = run.field(level, "birds");
		for (int bird = 1; bird <= 3; bird++) {
			final int next = bird;
			// Each bird is shot only once it is the current bird and has reloaded, with the losing
			// aim.
			run.waitFor(() -> birds.getBirdNowNum() == next && birds.isBirdsReload(), 60);
			shoot(0, 24);
		}
		run.waitFor(() -> MainGame.state == State.GAME_OVER, 60);
		GameUI ui = run.field(level, "gameui");
		assertFalse(ui.isGameResult());
		// The loss panel opens on entry 2, and Right cannot pass it; Left reaches 3, which Return
		// turns into the map.
		assertEquals(2, ui.getMenuSelectNum());
		run.keys("Right");
		assertEquals(2, ui.getMenuSelectNum());
		run.keys("Left");
		assertEquals(3, ui.getMenuSelectNum());
		run.keys("Return");
		run.waitFor(() -> run.game.getScreen() instanceof GameMenu);
		assertEquals(State.GAME_MAP, MainGame.state);
		// A loss leaves level 2 locked.
		assertFalse(run.read(() -> run.game.pre.getBoolean("level2_lock")));
	}

	@Test
	public void menuKeyPausesThenResumesRestartsOrGoesToTheMap() throws Exception {
		run = new DesktopGame().start();
		openLevelOne();
		// Return on the pause panel resumes the same screen and returns the state to GAME_START.
		pause("Return");
		run.waitFor(() -> MainGame.state == State.GAME_START);
		assertTrue(run.game.getScreen() == level);
		GameScreen first = level;
		// Down then Return restarts the level: a new GameScreen in GAME_START whose tutorial must
		// be passed again.
		pause("Down", "Return");
		run.waitFor(() -> run.game.getScreen() != first);
		assertEquals(State.GAME_START, MainGame.state);
		passGuide();
		// Two Downs then Return leaves for the map.
		pause("Down", "Down", "Return");
		run.waitFor(() -> run.game.getScreen() instanceof GameMenu);
		assertEquals(State.GAME_MAP, MainGame.state);
	}

	/** Opens the pause panel with the Menu key and, once it has slid in, presses {@code keys}. */
	void pause(String... keys) throws Exception {
		// Menu must set GAME_PAUSE at once, but the keys are sent only after gamepause_CanSelect
		// reads true, once the panel has slid in.
		GameUI ui = run.field(level, "gameui");
		run.keys("Menu");
		assertEquals(State.GAME_PAUSE, MainGame.state);
		run.waitFor(() -> (boolean) DesktopGame.field(GameUI.class, "gamepause_CanSelect").get(ui));
		run.keys(keys);
	}

	@Test
	public void progressSurvivesARestart() throws Exception {
		run = new DesktopGame().start();
		// Saves a 30000 win on level 1 through checkAndSaveData, then starts a new game on the
		// same preferences folder.
		GameRulesTest.end(run, 1, true, 30000);
		run.exit();
		run = new DesktopGame(run.prefs).start();
		Preferences pre = run.read(() -> run.game.pre);
		assertEquals(30000, pre.getInteger("level1_highscore"));
		// 30000 earns three stars on level 1.
		assertEquals(3, pre.getInteger("level1_star"));
		run.keys("Return", "Return");
		GameMenu menu = (GameMenu) run.screen();
		// The cursor can reach tile 2 only because the saved win unlocked level 2.
		run.keys("Right");
		assertEquals(2, (int) run.field(menu, "selectNum"));
	}
}
