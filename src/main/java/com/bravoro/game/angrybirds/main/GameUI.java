/*
 * Draws the in-game overlay: the score and high-score digits, a pause panel that slides in from
 * the right, and a game-over screen with win or lose menus, stars and particle bursts. The static
 * MainGame.state decides what draw renders, which child images act advances, and which branches of
 * the input handlers react. onSwipe, onTap, onPan and key change a selection index and move a
 * highlight image with scene2d actions. Those actions progress only because act forwards delta to
 * the images. The owner sets the result, stars, scores and high-score flag through setters and
 * calls addStarAction for the star reveal; gamepause_OverTap is raised when the pause panel
 * finishes closing and is read through its getter.
 */
package com.bravoro.game.angrybirds.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.android.MainGame.State;
import com.bravoro.game.angrybirds.uitls.Utils;

import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

public class GameUI extends Actor {
	/**
	 * Where an armed pan began; onPan needs a later move more than 15 units from panStartX before
	 * it opens the pause panel.
	 */
	private float panStartX;
	private float panStartY;

	private float xx;
	private float yy;
	/**
	 * Rebuilt on each draw; after draw's second loop it holds the current score's digits, which
	 * the win screen draws again.
	 */
	private Image[] numbers;

	/**
	 * Offsets from the top-right of a 1920x1080 layout; the score label sits at (1688, 965) and
	 * the high-score label at (1648, 864).
	 */
	private final Vector2 scorePos = new Vector2(1920 - 232, 1080 - 115);
	private final Vector2 highscorePos = new Vector2(1920 - 272, 1080 - 216);

	/**
	 * Digit regions indexed 0 to 9, found by the names "0" to "9" in the main atlas and passed to
	 * Utils.getNumPic.
	 */
	private final TextureRegion[] number = new TextureRegion[10];
	private int highscoreNum;
	private int scoreNum;

	private int starNum;

	private boolean gameResult;
	private boolean isHighScore;
	/**
	 * Game-over choice, matched to a button by actionsLogic_GAMEOVER: 1 next, 2 restart, 3 main. A
	 * win allows 1 to 3 and a loss allows 2 to 3.
	 */
	private int menuSelectNum;
	private boolean showTwoFindgerTouch;
	/**
	 * Pause choice: 1 start, 2 restart, 3 menu, matching the buttons from top (y 681) to bottom (y
	 * 196).
	 */
	private int gamepause_selectNum;
	private boolean edgeTouch;// GAMEPAUSE状态的边缘触摸
	/**
	 * Stops a second open of the pause panel; it is cleared only when the close animation's
	 * callback runs.
	 */
	private boolean showMenu;
	/**
	 * True only once the open slide has finished and false again as soon as a choice closes the
	 * panel, so input during either 0.1 s slide is ignored.
	 */
	private boolean gamepause_CanSelect;
	/**
	 * Raised by the close animation's callback; only its setter lowers it again.
	 */
	private boolean gamepause_OverTap;

	/**
	 * Each flag is set by its star's action once the star has landed, so draw shows that star's
	 * particle burst only after the reveal.
	 */
	private boolean starParticle3;
	private boolean starParticle2;
	private boolean starParticle1;

	private final TextureRegion score;
	private final TextureRegion highscore;

	private final Image bg;
	private final Image bird;
	private final Image pig;
	private final Image select;
	private final Image menu_main;
	private final Image menu_next;
	private final Image menu_restart;
	private final Image star1;
	private final Image star1_shadow;
	private final Image star2;
	private final Image star2_shadow;
	private final Image star3;
	private final Image star3_shadow;
	private final Image newHighscore;
	private final Image shadow;
	private final Image resultW;// 胜利动画
	private final Image resultF;// 失败动画
	private final Image left;
	private final Image right;

	private final Image gamepause_start;
	private final Image gamepause_restart;
	private final Image gamepause_menu;
	private final Image gamepause_bg;
	private final Image gamepause_shadow;
	private final Image gamepause_select;
	
