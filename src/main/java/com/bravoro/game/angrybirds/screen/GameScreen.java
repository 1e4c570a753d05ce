/*
 * Runs one slingshot level: it builds a Box2D world from the chapter and level XML, keeps a
 * scene2d Stage of images in step with the bodies, and turns touch, key and touch-pad input into
 * aiming, launching, camera pans and zoom. Each render call advances physics while the state is
 * GAME_START, copies body positions onto their actors, destroys queued bodies, runs input and
 * camera logic and checks for game over. It then draws the parallax background, the stage and the
 * screen-space UI. Contact callbacks grade impacts and queue bodies for removal, and render
 * carries that out after the step. Camera positions and zooms live in invisible Image actors so
 * scene2d actions can tween them, and the cameras are copied from those actors. Results go to the
 * game's preferences, and a level change always builds a new screen.
 */
package com.bravoro.game.angrybirds.screen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.android.MainGame.State;
import com.bravoro.game.angrybirds.main.Assets;
import com.bravoro.game.angrybirds.main.BirdsLauncher;
import com.bravoro.game.angrybirds.main.GameUI;
import com.bravoro.game.angrybirds.main.Objects;
import com.bravoro.game.angrybirds.uitls.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

import com.badlogic.gdx.utils.SerializationException;

/**
 * One object is input processor, screen and contact listener at once, so key, touch and physics
 * callbacks all work on the same fields.
 */
public class GameScreen implements InputProcessor, Screen, ContactListener {
	private final MainGame mGame;
	private int levels, chapter;
	/**
	 * pigNum is counted from the level XML, and killPigNum rises as pigs are destroyed; the level
	 * is won when it reaches pigNum. falseNum counts awake bodies during one render and is reset
	 * by checkGameOver.
	 */
	private int pigNum, killPigNum, falseNum;
	/**
	 * Static, so all instances share it; the constructor resets it for each new level.
	 */
	public static boolean isWin;
	/**
	 * Holds the world-space actors: ground tiles, the bird launcher, physics objects, polygon
	 * images and the invisible camera holder images.
	 */
	private final Stage stage;
	/**
	 * Fixed 1920x1080 camera for the UI, the tutorial pages and the key-mode corner markers,
	 * unaffected by the stage zoom.
	 */
	private OrthographicCamera systemCamera;
	private SpriteBatch systemBatch;

	/**
	 * Each background layer has its own camera and batch so it can scroll at its own rate behind
	 * the stage.
	 */
	private OrthographicCamera cloudCamera;
	private SpriteBatch cloudBatch;
	private final Image[] clouds = new Image[3];
	private OrthographicCamera treeCamera;
	private SpriteBatch treeBatch;
	private final Image[] tree = new Image[8];
	private OrthographicCamera mountainCamera;
	private SpriteBatch mountainBatch;
	private final Image[] mountain = new Image[4];

	/**
	 * Last screen x of a touch; touchDragged uses it to get the drag distance since the previous
	 * event.
	 */
	private float cameraMoveX;
	/**
	 * isCameraZooming is a one-shot flag: code that changes cameraZoom sets it, and cameraLogic
	 * consumes it on the next frame.
	 */
	private boolean cameraMove, isCameraZooming;
	/**
	 * notTwoFingger blocks two-finger camera control once a bird has been pulled. The two beyond
	 * flags block panning while the camera bounces back from an edge. shootOverMoveCamera asks for
	 * the camera return after a bird sleeps, and objectAllSleep is set from falseNum each frame.
	 */
	private boolean notTwoFingger, cameraBeyondLeft, cameraBeyondRight,shootOverMoveCamera, objectAllSleep;
	/**
	 * Moves in steps of 0.1 between 0.6 and 1; a smaller zoom shows less of the world.
	 */
	private float cameraZoom;
	/**
	 * Camera targets for the current zoom, refreshed from the table in cameraLogic; cameraOutPos
	 * lies nearer the slingshot centre and cameraInPos further right.
	 */
	private Vector2 cameraInPos, cameraOutPos;
	/**
	 * Dividing x: on release, a camera at or right of it eases to cameraInPos and a camera left of
	 * it eases to cameraOutPos.
	 */
	private float cameraCenterX;
	/**
	 * Invisible actors whose x, y and scale hold each camera's position and zoom, so Actions can
	 * animate them. cameraLogic copies stageCameraImage into the stage camera, and drawGameBg
	 * copies the other three into the layer cameras.
	 */
	private Image stageCameraImage, cloudCameraImage, treeCameraImage,mountainCameraImage;
	/**
	 * Position of stageCameraImage at the end of the previous drawGameBg call, so the layers can
	 * follow its movement since then.
	 */
	private Vector2 cameraImageMovePos;
	/**
	 * Shift to the right, in world units, applied to chapter 3 objects, to wall edges from the
	 * fourth on and to the chapter 3 polygon images. It is added after scaling by Utils.ratio, so
	 * it does not scale.
	 */
	private final float chapter3MoveX = 1.5f;

	/**
	 * Parent of one Objects actor per physics object. render and getImpulse find an object's actor
	 * by comparing the body's user data string with the actor's user object.
	 */
	private Group objects;

	/**
	 * Gravity is -5 on y; render steps the world only while the state is GAME_START.
	 */
	private final World world;
	private final Box2DDebugRenderer debugRender;
	/**
	 * Output of getXY, reused so each drag event needs no new vector.
	 */
	private final Vector2 circlePos = new Vector2();
	/**
	 * Largest distance, in world units, a held bird may be pulled from centerPos; a pull beyond it
	 * is clamped onto this circle.
	 */
	private final float circleR = 1.2f;
	/**
	 * Counter appended to each object's name so every body's user data string is unique; the third
	 * object, named pig, becomes pig_3.
	 */
	private int num = 0;
	/**
	 * Refilled each frame by world.getBodies.
	 */
	private final Array<Body> bodys = new Array<Body>();
	/**
	 * Bodies waiting to be destroyed: getImpulse fills it from postSolve, render adds sleeping
	 * birds, and render empties it. Box2D forbids destroying bodies inside its callbacks, so they
	 * wait here until after the step.
	 */
	private Array<Body> deletionBodysList;

	/**
	 * Rest centre of the slingshot in world units and the reference for pull distance and launch
	 * direction. creatBirdsToLaunch changes it in place and then rebuilds it.
	 */
	private Vector2 centerPos;

	/**
	 * Actor that holds the level's birds and the shot flags that this screen reads and sets.
	 */
	private BirdsLauncher birds;

	/**
	 * mapBlock1 and mapBlock2 are the two rows of ground tiles; lock_side holds the four key-mode
	 * corner markers.
	 */
	private final Image[] mapBlock1, mapBlock2, lock_side = new Image[4];
	private Image bg, mountainbg, lock_framework;
	private GameUI gameui;

	/**
	 * gameoverCalulation makes the end-of-level work in checkGameOver run once.
	 * yellowBirdsShooting is true from a yellow bird's launch until its first contact or its
	 * boost, and yellowBirdsBody is that bird's body.
	 */
	private boolean gameoverCalulation, yellowBirdsShooting; 
	private Body yellowBirdsBody;
	/**
	 * Frames of the current two-finger pan; the first frame, at 0, clears running camera tweens.
	 */
	private int time;

	/**
	 * lastPosForKey keeps where the last ENTER launch was aimed, and zero in both coordinates
	 * means no aim yet. birdsLastMoveForKey is true while the next bird is carried back to that
	 * aim.
	 */
	private Vector2 lastPosForKey;
	private boolean birdsLastMoveForKey;
	/**
	 * delay carries a 1 s action from construction, and ENTER cannot pick up a bird until it ends.
	 * lastPosForImage is tweened towards lastPosForKey, and the held bird copies its position.
	 */
	private Image delay, lastPosForImage;

	/**
	 * keyMode selects the key tutorial images and the lock overlays; slingshotPlay stops the
	 * stretch sound from repeating during one pull.
	 */
	private boolean keyMode, slingshotPlay;
	
	/**
	 * guide1 to guide3 are three tutorial pages, placed 1920 apart, that slide together. The two
	 * cartoon images come before the pages, in chapter 1 only.
	 */
	private Image guide1, guide2, guide3, chaptercartoon_1, chaptercartoon_2;
	private TextureRegion guide_left, guide_right, shadow;
	/**
	 * isGuide is true during the level-1 tutorial, and chapterGuideOver switches from the cartoon
	 * to the pages. allowGuidePress blocks page turns while a 0.4 s slide runs. guideNum is the
	 * page shown, 1 to 3, and reaching 4 ends the tutorial.
	 */
	private boolean isGuide, chapterGuideOver, allowGuidePress;
	private int guideNum;
	
	/**
	 * overOnTap tells render to act on the game-over menu choice.
	 */
	private boolean overOnTap,Phone;
	/**
	 * Textures loaded for the level's polygon images; this screen creates them and frees them in
	 * dispose.
	 */
	private Texture polygon1T,polygon2T,polygon3T;
	private Image polygonblock1,polygonblock2,polygonblock3;

