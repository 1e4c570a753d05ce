/*
 * Shows a selection screen with an ad image and a tip panel, toggled by DPAD right and left, and
 * switches to GameScreen on confirm. Keys are polled every frame in render rather than handled
 * through an input processor. On Android the SBRC manager is given a client whose connect callback
 * sets isPress, and the next render turns that flag into the same screen switch. keyMode and
 * isPress are written both by the key polling and by that client, and BACK or ESCAPE goes to
 * GameMenu instead.
 */
package com.bravoro.game.angrybirds.screen;

import static com.badlogic.gdx.math.Interpolation.exp5In;
import static com.badlogic.gdx.math.Interpolation.exp5Out;
import static com.badlogic.gdx.math.Interpolation.pow5Out;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.main.Assets;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.TapEvent;

public class GameOperation implements Screen {
    /**
     * ad和tip之间切换的操作
     */
    private final Stage stage;
    /**
     * Positions are in the 1920 by 1080 stage coordinates set by the StretchViewport below, so
     * they stay the same whatever the screen size.
     */
    private final Image bg, ad, select_info, select_kuang;
    private final MainGame game;
    private final int chapterNum, selectNum;
    /**
     * True while the tip panel is selected. It becomes GameScreen's key mode.
     */
    private boolean keyMode;
    private boolean isPress;
    /**
     * 0 while the ad is selected, 1 while the tip panel is. Right works only from 0 and left only
     * from 1, so holding a key does not retrigger the toggle every frame.
     */
    private int selectedPanel;
    private SbrcManager sbrcManager;

    public GameOperation(MainGame game, int chapterNum, int selectNum) {
        this.game = game;
        this.chapterNum = chapterNum;
        this.selectNum = selectNum;
        bg = new Image(Assets.choose_bg);
        ad = new Image(Assets.ad);
        ad.setPosition(245, 258);
        // Centering the origin makes the scale pulse grow from the middle of the ad instead of
        // from its lower-left corner.
        ad.setOrigin(Align.center);

        // The pulse scales up to 1.1 over 0.4 s easing out, then back to 1 over 0.4 s easing in,
        // 0.8 s in all.
        ad.addAction(sequence(scaleTo(1.1f, 1.1f, 0.4f, exp5Out),
                scaleTo(1, 1, 0.4f, exp5In)));

        select_info = new Image(Assets.select_info);
        select_info.setPosition(1477, 105);
        // Scale 0 hides the info image until right is pressed, and then it grows to full size over
        // 0.7 s.
        select_info.setScale(0);
        select_kuang = new Image(Assets.select_kuang);
        // x 413 places the frame over the ad; render moves it to 1000 for the tip panel and back
        // again.
        select_kuang.setPosition(413, 12);


        stage = new Stage(new StretchViewport(1920, 1080));
        stage.addActor(bg);
        stage.addActor(ad);
        stage.addActor(select_kuang);
        stage.addActor(select_info);
        keyMode = false;
        isPress = false;
        selectedPanel = 0;
        // Keys are polled in render, so the screen before this one takes no more input.
        Gdx.input.setInputProcessor(null);


        // Only Android gets the remote manager; elsewhere it stays null, and the client factory
        // below is skipped.
        if (Gdx.app.getType() == ApplicationType.Android) {
            this.sbrcManager = SbrcManager.instance;
            this.sbrcManager.setSwipeDistance(55);
            this.sbrcManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    GameOperation.this.sbrcManager.subscribe(378);
                    SbrcManager.instance.setRightMenu(RightMenu.disabled());
                }
            });
        } else {
            this.sbrcManager = null;
        }
        if (sbrcManager != null) {
            this.sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {
                @Override
                public void onConnect(Identity who) {
                    super.onConnect(who);
                    // A connecting remote starts the level on the next render, with keyMode reset
                    // to false.
                    isPress = true;
                    keyMode = false;
                }

                @Override
                public void onTap(TapEvent event) {
                    // Tap and disconnect only call the base methods, so they change nothing on
                    // this screen.
                    super.onTap(event);
                }

                @Override
                public void onDisconnect(Identity who, DisconnectReason reason) {
                    super.onDisconnect(who, reason);
                }
            }));
        }

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // 设置屏幕背景色
        stage.act();
        stage.draw();

        // Going right sets keyMode, which confirm then needs before it can leave the screen; going
        // left clears it and replays the ad pulse.
        if (Gdx.input.isKeyPressed(Keys.DPAD_RIGHT) && (selectedPanel == 0)) {
            keyMode = true;
            selectedPanel++;
            select_kuang.setPosition(1000, 12);
            select_info.addAction(scaleTo(1f, 1f, 0.7f, pow5Out));
        } else if (Gdx.input.isKeyPressed(Keys.DPAD_LEFT) && selectedPanel == 1) {
            keyMode = false;
            selectedPanel--;
            select_kuang.setPosition(413, 12);
            select_info.addAction(scaleTo(0, 0, 0.7f, pow5Out));
            ad.addAction(sequence(scaleTo(1.1f, 1.1f, 0.4f, exp5Out),
                    scaleTo(1f, 1f, 0.4f, exp5In)));
        }
        // Confirming leaves this screen only when the tip panel is selected. On the ad it replays
        // the pulse instead, once the last pulse has ended.
        if (Gdx.input.isKeyPressed(Keys.CENTER) || Gdx.input.isKeyPressed(Keys.ENTER)) {
            if (keyMode) {
                isPress = true;
            } else if (ad.getActions().size == 0) {
                ad.addAction(sequence(scaleTo(1.1f, 1.1f, 0.4f, exp5Out),
                        scaleTo(1f, 1f, 0.4f, exp5In)));
            }
        }
        if (isPress) {
            // keyMode is true when the tip panel was confirmed by key and false after a remote
            // connects.
            game.setScreen(new GameScreen(game, chapterNum, selectNum, keyMode));
        }
        // The map state is set before switching to the menu.
        if (Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE)) {
            MainGame.state = MainGame.State.GAME_MAP;
            game.setScreen(new GameMenu(game));
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // The stage is disposed as soon as the screen is hidden, so this instance must not be
        // shown again.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
