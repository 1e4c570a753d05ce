/*
 * Runs the level-selection map screen: a scrolling multi-layer backdrop, Box2D bodies spawned
 * about once a second and drawn as bird sprites, and a fixed-camera UI that shows either three
 * chapter cards or the ten-level grid of the current chapter. Key presses (keyDown) and phone
 * swipes and taps (the Client callbacks registered with SbrcManager) both change the shared fields
 * inChapter, inScene, chapterNum, selectNum and isPress, which render reads every frame. A confirm
 * only sets isPress, and the next render turns it into a switch to GameScreen or GameOperation.
 * Lock and star data come from mgame.pre under "level<n>_lock" and "level<n>_star", with n =
 * (chapterNum-1)*10+selectNum.
 */
package com.bravoro.game.angrybirds.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.main.Assets;
import com.bravoro.game.angrybirds.uitls.Utils;
import com.umeng.analytics.game.UMGameAgent;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;

public class GameMenu implements InputProcessor,Screen{
	
	private final float movespeed = 1.5f;
	/**
	 * Reused buffer: world.getBodies clears and refills it each frame before the birds are drawn.
	 */
	private final Array<Body> bodys = new Array<Body>();//小鸟刚体集合
	private final MainGame mgame;//游戏主类，提供外部访问
	
	private float time;//计时器
	/**
	 * Set true on phone connect or on a phone tap in the level grid, and false on disconnect. When
	 * true, render goes straight to GameScreen and skips the guide screen.
	 */
	private boolean inUsePhone;//手机占用标识,手机未连接设为FALSE
	/**
	 * One-shot confirm request, set by Enter/D-pad centre or a phone tap while in the level grid.
	 * render consumes and clears it.
	 */
	private boolean isPress;//键盘触发或者滑动触发标识
	
	//地图缩放比例
	private final float ViewportWidth = 3360f *Utils.ratio;
	/**
	 * Map size in stage units. mainbg is sized to it, and the bg2 pair wraps with a period of
	 * ViewportWidth.
	 */
	private final float ViewportHeigth = 1896f *Utils.ratio;
	//地图元素
	private final Image mainbg,bg1_1,bg1_2,bg2_1,bg2_2;
	private final Image []mapBlock1_1;
	private final Image []mapBlock2_1;
	private final Image []mapBlock1_2;
	private final Image []mapBlock2_2;	
	
	//美术元素
	private Image logo,startBt,guide1,guide2;
	private final TextureRegion [] scene = new TextureRegion [10];
	/**
	 * Subtracted from a cell's scenePos so the select frame sits 15 left of and 13 below the cell
	 * corner.
	 */
	private final Vector2 selectPosOffset = new Vector2(15,13);
	private final Image [] chapter_bg = new Image [3];
	private final Image [] chapter_num = new Image [3];
	private final Image [] chapter_icon = new Image [3];
	
	private float movePosX;//logo和开始按钮动画
	/**
	 * Chapter range is kept at 1..3 by the guards in onSwipe and keyDown.
	 */
	private int chapterNum;//当前关卡号
	/**
	 * Cell index 1..10. scenePos and scene are read at selectNum-1.
	 */
	private int selectNum;//当前选中关卡
	/**
	 * Every transition sets one of inChapter and inScene and clears the other, so the map UI is in
	 * exactly one of the two modes.
	 */
	private boolean inChapter;//是否正在选择关卡
	private boolean inScene;//是否正在选择小关
	/**
	 * One-shot flags that render clears after it queues the shadow move to the newly chosen card.
	 */
	private boolean chapterLeftSwipe;//是否想左翻关卡
	private boolean chapterRightSwipe;//是否想右翻关卡
	
	
	/**
	 * Set in show(). Until then render spawns no timed birds.
	 */
	private boolean showScreen;//是否进入进退出游戏场景
	