	/**
	 * Builds the whole level: tutorial state, cameras, ground and background images, the physics
	 * world from XML, the bird launcher and UI, and the pad client on Android. key selects key
	 * mode. The last step makes this screen the input processor.
	 */
	public GameScreen(final MainGame game, int chapter, int level, boolean key) {

		mGame = game;
		levels = level;
		this.chapter = chapter;
		keyMode = key;
		Phone = false;
		// Counts screens built; gameoverSelect and gamepauseSelect compare it with 5 to send the
		// next start through GameOperation.
		MainGame.GuideTimes++;
		

		pigNum = 0;
		killPigNum = 0;
		falseNum = 0;
		isWin = false;
		notTwoFingger = false;
		shootOverMoveCamera = false;
		objectAllSleep = true;
		overOnTap = false;
		slingshotPlay = false;
		time = 0;
		
		// The tutorial runs on level 1 of any chapter; on other levels isGuide keeps its default
		// of false.
		if(level == 1){
			isGuide = true;
			guideNum = 1;
			allowGuidePress = false;
		}
		// Only chapter 1 shows the cartoon before the pages; other chapters go straight to the
		// pages.
		if(isGuide){
			if(chapter == 1){
				chapterGuideOver = false;
			}else{
				chapterGuideOver = true;
			}
			shadow = Assets.gameui.findRegion("shadow");
			guide_left = Assets.gameui.findRegion("guide_left");
			guide_right = Assets.gameui.findRegion("guide_right");
			
			// Key-mode pages use other images and slightly different start x values, but keep the
			// same 1920 spacing.
			if(keyMode){
				guide1 = new Image(Assets.guidekey_1);
				guide2 = new Image(Assets.guidekey_2);
				guide3 = new Image(Assets.guidekey_3);
				guide1.setPosition(2275f, 116f);
				guide2.setPosition(4180f, 126f);
				guide3.setPosition(6141f, 126f);
			}else{
				guide1 = new Image(Assets.guide_1);
				guide2 = new Image(Assets.guide_2);
				guide3 = new Image(Assets.guide_3);
				guide1.setPosition(2431f, 126f);
				guide2.setPosition(4351f, 126f);
				guide3.setPosition(6271f, 126f);
			}
			chaptercartoon_1 = new Image(Assets.chapterguide_1);
			chaptercartoon_2 = new Image(Assets.chapterguide_2);
			chaptercartoon_1.setPosition(0f, 0f);
			chaptercartoon_2.setPosition(390f, 133f);
			// The cartoon slides left over 10 s and then lets the pages appear; a tap or ENTER
			// sets chapterGuideOver earlier.
			chaptercartoon_2.addAction(Actions.sequence(
					Actions.moveTo(-971f, 133f, 10f, Interpolation.pow5),
					Actions.run(new Runnable() {								
						@Override
						public void run() {
							chapterGuideOver = true;
						}
					})));
			// All three pages slide in by one screen width. Only guide1's sequence re-enables
			// input, since all three slides last the same 0.4 s. These actions advance only when
			// render acts the pages, which starts after the cartoon, so the slide-in waits for it.
			guide1.addAction(Actions.sequence(
					Actions.moveBy(-1920f, 0f, 0.4f),
					Actions.run(new Runnable() {		
						@Override
						public void run() {
							allowGuidePress = true;
						}
					})));
			guide2.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
			guide3.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
		}

		twoFinggerTouch = false;
		twofinggerRelativeD = 0;
		oneTouchBeginX = twoTouchBeginX = oneTouchBeginY = twoTouchBeginY = 0;
		longPress = false;
		setGameOver = true;
		twoFinngerMove = false;
		
		sbrcMove = false;
		sbrcDown = false;
		sbrcUp = false;
		// World-space view size shared by the stage, the layer cameras and the sky image.
		ViewportWidth = 3360f * Utils.ratio;
		ViewportHeigth = 1896f * Utils.ratio;
		
		// StretchViewport fills the window at any aspect ratio by stretching the view.
		Viewport viewport = new StretchViewport(ViewportWidth,ViewportHeigth);
		stage = new Stage(viewport);

		// Centred on 960, 540 so coordinates from 0 to 1920 and from 0 to 1080 cover the window
		// exactly.
		systemCamera = new OrthographicCamera(1920f, 1080f);
		systemCamera.position.x = 960f;
		systemCamera.position.y = 540f;
		systemBatch = new SpriteBatch();

		cloudCamera = new OrthographicCamera(ViewportWidth, ViewportHeigth);
		cloudBatch = new SpriteBatch();
		treeCamera = new OrthographicCamera(ViewportWidth, ViewportHeigth);
		treeBatch = new SpriteBatch();
		mountainCamera = new OrthographicCamera(ViewportWidth, ViewportHeigth);
		mountainBatch = new SpriteBatch();

		cameraBeyondLeft = false;
		cameraBeyondRight = false;
		cameraMoveX = 0;
		cameraMove = false;
		// Starts at zoom 0.6, whose in and out positions and centre match the first row of the
		// table in cameraLogic.
		cameraZoom = 0.6f;
		cameraInPos = new Vector2(2084*Utils.ratio,668*Utils.ratio);
		cameraOutPos = new Vector2(1400*Utils.ratio,668*Utils.ratio);
		cameraCenterX = 1800*Utils.ratio;

		// The stage camera starts on cameraInPos; the intro tween below then moves it towards
		// cameraOutPos.
		stage.getCamera().position.set(cameraInPos.x,cameraInPos.y, stage.getCamera().position.z);
		((OrthographicCamera) stage.getCamera()).zoom = cameraZoom;
		cloudCamera.zoom = cameraZoom;
		treeCamera.zoom = cameraZoom;
		mountainCamera.zoom = cameraZoom;
		
		stageCameraImage = new Image();
		stageCameraImage.setPosition(stage.getCamera().position.x, stage.getCamera().position.y);
		stageCameraImage.setScale(cameraZoom);
		// Intro pan: wait 1.8 s, then ease to cameraOutPos over 3 s. It advances only while
		// stage.act runs, so it waits for the tutorial to end.
		stageCameraImage.addAction(Actions.sequence(
				Actions.delay(1.8f),
				Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 3f, Interpolation.pow5Out)));
		cloudCameraImage = new Image();
		cloudCameraImage.setPosition(stage.getCamera().position.x, stage.getCamera().position.y);
		cloudCameraImage.setScale(cameraZoom);
		treeCameraImage = new Image();
		treeCameraImage.setPosition(stage.getCamera().position.x, stage.getCamera().position.y);
		treeCameraImage.setScale(cameraZoom);
		mountainCameraImage = new Image();
		mountainCameraImage.setPosition(stage.getCamera().position.x, stage.getCamera().position.y);
		mountainCameraImage.setScale(cameraZoom);
		cameraImageMovePos = new Vector2(stageCameraImage.getX(), stageCameraImage.getY());

		// The holders must be stage actors so that stage.act advances their actions.
		stage.addActor(stageCameraImage);
		stage.addActor(cloudCameraImage);
		stage.addActor(treeCameraImage);
		stage.addActor(mountainCameraImage);

		cloudCamera.position.set(cameraInPos.x, cameraInPos.y,
				cloudCamera.position.z);
		treeCamera.position.set(cameraInPos.x, cameraInPos.y,
				treeCamera.position.z);
		mountainCamera.position.set(cameraInPos.x,cameraInPos.y,
				mountainCamera.position.z);
		mapBlock1 = new Image[11];
		mapBlock2 = new Image[8];
		// Each tile is scaled by Utils.ratio and placed edge to edge, the i-th at i tile widths;
		// mapBlock2 repeats this at y 374 * ratio.
		for (int i = 0; i < mapBlock1.length; i++) {
			mapBlock1[i] = new Image(Assets.block.findRegion("mapblock", 1));
			mapBlock1[i].setSize(mapBlock1[i].getWidth() * Utils.ratio,
					mapBlock1[i].getHeight() * Utils.ratio);
			mapBlock1[i].setPosition(mapBlock1[i].getWidth() * i, 0);
		}
		for (int i = 0; i < mapBlock2.length; i++) {
			mapBlock2[i] = new Image(Assets.block.findRegion("mapblock", 2));
			mapBlock2[i].setSize(mapBlock2[i].getWidth() * Utils.ratio,
					mapBlock2[i].getHeight() * Utils.ratio);
			mapBlock2[i].setPosition(mapBlock2[i].getWidth() * i, 374
					* Utils.ratio);
		}

		objects = new Group();
		deletionBodysList = new Array<Body>();

		// The second argument allows bodies to sleep, which render relies on to tell when a shot
		// has settled.
		world = new World(new Vector2(0, -5f), true);
		world.setContactListener(this);
		debugRender = new Box2DDebugRenderer();
		// Must come after the world exists; it also fills objects and pigNum.
		parseXmlAndCreatObject();

		centerPos = new Vector2(948*Utils.ratio,551*Utils.ratio);

		// Overall level number across chapters: chapter 2 level 3 reads level13_highscore.
		int record = game.pre.getInteger("level" + ((chapter - 1) * 10 + level) + "_highscore");
		gameui = new GameUI(record);
		
		birds = new BirdsLauncher(chapter,level,gameui);

		bg = new Image(Assets.bg);
		bg.setPosition(0, 0);
		bg.setSize(ViewportWidth, ViewportHeigth);
		// Cloud regions are numbered from 1, so region i + 1 goes into slot i.
		for (int i = 0; i < clouds.length; i++) {
			clouds[i] = new Image(Assets.cloud.findRegion("cloud", i + 1));
			clouds[i].setSize(clouds[i].getWidth() * Utils.ratio,
					clouds[i].getHeight() * Utils.ratio);
		}
		clouds[0].setPosition(225 * Utils.ratio, 1340 * Utils.ratio);
		clouds[1].setPosition(1260 * Utils.ratio, 1325 * Utils.ratio);
		clouds[2].setPosition(2427 * Utils.ratio, 1344 * Utils.ratio);
		
		for(int i=0; i<mountain.length; i++){
			mountain[i] = new Image(Assets.mountain.findRegion("mountain", i+1));
			mountain[i].setY(596 * Utils.ratio);
			mountain[i].setSize(mountain[i].getWidth()*Utils.ratio, mountain[i].getHeight() * Utils.ratio);
		}
		mountainbg = new Image(Assets.mountain.findRegion("mountainblock"));
		mountainbg.setSize(ViewportWidth, 596 * Utils.ratio);
		mountainbg.setPosition(0, 0);
		// Mountains sit edge to edge, each x the sum of the widths before it.
		mountain[0].setX(0);
		mountain[1].setX(mountain[0].getWidth());
		mountain[2].setX(mountain[0].getWidth()+mountain[1].getWidth());
		mountain[3].setX(mountain[0].getWidth()+mountain[1].getWidth()+mountain[2].getWidth());

		// Eight trees reuse three regions at the fixed x positions set below.
		tree[0] = new Image(Assets.tree.findRegion("tree", 1));
		tree[1] = new Image(Assets.tree.findRegion("tree", 2));
		tree[2] = new Image(Assets.tree.findRegion("tree", 3));
		tree[3] = new Image(Assets.tree.findRegion("tree", 1));
		tree[4] = new Image(Assets.tree.findRegion("tree", 1));
		tree[5] = new Image(Assets.tree.findRegion("tree", 2));
		tree[6] = new Image(Assets.tree.findRegion("tree", 2));
		tree[7] = new Image(Assets.tree.findRegion("tree", 3));
		for (Image element : tree) {
			element.setY(341 * Utils.ratio);
			element.setSize(element.getWidth() * Utils.ratio,
					element.getHeight() * Utils.ratio);
		}
		tree[0].setX(267 * Utils.ratio);
		tree[1].setX(504 * Utils.ratio);
		tree[2].setX(1314 * Utils.ratio);
		tree[3].setX(2301 * Utils.ratio);
		tree[4].setX(3290 * Utils.ratio);
		tree[5].setX(1509 * Utils.ratio);
		tree[6].setX(2530 * Utils.ratio);
		tree[7].setX(2961 * Utils.ratio);

		gameoverCalulation = false;
		yellowBirdsShooting = false;
		
		// The stage draws actors in the order added: back tiles, birds, physics objects, polygon
		// images, then the front tiles over them all.
		for (Image element : mapBlock2) {
			stage.addActor(element);
		}
		stage.addActor(birds);
		stage.addActor(objects);
		addPolygonBlock();
		for (Image element : mapBlock1) {
			stage.addActor(element);
		}

