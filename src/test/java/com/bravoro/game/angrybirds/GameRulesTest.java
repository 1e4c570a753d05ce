/*
 * Checks the rules behind a level's end without playing it. The first test checks how
 * Utils.getNumPic turns a score into one image per digit. The second checks how GameScreen's
 * checkAndSaveData writes stars, the high score and the next level's lock flag into the game's
 * Preferences. Each call to end builds a fresh chapter-1 GameScreen, sets the static
 * GameScreen.isWin, and reaches the private gameui field and checkAndSaveData method through
 * DesktopGame's reflection helpers. All calls share one Preferences object, so each step's
 * expectations rest on what the steps before it saved.
 */
package com.bravoro.game.angrybirds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bravoro.game.angrybirds.main.GameUI;
import com.bravoro.game.angrybirds.screen.GameScreen;
import com.bravoro.game.angrybirds.uitls.Utils;

import org.junit.Test;

/** The rules the level end rests on: what a result saves, and the score's digits. */
public class GameRulesTest {
	@Test
	public void scoreDigitsShowEveryDigitInOrder() {
		// Ten separate region objects, one per digit, so each position in the result can be
		// matched to the digit whose image it got.
		TextureRegion[] num = new TextureRegion[10];
		for (int i = 0; i < num.length; i++) {
			num[i] = new TextureRegion();
		}
		assertArrayEquals(new TextureRegion[] {num[3], num[0], num[5]}, regions(Utils.getNumPic(305, num)));
		// Zero still gives one image, not an empty array.
		assertArrayEquals(new TextureRegion[] {num[0]}, regions(Utils.getNumPic(0, num)));
	}

	static TextureRegion[] regions(Image[] images) {
		TextureRegion[] r = new TextureRegion[images.length];
		for (int i = 0; i < images.length; i++) {
			r[i] = ((TextureRegionDrawable) images[i].getDrawable()).getRegion();
		}
		return r;
	}

	@Test
	public void resultSavesUnlockStarsAndHighScoreOnlyWhenEarned() throws Exception {
		DesktopGame run = new DesktopGame().start();
		try {
			Preferences pre = run.read(() -> run.game.pre);
			// Level 3 of chapter 1: two stars from 35000, three from 40000.
			GameUI ui = end(run, 3, false, 50000);
			// A lost level saves nothing, even with a score of 50000: level 4 stays locked and no
			// high score is kept.
			assertFalse(pre.getBoolean("level4_lock"));
			assertEquals(0, pre.getInteger("level3_highscore"));
			// 39999 is one short of three stars, so it earns two, and the win unlocks level 4 but
			// not level 5.
			ui = end(run, 3, true, 39999);
			assertEquals(2, ui.getStarNum());
			assertTrue(ui.isHighScore());
			assertTrue(pre.getBoolean("level4_lock"));
			assertFalse(pre.getBoolean("level5_lock"));
			assertEquals(2, pre.getInteger("level3_star"));
			ui = end(run, 3, true, 40000);
			assertEquals(3, ui.getStarNum());
			assertEquals(40000, pre.getInteger("level3_highscore"));
			// A lower win still earns one star, but it lowers neither the saved high score nor the
			// saved three stars.
			ui = end(run, 3, true, 100);
			assertEquals(1, ui.getStarNum());
			assertFalse(ui.isHighScore());
			assertEquals(40000, pre.getInteger("level3_highscore"));
			assertEquals(3, pre.getInteger("level3_star"));
		} finally {
			run.exit();
		}
	}

	/** Ends a level of chapter 1 with {@code score}, as the level's last frame does. */
	static GameUI end(DesktopGame run, int number, boolean win, int score) throws Exception {
		return run.read(() -> {
			GameScreen level = new GameScreen(run.game, 1, number, true);
			GameUI ui = (GameUI) DesktopGame.field(GameScreen.class, "gameui").get(level);
			ui.setScoreNum(score);
			GameScreen.isWin = win;
			DesktopGame.call(level, "checkAndSaveData");
			return ui;
		});
	}
}