	//美术字
	private final TextureRegion lock,star,leftPic,rightPic;
	/**
	 * Lower-left corners of the ten level cells in UI coordinates. Cells 1-5 form the top row
	 * (y=633) and 6-10 the bottom row (y=299), so ±5 moves vertically and ±1 horizontally.
	 */
	private final Vector2[] scenePos;
	//选择框和当前关卡
	private final Image select;
	private final Image ad;
	
	private final Image chapterShadow;
	//UI相机
	private final OrthographicCamera systemCamera;
	private final SpriteBatch systemBatch;
	
	//物理世界
	private final World world;
	private final Box2DDebugRenderer debugRender;
	private final TextureRegion bird1,bird2;

	//画面模块
	private final Stage stage;
	private SbrcManager sbrcManager;

	
	public GameMenu(MainGame game){
		mgame = game;
		
		//变量初始化
		time = 0;
		inUsePhone = false;
		isPress = false;
		
		//初始化地图，需要滚动位置的关闭，滚动场景主要有5个部分
				//物理世界和UI渲染层，和舞台的渲染层分离
				mainbg = new Image(Assets.bg);
				// Each scrolling layer has two copies so one can be placed behind the other when
				// it leaves the screen.
				bg1_1 = new Image(Assets.bgs_1);
				bg1_2 = new Image(Assets.bgs_1);
				bg2_1 = new Image(Assets.bgs_2);
				bg2_2 = new Image(Assets.bgs_2);
				
				mainbg.setPosition(0, 0);
				mainbg.setSize(ViewportWidth, ViewportHeigth);
				bg1_1.setPosition(0, 0);
				bg1_1.setSize(bg1_1.getWidth()*Utils.ratio, bg1_1.getHeight()*Utils.ratio);
				bg1_2.setPosition(bg1_1.getWidth() - 1f*Utils.ratio, 0);
				bg1_2.setSize(bg1_2.getWidth()*Utils.ratio, bg1_2.getHeight()*Utils.ratio);
				
				bg2_1.setPosition(394f*Utils.ratio, 279f*Utils.ratio);
				bg2_1.setSize(bg2_1.getWidth()*Utils.ratio, bg2_1.getHeight()*Utils.ratio);
				
				// The second building layer starts exactly one ViewportWidth to the right of the
				// first, matching the wrap distance used in objectMoveAndShow.
				bg2_2.setPosition(394f*Utils.ratio+ViewportWidth, 279f*Utils.ratio);
				bg2_2.setSize(bg2_2.getWidth()*Utils.ratio, bg2_2.getHeight()*Utils.ratio);
				
				//初始化地图砖块，4条线路
				mapBlock1_1 = new Image[11];
				mapBlock2_1 = new Image[8];
				
				mapBlock1_2 = new Image[11];
				mapBlock2_2 = new Image[8];

				for(int i = 0;i<mapBlock1_1.length;i++){
					mapBlock1_1[i] = new Image(Assets.block.findRegion("mapblock", 1));
					mapBlock1_1[i].setSize(mapBlock1_1[i].getWidth()*Utils.ratio, mapBlock1_1[i].getHeight()*Utils.ratio);
					mapBlock1_1[i].setPosition(mapBlock1_1[i].getWidth() * i, 0);
				}
				for(int i = 0;i<mapBlock2_1.length;i++){
					mapBlock2_1[i] = new Image(Assets.block.findRegion("mapblock", 2));
					mapBlock2_1[i].setSize(mapBlock2_1[i].getWidth()*Utils.ratio, mapBlock2_1[i].getHeight()*Utils.ratio);
					mapBlock2_1[i].setPosition(mapBlock2_1[i].getWidth() * i,374f*Utils.ratio);
				}
				for(int i = 0;i<mapBlock1_2.length;i++){
					mapBlock1_2[i] = new Image(Assets.block.findRegion("mapblock", 1));
					mapBlock1_2[i].setSize(mapBlock1_2[i].getWidth()*Utils.ratio, mapBlock1_2[i].getHeight()*Utils.ratio);
					// The second copy of the lower row starts where mapBlock2_2 starts, eight
					// upper-row tile widths in, less a 1*ratio overlap.
					mapBlock1_2[i].setPosition(mapBlock2_1[0].getWidth()*8+ mapBlock1_2[i].getWidth() * i-1f*Utils.ratio,0);
				}
				for(int i = 0;i<mapBlock2_2.length;i++){
					mapBlock2_2[i] = new Image(Assets.block.findRegion("mapblock", 2));
					mapBlock2_2[i].setSize(mapBlock2_2[i].getWidth()*Utils.ratio, mapBlock2_2[i].getHeight()*Utils.ratio);
					mapBlock2_2[i].setPosition(mapBlock2_2[0].getWidth()*(i+8),374f*Utils.ratio);
				}
		
		//美术字初始化
		chapterNum = 1;//默认从第一关开始
		selectNum = 1;//默认从第一小关开始
		inChapter = true;//默认在选择总关卡状态
		inScene = false;
		chapterLeftSwipe = false;
		chapterRightSwipe = false;
		showScreen = false;
		lock = Assets.scenemap.findRegion("lock");
		star = Assets.scenemap.findRegion("star");
		leftPic = Assets.scenemap.findRegion("leftpic");
		rightPic = Assets.scenemap.findRegion("rightpic");
			
		for(int i=0;i<scene.length;i++){
			scene[i] = Assets.scenemap.findRegion("scene", i+1);
		}
		
		scenePos = new Vector2[]{
				new Vector2(192,633),new Vector2(515,633),new Vector2(837,633),new Vector2(1160,633),new Vector2(1482,633),
				new Vector2(192,299),new Vector2(515,299),new Vector2(837,299),new Vector2(1160,299),new Vector2(1482,299)
		};
		
		//选择框和动画初始化（由于初始化数组）
		select = new Image(Assets.scenemap.findRegion("select"));
		// Starts on cell 1: (192-15, 633-13) = (177, 620).
		select.setPosition(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y);
		
		//章节样式
		for(int i=0; i<chapter_bg.length;i++){
			chapter_bg[i] = new Image(Assets.scenemap.findRegion("chapter_bg", i+1));
			// Cards sit 564 apart, at x = 204, 768 and 1332, all at y=304.
			chapter_bg[i].setPosition(564*i+204,304f);
			chapter_bg[i].setOrigin(Align.center);
			if(i==0){
				// Only the first card pulses, scaling to 1.08 and back over 0.8 s each way,
				// forever. The other cards stay static.
				chapter_bg[0].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.8f,Interpolation.pow2),Actions.scaleTo(1f, 1f, 0.8f,Interpolation.pow2))));
			}
			
		}
		for(int i=0; i<chapter_num.length;i++){
			chapter_num[i] = new Image(Assets.scenemap.findRegion("chapter_num", i+1));
			chapter_num[i].setPosition(chapter_bg[i].getX()+48f,chapter_bg[i].getY()+348f);	
			// The origin is moved below the image centre, so the pulse scales about that lower
			// point rather than the image's own centre.
			chapter_num[i].setOrigin(chapter_num[i].getWidth()/2, chapter_num[i].getHeight()/2-60f);
			if(i==0){
				chapter_num[0].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.8f,Interpolation.pow2),Actions.scaleTo(1f, 1f, 0.8f,Interpolation.pow2))));
			}
		}
		
		for(int i=0; i<chapter_icon.length;i++){
			chapter_icon[i] = new Image(Assets.scenemap.findRegion("chapter_icon", i+1));
			chapter_icon[i].setPosition(chapter_bg[i].getX()+23f,chapter_bg[i].getY()+488f);		
			chapter_icon[i].setOrigin(chapter_icon[i].getWidth()/2+70f, chapter_icon[i].getHeight()/2-150f);
			if(i==0){
				chapter_icon[0].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.08f, 1.08f, 0.8f,Interpolation.pow2),Actions.scaleTo(1f, 1f, 0.8f,Interpolation.pow2))));
			}
		}
		chapterShadow = new Image(Assets.scenemap.findRegion("chaptershadow"));
		// Outlines the selected card 15 left and 16 below it. render moves it when the chapter
		// changes.
		chapterShadow.setPosition(chapter_bg[0].getX()-15,chapter_bg[0].getY()-16);
		chapterShadow.setOrigin(Align.center);
		
		//初始化广告位
		ad = new Image(Assets.scenemap.findRegion("ad"));
		ad.setPosition(618,15);
		
		//UI相机
		systemCamera = new OrthographicCamera(1920,1080);
		systemCamera.position.x = 960;
		systemCamera.position.y = 540;
		
		systemBatch = new SpriteBatch();
			
		//游戏舞台初始化
		stage = new Stage(new StretchViewport(1920f*Utils.ratio,1080f*Utils.ratio));
		stage.getCamera().position.x = 1718f*Utils.ratio;
		stage.getCamera().position.y = 816f*Utils.ratio;

		stage.addActor(mainbg);//背景图
		stage.addActor(bg1_1);//滚动天空和树
		stage.addActor(bg1_2);
		stage.addActor(bg2_1);//快动的裁剪后的滚动地图建筑物
		stage.addActor(bg2_2);
				
		//物理世界初始化
		world = new World(new Vector2(0,-5), true);
		debugRender = new Box2DDebugRenderer();
		bird1 = new TextureRegion(Assets.main.findRegion("birds_red", 1));
		bird2 = new TextureRegion(Assets.main.findRegion("birds_yellow", 1));
		// One bird right away, so the scene is not empty before the first timed spawn.
		creatBirds();//初始化第一批小鸟	
		
		//初始化输入设备
		Gdx.input.setInputProcessor(this);
		
		
 		// Phone control is set up only on Android. The subscription and right-menu change are
 		// deferred until the manager reports ready, and the swipe threshold is set to 55.
 		if (Gdx.app.getType() == Application.ApplicationType.Android) {
            sbrcManager = SbrcManager.instance;
            sbrcManager.setSwipeDistance(55);
            sbrcManager.runWhenReady(new Runnable() {
                @Override public void run() {
                    sbrcManager.subscribe(378);
                    SbrcManager.instance.setRightMenu(RightMenu.disabled()); //禁用右侧菜单
                }
            });
        }
		
 		 else {
            sbrcManager = null;
        }
 		if (sbrcManager != null) {
            // These callbacks write the same fields as keyDown, and render picks up the changes on
            // its next frame.
            sbrcManager.setClientFactory(ClientFactories.singleton(new Client() {
                @Override public void onConnect(Identity identity) {
                    super.onConnect(identity);
                    inUsePhone = true;
                }

				@Override
				public void onSwipe(SwipeEvent event) {
					super.onSwipe(event);
					if(MainGame.state == MainGame.State.GAME_MAP){
					//根据滑动角度判断方向
						float angle = 360 - event.angle;
					//根据角度不同进入不同分支
						if(inChapter){
							if(angle>=135&&angle<=225){	
							  if(chapterNum-1>0){
								  chapterLeftSwipe = true;
								  chapterRightSwipe = false;
								  chapterNum--;
							  }							
							}else if((angle<=45||angle>=315)){				
							  if(chapterNum+1<=3){
								  chapterLeftSwipe = false;
								  chapterRightSwipe = true;
								  chapterNum++;	
							  }
							}		
						}else if(inScene){
							if(chapterNum<=3){
								if(angle>=45&&angle<=135){	
								  // A level can be selected only when its "_lock" flag is true.
								  // Example: chapter 2, cell 7, moving up checks level
								  // (2-1)*10+7-5 = 12.
								  if(selectNum-5>0&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum-5) + "_lock")){
									  selectNum -=5;
									  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
								  }										
								}else if(angle>=225&&angle<=315){			
								  if(selectNum+5<=10&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum+5) + "_lock")){
									  selectNum +=5;
									  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
								  }	
								}else if(angle>=135&&angle<=225){			
									  if(selectNum-1>0&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum-1) + "_lock")){
										  selectNum -=1;
										  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
									  }	
								}else if(angle<=45||angle>=315){				
									  if(selectNum+1<=10&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum+1) + "_lock")){
										  selectNum += 1;
										  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
									  }	
								}
							}
							
						}
				}

			}

                @Override
				public void onTap(TapEvent event) {
					super.onTap(event);
					if(MainGame.state == MainGame.State.GAME_MAP){
						// In chapter mode a tap opens that chapter's grid and snaps the frame to
						// cell 1 with no animation. In grid mode it confirms the selection.
						if(inChapter){
							  inChapter = false;
							  inScene = true;
							  selectNum = 1;
							  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y));
						}else if(inScene){
							 isPress = true;
							 // Marks the phone in use so the pending confirm goes directly to
							 // GameScreen.
							 inUsePhone = true;
						}
							
					}
				}
                @Override
				public void onDisconnect(Identity identity,DisconnectReason reason) {
                    super.onDisconnect(identity, reason);
                    inUsePhone = false;
                }

            }));
        }	
	}
	

	@Override
	public void show() {
		//背景音乐
		Assets.music_menubg.play();
		// Looping is set after play starts, so the menu music repeats until hide stops it.
		Assets.music_menubg.setLooping(true);
		showScreen = true;
	}

	@Override
	public void render(float delta) {
		//背景颜色
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		

		// Raw frame time accumulates until it passes 1 s and is then reset. The physics step stays
		// a fixed 1/60 s with 3 velocity and 3 position iterations, whatever the frame time.
		time += Gdx.graphics.getRawDeltaTime();
		//首先模拟步骤对物理仿真来说
		world.step(1/60f, 3, 3);
		//每秒生成一只小鸟
		if(showScreen && time>1f){
			time = 0;
			creatBirds();
		}
		//屏幕坐标变换和显示，界面处理需要用到
		objectMoveAndShow(delta);
		
			
		//开始下一关逻辑
		if(isPress){
			  if(chapterNum<=3){//最后一关暂时不做处理		 
				  isPress = false;
					 //状态为，准备开始所选的关卡
				  MainGame.state = MainGame.State.GAME_START;
					 //切换屏幕到关卡
				 if(inUsePhone){//连接则直接开始
					 mgame.setScreen(new GameScreen(mgame,chapterNum,selectNum,!inUsePhone));
				 }
				 else if(MainGame.GuideTimes == 5){//未连接手机且引导次数为5时进入操作引导
					 	 mgame.setScreen(new GameOperation(mgame,chapterNum,selectNum));
						 MainGame.GuideTimes =0;
					 }
				 else {//直接开始游戏
	 					mgame.setScreen(new GameScreen(mgame,chapterNum,selectNum,true));
				 }

				if(Gdx.app.getType() == Application.ApplicationType.Android) {
						// Reports the global level number, e.g. chapter 3 cell 4 gives "Levels24".
						UMGameAgent.startLevel("Levels" + ((chapterNum-1)*10+selectNum));
				}
			  }else{
				  isPress = false;
			  }			  
		}
	}

	// ------------------------------------------- 分界线：仅显示和逻辑操作 ------------------------------------------	
	private void objectMoveAndShow(float delta){
		//第一次循环
				bg1_1.setX(bg1_1.getX()-0.5f*Utils.ratio);
				bg1_2.setX(bg1_2.getX()-0.5f*Utils.ratio);
				// When a copy's right edge passes x=0, it jumps to just behind its partner with
				// the same 1*ratio overlap used at setup.
				if(bg1_1.getX() + bg1_1.getWidth() < 0) bg1_1.setX(bg1_2.getX() + bg1_2.getWidth() -1f*Utils.ratio);
				if(bg1_2.getX() + bg1_2.getWidth() < 0) bg1_2.setX(bg1_1.getX() + bg1_1.getWidth() -1f*Utils.ratio);
				
				bg2_1.setX(bg2_1.getX()-1f*Utils.ratio);
				bg2_2.setX(bg2_2.getX()-1f*Utils.ratio);
				// Wraps once x drops below 394*ratio - ViewportWidth, then moves a full
				// ViewportWidth past its partner, keeping the two copies one period apart.
				if(bg2_1.getX() - 394f*Utils.ratio + ViewportWidth < 0) bg2_1.setX(bg2_2.getX() + ViewportWidth);
				if(bg2_2.getX() - 394f*Utils.ratio + ViewportWidth < 0) bg2_2.setX(bg2_1.getX() + ViewportWidth);
				
				//第二次循环
				for(int i=0;i<11;i++){
					mapBlock1_1[i].setX(mapBlock1_1[i].getX()-1.5f*Utils.ratio);
					mapBlock1_2[i].setX(mapBlock1_2[i].getX()-1.5f*Utils.ratio);
				}
				for(int i=0;i<8;i++){
					mapBlock2_1[i].setX(mapBlock2_1[i].getX()-1.5f*Utils.ratio);
					mapBlock2_2[i].setX(mapBlock2_2[i].getX()-1.5f*Utils.ratio);
				}
				
				// When the last upper tile of the first copy has left the screen, both rows of
				// that copy are rebuilt after mapBlock2_2's last tile. The upper row overlaps by
				// 1*ratio and the lower row does not.
				if(mapBlock2_1[7].getX() + mapBlock2_1[7].getWidth() < 0) {//右边
					for(int i=0;i<8;i++){
						mapBlock2_1[i].setX(mapBlock2_2[7].getX() + mapBlock2_2[7].getWidth()+i*mapBlock2_1[i].getWidth() -1f*Utils.ratio);
					}
					for(int i=0;i<11;i++){
						mapBlock1_1[i].setX(mapBlock2_2[7].getX() + mapBlock2_2[7].getWidth()+i*mapBlock1_1[i].getWidth());
					}
				}
				if(mapBlock2_2[7].getX() + mapBlock2_2[7].getWidth() < 0) {
					for(int i=0;i<8;i++){
						mapBlock2_2[i].setX(mapBlock2_1[7].getX() + mapBlock2_1[7].getWidth()+ i*mapBlock2_2[i].getWidth() -1f*Utils.ratio);
					}
					for(int i=0;i<11;i++){
						mapBlock1_2[i].setX(mapBlock2_1[7].getX() + mapBlock2_1[7].getWidth()+i*mapBlock1_2[i].getWidth());
					}
				}
				
				// Advances the backdrop actors' actions before they are drawn.
				stage.act();
				stage.draw();
				
				//小鸟显示
				world.getBodies(bodys);
				for(Body body:bodys){
					stage.getBatch().begin();
					// Each body is drawn centred on its position at ratio-scaled size, rotated by
					// its angle in degrees. Red birds are drawn at 1.2x scale and yellow ones at
					// 1x.
					if (body.getUserData().equals("bird_red")) {
						stage.getBatch().draw(bird1, body.getPosition().x - bird1.getRegionWidth()*Utils.ratio/2, body.getPosition().y - bird1.getRegionHeight()*Utils.ratio/2, 
								bird1.getRegionWidth()*Utils.ratio/2, bird1.getRegionHeight()*Utils.ratio/2, 
								bird1.getRegionWidth()*Utils.ratio, bird1.getRegionHeight()*Utils.ratio, 1.2f, 1.2f, 
								body.getAngle()*MathUtils.radiansToDegrees);
					} else if (body.getUserData().equals("bird_yellow")) {
						stage.getBatch().draw(bird2, body.getPosition().x - bird2.getRegionWidth()*Utils.ratio/2, body.getPosition().y - bird2.getRegionHeight()*Utils.ratio/2, 
								bird2.getRegionWidth()*Utils.ratio/2, bird2.getRegionHeight()*Utils.ratio/2, 
								bird2.getRegionWidth()*Utils.ratio, bird2.getRegionHeight()*Utils.ratio, 1f, 1f, 
								body.getAngle()*MathUtils.radiansToDegrees);
					}
					stage.getBatch().end();
					
					// Bodies below y=2 are removed after being drawn this frame. The loop walks
					// the bodys array filled beforehand, so destroying a body does not change what
					// it iterates.
					if(body.getPosition().y < 2){
						world.destroyBody(body);
					}
				}
				//管道显示
				stage.getBatch().begin();
				for(int i=0;i<8;i++){
					mapBlock2_1[i].draw(stage.getBatch(), 1f);
					mapBlock2_2[i].draw(stage.getBatch(), 1f);
				}
				for(int i=0;i<11;i++){
					mapBlock1_1[i].draw(stage.getBatch(), 1f);
					mapBlock1_2[i].draw(stage.getBatch(), 1f);
				}
				stage.getBatch().end();
				
				//UI渲染
				if(MainGame.state == MainGame.State.GAME_MAP){
					systemCamera.update();
					systemBatch.setProjectionMatrix(systemCamera.combined);
					systemBatch.begin();
					systemBatch.draw(leftPic, 0, 0);
					systemBatch.draw(rightPic,1920-rightPic.getRegionWidth(),0);
					if(inScene){
						if(chapterNum<=3){
							for(int i=0;i<scene.length;i++){
								// Global level number, e.g. chapter 2, i=0 gives level 11.
								int levelNum = (i+1)+(chapterNum-1)*10;
								if(mgame.pre.getBoolean("level" + levelNum + "_lock")){
									systemBatch.draw(scene[i], scenePos[i].x, scenePos[i].y);
									//画星级
									for(int j=0;j<mgame.pre.getInteger("level" + levelNum + "_star");j++){
										systemBatch.draw(star, scenePos[i].x+16+j*76, scenePos[i].y+6);
									}
								}else{
									systemBatch.draw(lock, scenePos[i].x, scenePos[i].y);
								}
							}
							// select is not on the stage, so its moveTo actions are advanced here.
							select.act(Gdx.graphics.getDeltaTime());
							select.draw(systemBatch, 1f);
							
						}
					}else if(inChapter){
						
						// Consumes a chapter change: pending shadow moves are dropped and the
						// shadow snaps, with no animation, to the card at chapterNum-1.
						if(chapterLeftSwipe||chapterRightSwipe){
							chapterLeftSwipe = false;
							chapterRightSwipe = false;
							chapterShadow.clearActions();
							if(chapterNum<=3)
							chapterShadow.addAction(Actions.moveTo(chapter_bg[chapterNum-1].getX()-15,chapter_bg[chapterNum-1].getY()-16));
						}
						chapterShadow.act(delta);
						chapterShadow.draw(systemBatch, 1f);
							// All three cards are drawn. Only the first one animates, through the
							// actions added in the constructor.
							for(int i=0;i<3;i++){					
								chapter_bg[i].draw(systemBatch, 1f);
								chapter_icon[i].draw(systemBatch, 1f);
								chapter_num[i].draw(systemBatch, 1f);
							}			
					}
					systemBatch.end();
				}	
	}
	//创建小鸟实例函数
	private void creatBirds(){
		float x;
		float y;
		if(MathUtils.randomBoolean()){
			x = MathUtils.random(758, 1800);//这里是原始坐标
			y = 276f;
		}else{
			x = 758f;//这里是原始坐标
			y = MathUtils.random(276, 1050);	
		}
		//变换
		x *= Utils.ratio;
		y *= Utils.ratio;
		
		//定义小鸟
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(x-0.3f, y-0.3f);
		bd.angularDamping = 0.35f;
		Body bird = world.createBody(bd);
		// Colour is picked independently of the spawn edge. The userData string selects the sprite
		// in objectMoveAndShow.
		if(MathUtils.randomBoolean()){
			bird.setUserData("bird_yellow");
		}else{
			bird.setUserData("bird_red");
		}
		
		CircleShape circle = new CircleShape();
		circle.setRadius(0.3f);
		
		FixtureDef fixture = new FixtureDef();
		fixture.density = 2f;
		fixture.friction = 0.3f;
		fixture.restitution = 0.4f;
		fixture.shape = circle;
		bird.createFixture(fixture);
		// The shape can be disposed once createFixture has copied it into the fixture.
		circle.dispose();
		
		//给个初速度
		Vector2 impulse = new Vector2();
		// Each component is 100..300, times ratio, then times 1.7 (170..510 × ratio), so every
		// bird is launched up and to the right.
		impulse.x = MathUtils.random(100, 300) * Utils.ratio;
		impulse.y = MathUtils.random(100, 300) * Utils.ratio;
		bird.applyLinearImpulse(impulse.scl(1.7f), bird.getPosition() , true);
	}