		// Drag handling on the launcher actor; touchDX and touchDY keep the grab point in the
		// actor's own coordinates.
		birds.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				touchDX = x;
				touchDY = y;
				birds.setTouchBirds(true);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// A release more than 40 * Utils.ratio from the centre launches, unless a
				// two-finger gesture runs, which puts the bird back at rest instead; a nearer
				// release also returns it.
				if (centerPos.dst(birds.getX() + birds.getWidth() / 2,
						birds.getY() + birds.getHeight() / 2) > 40 * Utils.ratio) {
					if(twoFinggerTouch==false){
						creatBirdsToLaunch();
					}else {
						birds.setPosition(924 * Utils.ratio, 528 * Utils.ratio);
					}
				} else {
					birds.setTouchBirds(false);
					birds.setPosition(924 * Utils.ratio, 528 * Utils.ratio);
				}
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Moves by the pointer's offset from the grab point, then, if the centre is more
				// than circleR from centerPos, puts it on that circle along the same angle using
				// getRad and getXY.
				float moveX = x - touchDX;
				float moveY = y - touchDY;
				birds.setPosition(birds.getX() + moveX, birds.getY() + moveY);
				if (centerPos.dst(birds.getX() + birds.getWidth() / 2,
						birds.getY() + birds.getHeight() / 2) > circleR) {
					double temprad = getRad(centerPos.x, centerPos.y,
							birds.getX() + birds.getWidth() / 2,
							birds.getY() + birds.getHeight() / 2);
					getXY(centerPos.x, centerPos.y, circleR, temprad);
					birds.setPosition(circlePos.x - birds.getWidth() / 2,
							circlePos.y - birds.getHeight() / 2);
				}
				super.touchDragged(event, x, y, pointer);
			}

		});

		lastPosForKey = new Vector2();
		birdsLastMoveForKey = false;
		delay = new Image();
		stage.addActor(delay);
		// A 1 s action that ENTER checks, so no bird can be picked up in the level's first second.
		delay.addAction(Actions.delay(1));
		lastPosForImage = new Image();
		stage.addActor(lastPosForImage);
		
		// Corner markers use 1920x1080 coordinates because systemBatch draws them; the frame is
		// scaled to world units because the stage batch draws it.
		if (keyMode) {
			lock_framework = new Image(Assets.gameui.findRegion("lock_framework"));
			lock_framework.setSize(lock_framework.getWidth()*Utils.ratio, lock_framework.getHeight()*Utils.ratio);
			lock_framework.setOrigin(Align.center);
			for (int i = 0; i < lock_side.length; i++) {
				lock_side[i] = new Image(Assets.gameui.findRegion("lock_side", i + 1));
			}
			lock_side[0].setPosition(0, 927);
			lock_side[1].setPosition(1733, 927);
			lock_side[2].setPosition(0, 0);
			lock_side[3].setPosition(1733, 0);
		}

		// The pad manager exists only on Android; elsewhere it stays null and no pad client is
		// set.
		if(Gdx.app.getType() == ApplicationType.Android){
			sbrcManager = SbrcManager.instance;
			// Subscription and gesture settings are applied once the manager reports ready.
			sbrcManager.runWhenReady(new Runnable() {

				@Override
				public void run() {
					sbrcManager.subscribe(378);
					sbrcManager.setLongPressDuration(2);
					sbrcManager.setSwipeDistance(80);
					SbrcManager.instance.setRightMenu(RightMenu.disabled());
				}
			});
		}else{
			sbrcManager = null;
		}

		if(sbrcManager != null){
			// One client receives all pad events and maps them onto the same state the keys use.
			sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {

				@Override
				public void onConnect(Identity identity) {
					super.onConnect(identity);
					MobclickAgent.onEvent(mGame.getContext(), "HexLink the Game");
				}

				// A tap forwards to the UI, skips the cartoon, turns a page forward, boosts a
				// yellow bird, or on the game-over screen tells render to act on the menu choice.
				@Override
				public void onTap(TapEvent tapEvent) {
					super.onTap(tapEvent);
					gameui.onTap(tapEvent);
					if(isGuide && !chapterGuideOver){chapterGuideOver = true;}
					if(isGuide && allowGuidePress){
						allowGuidePress = false;
						guide1.addAction(Actions.sequence(
								Actions.moveBy(-1920f, 0f, 0.4f),
								Actions.run(new Runnable() {		
									@Override
									public void run() {
										allowGuidePress = true;
										guideNum ++;
										if(guideNum == 4){
											allowGuidePress = false;
											isGuide = false;
										}
									}
								})));
						guide2.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
						guide3.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
					}
					// The boost pushes along the last step of the recorded trajectory, the newest
					// point minus the one before, times 20, so the bird speeds on in its current
					// direction. At least two points must be recorded.
					if(yellowBirdsShooting && MainGame.state == State.GAME_START){
						yellowBirdsShooting = false;
						yellowBirdsBody.applyLinearImpulse(birds.getPointsArray().peek().cpy().sub(birds.getPointsArray().get(birds.getPointsArray().size-2)).scl(20f), yellowBirdsBody.getPosition(), true);
					}
					if(MainGame.state == State.GAME_OVER){
						overOnTap = true;
					}
				}

				@Override
				public void onLongPress(LongPressEvent longPressEvent) {
					super.onLongPress(longPressEvent);
					if(MainGame.state == State.GAME_OVER){
						longPress = true;
					}
				}

				@Override
				public void onSwipe(SwipeEvent swipeEvent) {
					super.onSwipe(swipeEvent);
					gameui.onSwipe(swipeEvent);
					if(isGuide && allowGuidePress && MainGame.state == State.GAME_START){
						float angle = 360 - swipeEvent.angle;
						if((angle<=60 || angle>=300) && guideNum>1){
							allowGuidePress = false;
							guide1.addAction(Actions.sequence(
									Actions.moveBy(1920f, 0f, 0.4f),
									Actions.run(new Runnable() {		
										@Override
										public void run() {
											allowGuidePress = true;
											guideNum --;
										}
									})));
							guide2.addAction(Actions.moveBy(1920f, 0f, 0.4f));
							guide3.addAction(Actions.moveBy(1920f, 0f, 0.4f));
						}else if(angle>=120 && angle<=240) {
							allowGuidePress = false;
							guide1.addAction(Actions.sequence(
									Actions.moveBy(-1920f, 0f, 0.4f),
									Actions.run(new Runnable() {		
										@Override
										public void run() {
											allowGuidePress = true;
											guideNum ++;
											if(guideNum == 4){
												allowGuidePress = false;
												isGuide = false;
											}
										}
									})));
							guide2.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
							guide3.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
						}						
					}
				}

				@Override
				public void onPan(PanEvent event) {
					super.onPan(event);
					
					if(isGuide == false && MainGame.state != State.GAME_OVER){
						gameui.onPan(event);
					}

					if (birds.isBirdsReload() && !isWin && !isGuide && !gameui.isEdgeTouch() && !yellowBirdsShooting && MainGame.state == State.GAME_START) {
						// On begin, one finger starts holding the bird and records its id. A
						// second finger, when no pull has locked it out, switches to camera mode,
						// puts the bird back at rest and takes the finger spacing as the zoom
						// reference.
						if (event.state == PanState.kBegin) {
							moveDX = 0;
							moveDY = 0;
							if(event.fingersCount==1){
								sbrcDown = true;
								sbrcMove = false;
								sbrcUp = false;
								
								finggerid1 = event.fingerId;
								birds.setTouchBirds(true);
								oneTouchBeginX = event.x;
								oneTouchBeginY = event.y;
							}
							if(event.fingersCount==2 && !notTwoFingger){// 两指缩放
								System.out.println("towfinggertouch");
								birds.setBirdsShooting(false);
								twoFinggerTouch = true;
								gameui.setShowTwoFindgerTouch(true);
								birds.setTouchBirds(false);
								birds.getBirds()[birds.getBirdNowNum()-1].setPosition(924 * Utils.ratio, 528 * Utils.ratio);
								// An id of 0 marks a free slot, and the new finger goes into the
								// first free one.
								if(finggerid1==0){
									finggerid1 = event.fingerId;
								}else if(finggerid2==0){
									finggerid2 = event.fingerId;
								}
								twoTouchBeginX = event.x;
								twoTouchBeginY = event.y;
								// A segment whose two ends are the same point reduces this to the
								// plain distance between the two fingers.
								twofinggerRelativeD = Intersector.distanceSegmentPoint(oneTouchBeginX, oneTouchBeginY, oneTouchBeginX, oneTouchBeginY, twoTouchBeginX, twoTouchBeginY);
							}
						} else if (event.state == PanState.kMove) {
							// On move, the first finger's delta is scaled by Utils.ratio * 2 with
							// y negated and kept for sbrcControlLogic, which applies and clears it
							// on the next frame. The second finger only updates its position for
							// the spacing.
							if(event.fingerId==finggerid1){
								sbrcMove = true;
								sbrcUp = false;
								sbrcDown = false;
								moveDX = event.dx* Utils.ratio*2;  
								moveDY = - event.dy* Utils.ratio*2;  
								oneTouchBeginX = event.x;
								oneTouchBeginY = event.y;
							}
							if(event.fingerId==finggerid2){
								twoFinggerTouch = true;
								gameui.setShowTwoFindgerTouch(true);
								twoTouchBeginX = event.x;
								twoTouchBeginY = event.y;
							} 
							
							
						} else if (event.state == PanState.kEnd) {
							// On end with one finger, flags a release for sbrcControlLogic and
							// frees both finger slots.
							if(event.fingersCount==1){
								sbrcUp = true;
								sbrcMove = false;
								sbrcDown = false;
								birds.setTouchBirds(false);
								finggerid1 = 0;
								finggerid2 = 0;
							}
						}
					}

				}

				@Override
				public void onDisconnect(Identity identity,
						DisconnectReason reason) {
					super.onDisconnect(identity, reason);
				}

			}));

		}
		// From here on, key and touch events come to this screen.
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Adds the image or images for the chapter and level pairs listed; other levels get none. Each
	 * is scaled by Utils.ratio and added after objects, so it is drawn over the physics objects.
	 * The textures are kept in polygon1T to polygon3T so dispose can free them.
	 */
	private void addPolygonBlock(){
		if(chapter == 1 && levels == 2){
			polygon1T = new Texture(Gdx.files.internal("polygon/1.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1849*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 3){
			polygon1T = new Texture(Gdx.files.internal("polygon/3.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1880*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 4){
			polygon1T = new Texture(Gdx.files.internal("polygon/4.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1968*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 5){
			polygon1T = new Texture(Gdx.files.internal("polygon/5.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2588*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 6){
			polygon1T = new Texture(Gdx.files.internal("polygon/7.png"));
			polygon2T = new Texture(Gdx.files.internal("polygon/8.png"));
			polygon3T = new Texture(Gdx.files.internal("polygon/5.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2270*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
			polygonblock2 = new Image(polygon2T);
			polygonblock2.setSize(polygonblock2.getWidth()*Utils.ratio, polygonblock2.getHeight()*Utils.ratio);
			polygonblock2.setPosition(2049*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock2);
			polygonblock3 = new Image(polygon3T);
			polygonblock3.setSize(polygonblock3.getWidth()*Utils.ratio, polygonblock3.getHeight()*Utils.ratio);
			polygonblock3.setPosition(2696*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock3);
		}else if(chapter == 1 && levels == 7){
			polygon1T = new Texture(Gdx.files.internal("polygon/6.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2100*Utils.ratio, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 8){
			polygon1T = new Texture(Gdx.files.internal("polygon/11.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1884*Utils.ratio, 384*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 1 && levels == 10){
			polygon1T = new Texture(Gdx.files.internal("polygon/10.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1855*Utils.ratio, 379*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 2 && levels == 2){
			polygon1T = new Texture(Gdx.files.internal("polygon/12.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1968*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 2 && levels == 3){
			polygon1T = new Texture(Gdx.files.internal("polygon/13.png"));
			polygon2T = new Texture(Gdx.files.internal("polygon/14.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1811*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
			polygonblock2 = new Image(polygon2T);
			polygonblock2.setSize(polygonblock2.getWidth()*Utils.ratio, polygonblock2.getHeight()*Utils.ratio);
			polygonblock2.setPosition(2506*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock2);
		}else if(chapter == 2 && levels == 4){
			polygon1T = new Texture(Gdx.files.internal("polygon/15.png"));
			polygon2T = new Texture(Gdx.files.internal("polygon/16.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1736*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
			// The first texture serves two images here, at two x positions.
			polygonblock2 = new Image(polygon1T);
			polygonblock2.setSize(polygonblock2.getWidth()*Utils.ratio, polygonblock2.getHeight()*Utils.ratio);
			polygonblock2.setPosition(2389*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock2);
			polygonblock3 = new Image(polygon2T);
			polygonblock3.setSize(polygonblock3.getWidth()*Utils.ratio, polygonblock3.getHeight()*Utils.ratio);
			polygonblock3.setPosition(2054*Utils.ratio, 698*Utils.ratio);
			stage.addActor(polygonblock3);
		}else if(chapter == 2 && levels == 5){
			polygon1T = new Texture(Gdx.files.internal("polygon/17.png"));
			polygon2T = new Texture(Gdx.files.internal("polygon/18.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2005*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
			polygonblock2 = new Image(polygon2T);
			polygonblock2.setSize(polygonblock2.getWidth()*Utils.ratio, polygonblock2.getHeight()*Utils.ratio);
			polygonblock2.setPosition(2354*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock2);
		}else if(chapter == 2 && levels == 6){
			polygon1T = new Texture(Gdx.files.internal("polygon/19.png"));
			polygon2T = new Texture(Gdx.files.internal("polygon/20.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2123*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
			polygonblock2 = new Image(polygon2T);
			polygonblock2.setSize(polygonblock2.getWidth()*Utils.ratio, polygonblock2.getHeight()*Utils.ratio);
			polygonblock2.setPosition(2515*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock2);
		}else if(chapter == 2 && levels == 7){
			polygon1T = new Texture(Gdx.files.internal("polygon/21.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2147*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 2 && levels == 8){
			polygon1T = new Texture(Gdx.files.internal("polygon/22.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2155*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 2 && levels == 9){
			polygon1T = new Texture(Gdx.files.internal("polygon/23.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1939*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 2 && levels == 10){
			polygon1T = new Texture(Gdx.files.internal("polygon/24.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2318*Utils.ratio, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 10){
			polygon1T = new Texture(Gdx.files.internal("polygon/25.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			// Chapter 3 images get the same chapter3MoveX shift as the chapter 3 bodies.
			polygonblock1.setPosition(1623*Utils.ratio + chapter3MoveX, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 3){
			polygon1T = new Texture(Gdx.files.internal("polygon/26.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1878*Utils.ratio + chapter3MoveX, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 4){
			polygon1T = new Texture(Gdx.files.internal("polygon/27.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1634*Utils.ratio + chapter3MoveX, 377*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 5){
			polygon1T = new Texture(Gdx.files.internal("polygon/28.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1522*Utils.ratio + chapter3MoveX, 370*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 6){
			polygon1T = new Texture(Gdx.files.internal("polygon/29.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(2163*Utils.ratio + chapter3MoveX, 378*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 8){
			polygon1T = new Texture(Gdx.files.internal("polygon/30.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1683*Utils.ratio + chapter3MoveX, 373*Utils.ratio);
			stage.addActor(polygonblock1);
		}else if(chapter == 3 && levels == 9){
			polygon1T = new Texture(Gdx.files.internal("polygon/31.png"));
			polygonblock1 = new Image(polygon1T);
			polygonblock1.setSize(polygonblock1.getWidth()*Utils.ratio, polygonblock1.getHeight()*Utils.ratio);
			polygonblock1.setPosition(1766*Utils.ratio + chapter3MoveX, 376*Utils.ratio);
			stage.addActor(polygonblock1);
		}
	}

	/**
	 * Reads xml/chapterN/levelM.xml, builds one static wall body of edge fixtures from the Wall
	 * entries, then one body per Objects entry.
	 */
	private void parseXmlAndCreatObject() {
		XmlReader xml = new XmlReader();
		BodyType bodytype = null;
		Shape boxshape = null;
		Vector2 pos = new Vector2();
		float radius = 0, width = 0, heigth = 0;
		Element wallE = null, objectE = null;
		try {
			Element element = xml.parse(Gdx.files.internal("xml/chapter"
					+ this.chapter + "/level" + this.levels + ".xml"));
			wallE = element.getChildByName("Wall");
			objectE = element.getChildByName("Objects");
		} catch (SerializationException e) {
			e.printStackTrace();
		}

		// Each Wall child holds x1,y1,x2,y2 in unscaled units.
		String[][] edge = new String[wallE.getChildCount()][];
		for (int i = 0; i < wallE.getChildCount(); i++) {
			edge[i] = wallE.getChild(i).getText().split(",");
		}

		String[] type = new String[objectE.getChildCount()];
		String[] name = new String[objectE.getChildCount()];
		String[][] position = new String[objectE.getChildCount()][];
		String[] angle = new String[objectE.getChildCount()];
		String[] shape = new String[objectE.getChildCount()];
		String[] bound = new String[objectE.getChildCount()];
		// Every object entry needs type, name, position, angle, shape and bound children; they are
		// read into parallel arrays before any body is made.
		for (int i = 0; i < objectE.getChildCount(); i++) {
			type[i] = objectE.getChild(i).getChildByName("type").getText();
			name[i] = objectE.getChild(i).getChildByName("name").getText();
			position[i] = objectE.getChild(i).getChildByName("position")
					.getText().split(",");
			angle[i] = objectE.getChild(i).getChildByName("angle").getText();
			shape[i] = objectE.getChild(i).getChildByName("shape").getText();
			bound[i] = objectE.getChild(i).getChildByName("bound").getText();
		}

		Body wall = world.createBody(new BodyDef());
		wall.setType(BodyType.StaticBody);
		wall.setUserData("wall");
		// One EdgeShape is reset for each edge; each fixture takes its own copy of the shape, so
		// it can be reused and disposed at the end.
		EdgeShape edgeshape = new EdgeShape();
		FixtureDef f0 = new FixtureDef();
		f0.shape = edgeshape;
		f0.friction = 0.6f;
		for (int i = 0; i < edge.length; i++) {
			String[] edge_xy = edge[i];
			edgeshape.set(Float.parseFloat(edge_xy[0]) * Utils.ratio,
					Float.parseFloat(edge_xy[1]) * Utils.ratio,
					Float.parseFloat(edge_xy[2]) * Utils.ratio,
					Float.parseFloat(edge_xy[3]) * Utils.ratio);
			// In chapter 3, edges from the fourth on are shifted right by chapter3MoveX; the first
			// three stay where they are.
			if(chapter == 3 && i>=3){
				edgeshape.set(Float.parseFloat(edge_xy[0]) * Utils.ratio+chapter3MoveX,
						Float.parseFloat(edge_xy[1]) * Utils.ratio,
						Float.parseFloat(edge_xy[2]) * Utils.ratio+chapter3MoveX,
						Float.parseFloat(edge_xy[3]) * Utils.ratio);
			}
			wall.createFixture(f0);
		}
		edgeshape.dispose();

		for (int i = 0; i < type.length; i++) {
			bodytype = null;
			boxshape = null;
			radius = heigth = width = 0;
			// A new vector per object, since creatPhysicsObject scales the one it gets in place.
			pos = new Vector2();
			// type 1 gives a dynamic body and 2 a static one. shape 1 is a box whose bound is
			// width,height; shape 2 is a circle whose bound creatPhysicsObject halves to get the
			// radius.
			if (type[i].equals("1")) {
				bodytype = BodyType.DynamicBody;
			} else if (type[i].equals("2")) {
				bodytype = BodyType.StaticBody;
			}
			if (shape[i].equals("1")) {
				boxshape = new PolygonShape();
				radius = 0;
				String[] boundx_y = bound[i].split(",");
				width = Float.valueOf(boundx_y[0]);
				heigth = Float.valueOf(boundx_y[1]);
			} else if (shape[i].equals("2")) {
				boxshape = new CircleShape();
				radius = Float.valueOf(bound[i]);
				width = 0;
				heigth = 0;
			}
			pos.set(Float.valueOf(position[i][0]),
					Float.valueOf(position[i][1]));
			String userdata = name[i];
			// Any name containing pig counts towards the pigs needed to win.
			if (userdata.contains("pig")) {
				pigNum++;
			}
			float degree = Float.valueOf(angle[i]);
			creatPhysicsObject(bodytype, pos, userdata, degree, boxshape, radius, width, heigth);
		}

	}

	/**
	 * Creates one body and fixture from parsed values, taking damping, density, friction and
	 * restitution from the first material word found in the name.
	 */
	private void creatPhysicsObject(BodyType bodyType,Vector2 pos, 
			String userdata,float degree ,Shape shape, float radius, float width, float heigth) {

		float angularDamping = 0, linearDamping = 0, density = 0, friction = 0,
				restitution = 0;
		// Tested in this order and the first match wins; a name with none of these words keeps all
		// zeros, so its fixture has density 0.
		if (userdata.contains("wood")) {
			angularDamping = 0f;
			linearDamping = 1f;
			density = 3f;
			friction = 0.6f;
			restitution = 0.3f;
		}else if (userdata.contains("ice")) {
			angularDamping = 0f;
			linearDamping = 1f;
			density = 3.8f;
			friction = 0.5f;
			restitution = 0.3f;
		} else if (userdata.contains("pig")) {
			angularDamping = 0.35f;
			linearDamping = 0.35f;
			density = 6f;
			friction = 0.4f;
			restitution = 0.3f;
		} else if (userdata.contains("stone")) {
			angularDamping = 0f;
			linearDamping = 1f;
			density = 9f;
			friction = 0.65f;
			restitution = 0.3f;
		} else if (userdata.contains("static")) {
			angularDamping = 0.3f;
			linearDamping = 1f;
			density = 10f;
			friction = 0.6f;
			restitution = 0.3f;
		} else if (userdata.contains("bigwd")) {
			angularDamping = 0.3f;
			linearDamping = 1.3f;
			density = 7f;
			friction = 0.7f;
			restitution = 0.3f;
		} else if (userdata.contains("funny")) {
			angularDamping = 1f;
			linearDamping = 2f;
			density = 5f;
			friction = 0.7f;
			restitution = 0.3f;
		} else if (userdata.contains("block")) {
			friction = 0.6f;
		} 

		BodyDef bd = new BodyDef();
		bd.type = bodyType;
		// Positions are scaled by Utils.ratio in place, and chapter 3 adds chapter3MoveX after
		// scaling: x 100 at ratio r becomes 100r, or 100r + 1.5 in chapter 3.
		if(chapter ==3){
			bd.position.set(pos.scl(Utils.ratio).add(chapter3MoveX,0));
		}else{
			bd.position.set(pos.scl(Utils.ratio));
		}
		
		// XML angles are in degrees; Box2D uses radians.
		bd.angle = degree * MathUtils.degreesToRadians;
		bd.angularDamping = angularDamping;
		bd.linearDamping = linearDamping;
		Body body = world.createBody(bd);
		num++;
		// The name plus the counter pairs this body with the Objects actor built below, which
		// receives the same string.
		body.setUserData(userdata + "_" + num);
		FixtureDef f = new FixtureDef();
		f.density = density;
		f.friction = friction;
		f.restitution = restitution;
		// setAsBox takes half extents, so a bound width of 40 gives a box 40 * ratio wide.
		if (shape instanceof PolygonShape) {
			((PolygonShape) shape).setAsBox(width / 2 * Utils.ratio, heigth / 2 * Utils.ratio);
		} else if (shape instanceof CircleShape) {
			shape.setRadius(radius / 2 * Utils.ratio);
		}
		f.shape = shape;
		body.createFixture(f);
		// The fixture holds its own copy of the shape, so the one passed in is freed here.
		shape.dispose();

		Objects object = new Objects(userdata + "_" + num);
		objects.addActor(object);
	}

	/**
	 * Launches the current bird: clears the held state, restarts trajectory recording for this
	 * bird, creates a bullet body at the launcher's centre and pushes it towards centerPos.
	 */
	private void creatBirdsToLaunch() {

		birds.setTouchBirds(false);
		birds.setBirdsShooting(true);
		birds.setBirdsReload(false);
		birds.getPointsArray().clear();
		birds.setGenPoints(true);
		birds.setPointsBirdsNum(birds.getBirdNowNum());
		BodyDef bd = new BodyDef();
		bd.type = BodyType.DynamicBody;
		bd.position.set(birds.getX() + birds.getWidth() / 2, birds.getY()
				+ birds.getHeight() / 2);
		bd.angularDamping = 2;
		bd.linearDamping = 0;
		// bullet turns on continuous collision, so a fast bird is not stepped through thin
		// objects.
		bd.bullet = true;
		Body bird = world.createBody(bd);
		// User data is birdR or birdY plus the bird number; render matches it to the bird image's
		// user object, and beginContact compares it with getPointsBirdsNum.
		if(birds.getBirdsTypeNow() == 1){
			bird.setUserData("birdR" + birds.getBirdNowNum());
		}else if(birds.getBirdsTypeNow() == 2){
			bird.setUserData("birdY" + birds.getBirdNowNum());
		}
		CircleShape circle = new CircleShape();
		circle.setRadius(27*Utils.ratio);
		FixtureDef f = new FixtureDef();
		f.density = 6;
		f.friction = 0.4f;
		f.restitution = 0.2f;
		f.shape = circle;
		bird.createFixture(f);
		circle.dispose();
		// The impulse is (centerPos minus the bird's centre) times 12, so a pull of 1 unit down
		// and left gives 12 up and right. sub changes centerPos itself, which is why the next line
		// rebuilds it.
		bird.applyLinearImpulse(
				centerPos.sub(
						birds.getBirds()[birds.getBirdNowNum() - 1].getX()
						+ birds.getWidth() / 2,
						birds.getBirds()[birds.getBirdNowNum() - 1].getY()
						+ birds.getHeight() / 2).scl(12), bird.getPosition(),
				true);

		centerPos = new Vector2(948 * Utils.ratio, 551 * Utils.ratio);
		Assets.sound_birdsFlying.play();
		
		// A yellow bird can be boosted by tap or ENTER until it first touches something.
		if(birds.getBirdsTypeNow() == 2){
			yellowBirdsShooting = true;
			yellowBirdsBody = bird;
		}
		
		// Launching the last bird marks it on the launcher.
		if(birds.getBirdNowNum() == birds.getBirdnum()){
			birds.setBirdsLastShootted(true);
		}

	}

	/**
	 * Runs one frame in a fixed order: physics step, body-to-actor sync, destruction, input and
	 * camera logic and the game-over check, then drawing from back to front and the menu actions.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// A fixed 1/60 s step with 3 velocity and 3 position iterations, whatever delta is; in any
		// other state the world stays still.
		if(MainGame.state == State.GAME_START){
			world.step(1 / 60f, 3, 3);
		}

		world.getBodies(bodys);

		for (Body body : bodys) {
			// Bird bodies move their bird image; any other body moves the Objects actor with the
			// same user data. Body positions are centres, so half the actor size is taken off.
			if (body.getUserData().toString().contains("bird") ) {
				for (int i = 0; i < birds.getBirds().length; i++) {
					if (birds.getBirds()[i].getUserObject().toString()
							.equals(body.getUserData().toString())) {
						birds.getBirds()[i].setPosition(body.getPosition().x
								- birds.getWidth() / 2, body.getPosition().y
								- birds.getHeight() / 2);
						birds.getBirds()[i].setRotation(body.getAngle()
								* MathUtils.radiansToDegrees);
						// A bird body that has gone to sleep ends the shot: it is queued for
						// removal, the camera return is requested, the used count rises, and
						// feathers and a sound play.
						if (body.isAwake() == false) {
							birds.setBirdsShooting(false);
							deletionBodysList.add(body);
							shootOverMoveCamera = true;
							birds.setBirdUsedNum(birds.getBirdUsedNum() + 1);
							if (birds.getBirds()[i].getUserObject().toString()
									.contains("birdR")) {
								birds.addFeatherAni(new Vector2(birds
										.getBirds()[i].getX(), birds
										.getBirds()[i].getY()), 1);
							}else if (birds.getBirds()[i].getUserObject().toString()
									.contains("birdY")) {
								birds.addFeatherAni(new Vector2(birds
										.getBirds()[i].getX(), birds
										.getBirds()[i].getY()), 2);
							}
							Assets.sound_bird_red_destroy.play();
						}

					}
				}

			} else {
				for (Actor actor : objects.getChildren()) {
					if (body.getUserData().equals(actor.getUserObject())) {
						actor.setPosition(body.getPosition().x
								- actor.getWidth() / 2, body.getPosition().y
								- actor.getHeight() / 2);
						actor.setRotation(body.getAngle()
								* MathUtils.radiansToDegrees);
					}
				}
			}
			// Counts awake bodies except the wall, blocks, names containing wood_0 and funny
			// objects; checkGameOver treats any count above 0 as still moving.
			if(body.isAwake() 	&& !body.getUserData().toString().equals("wall") 
					&& !body.getUserData().toString().contains("block") 
					&& !body.getUserData().toString().contains("wood_0") 
					&& !body.getUserData().toString().contains("funny")){
				falseNum++;
			}

			// Queued bodies are destroyed when the loop reaches them. The matching object gets
			// hurt level 3 and its material's level-3 score; sleeping birds have no Objects actor
			// and score nothing.
			for (Body deletionBody : deletionBodysList) {
				if (body == deletionBody) {
					for (Actor actor : objects.getChildren()) {
						if (body.getUserData().toString()
								.equals(actor.getUserObject().toString())) {
							((Objects) actor).setHurtLevel(3);
							if(actor.getUserObject().toString().contains("pig")){
								gameui.setScoreNum(gameui.getScoreNum() + Utils.pig_hurtLevel3_green_score);
							}else if(actor.getUserObject().toString().contains("wood")){
								gameui.setScoreNum(gameui.getScoreNum() + Utils.wood_hurtLevel3_score);
							}else if(actor.getUserObject().toString().contains("ice")){
								gameui.setScoreNum(gameui.getScoreNum() + Utils.ice_hurtLevel3_score);
							}else if(actor.getUserObject().toString().contains("stone")){
								gameui.setScoreNum(gameui.getScoreNum() + Utils.stone_hurtLevel3_score);
							}
							break;
						}
					}
					// This runs after the step, outside the contact callbacks, where Box2D allows
					// destruction.
					world.destroyBody(body);
					break;
				}
			}

			birds.isRemoveAll();

		}

		// Emptied so no destroyed body is looked for on the next frame.
		if (deletionBodysList.size > 0) {
			deletionBodysList.clear();
		}
		
		// Pad aiming and two-finger control run only while a bird waits on the slingshot.
		if(birds.isBirdsReload() && MainGame.state == State.GAME_START){
			sbrcControlLogic();
		}

		if(MainGame.state == State.GAME_START){
			cameraLogic();
			checkGameOver();
		}

		// The background is drawn first so the stage draws over it.
		drawGameBg();

		// While the tutorial runs or the game is not started, stage actions stop, which holds the
		// camera tweens and the delayed game-over and score actions too.
		if (isGuide == false && MainGame.state == State.GAME_START) {
			stage.act();
		}
		stage.draw();
		// The stretch sound plays once per pull beyond 0.25 from the centre and re-arms when the
		// bird comes back within 0.25. It does not play in key mode.
		if (centerPos
				.dst(birds.getBirds()[birds.getBirdNowNum() - 1].getX() + birds.getWidth() / 2,
						birds.getBirds()[birds.getBirdNowNum() - 1].getY()
						+ birds.getHeight() / 2) > 0.25f
				&& birds.isTouchBirds() && !keyMode && !slingshotPlay) {
			slingshotPlay = true;
			Assets.sound_slingshot.play(1);
		} else if (centerPos
				.dst(birds.getBirds()[birds.getBirdNowNum() - 1].getX()
						+ birds.getWidth() / 2,
						birds.getBirds()[birds.getBirdNowNum() - 1].getY()
						+ birds.getHeight() / 2) < 0.25f
				&& birds.isTouchBirds() && !keyMode && slingshotPlay) {
			slingshotPlay = false;
		}

		// In key mode, the corner markers are drawn in screen space while no bird is held. The
		// frame around a held bird is drawn in world space with the stage batch.
		if (keyMode) {
			if (birds.isTouchBirds() == false) {
				systemBatch.begin();
				for (Image element : lock_side) {
					if(isGuide == false){
						element.draw(systemBatch, 1f);
					}
				}
				systemBatch.end();
			} else {
				stage.getBatch().begin();
				// Centres the frame on the held bird's centre.
				lock_framework.setPosition(
						birds.getBirds()[birds.getBirdNowNum() - 1].getX()
						+ birds.getWidth() / 2
						- lock_framework.getWidth() / 2,
						birds.getBirds()[birds.getBirdNowNum() - 1].getY()
						+ birds.getHeight() / 2
						- lock_framework.getHeight() / 2);
				lock_framework.draw(stage.getBatch(), lock_framework.getColor().a);
				stage.getBatch().end();
			}
		}
		// The held bird copies lastPosForImage each frame until its 0.3 s move ends, which
		// restores the previous aim in key mode.
		if (birdsLastMoveForKey) {
			birds.getBirds()[birds.getBirdNowNum() - 1].setPosition(
					lastPosForImage.getX(), lastPosForImage.getY());
			if (lastPosForImage.getActions().size == 0) {
				birdsLastMoveForKey = false;
			}
		}

		// UI and tutorial are drawn last, in fixed screen coordinates over everything.
		systemCamera.update();
		systemBatch.setProjectionMatrix(systemCamera.combined);
		gameui.act(delta);
		systemBatch.begin();
		gameui.draw(systemBatch, 1f);
		if(isGuide){
			// Page arrows: the left one is hidden on page 1 and the right one on page 3.
			if(chapterGuideOver){
				systemBatch.draw(shadow, 0, 0, 1920, 1080);
				if(guideNum != 1){systemBatch.draw(guide_left, 37, 489);}
				if(guideNum != 3 && guideNum !=4){systemBatch.draw(guide_right, 1759, 489);}
				guide1.act(delta);
				guide2.act(delta);
				guide3.act(delta);
				guide1.draw(systemBatch, 1);
				guide2.draw(systemBatch, 1);
				guide3.draw(systemBatch, 1);
			}else{
				// chaptercartoon_1 is drawn after the sliding image, so it lies on top of it.
				chaptercartoon_2.act(delta);
				chaptercartoon_2.draw(systemBatch, 1);
				chaptercartoon_1.draw(systemBatch, 1);
			}
		}
		systemBatch.end();
		
		//selectUIReaction
		if(MainGame.state == State.GAME_OVER){		
			if(overOnTap){gameoverSelect();}
		}
		if(MainGame.state == State.GAME_PAUSE){
			if(gameui.isGamepause_OverTap()){
				gamepauseSelect();
				// Cleared so one choice is acted on once.
				gameui.setGamepause_OverTap(false);
			}
		}

	}

	/**
	 * Acts on the game-over menu. Choice 1 goes to the next level, to level 1 of the next chapter
	 * after level 10, or to the menu after chapter 3; 2 replays; 3 returns to the menu. A level
	 * start goes through GameOperation instead, and the counter restarts, once GuideTimes has
	 * reached 5.
	 */
	private void gameoverSelect(){
		switch(gameui.getMenuSelectNum()){
		case 1:
			if(levels+1 <= 10){
				MainGame.state = State.GAME_START;
				if(MainGame.GuideTimes == 5){
					MainGame.GuideTimes = 0; 
					mGame.setScreen(new GameOperation(mGame,chapter,levels+1));
				}else{
					mGame.setScreen(new GameScreen(mGame,chapter, levels+1, keyMode));
				}
			}else if(chapter<3){
				MainGame.state = State.GAME_START;
				if (MainGame.GuideTimes == 5) {
					MainGame.GuideTimes = 0;
					mGame.setScreen(new GameOperation(mGame, chapter+1, 1));
				} else {
					mGame.setScreen(new GameScreen(mGame, chapter+1, 1, keyMode));
				}
			}else{
				MainGame.state = State.GAME_MAP;
				mGame.setScreen(new GameMenu(mGame));
			}
			break;
		case 2:
			MainGame.state = State.GAME_START;
			if (MainGame.GuideTimes == 5) {
				MainGame.GuideTimes = 0;
				mGame.setScreen(new GameOperation(mGame, chapter, levels));
			} else {
				mGame.setScreen(new GameScreen(mGame, chapter, levels, keyMode));
			}
			break;
		case 3:
			MainGame.state = State.GAME_MAP;
			mGame.setScreen(new GameMenu(mGame));
			break;
		}
	}

	/**
	 * Choice 1 resumes by setting the state back, 2 restarts the level the same way a replay does,
	 * and 3 returns to the menu.
	 */
	private void gamepauseSelect(){
		switch(gameui.getGamepause_selectNum()){
			case 1:
				MainGame.state = State.GAME_START;
				break;
			case 2:
				MainGame.state = State.GAME_START;
				if (MainGame.GuideTimes == 5) {
					MainGame.GuideTimes = 0;
					mGame.setScreen(new GameOperation(mGame, chapter, levels));
				} else {
					mGame.setScreen(new GameScreen(mGame, chapter, levels, keyMode));
				}
				break;
			case 3:
				MainGame.state = State.GAME_MAP;
				mGame.setScreen(new GameMenu(mGame));
				break;
		}
	}
	
	/**
	 * Draws the sky image, then the mountain, tree and cloud layers with their own cameras. Each
	 * layer's x follows the stage camera holder's move since the last call by a fraction: 1/4 for
	 * mountains, 1/2 for trees, 1/6 for clouds, so a 12-unit pan moves them 3, 6 and 2.
	 */
	private void drawGameBg() {

		stage.getBatch().begin();
		// The stage batch still carries the projection set by the last stage.draw.
		bg.draw(stage.getBatch(), 1);
		stage.getBatch().end();

		float moveXtrace = stageCameraImage.getX()- cameraImageMovePos.x;
		
		mountainCameraImage.setX(mountainCameraImage.getX()+moveXtrace/4);
		// Y and zoom come straight from the layer's holder; only x gets the parallax.
		mountainCamera.position.x = mountainCameraImage.getX();
		mountainCamera.position.y = mountainCameraImage.getY();
		mountainCamera.zoom = mountainCameraImage.getScaleX();
		mountainCamera.update();
		mountainBatch.setProjectionMatrix(mountainCamera.combined);				
		mountainBatch.begin();
		mountainbg.draw(mountainBatch, 1);
		for(Image image:mountain){
			image.draw(mountainBatch, 1);
		}
		mountainBatch.end();
		
		treeCameraImage.setX(treeCameraImage.getX()+moveXtrace/2);
		treeCamera.position.x = treeCameraImage.getX();
		treeCamera.position.y = treeCameraImage.getY();
		treeCamera.zoom = treeCameraImage.getScaleX();
		treeCamera.update();
		treeBatch.setProjectionMatrix(treeCamera.combined);
		treeBatch.begin();
		for (Image image : tree) {
			image.draw(treeBatch, 1);
		}
		treeBatch.end();
		
		cloudCameraImage.setX(cloudCameraImage.getX()+moveXtrace/6);
		cloudCamera.position.x = cloudCameraImage.getX();
		cloudCamera.position.y = cloudCameraImage.getY();
		cloudCamera.zoom = cloudCameraImage.getScaleX();
		cloudCamera.update();
		cloudBatch.setProjectionMatrix(cloudCamera.combined);
		cloudBatch.begin();
		for (Image image : clouds) {
			image.draw(cloudBatch, 1);
		}
		cloudBatch.end();
		
		// Saved so the next call's delta counts only new movement.
		cameraImageMovePos.set(stageCameraImage.getX(), stageCameraImage.getY());
	}
	
	/**
	 * Copies stageCameraImage into the stage camera, then adds tweens for a pull, for following a
	 * shot, for the return after a shot and for a zoom change.
	 */
	private void cameraLogic() {
		stage.getCamera().position.x = stageCameraImage.getX();
		stage.getCamera().position.y = stageCameraImage.getY();
		((OrthographicCamera) stage.getCamera()).zoom = stageCameraImage.getScaleX();

		stage.getCamera().update();
		
		// A held bird pulled more than 0.2 from centre swings the camera to cameraOutPos and locks
		// out two-finger control for this pull.
		if(centerPos.dst(birds.getBirds()[birds.getBirdNowNum()-1].getX() 
				+ birds.getWidth()/2,
				birds.getBirds()[birds.getBirdNowNum()-1].getY() 
				+ birds.getHeight()/2) > 0.2f && birds.isTouchBirds()){			
			birds.setBirdsShooting(false);
			notTwoFingger = true; 
			stageCameraImage.clearActions();
			stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.4f, Interpolation.pow5Out));
		}
		
		// While a shot flies and its right edge has passed cameraCenterX, the camera tracks that
		// edge as long as it is left of cameraInPos.x.
		if(birds.isBirdsShooting() //开炮
				&& birds.getBirds()[birds.getBirdNowNum()-1].getX() + birds.getWidth() > cameraCenterX
				&& stageCameraImage.getX() < cameraInPos.x){
			stageCameraImage.addAction(Actions.moveTo(birds.getBirds()[birds.getBirdNowNum()-1].getX() + birds.getWidth(), stageCameraImage.getY(), 0.2f));
		}
		
		// The camera returns only after the bird has slept and every object is asleep. If the
		// level is won, the score count starts at the end of that move, from the stage's own
		// action queue, which no camera move or touch clears.
		if (shootOverMoveCamera && objectAllSleep) { //相机滑出屏幕
			shootOverMoveCamera = false;
			stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.4f));
			stage.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
						@Override
						public void run() {
							if (isWin == true) {
								birds.calulateForScore();
								birds.setCheckScoreActions(true);
							}
						}
					})));
		}
		
		// Picks the positions for the new zoom from this table and eases all four holders to in or
		// out, by which side of cameraCenterX the camera is on. The equality tests match because
		// callers round cameraZoom to three decimals, so 0.6f + 0.1f becomes exactly 0.7f. At zoom
		// 1 the in and out positions are the same point.
		if (isCameraZooming) { //相机远近变化
			isCameraZooming = false;
			if (cameraZoom == 0.6f) {
				cameraInPos.set(2084*Utils.ratio,668*Utils.ratio);
				cameraOutPos.set(1400*Utils.ratio,668*Utils.ratio);
				cameraCenterX = 1800*Utils.ratio;
			} else if (cameraZoom == 0.7f) {
				cameraInPos.set(1983*Utils.ratio,738*Utils.ratio);
				cameraOutPos.set(1470*Utils.ratio,738*Utils.ratio);
				cameraCenterX = 1700*Utils.ratio;
			} else if (cameraZoom == 0.8f) {
				cameraInPos.set(1882*Utils.ratio,808*Utils.ratio);
				cameraOutPos.set(1540*Utils.ratio,808*Utils.ratio);
				cameraCenterX = 1600*Utils.ratio;
			} else if (cameraZoom == 0.9f) {
				cameraInPos.set(1781*Utils.ratio,878*Utils.ratio);
				cameraOutPos.set(1610*Utils.ratio,878*Utils.ratio);
				cameraCenterX = 1700*Utils.ratio;
			} else if (cameraZoom == 1f) {
				cameraInPos.set(1680*Utils.ratio,948*Utils.ratio);
				cameraOutPos.set(1680*Utils.ratio,948*Utils.ratio);
				cameraCenterX = 1400*Utils.ratio;
			}
			if (stageCameraImage.getX() >= cameraCenterX) {
				stageCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.8f, Interpolation.pow5Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow5Out)));
				cloudCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.8f, Interpolation.pow3Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow3Out)));
				treeCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.8f, Interpolation.pow3Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow3Out)));
				mountainCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.8f, Interpolation.pow2Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow2Out)));
			} else {
				stageCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.8f, Interpolation.pow5Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow5Out)));
				cloudCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.8f, Interpolation.pow3Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow3Out)));
				treeCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.8f, Interpolation.pow3Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow3Out)));
				mountainCameraImage.addAction(Actions.parallel(
						Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.8f, Interpolation.pow2Out),
						Actions.scaleTo(cameraZoom, cameraZoom, 0.8f, Interpolation.pow2Out)));
			}
		}	
	}

	/**
	 * Turns the frame's awake count into objectAllSleep. It ends the level once all of these hold:
	 * the birds are all used, or a won level's score count is done; nothing moves; and the level
	 * has not ended before.
	 */
	private void checkGameOver() {
		if(falseNum == 0){
			objectAllSleep = true;
		}else{
			objectAllSleep = false;
		}
		
		// gameoverCalulation blocks a second save and a second delayed switch while the 0.4 s
		// runs.
		if (((birds.isRemoveAll() || (isWin && birds.isCalOver())) && objectAllSleep && gameoverCalulation == false) ) {
			gameoverCalulation = true;
			checkAndSaveData();
			// The switch to GAME_OVER runs from the stage's own action queue 0.4 s later, which no
			// camera move or touch clears. It only fires while stage.act runs.
			stage.addAction(Actions.sequence(
					Actions.delay(0.4f),
					Actions.run(new Runnable() {							
						@Override
						public void run() {
							MainGame.state = State.GAME_OVER;
							if(isWin){
								Assets.sound_levelWin.play();
								gameui.addStarAction();
							}else{
								Assets.sound_levelFailed.play();
							}
						}
					})));
		}
		
		// Reset so render can count again on the next frame.
		falseNum = 0;
	}
	
	/**
	 * Saves the result under keys built from the overall level number (chapter - 1) * 10 + level.
	 * A win records a higher score and a better star count and unlocks the next level of the same
	 * chapter; level 10 unlocks nothing here. The level analytics calls run only on Android.
	 */
	private void checkAndSaveData() {
		gameui.setGameResult(isWin);
		if (isWin) {
			if(Gdx.app.getType() == ApplicationType.Android){
				UMGameAgent.finishLevel("Levels"+((chapter-1)*10+levels));
			}
			if (gameui.getScoreNum() > mGame.pre.getInteger("level"+((chapter-1)*10+levels) + "_highscore")) {
				gameui.setHighScore(true);
				mGame.pre.putInteger("level"+((chapter-1)*10+levels) + "_highscore",gameui.getScoreNum());
				mGame.pre.flush();
			}
			// Star thresholds are indexed from 0, so chapter 1 level 1 reads index 0. The highest
			// threshold met gives 3, 2 or 1 stars, and if none is met the UI's star count is left
			// unset here.
			if(gameui.getScoreNum() >= Utils.starScoreLevel_3[(chapter-1)*10+levels-1]){
				gameui.setStarNum(3);
			}else if(gameui.getScoreNum() >= Utils.starScoreLevel_2[(chapter-1)*10+levels-1]){
				gameui.setStarNum(2);
			}else if(gameui.getScoreNum() >= Utils.starScoreLevel_1[(chapter-1)*10+levels-1]){
				gameui.setStarNum(1);
			}
			
			// The stored star count is only ever raised.
			if(gameui.getStarNum()>mGame.pre.getInteger("level"+((chapter-1)*10+levels) + "_star")){
				mGame.pre.putInteger("level"+((chapter-1)*10+levels) + "_star",gameui.getStarNum());
				mGame.pre.flush();
			}
			
			if(levels+1<=10){
				mGame.pre.putBoolean("level"+((chapter-1)*10+levels+1) + "_lock",true);
				mGame.pre.flush();
			}
			
		}else{
			if(Gdx.app.getType() == ApplicationType.Android){
				UMGameAgent.failLevel("Levels"+((chapter-1)*10+levels)); 
			}
		}
	}

	/**
	 * Pad gesture state, written by the pad client callbacks and read by sbrcControlLogic each
	 * frame.
	 */
	private boolean twoFinggerTouch, twoFinngerMove;
	private float oneTouchBeginX, oneTouchBeginY, twoTouchBeginX, twoTouchBeginY, twofinggerRelativeD;
	private boolean longPress,setGameOver;
	/**
	 * First finger's drag since the last frame, in world units; zeroed once applied.
	 */
	private float moveDX, moveDY;
	/**
	 * 0 marks a free finger slot.
	 */
	private int finggerid1, finggerid2;
	/**
	 * sbrcDown, sbrcMove and sbrcUp follow the phase of the first finger; each pad event leaves
	 * exactly one of them true.
	 */
	private boolean sbrcMove, sbrcDown, sbrcUp;
	/**
	 * How far past the in or out position, times Utils.ratio, a two-finger pan may go before it
	 * bounces back; it is larger when zoomed in.
	 */
	private int beyondD;
	private float ViewportWidth, ViewportHeigth;
	
	/**
	 * Applies the pad gesture recorded since the last frame. A one-finger move drags the bird like
	 * a mouse drag, a two-finger move pans and zooms the camera, and a release launches the bird,
	 * returns it or settles the camera.
	 */
	private void sbrcControlLogic(){
		
		if(sbrcMove){			
			if(twoFinggerTouch){	
				if(time==0){
					stageCameraImage.clearActions();
				}
				time++;
				// Panning stops while a bounce runs and at zoom 1.
				if(!cameraBeyondLeft && !cameraBeyondRight && cameraZoom < 1f){
					stageCameraImage.setX(stageCameraImage.getX() - moveDX*2);
				}
					
				float towfinggerD = Intersector.distanceSegmentPoint(
						oneTouchBeginX, oneTouchBeginY, 
						oneTouchBeginX, oneTouchBeginY, 
						twoTouchBeginX, twoTouchBeginY);
				// Fingers spreading by more than 40 zoom in one step and closing by more than 40
				// zoom out, and the reference resets each time. With reference 100 and spacing
				// 145, zoom 0.8 becomes 0.7 and the reference 145.
				if(towfinggerD - twofinggerRelativeD > 40){
					System.out.println("fangda");
					twofinggerRelativeD = towfinggerD;
					if(cameraZoom > 0.6f){
						cameraZoom -= 0.1f;
						isCameraZooming = true;
						cameraZoom = MathUtils.round(cameraZoom*1000)/1000f;
						stageCameraImage.clearActions();
						cloudCameraImage.clearActions();
						treeCameraImage.clearActions();
						mountainCameraImage.clearActions();
					}
				}else if(towfinggerD - twofinggerRelativeD < -40){
					System.out.println("suoxiao");
					twofinggerRelativeD = towfinggerD;
					if(cameraZoom < 1){
						cameraZoom += 0.1f;
						isCameraZooming = true;
						cameraZoom = MathUtils.round(cameraZoom*1000)/1000f;
						stageCameraImage.clearActions();
						cloudCameraImage.clearActions();
						treeCameraImage.clearActions();
						mountainCameraImage.clearActions();
					}
				}
				if(cameraZoom == 0.6f){
					beyondD = 50;
				}else if(cameraZoom == 0.7f){
					beyondD = 40;
				}else if(cameraZoom == 0.8f){
					beyondD = 20;
				}else if(cameraZoom == 0.9f){
					beyondD = 10;
				}
				// Once past the edge by beyondD * ratio with no tween running, the camera is
				// pulled back over 0.4 s and panning waits until it arrives.
				if(stage.getCamera().position.x > cameraInPos.x + beyondD*Utils.ratio && stageCameraImage.getActions().size == 0){				//地图左边到头了
					cameraBeyondLeft = true; 
					System.out.println("cameraBeyondLeftTrue");
					stageCameraImage.addAction(Actions.sequence(
							Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.4f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									cameraBeyondLeft = false;
									System.out.println("cameraBeyondLeftFalse");
									
								}
							})));
					
				}else if(stage.getCamera().position.x < cameraOutPos.x - beyondD*Utils.ratio && stageCameraImage.getActions().size == 0){		//地图右边到头了
					cameraBeyondRight = true;
					System.out.println("cameraBeyondRightTrue");
					stageCameraImage.addAction(Actions.sequence(
							Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.4f),
							Actions.run(new Runnable() {
								
								@Override
								public void run() {
									cameraBeyondRight = false;
									System.out.println("cameraBeyondRightFalse");
		
								}
							})));
				}else{
					if(cameraBeyondLeft == false && cameraBeyondRight == false){				
						cameraBeyondLeft = false;
						cameraBeyondRight = false;
					}
				}
				moveDX = moveDY = 0;
			}else{
				birds.getBirds()[birds.getBirdNowNum()-1].setPosition(
						birds.getBirds()[birds.getBirdNowNum()-1].getX()+moveDX, 
						birds.getBirds()[birds.getBirdNowNum()-1].getY()+moveDY);		
				if(centerPos.dst(birds.getBirds()[birds.getBirdNowNum()-1].getX() 
						+ birds.getWidth()/2,
						birds.getBirds()[birds.getBirdNowNum()-1].getY() 
						+ birds.getHeight()/2) > circleR){
					double temprad = getRad(centerPos.x,
							centerPos.y,
							birds.getBirds()[birds.getBirdNowNum()-1].getX() 
							+ birds.getWidth()/2,
							birds.getBirds()[birds.getBirdNowNum()-1].getY() 
							+ birds.getHeight()/2);
					getXY(centerPos.x, centerPos.y, circleR, temprad);							
					birds.getBirds()[birds.getBirdNowNum()-1].setPosition(
							circlePos.x-birds.getWidth()/2,
							circlePos.y-birds.getHeight()/2);					
				}
				moveDX = moveDY = 0;
			}					
		}else if(sbrcUp){
				
			// After a two-finger gesture, the camera settles on in or out by which side of
			// cameraCenterX it stopped on.
			if(twoFinggerTouch){																	//离开手机后回到中间
				twoFinngerMove = false;
				if(stageCameraImage.getX()>=cameraCenterX){
					stageCameraImage.addAction(Actions.moveTo(cameraInPos.x, cameraInPos.y, 1, Interpolation.pow5Out));
				}else{
					stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 1, Interpolation.pow5Out));
				}
			}else if(centerPos.dst(birds.getBirds()[birds.getBirdNowNum()-1].getX() + birds.getWidth()/2,
					birds.getBirds()[birds.getBirdNowNum()-1].getY() + birds.getHeight()/2) 
					> 40 * Utils.ratio ){
				creatBirdsToLaunch();
			}else {
				notTwoFingger = false;
				birds.getBirds()[birds.getBirdNowNum()-1].setPosition(924 * Utils.ratio, 528 * Utils.ratio);
			}
			// All gesture state is reset so the release is acted on once.
			sbrcUp = false;
			sbrcMove = false;
			sbrcDown = false;
			twoFinggerTouch = false;
			gameui.setShowTwoFindgerTouch(false);
			time = 0;
				
		}
		
	}
	

	/**
	 * Key nudge for the held bird, ignored while the aim restore runs, after a win or outside
	 * GAME_START; the result is clamped to the circleR circle as in a drag.
	 */
	private void moveBirds(float moveX,float moveY){
		if (birds.isTouchBirds() && !birdsLastMoveForKey && MainGame.state == State.GAME_START && !isWin) {// 鸟在弹弓上
			birds.getBirds()[birds.getBirdNowNum()-1].setPosition(
					birds.getBirds()[birds.getBirdNowNum()-1].getX()+moveX, 
					birds.getBirds()[birds.getBirdNowNum()-1].getY()+moveY);
			
			if(centerPos.dst(birds.getBirds()[birds.getBirdNowNum()-1].getX() 
					+ birds.getWidth()/2,
					birds.getBirds()[birds.getBirdNowNum()-1].getY() 
					+ birds.getHeight()/2) > circleR){
				double temprad = getRad(centerPos.x,
						centerPos.y,
						birds.getBirds()[birds.getBirdNowNum()-1].getX() 
						+ birds.getWidth()/2,
						birds.getBirds()[birds.getBirdNowNum()-1].getY() 
						+ birds.getHeight()/2);
				getXY(centerPos.x, centerPos.y, circleR, temprad);							
				birds.getBirds()[birds.getBirdNowNum()-1].setPosition(
						circlePos.x-birds.getWidth()/2,
						circlePos.y-birds.getHeight()/2);					
			}
		}
	}
	
	/**
	 * Grades a contact impulse on fixture B's body against the material's three thresholds from
	 * Utils. At level 3 the body is queued once for destruction, with its score added later in
	 * render, and a pig counts towards the win. At levels 2 and 1 the actor's hurt level rises,
	 * with score and sound, only if it was lower. bigwd bodies reach hurt levels without a score
	 * or sound.
	 */
	private void getImpulse(Contact contact,ContactImpulse impulse,String object){
		if (object.contains("wood") || object.contains("ice")
			|| object.contains("pig") || object.contains("stone")
			|| object.contains("bigwd")) {
			
			float level1 = 0f, level2 = 0f, level3 = 0f;
			
			if (object.contains("wood")) {
				level1 = Utils.wood_hurtLevel1;
				level2 = Utils.wood_hurtLevel2;
				level3 = Utils.wood_hurtLevel3;
			}else if (object.contains("ice")) {
				level1 = Utils.ice_hurtLevel1;
				level2 = Utils.ice_hurtLevel2;
				level3 = Utils.ice_hurtLevel3;
			} else if (object.contains("stone")) {
				level1 = Utils.stone_hurtLevel1;
				level2 = Utils.stone_hurtLevel2;
				level3 = Utils.stone_hurtLevel3;
			} else if (object.contains("pig")) {
				level1 = Utils.pig_green_hurtLevel1;
				level2 = Utils.pig_green_hurtLevel2;
				level3 = Utils.pig_green_hurtLevel3;
			} else if (object.contains("bigwd")) {
				level1 = Utils.bigwd_hurtLevel1;
				level2 = Utils.bigwd_hurtLevel2;
				level3 = Utils.bigwd_hurtLevel3;
			}				
			
			// postSolve passes fixture B's own user data as object, so this test holds for that
			// body; the manifold's first normal impulse is the one graded.
			if (contact.getFixtureB().getBody().getUserData().toString()
					.contains(object)) {
				if (impulse.getNormalImpulses()[0] >= level3) {
					if (object.contains("wood")) {
						Assets.sound_wood_hurtlevel_3.play(0.7f);
					}
					if (object.contains("ice")) {
						Assets.sound_ice_hurtlevel_3.play(0.7f);	
					}
					if (object.contains("stone")) {
						Assets.sound_stone_hurtlevel_3.play(0.7f);
					}					
					// A body hit hard twice before render runs is queued only once, so each pig
					// counts once.
					boolean addthis = true;
					for (Body body : deletionBodysList) {
						if (body == contact.getFixtureB().getBody()) {
							addthis = false;
						}
					}
					if (addthis) {
						deletionBodysList.add(contact.getFixtureB().getBody());
						if (object.contains("pig")) {
							killPigNum++;
							Assets.sound_pig_green_destroy.play();
							// The last pig wins: the held bird is let go and, if its number is
							// within the bird count, put back at rest.
							if (killPigNum >= pigNum) {
								isWin = true;
								birds.setTouchBirds(false);
								if(birds.getBirdNowNum() <= birds.getBirdnum()){
									birds.getBirds()[birds.getBirdNowNum()-1].setPosition(924 * Utils.ratio, 528 * Utils.ratio);
								}
							}
						}
					}					
				} else if (impulse.getNormalImpulses()[0] >= level2) {
					for (Actor actor : objects.getChildren()) {
						if (actor.getUserObject()
								.toString()
								.equals(contact.getFixtureB().getBody()
										.getUserData().toString())) {
							if (((Objects) actor).getHurtLevel() < 2) {
								((Objects) actor).setHurtLevel(2);
								if (object.contains("wood")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.wood_hurtLevel2_score);
									Assets.sound_wood_hurtlevel_2.play(0.7f);
								}else if (object.contains("ice")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.ice_hurtLevel2_score);
									Assets.sound_ice_hurtlevel_2.play(0.7f);
								}else if (object.contains("stone")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.stone_hurtLevel2_score);
									Assets.sound_stone_hurtlevel_2.play(0.7f);
								} else if (object.contains("pig")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.pig_hurtLevel2_green_score);
								} 
							}
							break;
						}
					}
				} else if (impulse.getNormalImpulses()[0] >= level1 ){
					for (Actor actor : objects.getChildren()) {
						if (actor.getUserObject()
								.toString()
								.equals(contact.getFixtureB().getBody()
										.getUserData().toString())) {
							if (((Objects) actor).getHurtLevel() < 1) {
								((Objects) actor).setHurtLevel(1);
								if (object.contains("wood")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.wood_hurtLevel1_score);
									Assets.sound_wood_hurtlevel_1.play(0.7f);
								}else if (object.contains("ice")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.ice_hurtLevel1_score);
									Assets.sound_ice_hurtlevel_1.play(0.7f);
								}else if (object.contains("stone")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.stone_hurtLevel1_score);
									Assets.sound_stone_hurtlevel_1.play(0.7f);
								} else if (object.contains("pig")) {
									gameui.setScoreNum(gameui.getScoreNum()+ Utils.pig_hurtLevel1_green_score);
								} 
							}
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * touchDX and touchDY hold the grab point for the launcher drag listener; sbrcManager is null
	 * except on Android.
	 */
	private float touchDX, touchDY;
	private SbrcManager sbrcManager;
	
	/**
	 * A contact of the bird whose trajectory is being recorded stops recording and sets the
	 * collision flag that postSolve checks before grading damage. A contact of a boostable yellow
	 * bird closes its boost window.
	 */
	@Override
	public void beginContact(Contact contact) {

		if ( contact.getFixtureA().getBody().getUserData().toString().equals("birdR" + birds.getPointsBirdsNum())
				|| contact.getFixtureA().getBody().getUserData().toString().equals("birdY" + birds.getPointsBirdsNum())
				|| contact.getFixtureB().getBody().getUserData().toString().equals("birdR" + birds.getPointsBirdsNum())
				|| contact.getFixtureB().getBody().getUserData().toString().equals("birdY" + birds.getPointsBirdsNum())) {
			birds.setCollision(true);
			birds.setGenPoints(false);
		}
		
		if (yellowBirdsShooting
				&& (contact.getFixtureA()
						.getBody()
						.getUserData()
						.toString()
						.equals(yellowBirdsBody.getUserData()
								.toString()) || contact.getFixtureB()
						.getBody().getUserData().toString()
						.equals(yellowBirdsBody.getUserData().toString()))){ 
			yellowBirdsShooting = false;
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	/**
	 * Damage grading starts once the shot has hit something. A bird on fixture B struck harder
	 * than Utils.bird_featherImpulse sheds feathers, of its own type, and plays a collision sound.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

		if(birds.isCollision()){
			getImpulse(contact,impulse,contact.getFixtureB().getBody().getUserData().toString());
		}
		
		if (contact.getFixtureB().getBody().getUserData().toString().contains("bird")) {
			for (int i = 0; i < birds.getBirds().length; i++) {
				if (contact.getFixtureB().getBody().getUserData().toString()
						.equals(birds.getBirds()[i].getUserObject().toString())) {
					if (impulse.getNormalImpulses()[0] > Utils.bird_featherImpulse) {
						if (contact.getFixtureB().getBody().getUserData().toString()
								.contains("birdR")) {
							birds.addFeatherAni(new Vector2(birds.getBirds()[i].getX(),
									birds.getBirds()[i].getY()), 1);
						}else if (contact.getFixtureB().getBody().getUserData().toString()
								.contains("birdY")) {
							birds.addFeatherAni(new Vector2(birds.getBirds()[i].getX(),
									birds.getBirds()[i].getY()), 2);
						}
						Assets.sound_bird_red_collision.play();
					}
				}
			}
		}
	}

	/**
	 * Starts the looping level music and the start sound; dispose stops the music.
	 */
	@Override
	public void show() {
		Assets.music_levelbg.play();
		Assets.music_levelbg.setLooping(true);
		Assets.sound_levelStart.play();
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
		// Each screen change builds a new screen, so hiding this one frees it.
		dispose();
	}

	/**
	 * Textures loaded by addPolygonBlock are owned by this screen and freed here. Every screen
	 * change makes a new screen, so this runs when the screen is hidden.
	 */
	@Override
	public void dispose() {
		// Shared Assets are not freed here; only the level music is stopped at the end.
		stage.dispose();
		world.dispose();
		systemBatch.dispose();
		cloudBatch.dispose();
		treeBatch.dispose();
		mountainBatch.dispose();
		debugRender.dispose();
		gameui.dispose();
		if(polygon1T!=null){
			polygon1T.dispose();
		}
		if(polygon2T!=null){
			polygon2T.dispose();
		}
		if(polygon3T!=null){
			polygon3T.dispose();
		}
		Assets.music_levelbg.stop();
	}

	/**
	 * Maps keys to the same actions as touch and pad input: arrows nudge the aim, zoom, pan or
	 * turn tutorial pages, ESCAPE or BACK drops the bird or leaves, and ENTER confirms.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
		// UP nudges a held bird up by 0.05. With no bird held, it lowers zoom one step, down to
		// 0.6.
		if(keycode==Keys.UP){
			moveBirds(0, 0.05f);
			// Zoom keys work only with no bird held, no win, no tutorial, no UI edge touch, in
			// GAME_START, and not once all birds are used while everything sleeps.
			if (birds.isTouchBirds() == false
					&& !isWin
					&& !isGuide
					&& !gameui.isEdgeTouch()
					&& MainGame.state == State.GAME_START
					&& !(birds.isRemoveAll() && objectAllSleep)
					&& cameraZoom > 0.6f) {
				birds.setBirdsShooting(false);
				// Rounded to three decimals so the table in cameraLogic matches exactly.
				cameraZoom -= 0.1f;
				isCameraZooming = true;
				cameraZoom = MathUtils.round(cameraZoom*1000)/1000f;
				stageCameraImage.clearActions();
				cloudCameraImage.clearActions();
				treeCameraImage.clearActions();
				mountainCameraImage.clearActions();
			}
		}else if(keycode==Keys.DOWN){
			// DOWN nudges a held bird down. With no bird held, it raises zoom one step, up to 1.
			moveBirds(0, -0.05f);
			if (birds.isTouchBirds() == false
					&& !isWin
					&& !isGuide
					&& !gameui.isEdgeTouch()
					&& MainGame.state == State.GAME_START
					&& !(birds.isRemoveAll() && objectAllSleep) 
					&& cameraZoom < 1f) {
				birds.setBirdsShooting(false);
				cameraZoom += 0.1f;
				isCameraZooming = true;
				cameraZoom = MathUtils.round(cameraZoom*1000)/1000f;
				stageCameraImage.clearActions();
				cloudCameraImage.clearActions();
				treeCameraImage.clearActions();
				mountainCameraImage.clearActions();
			}
		}else if(keycode==Keys.LEFT){
			// LEFT with no bird held swings the camera to cameraOutPos when it is at or right of
			// cameraCenterX; on a tutorial page after the first it turns back a page.
			moveBirds(-0.05f, 0);
			if (birds.isTouchBirds() == false
					&& !isWin && !isGuide
					&& !gameui.isEdgeTouch()
					&& MainGame.state == State.GAME_START
					&& !(birds.isRemoveAll() && objectAllSleep) 
					&& stageCameraImage.getX() >= cameraCenterX) {
				birds.setBirdsShooting(false);
				stageCameraImage.clearActions();
				cloudCameraImage.clearActions();
				treeCameraImage.clearActions();
				mountainCameraImage.clearActions();
				stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x,cameraOutPos.y, 1, Interpolation.pow5Out));
			}			
			if(isGuide && allowGuidePress && MainGame.state == State.GAME_START &&guideNum>1){
				allowGuidePress = false;
				guide1.addAction(Actions.sequence(
						Actions.moveBy(1920f, 0f, 0.4f),
						Actions.run(new Runnable() {		
							@Override
							public void run() {
								allowGuidePress = true;
								guideNum --;
							}
						})));
				guide2.addAction(Actions.moveBy(1920f, 0f, 0.4f));
				guide3.addAction(Actions.moveBy(1920f, 0f, 0.4f));
			}
		}else if(keycode==Keys.RIGHT){
			// RIGHT is the mirror: it moves to cameraInPos from at or left of cameraCenterX and
			// turns a page forward.
			moveBirds(0.05f, 0);
			if (birds.isTouchBirds() == false
					&& !isWin && !isGuide
					&& !gameui.isEdgeTouch()
					&& MainGame.state == State.GAME_START
					&& !(birds.isRemoveAll() && objectAllSleep) 
					&& stageCameraImage.getX() <= cameraCenterX) {
				birds.setBirdsShooting(false);
				stageCameraImage.clearActions();
				cloudCameraImage.clearActions();
				treeCameraImage.clearActions();
				mountainCameraImage.clearActions();
				stageCameraImage.addAction(Actions.moveTo(cameraInPos.x,cameraInPos.y, 1, Interpolation.pow5Out));
			}		
			if(isGuide && allowGuidePress && MainGame.state == State.GAME_START){
				allowGuidePress = false;
				guide1.addAction(Actions.sequence(
						Actions.moveBy(-1920f, 0f, 0.4f),
						Actions.run(new Runnable() {		
							@Override
							public void run() {
								allowGuidePress = true;
								guideNum ++;
								if(guideNum == 4){
									allowGuidePress = false;
									isGuide = false;
								}
							}
						})));
				guide2.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
				guide3.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
			}
		}else if(keycode == Keys.ESCAPE || keycode == Keys.BACK){
			// ESCAPE or BACK first drops a held bird; otherwise, unless paused, it leaves for the
			// menu.
			if (birds.isTouchBirds()) {
				birds.getBirds()[birds.getBirdNowNum()-1].setPosition(924 * Utils.ratio,528 * Utils.ratio);
				birds.setTouchBirds(false);
			} else { //回menu或者pause
				if(MainGame.state != State.GAME_PAUSE){
					MainGame.state = State.GAME_MAP;
					mGame.setScreen(new GameMenu(mGame));
				}
			}
		}else if(keycode == Keys.ENTER || keycode == Keys.CENTER){//确定键
			// ENTER in play skips the cartoon, turns a page, boosts a yellow bird, launches a held
			// bird after saving its aim, or picks up the next bird.
			if(MainGame.state == State.GAME_START){
				if (isGuide && !chapterGuideOver) {
					chapterGuideOver = true;
				}
				if(isGuide && allowGuidePress){
					allowGuidePress = false;
					guide1.addAction(Actions.sequence(
							Actions.moveBy(-1920f, 0f, 0.4f),
							Actions.run(new Runnable() {		
								@Override
								public void run() {
									allowGuidePress = true;
									guideNum ++;
									if(guideNum == 4){
										allowGuidePress = false;
										isGuide = false;
									}
								}
							})));
					guide2.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
					guide3.addAction(Actions.moveBy(-1920f, 0f, 0.4f));
				}
				if(yellowBirdsShooting && MainGame.state == State.GAME_START){
					yellowBirdsShooting = false;
					yellowBirdsBody.applyLinearImpulse(birds.getPointsArray().peek().cpy().sub(birds.getPointsArray().get(birds.getPointsArray().size-2)).scl(20f), yellowBirdsBody.getPosition(), true);
				}
				// Launching clears birdsReload, so the pickup below does not fire on the same
				// press.
				if (birds.isTouchBirds()) {
					lastPosForKey.set(birds.getBirds()[birds.getBirdNowNum() - 1].getX(),
							birds.getBirds()[birds.getBirdNowNum() - 1].getY());
					creatBirdsToLaunch();
				}
				// Pickup waits for the 1 s delay action and for any boost window to close, then
				// swings the camera to cameraOutPos.
				if (birds.isBirdsReload() && !isWin && !isGuide
						&& !gameui.isEdgeTouch() && delay.getActions().size==0 && !yellowBirdsShooting) {
					birds.setTouchBirds(true);
					birds.setBirdsShooting(false);
					Assets.sound_slingshot.play(1.0f);
					stageCameraImage.clearActions();
					stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x,cameraOutPos.y, 0.4f, Interpolation.pow5Out));
					// With a saved aim, lastPosForImage starts at the launcher and tweens to that
					// aim over 0.3 s, and render copies it onto the bird.
					if (lastPosForKey.x != 0 || lastPosForKey.y != 0) {
						lastPosForImage.setPosition(birds.getX(), birds.getY());
						lastPosForImage.addAction(Actions.moveTo(lastPosForKey.x, lastPosForKey.y, 0.3f));
						birdsLastMoveForKey = true;
					}
				}
				if(MainGame.state == State.GAME_OVER){
					longPress = true;
				}
			}
		}
		
		// The UI receives keys only after the tutorial.
		if(isGuide == false){gameui.key(keycode);}
				
		if(MainGame.state == State.GAME_OVER){
			if(keycode == Keys.ENTER || keycode == Keys.CENTER){//确定键
				overOnTap = true;
			}
		}		
		
		// Returns false, so the key is not marked as consumed.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {


		return false;
	}

	/**
	 * Starts a camera drag: records the x and stops any running camera tween so it does not fight
	 * the drag.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		cameraMove = true;
		cameraMoveX = screenX;
		stageCameraImage.clearActions();
		return false;
	}

	/**
	 * On release the camera eases over 1 s to in or out by which side of cameraCenterX it stopped
	 * on.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(stageCameraImage.getX()>=cameraCenterX){
			stageCameraImage.addAction(Actions.moveTo(cameraInPos.x, cameraInPos.y, 1, Interpolation.pow5Out));
		}else{
			stageCameraImage.addAction(Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 1, Interpolation.pow5Out));
		}
		return false;
	}

	/**
	 * Pans the camera against the finger by the x change since the last event times Utils.ratio,
	 * so a 10-pixel move right shifts it 10 * ratio left. Past either target by 50 * ratio it
	 * bounces back over 0.4 s, and panning waits for it.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		float movex = -(screenX - cameraMoveX) * Utils.ratio;
		if (cameraMove) {
			if(!cameraBeyondLeft && !cameraBeyondRight){
				stageCameraImage.setX(stageCameraImage.getX()+movex);
			}
			
			if( stage.getCamera().position.x > cameraInPos.x + Utils.ratio*50 ){
				cameraBeyondLeft = true;
				stageCameraImage.addAction(Actions.sequence(
						Actions.moveTo(cameraInPos.x, cameraInPos.y, 0.4f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								cameraBeyondLeft = false;
							}
						})));
			}else if(stage.getCamera().position.x < cameraOutPos.x - Utils.ratio*50){
				cameraBeyondRight= true;
				stageCameraImage.addAction(Actions.sequence(
						Actions.moveTo(cameraOutPos.x, cameraOutPos.y, 0.4f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								cameraBeyondRight = false;
		
							}
						})));
			}else{
				if(cameraBeyondLeft == false && cameraBeyondRight == false){
					cameraBeyondLeft = false;
					cameraBeyondRight = false;
				}
			}
		}
		// Stored so the next event measures only new movement.
		cameraMoveX = screenX;
		return false;

	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	/**
	 * Returns the angle in radians, from -π to π, of the line from (px1, py1) to (px2, py2). acos
	 * of x over the length gives 0 to π, and the sign flips when the second point is lower. From
	 * (0,0) to (1,-1): length √2, acos(0.707) = π/4, negated to -π/4. Callers use it only when the
	 * points are more than circleR apart, so the length is not 0.
	 */
	public double getRad(float px1, float py1, float px2, float py2) {
		float x = px2 - px1;
		// Only its square is used, so its sign has no effect.
		float y = py1 - py2;
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		float cosAngle = x / xie;
		float rad = (float) Math.acos(cosAngle);
		if (py2 < py1) {
			rad = -rad;
		}
		return rad;
	}

	/**
	 * Writes into circlePos the point at distance R and angle rad from (circleX, circleY); R 1.2
	 * and -π/4 from the origin give about (0.849, -0.849).
	 */
	public void getXY(float circleX, float circleY, float R, double rad) {
		circlePos.x = (float) (R * Math.cos(rad)) + circleX;
		circlePos.y = (float) (R * Math.sin(rad)) + circleY;

	}
	
}