	private final Image ad_win;
	private final Image ad_lose;
	
	private final ParticleEffect effect1;
	private final ParticleEffect effect2;
	private final ParticleEffect effect3;

	public GameUI(int highscoreNum) {
		this.highscoreNum = highscoreNum;
		gameResult = false;
		isHighScore = false;
		menuSelectNum = 0;
		showTwoFindgerTouch = false;
		scoreNum = 0;
		starNum = 0;
		gamepause_selectNum = 1;
		edgeTouch = false;
		showMenu = false;
		gamepause_CanSelect = false;
		gamepause_OverTap = false;
		starParticle3 = false;
		starParticle2 = false;
		starParticle1 = false;
		for (int i = 0; i < number.length; i++)
			number[i] = Assets.main.findRegion(i + "");
		score = Assets.main.findRegion("score");
		highscore = Assets.main.findRegion("highscore");

		bg = new Image(Assets.gameuibg);
		bg.setSize(bg.getWidth(), bg.getHeight());
		// Game-over x positions are written as 228 + 414 + offset, i.e. relative to bg's left edge
		// at 642; the bird, for example, lands at 642 + 531 = 1173.
		bg.setPosition(228 + 414 + 0, 0);

		bird = new Image(Assets.gameui.findRegion("brid"));
		bird.setSize(bird.getWidth(), bird.getHeight());
		bird.setPosition(228 + 414 + 531, 359);

		pig = new Image(Assets.gameui.findRegion("pig"));
		pig.setPosition(228 + 414 + 122, 477);

		select = new Image(Assets.gameui.findRegion("select"));

		menu_main = new Image(Assets.gameui.findRegion("menu_main"));
		menu_main.setSize(menu_main.getWidth(), menu_main.getHeight());
		menu_main.setPosition(228 + 414 + 47, 128);
		// A centred origin makes any scaling of a menu button pivot about its middle.
		menu_main.setOrigin(menu_main.getWidth() / 2, menu_main.getHeight() / 2);

		menu_next = new Image(Assets.gameui.findRegion("menu_next"));
		menu_next.setSize(menu_next.getWidth(), menu_next.getHeight());
		menu_next.setPosition(228 + 414 + 396, 128);
		menu_next.setOrigin(menu_next.getWidth() / 2, menu_next.getHeight() / 2);

		menu_restart = new Image(Assets.gameui.findRegion("menu_restart"));
		menu_restart.setSize(menu_restart.getWidth(), menu_restart.getHeight());
		menu_restart.setPosition(228 + 414 + 221, 128);
		menu_restart.setOrigin(menu_restart.getWidth() / 2,
				menu_restart.getHeight() / 2);

		star1 = new Image(Assets.gameui.findRegion("star1"));
		star1.setSize(star1.getWidth(), star1.getHeight());
		star1.setPosition(550, 597);

		star1_shadow = new Image(Assets.gameui.findRegion("star1_shadow"));
		star1_shadow
				.setSize(star1_shadow.getWidth(), star1_shadow.getHeight());
		star1_shadow.setPosition(550, 597);

		star2 = new Image(Assets.gameui.findRegion("star2"));
		star2.setSize(star2.getWidth(), star2.getHeight());
		star2.setPosition(799, 597);

		star2_shadow = new Image(Assets.gameui.findRegion("star2_shadow"));
		star2_shadow
				.setSize(star2_shadow.getWidth(), star2_shadow.getHeight());
		star2_shadow.setPosition(799, 597);

		star3 = new Image(Assets.gameui.findRegion("star3"));
		star3.setSize(star3.getWidth(), star3.getHeight());
		star3.setPosition(1050, 597);

		star3_shadow = new Image(Assets.gameui.findRegion("star3_shadow"));
		star3_shadow
				.setSize(star3_shadow.getWidth(), star3_shadow.getHeight());
		star3_shadow.setPosition(1050, 597);

		newHighscore = new Image(Assets.gameui.findRegion("newscore"));
		newHighscore.setSize(newHighscore.getWidth(), newHighscore.getHeight());
		newHighscore.setPosition(783, 510);

		shadow = new Image(Assets.gameui.findRegion("shadow"));
		shadow.setSize(1920, 1080);
		shadow.setPosition(0, 0);

		resultW = new Image(Assets.gameui.findRegion("clear"));
		resultW.setPosition(781, 957);

		resultF = new Image(Assets.gameui.findRegion("fail"));
		resultF.setPosition(809, 957);

		left = new Image(Assets.gameui.findRegion("left"));
		left.setPosition(11, 382);

		right = new Image(Assets.gameui.findRegion("right"));
		right.setPosition(1843, 382);

		gamepause_start = new Image(Assets.gameui.findRegion("gamepause_start"));
		// Each pause button starts 325 units right of its shown spot, past the screen edge;
		// opening slides it 325 left to 1859 - width.
		gamepause_start.setPosition(1859 - gamepause_start.getWidth() + 325,
				681);
		gamepause_start.setOrigin(gamepause_start.getWidth() / 2,
				gamepause_start.getHeight() / 2);

		gamepause_restart = new Image(Assets.gameui.findRegion("gamepause_restart"));
		gamepause_restart.setPosition(1859
				- gamepause_restart.getWidth() + 325, 439);
		gamepause_restart.setOrigin(gamepause_restart.getWidth() / 2, gamepause_restart
				.getHeight() / 2);

		gamepause_menu = new Image(Assets.gameui.findRegion("gamepause_main"));
		gamepause_menu.setPosition(1859 - gamepause_menu.getWidth() + 325, 196);
		gamepause_menu.setOrigin(gamepause_menu.getWidth() / 2,
				gamepause_menu.getHeight() / 2);

		gamepause_bg = new Image(Assets.gameui.findRegion("gamepause_shadow"));
		gamepause_bg.setSize(325, 1080);
		// The 325-wide panel waits just off the right edge at x 1920 and slides to x 1595 when the
		// panel opens.
		gamepause_bg.setPosition(1920, 0);

		gamepause_shadow = new Image(Assets.gameui.findRegion("shadow"));
		gamepause_shadow.setSize(1920, 1080);
		gamepause_shadow.setPosition(0, 0);

		gamepause_select = new Image(Assets.gameui.findRegion("select"));
		gamepause_select.setAlign(Align.center);
		// The highlight starts at the start button's hidden spot so it slides in together with the
		// panel.
		gamepause_select.setPosition(1859 - gamepause_start.getWidth() + 325,
				681);
		
		ad_win = new Image(Assets.gameui.findRegion("ad1"));
		ad_win.setPosition(1403, 57);
		ad_lose = new Image(Assets.gameui.findRegion("ad2"));
		ad_lose.setPosition(1370, 65);
		
		// Three effects loaded from the same file, so each star's burst can start and finish on
		// its own.
		effect1 = new ParticleEffect();
		effect2 = new ParticleEffect();
		effect3 = new ParticleEffect();
		effect1.load(Gdx.files.internal("particle/star.p"),
				Gdx.files.internal("particle/"));
		effect2.load(Gdx.files.internal("particle/star.p"),
				Gdx.files.internal("particle/"));
		effect3.load(Gdx.files.internal("particle/star.p"),
				Gdx.files.internal("particle/"));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 文字
		batch.draw(score, scorePos.x, scorePos.y, 0, 0,
				score.getRegionWidth(), score.getRegionHeight(), 1, 1, 0f);
		batch.draw(highscore, highscorePos.x, highscorePos.y, 0, 0,
				highscore.getRegionWidth(), highscore.getRegionHeight(), 1, 1,
				0f);

		// 最高分
		numbers = Utils.getNumPic(highscoreNum, number);
		for (int i = 0; i < numbers.length; i++) {
			numbers[numbers.length - i - 1].setPosition(1920 - 95 - i
					* numbers[numbers.length - i - 1].getWidth(), 1080 - 280);
			numbers[numbers.length - i - 1].draw(batch, parentAlpha);
		}

		// 当前分数
		numbers = Utils.getNumPic(scoreNum, number);
		for (int i = 0; i < numbers.length; i++) {
			numbers[numbers.length - i - 1].setPosition(1920 - 95 - i
					* numbers[numbers.length - i - 1].getWidth(), 1080 - 170);
			numbers[numbers.length - i - 1].draw(batch, parentAlpha);
		}

		// The left and right hint arrows show only during play and only while the owner has set
		// the flag.
		if (MainGame.state == State.GAME_START && showTwoFindgerTouch) {
			left.draw(batch, parentAlpha);
			right.draw(batch, parentAlpha);
		}

		// 继续游戏界面
		if (MainGame.state == State.GAME_PAUSE) {
			gamepause_shadow.draw(batch, parentAlpha);
			batch.setColor(1, 1, 1, 1);
			gamepause_bg.draw(batch, parentAlpha);
			gamepause_start.draw(batch, parentAlpha);
			gamepause_restart.draw(batch, parentAlpha);
			gamepause_menu.draw(batch, parentAlpha);
			gamepause_select.draw(batch, parentAlpha);
		}

		// 结束界面绘制
		if (MainGame.state == State.GAME_OVER) {

			shadow.draw(batch, parentAlpha);
			bg.draw(batch, parentAlpha);
			if (isHighScore) {
				bird.draw(batch, parentAlpha);
				newHighscore.draw(batch, parentAlpha);
			}

			// 胜利界面
			if (gameResult) {

				// Uses numbers as left by the current-score loop and lays it out left to right
				// from x 865 at y 424, so the win screen shows the current score.
				for (int i = 0; i < numbers.length; i++) {
					numbers[i].setPosition(870 + i * numbers[i].getWidth() - 5,
							424);
					numbers[i].draw(batch, parentAlpha);
				}

				star1_shadow.draw(batch, parentAlpha);
				star2_shadow.draw(batch, parentAlpha);
				star3_shadow.draw(batch, parentAlpha);

				resultW.draw(batch, parentAlpha);
				menu_main.draw(batch, parentAlpha);
				menu_next.draw(batch, parentAlpha);
				menu_restart.draw(batch, parentAlpha);
				select.draw(batch, parentAlpha);
				// effect
				if (starParticle1 && !effect1.isComplete()) {
					effect1.setPosition(707, 1080 - 351);
					effect1.draw(batch, Gdx.graphics.getDeltaTime());
				}
				if (starParticle2 && !effect2.isComplete()) {
					effect2.setPosition(956, 1080 - 351);
					effect2.draw(batch, Gdx.graphics.getDeltaTime());
				}
				if (starParticle3 && !effect3.isComplete()) {
					effect3.setPosition(1205, 1080 - 351);
					effect3.draw(batch, Gdx.graphics.getDeltaTime());
				}

				// Filled stars cover their shadows one to three at a time. Any other value leaves
				// only the shadows.
				switch (starNum) {
				case 1:
					star1.draw(batch, parentAlpha);
					break;
				case 2:
					star1.draw(batch, parentAlpha);
					star2.draw(batch, parentAlpha);
					break;
				case 3:
					star1.draw(batch, parentAlpha);
					star2.draw(batch, parentAlpha);
					star3.draw(batch, parentAlpha);
					break;
				default:
					break;
				}
				
				ad_win.draw(batch, parentAlpha);
			}
			// 失败界面
			else {
				resultF.draw(batch, parentAlpha);
				pig.draw(batch, parentAlpha);
				menu_main.draw(batch, parentAlpha);
				menu_restart.draw(batch, parentAlpha);
				ad_lose.draw(batch, parentAlpha);
				select.draw(batch, parentAlpha);
			}
		}
	}