//---------------------------------------- 分界线，生命周期函数 ---------------------------------------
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
		//背景音乐
		Assets.music_menubg.stop();		
		// Switching screens calls hide, which also releases the stage, world, batch and debug
		// renderer.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		world.dispose();
		systemBatch.dispose();
		debugRender.dispose();
	}
	

	// --------------------------------------- 分界线 ------------------------------------
	
	@Override
	public boolean keyDown(int keycode) {
		// Enter/D-pad centre moves from the title state to the map. On the map it either opens the
		// current chapter's grid at cell 1 or requests a start from the grid.
		if(keycode == Keys.ENTER||keycode == Keys.DPAD_CENTER){
			if(MainGame.state == MainGame.State.GAME_MENU){
				MainGame.state = MainGame.State.GAME_MAP;
			}else if(MainGame.state == MainGame.State.GAME_MAP){
				if(inChapter){
					  inChapter = false;
					  inScene = true;
					  selectNum = 1;
				}else if(inScene)isPress = true;
			}
				
		}
		// Arrow keys mirror the swipe branches, with the same chapter bounds and "_lock" checks.
		if(MainGame.state == MainGame.State.GAME_MAP){
			if(inChapter){
				if(keycode == Keys.LEFT){//左边
				  if(chapterNum-1>0){
					  chapterLeftSwipe = true;
					  chapterRightSwipe = false;
					  chapterNum--;
				  }							
				}else if(keycode == Keys.RIGHT){//右边				
				  if(chapterNum+1<=3){
					  chapterLeftSwipe = false;
					  chapterRightSwipe = true;
					  chapterNum++;	
				  }
				}		
			}else if(inScene){
				if(chapterNum<=3){
					if(keycode == Keys.UP){//上边
					  if(selectNum-5>0&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum-5) + "_lock")){
						  selectNum -=5;
						  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
					  }										
					}else if(keycode == Keys.DOWN){//下边			
					  if(selectNum+5<=10&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum+5) + "_lock")){
						  selectNum +=5;
						  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
					  }	
					}else if(keycode == Keys.LEFT){//左边		
						  if(selectNum-1>0&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum-1) + "_lock")){
							  selectNum -=1;
							  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
						  }	
					}else if(keycode == Keys.RIGHT){//右边				
						  if(selectNum+1<=10&&mgame.pre.getBoolean("level" + ((chapterNum-1)*10+selectNum+1) + "_lock")){
							  selectNum += 1;
							  select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y, 0.2f,Interpolation.exp5Out));
						  }	
					}
				}
				
			}
		}
		
		// Back/Escape returns from the grid to the chapter cards and resets the frame to cell 1.
		// On the chapter cards it exits the application.
		if(keycode == Keys.BACK||keycode == Keys.ESCAPE){
			if(MainGame.state == MainGame.State.GAME_MAP){
				if(inScene){
					inScene = false;
					inChapter = true;
					selectNum = 1;
					select.addAction(Actions.moveTo(scenePos[selectNum-1].x-selectPosOffset.x,scenePos[selectNum-1].y-selectPosOffset.y));
				}else if(inChapter){
					Gdx.app.exit();
				}
			}
		}
		
				
		// Always returns false, so the key is never reported as handled.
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

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touch and mouse input are ignored. Navigation comes only from keys and the phone
		// callbacks.
		return false;
		
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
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
	

}
