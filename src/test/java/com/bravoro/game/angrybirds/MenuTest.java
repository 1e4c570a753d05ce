/*
 * Drives the real game with key presses through DesktopGame. It checks the menu screens by reading
 * private fields of GameMenu and GameOperation and the static MainGame.state. Each test starts its
 * own run, and the @After method exits it. From the title, one Return opens the chapter map, a
 * second enters the chapter's level grid, and a third opens the operation guide. The last test
 * registers PhoneRemoteService with SbrcManager before start and marks the run as android. It then
 * connects and disconnects a phone and checks that the guide is shown.
 */
package com.bravoro.game.angrybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.android.MainGame.State;
import com.bravoro.game.angrybirds.screen.GameMenu;
import com.bravoro.game.angrybirds.screen.GameOperation;

import bravoro.sbrc.ConnectionState;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.service.PhoneRemoteService;

import org.junit.After;
import org.junit.Test;

/** The start, the chapter cards, the level grid and the operation guide; and a phone on the map. */
public class MenuTest {
	DesktopGame run;

	@After
	public void exit() throws Exception {
		run.exit();
	}

	@Test
	public void startSavesDefaultsLoadsAndShowsTheMovingTitle() throws Exception {
		run = new DesktopGame().start();
		Preferences pre = run.read(() -> run.game.pre);
		// Start writes the defaults to a file named data under the run's preferences folder.
		assertTrue(new java.io.File(run.prefs, "data").isFile());
		// A true lock flag means the level is playable, so only the first level of each chapter
		// (1, 11 and 21) starts open.
		assertTrue(pre.getBoolean("level1_lock") && pre.getBoolean("level11_lock") && pre.getBoolean("level21_lock"));
		assertFalse(pre.getBoolean("level2_lock"));
		// The -1 fallback shows that level 30's high score was written as 0 rather than being
		// absent.
		assertEquals(0, pre.getInteger("level30_highscore", -1));
		GameMenu menu = (GameMenu) run.screen();
		Image sky = run.field(menu, "bg1_1");
		float x = run.read(() -> sky.getX());
		World world = run.field(menu, "world");
		// Waits for the sky image to drift left and for the menu's physics world to hold more than
		// two bodies.
		run.waitFor(() -> sky.getX() < x && world.getBodyCount() > 2);
		assertEquals(State.GAME_MENU, MainGame.state);
	}

	@Test
	public void chapterCardsMoveWithinThreeAndEscapeQuits() throws Exception {
		run = new DesktopGame().start();
		run.keys("Return");
		run.waitFor(() -> MainGame.state == State.GAME_MAP);
		GameMenu menu = (GameMenu) run.screen();
		// Three Rights end on 3, not 4, so the chapter number never passes the third chapter.
		run.keys("Right", "Right", "Right");
		assertEquals(3, (int) run.field(menu, "chapterNum"));
		run.keys("Left");
		assertEquals(2, (int) run.field(menu, "chapterNum"));
		run.keys("Escape");
		// Escape on the map ends the game itself, not just the screen.
		assertTrue(run.ended(10));
	}

	@Test
	public void levelGridMovesOnlyOntoUnlockedTilesAndEscapeGoesBack() throws Exception {
		run = new DesktopGame().start();
		run.read(() -> {
			// Opening level 2 in Preferences before entering the grid gives the cursor exactly one
			// more open tile.
			run.game.pre.putBoolean("level2_lock", true);
			return null;
		});
		run.keys("Return", "Return");
		GameMenu menu = (GameMenu) run.screen();
		assertTrue(run.field(menu, "inScene"));
		// Down, Right, Right ends on tile 2, because moves onto locked tiles are refused.
		run.keys("Down", "Right", "Right");
		assertEquals(2, (int) run.field(menu, "selectNum"));
		run.keys("Left", "Escape");
		assertTrue(run.field(menu, "inChapter"));
		// Escape returns from the grid to the chapter view, and selectNum keeps the tile that Left
		// reached.
		assertEquals(1, (int) run.field(menu, "selectNum"));
	}

	@Test
	public void operationGuideSwitchesPanelsAndEscapeGoesToTheMap() throws Exception {
		run = new DesktopGame().start();
		run.keys("Return", "Return", "Return");
		run.waitFor(() -> run.game.getScreen() instanceof GameOperation);
		GameOperation guide = (GameOperation) run.screen();
		run.keys("Right");
		assertTrue(run.field(guide, "keyMode"));
		run.keys("Left");
		assertFalse(run.field(guide, "keyMode"));
		run.keys("Escape");
		run.waitFor(() -> run.game.getScreen() instanceof GameMenu);
		assertEquals(State.GAME_MAP, MainGame.state);
		// Leaving the guide by Escape leaves GuideTimes at 0.
		assertEquals(0, MainGame.GuideTimes);
	}

	@Test
	public void aPhoneThatLeftNoLongerSkipsTheOperationGuide() throws Exception {
		PhoneRemoteService service = new PhoneRemoteService();
		// The service is set and connected before start, so the game is built with it in place.
		SbrcManager.instance.setService(service);
		service.setState(ConnectionState.kConnected.ordinal());
		run = new DesktopGame();
		run.android = true;
		run.start();
		run.read(() -> {
			// The phone connects and then leaves with the peer-disconnect reason, so none stays in
			// the service's phones list.
			service.connect(new Identity(1, 2, 3, 4, "phone"), new byte[0])
					.disconnect(DisconnectReason.kPeerDisconnect.ordinal());
			return null;
		});
		run.keys("Return", "Return", "Return");
		run.waitFor(() -> !(run.game.getScreen() instanceof GameMenu));
		// With no phone left, the third Return lands on the operation guide instead of skipping
		// it.
		assertTrue(run.screen() instanceof GameOperation);
	}
}