	@Override
	public void act(float delta) {
		// These images are drawn by this actor rather than by a stage, so their actions (highlight
		// moves, star reveal) progress only because act forwards delta here.
		super.act(delta);
		menu_main.act(delta);
		menu_next.act(delta);
		menu_restart.act(delta);
		select.act(delta);

		// Pause images advance only in GAME_PAUSE, so their slides and the callbacks at the end of
		// them need the state to stay GAME_PAUSE until they finish.
		if (MainGame.state == State.GAME_PAUSE) {
			gamepause_start.act(delta);
			gamepause_restart.act(delta);
			gamepause_menu.act(delta);
			gamepause_bg.act(delta);
			gamepause_shadow.act(delta);
			gamepause_select.act(delta);
		}

		// Only stars that starNum will draw are advanced, so a star beyond starNum never runs its
		// reveal, sound or burst.
		if (MainGame.state == State.GAME_OVER) {
			switch (starNum) {
			case 1:
				star1.act(delta);
				break;
			case 2:
				star1.act(delta);
				star2.act(delta);
				break;
			case 3:
				star1.act(delta);
				star2.act(delta);
				star3.act(delta);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Frees the star effects and the textures they loaded.
	 */
	public void dispose() {
		effect1.dispose();
		effect2.dispose();
		effect3.dispose();
	}

	/**
	 * Each star shrinks to zero and waits 1, 2 or 3 seconds. It then jumps 40 up at 1.3 scale and,
	 * over 0.3 s, settles back to scale 1 and its place with pow4Out easing. Last it plays its
	 * sound and starts its burst, so stars land one per second.
	 */
	public void addStarAction() {
		star1.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.delay(1), Actions.moveBy(0, 40), Actions.scaleTo(1.3f,
						1.3f), Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
						Actions.moveBy(0, -40, 0.3f, Interpolation.pow4Out)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						Assets.sound_winstar_1.play();
						starParticle1 = true;
						effect1.start();
					}
				})));
		star2.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.delay(2), Actions.moveBy(0, 40), Actions.scaleTo(1.3f,
						1.3f), Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
						Actions.moveBy(0, -40, 0.3f, Interpolation.pow4Out)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						Assets.sound_winstar_2.play();
						starParticle2 = true;
						effect2.start();
					}
				})));
		star3.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.delay(3), Actions.moveBy(0, 40), Actions.scaleTo(1.3f,
						1.3f), Actions.parallel(Actions.scaleTo(1, 1, 0.3f),
						Actions.moveBy(0, -40, 0.3f, Interpolation.pow4Out)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						Assets.sound_winstar_3.play();
						starParticle3 = true;
						effect3.start();
					}
				})));
	}

	/**
	 * The angle is flipped as 360 - event.angle. On pause, 60 to 120 lowers the selection toward 1
	 * and 240 to 300 raises it toward 3. On game over, 120 to 240 counts as left and within 60 of
	 * 0 or 360 as right. Other angles do nothing.
	 */
	public void onSwipe(SwipeEvent event) {
		float angle;
		if (MainGame.state == State.GAME_PAUSE && gamepause_CanSelect) {
			angle = 360 - event.angle;
			if (angle >= 60 && angle <= 120 && gamepause_selectNum != 1) {
				gamepause_selectNum--;
				actionsLogic_PauseChange();
			} else if (angle >= 240 && angle <= 300 && gamepause_selectNum != 3) {
				gamepause_selectNum++;
				actionsLogic_PauseChange();
			}
		}

		if (MainGame.state == State.GAME_OVER) {
			angle = 360 - event.angle;
			boolean left = false;
			boolean right = false;
			if (angle >= 120 && angle <= 240)
				left = true;
			else if (angle <= 60 || angle >= 300)
				right = true;
			// Left raises menuSelectNum toward main (3) and right lowers it toward next (1), or
			// toward restart (2) on a loss. This follows the button order main 689, restart 863,
			// next 1038.
			if (gameResult) {
				if (left && menuSelectNum != 3) {
					menuSelectNum++;
					actionsLogic_GAMEOVER();
				} else if (right && menuSelectNum != 1) {
					menuSelectNum--;
					actionsLogic_GAMEOVER();
				}
			} else {
				if (left && menuSelectNum != 3) {
					menuSelectNum++;
					actionsLogic_GAMEOVER();
				} else if (right && menuSelectNum != 2) {
					menuSelectNum--;
					actionsLogic_GAMEOVER();
				}
			}
		}
	}

	/**
	 * Every valid choice closes the panel the same way. Which option was picked stays in
	 * gamepause_selectNum for its getter.
	 */
	public void onTap(TapEvent event) {
		if (MainGame.state == State.GAME_PAUSE && gamepause_CanSelect) {
			switch (gamepause_selectNum) {
			case 1:
				gamepause_CanSelect = false;
				actionsLogic_PauseOver();

				break;
			case 2:
				gamepause_CanSelect = false;
				actionsLogic_PauseOver();

				break;
			case 3:
				gamepause_CanSelect = false;
				actionsLogic_PauseOver();

				break;
			default:
				break;
			}
		}
	}

	public void onPan(PanEvent event) {
		// A pan is armed only if it begins at x above 300, and ending any pan disarms it.
		if (event.state == PanState.kBegin) {
			if (event.x > 300) {
				panStartX = event.x;
				panStartY = event.y;
				edgeTouch = true;
			}

		} else if (event.state == PanState.kEnd) {
			edgeTouch = false;
		} else if (event.state == PanState.kMove && edgeTouch && !showMenu
				&& Math.abs(event.x - panStartX) > 15) {
			showMenu = true;
			// The state switches at once, so draw and act show the panel on this frame while its
			// parts slide in over 0.1 s. The start button's closing callback resets the choice to
			// 1 and enables selection.
			MainGame.state = State.GAME_PAUSE;
			gamepause_start.addAction(Actions.sequence(Actions.moveTo(1859
					- gamepause_start.getWidth(), 681, 0.1f), Actions
					.run(new Runnable() {
						@Override
						public void run() {
							gamepause_selectNum = 1;
							gamepause_CanSelect = true;
						}
					})));
			gamepause_restart.addAction(Actions.moveTo(1859
					- gamepause_restart.getWidth(), 439, 0.1f));
			gamepause_menu.addAction(Actions.moveTo(1859
					- gamepause_menu.getWidth(), 196, 0.1f));
			gamepause_bg.addAction(Actions.moveTo(1920 - gamepause_bg.getWidth(), 0, 0.1f));
			// The dimming shadow snaps to fully transparent, then fades in to opaque over 0.1 s.
			gamepause_shadow.addAction(Actions.sequence(Actions.alpha(0),
					Actions.alpha(1f, 0.1f)));
			gamepause_select.addAction(Actions.moveTo(1859
					- gamepause_start.getWidth(), 681, 0.1f));
		}
	}

	public void key(int keycode) {
		// D-pad left and right change the game-over choice with the same bounds as a swipe.
		if (MainGame.state == State.GAME_OVER) {
			boolean left = false;
			boolean right = false;
			if (keycode == Keys.DPAD_LEFT)
				left = true;
			else if (keycode == Keys.DPAD_RIGHT)
				right = true;
			if (gameResult) {
				if (left && menuSelectNum != 3) {
					menuSelectNum++;
					actionsLogic_GAMEOVER();
				} else if (right && menuSelectNum != 1) {
					menuSelectNum--;
					actionsLogic_GAMEOVER();
				}
			} else {
				if (left && menuSelectNum != 3) {
					menuSelectNum++;
					actionsLogic_GAMEOVER();
				} else if (right && menuSelectNum != 2) {
					menuSelectNum--;
					actionsLogic_GAMEOVER();
				}
			}
		}
		// The first MENU press opens the panel. Selection is still disabled at that point, so the
		// second block does not close it on the same press. A later press while the panel is
		// selectable closes it with choice 1.
		if (keycode == Keys.MENU) {
			if (!showMenu) {
				showMenu = true;
				MainGame.state = State.GAME_PAUSE;
				gamepause_start.addAction(Actions.sequence(Actions.moveTo(1859
						- gamepause_start.getWidth(), 681, 0.1f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								gamepause_selectNum = 1;
								gamepause_CanSelect = true;
							}
						})));
				gamepause_restart.addAction(Actions.moveTo(1859
						- gamepause_restart.getWidth(), 439, 0.1f));
				gamepause_menu.addAction(Actions.moveTo(1859
						- gamepause_menu.getWidth(), 196, 0.1f));
				gamepause_bg.addAction(Actions.moveTo(1920 - gamepause_bg.getWidth(), 0, 0.1f));
				gamepause_shadow.addAction(Actions.sequence(Actions.alpha(0),
						Actions.alpha(1f, 0.1f)));
				gamepause_select.addAction(Actions.moveTo(1859
						- gamepause_start.getWidth(), 681, 0.1f));
			}
			if (MainGame.state == State.GAME_PAUSE && gamepause_CanSelect) {
				gamepause_selectNum = 1;
				gamepause_CanSelect = false;
				actionsLogic_PauseOver();
			}
		} else if (keycode == Input.Keys.DOWN && MainGame.state == State.GAME_PAUSE
				&& gamepause_CanSelect && gamepause_selectNum != 3) {
			gamepause_selectNum++;
			actionsLogic_PauseChange();
		} else if (keycode == Input.Keys.UP && MainGame.state == State.GAME_PAUSE
				&& gamepause_CanSelect && gamepause_selectNum != 1) {
			gamepause_selectNum--;
			actionsLogic_PauseChange();
		} else if (keycode == Input.Keys.ENTER || keycode == Input.Keys.CENTER) {
			if (MainGame.state == State.GAME_PAUSE && gamepause_CanSelect) {
				gamepause_CanSelect = false;
				actionsLogic_PauseOver();
			}
		} else if (keycode == Keys.BACK && MainGame.state == State.GAME_PAUSE
				&& gamepause_CanSelect) {
			gamepause_selectNum = 1;
			gamepause_CanSelect = false;
			actionsLogic_PauseOver();
		}

	}

	/**
	 * Pending actions are cleared first so a stale move cannot pull the highlight elsewhere.
	 * moveTo without a duration places the highlight on the chosen button on the next act.
	 */
	private void actionsLogic_GAMEOVER() {
		menu_main.clearActions();
		menu_next.clearActions();
		menu_restart.clearActions();
		select.clearActions();

		switch (menuSelectNum) {
		case 1:
			select.addAction((Actions.moveTo(menu_next.getX(), menu_next.getY())));
			break;

		case 2:
			select.addAction((Actions.moveTo(menu_restart.getX(), menu_restart.getY())));
			break;

		case 3:
			select.addAction((Actions.moveTo(menu_main.getX(), menu_main.getY())));
			break;
		default:
			break;
		}
	}

	/**
	 * Clears running actions and resets every pause button and the highlight to scale 1. The
	 * highlight then jumps to the chosen button's shown spot, for example 1859 - width at y 439
	 * for restart.
	 */
	private void actionsLogic_PauseChange() {
		gamepause_menu.clearActions();
		gamepause_restart.clearActions();
		gamepause_start.clearActions();
		gamepause_start.setScale(1);
		gamepause_restart.setScale(1);
		gamepause_menu.setScale(1);

		gamepause_select.clearActions();
		gamepause_select.setScale(1);
		switch (gamepause_selectNum) {
		case 1:
			gamepause_select.addAction(Actions.moveTo(1859 - gamepause_start.getWidth(), 681));

			break;
		case 2:
			gamepause_select.addAction(Actions.moveTo(1859 - gamepause_restart.getWidth(), 439));
			break;
		case 3:
			gamepause_select.addAction(Actions.moveTo(1859 - gamepause_menu.getWidth(), 196));
			break;
		default:
			break;
		}
	}

	/**
	 * Reverses the open animation: the buttons and panel slide 325 right and the shadow fades out
	 * over 0.1 s. When the start button arrives, the callback raises gamepause_OverTap and resets
	 * the flags, so the panel can be opened again. The highlight keeps its current y.
	 */
	private void actionsLogic_PauseOver() {
		gamepause_menu.clearActions();
		gamepause_restart.clearActions();
		gamepause_start.clearActions();
		gamepause_select.clearActions();
		gamepause_bg.clearActions();
		gamepause_shadow.clearActions();

		gamepause_start.addAction(Actions.sequence(Actions.moveTo(1859
				- gamepause_start.getWidth() + 325, 681, 0.1f), Actions
				.run(new Runnable() {
					@Override
					public void run() {
						gamepause_OverTap = true;
						edgeTouch = false;
						showMenu = false;
						gamepause_CanSelect = false;
					}
				})));
		gamepause_restart.addAction(Actions.moveTo(1859
				- gamepause_restart.getWidth() + 325, 439, 0.1f));
		gamepause_menu.addAction(Actions.moveTo(1859 - gamepause_menu.getWidth()
				+ 325, 196, 0.1f));
		gamepause_bg.addAction(Actions.moveTo(1920, 0, 0.1f));
		gamepause_shadow.addAction(Actions.sequence(Actions.alpha(1f),
				Actions.alpha(0, 0.1f)));
		gamepause_select.addAction(Actions.moveTo(1859
				- gamepause_select.getWidth() + 325, gamepause_select.getY(),
				0.1f));
	}

	public int getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(int scoreNum) {
		this.scoreNum = scoreNum;
	}

	public int getHighscoreNum() {
		return highscoreNum;
	}

	public void setHighscoreNum(int highscoreNum) {
		this.highscoreNum = highscoreNum;
	}

	public boolean isGameResult() {
		return gameResult;
	}

	/**
	 * A win starts on next (1). A loss moves the restart button into next's slot at x 1038 and
	 * starts there (2). This sets the starting index that swipes and keys move from.
	 */
	public void setGameResult(boolean gameResult) {
		if (gameResult) {
			menuSelectNum = 1;
			select.addAction(Actions.moveTo(menu_next.getX(), menu_next.getY()));
		} else {
			menuSelectNum = 2;
			menu_restart.setPosition(228 + 414 + 396, 128);
			select.addAction(Actions.moveTo(menu_restart.getX(), menu_restart.getY()));
		}
		this.gameResult = gameResult;
	}

	public boolean isHighScore() {
		return isHighScore;
	}

	public void setHighScore(boolean isHighScore) {
		this.isHighScore = isHighScore;
	}

	public int getStarNum() {
		return starNum;
	}

	/**
	 * Values 1 to 3 decide how many stars draw and act show and animate. Any other value shows
	 * none.
	 */
	public void setStarNum(int starNum) {
		this.starNum = starNum;
	}

	public boolean isShowTwoFindgerTouch() {
		return showTwoFindgerTouch;
	}

	public void setShowTwoFindgerTouch(boolean showTwoFindgerTouch) {
		this.showTwoFindgerTouch = showTwoFindgerTouch;
	}

	public int getMenuSelectNum() {
		return menuSelectNum;
	}

	public void setMenuSelectNum(int menuSelectNum) {
		this.menuSelectNum = menuSelectNum;
	}

	public boolean isEdgeTouch() {
		return edgeTouch;
	}

	public void setEdgeTouch(boolean edgeTouch) {
		this.edgeTouch = edgeTouch;
	}

	public boolean isGamepause_OverTap() {
		return gamepause_OverTap;
	}

	public void setGamepause_OverTap(boolean gamepause_OverTap) {
		this.gamepause_OverTap = gamepause_OverTap;
	}

	public int getGamepause_selectNum() {
		return gamepause_selectNum;
	}

	public void setGamepause_selectNum(int gamepause_selectNum) {
		this.gamepause_selectNum = gamepause_selectNum;
	}

}
