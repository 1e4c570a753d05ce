/*
 * Runs the slingshot for one level as a scene2d actor. At construction it sets how many birds the
 * level has and their colours, lines them up on the ground and puts the first on the sling. Each
 * act call does three things: it records trajectory dots while genPoints is on, stretches the two
 * band pieces and the pad toward the dragged bird while touchBirds is on, and, after birdsReload
 * is cleared, waits a second and animates the next bird onto the sling. The setters let the caller
 * drive a shot and read birds, birdPolygon and birdNowNum back. When calulateForScore is called,
 * it pops a 10000 badge over each unused bird, and checkScoreActions lets act report calOver once
 * the last badge finishes.
 */
package com.bravoro.game.angrybirds.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.bravoro.game.angrybirds.android.MainGame;
import com.bravoro.game.angrybirds.uitls.Utils;

public class BirdsLauncher extends Actor {
	private final GameUI mgameui;
	private final int chapter;//章
	private final int level;//关
	private boolean touchBirds;//是否拉弹弓
	private boolean collision;//是否碰撞
	private boolean genPoints;//是否画轨迹
	private boolean birdsReload;//是否重新装弹
	private boolean reloading;//是否正在换子弹
	private boolean isBirdsShooting;//是否正在发射鸟
	private boolean isBirdsLastShootted;//最后一个鸟是否发射
	private boolean checkScoreActions;//是否可以查看是否算分完成
	private boolean calOver;//算分完成
	private int savePointsDelayNum;//画轨迹间隔数
	private int birdUsedNum;//已经使用的捶头鸟
	private float birdsReloadDelay;//重新装载炮弹的延时时间
	private int pointsBirdsNum;//画轨迹的鸟序号
	private Polygon birdPolygon;//捶头鸟的多边形
	private int birdnum;   //一关里的捶头鸟数量
	/**
	 * One-based index of the bird on the sling, so birds[birdNowNum - 1] is the current bird and
	 * birds[birdNowNum] the next one to reload.
	 */
	private int birdNowNum;//此时的捶头鸟编号
	/**
	 * Birds in firing order; draw skips indices below birdUsedNum.
	 */
	private Image[] birds = null;
	private Image[] score = null;
	/**
	 * Per-bird colour code: 1 picks the red images and the "birdR" tag, 2 the yellow ones and
	 * "birdY"; fixed per level in setLevelBirdsNumAndPos.
	 */
	private int[] birdsType;
	private float dangbanRotation;//挡板旋转角度
	private float rotatedregee;//捶头鸟游戏开始时的旋转
	/**
	 * Loaded spot on the sling; it is also the actor's own position, which the reload action moves
	 * the next bird to.
	 */
	private final Vector2 birdInShotPos;
	private final Vector2 slingshotPos;//弹弓位置
	private final TextureRegion[] disRegions;//消失动画
	private final TextureRegion[] disRegionsY;//消失动画
	private final float statetime;
	private final Animation<TextureRegion> disappearAni;//消失动画
	private boolean isRemoveAll;//是否删除全部捶头鸟
	private final TextureRegion slingshot1;//后弹弓
	private final TextureRegion slingshot3;//前弹弓
	private final TextureRegion slingshot2;//前弹弓
	private final TextureRegion dangban;//挡板
	private final TextureRegion point1;//轨迹点1
	private final TextureRegion point2;//轨迹点2
	private float slingshot3Heigth;//前弹弓高度
	private float slingshot3Width;//前弹弓宽度
	private final float slingshot3OriginW=0.0f;//弹弓原点宽度
	private final float slingshot3OriginH=0.0f;//弹弓原点高度
	private float slingshot4Heigth;//前弹弓高度
	private float slingshot4Width;//前弹弓宽度
	private float birdRotationFor3;//为了向前弹弓添加旋转
	private float birdRotationFor4;//为了向前弹弓添加旋转
	/**
	 * Point the pad turns toward while dragging; the bird's distance from it also thins both band
	 * pieces.
	 */
	private final Vector2 centerPos;
	private final Vector2 slingshot3Pos;
	private final Vector2 slingshot4Pos;
	private final Vector2 slingshot3CenterPos;//前弹弓旧坐标
	private final Vector2 slingshot4CenterPos;//前弹弓旧坐标
	/**
	 * Trajectory dots in scene coordinates, appended by act and drawn by draw; setPointsArray
	 * replaces the whole list.
	 */
	private Array<Vector2> pointsArray;
	private final Array<ParticleEffect> featherParticleArray;
	/**
	 * The three feather arrays run in parallel: entry i of each belongs to the same animation, and
	 * act removes them together.
	 */
	private final Array<Animation<TextureRegion>> featherAniArray;
	private final Array<Float> featherAniTimeArray;
	private final Array<Vector2> featherPosArray;

	public BirdsLauncher(int chapter, int level, GameUI gameui) {
		this.mgameui = gameui;
		this.chapter = chapter;
		this.level = level;
		touchBirds = false;
		collision = false;
		genPoints = false;
		birdsReload = true;
		reloading = false;
		isBirdsShooting = false;
		isBirdsLastShootted = false;
		checkScoreActions = false;
		calOver = false;
		savePointsDelayNum = 0;
		birdUsedNum = 0;
		birdsReloadDelay = 0;
		pointsBirdsNum = 0;
		// Hard-coded positions are design pixels multiplied by Utils.ratio.
		birdInShotPos = new Vector2(924 * Utils.ratio, 528 * Utils.ratio);
		slingshotPos = new Vector2(879 * Utils.ratio, 381 * Utils.ratio);
		// Must run after birdInShotPos is set, since it places the first bird there, and before
		// setSize, which reads birds[0].
		setLevelBirdsNumAndPos();
		disRegions = new TextureRegion[33];
		for (int i = 0; i < disRegions.length; i++)
			disRegions[i] = Assets.broken.findRegion("birddis", i + 1);
		disRegionsY = new TextureRegion[33];
		for (int i = 0; i < disRegionsY.length; i++)
			disRegionsY[i] = Assets.broken.findRegion("birddisy", i + 1);
		statetime = 0;
		disappearAni = new Animation<TextureRegion>(0.03f, disRegions);
		isRemoveAll = false;
		slingshot1 = new TextureRegion(Assets.main.findRegion("slingshot", 1));
		slingshot2 = new TextureRegion(Assets.main.findRegion("slingshot", 2));
		slingshot3 = new TextureRegion(Assets.main.findRegion("slingshot", 3));
		dangban = new TextureRegion(Assets.main.findRegion("dangban"));
		point1 = new TextureRegion(Assets.main.findRegion("point", 1));
		point2 = new TextureRegion(Assets.main.findRegion("point", 2));
		// Because the actor sits on the loaded spot, act uses getX and getY as the reload target.
		setPosition(birdInShotPos.x, birdInShotPos.y);
		// The launcher size equals the first bird's scaled size; act and draw add half of it to
		// any bird's x and y to reach that bird's centre.
		setSize(birds[0].getWidth(), birds[0].getHeight());
		birdRotationFor3 = 0;
		birdRotationFor4 = 0;
		centerPos = new Vector2(948 * Utils.ratio, 551 * Utils.ratio);
		slingshot3Pos = new Vector2(966 * Utils.ratio, 539 * Utils.ratio);
		slingshot4Pos = new Vector2(916 * Utils.ratio, 541 * Utils.ratio);
		// Vector2.add changes and returns slingshot3Pos itself, so both names refer to one vector;
		// with zero origin offsets its value is unchanged.
		slingshot3CenterPos = slingshot3Pos.add(slingshot3OriginW, slingshot3OriginH);
		slingshot4CenterPos = slingshot4Pos.add(slingshot3OriginW, slingshot3OriginH);
		pointsArray = new Array<Vector2>();
		featherParticleArray = new Array<ParticleEffect>();
		featherAniArray = new Array<Animation<TextureRegion>>();
		featherAniTimeArray = new Array<Float>();
		featherPosArray = new Array<Vector2>();
	}

	private void setLevelBirdsNumAndPos() {
		// Four birds for chapter 2 levels 4, 5, 7 and 8 and chapter 3 levels 8 and 10; every other
		// level gets three.
		if ((chapter == 2 && level == 4)
				|| (chapter == 2 && level == 5)
				|| (chapter == 2 && level == 7)
				|| (chapter == 2 && level == 8)
				|| (chapter == 3 && level == 10)
				|| (chapter == 3 && level == 8))
			birdnum = 4;
		else
			birdnum = 3;
		//------1.设置捶头鸟数量------
		birdNowNum = 1;
		birds = new Image[birdnum];
		score = new Image[birdnum];
		//------2.设置捶头鸟类型------
		birdsType = new int[birdnum];
		// Every bird starts red; the tables below set only the first three slots, except chapter 3
		// level 8, which also sets the fourth, so any other fourth bird stays red.
		for (int i = 0; i < birdsType.length; i++)
			birdsType[i] = 1;
		// In chapter 2 levels 1, 2, 5, 6, 8 and 9 only the third bird is yellow.
		if (chapter == 2
				&& (level == 1 || level == 2 || level == 5 || level == 6
				|| level == 8 || level == 9)) {
			for (int i = 0; i < birdsType.length; i++) {
				if (i == 0)
					birdsType[i] = 1;
				else if (i == 1)
					birdsType[i] = 1;
				else if (i == 2)
					birdsType[i] = 2;
			}
		}
		// In chapter 3, levels 1, 5, 8 and 10 make the first three birds yellow, levels 2, 3 and 6
		// the first two, level 4 the third, and levels 7 and 9 the first; any other level keeps
		// all red.
		if (chapter == 3) {
			for (int i = 0; i < birdsType.length; i++) {
				if (level == 1 || level == 5 || level == 10) {
					if (i == 0)
						birdsType[i] = 2;
					else if (i == 1)
						birdsType[i] = 2;
					else if (i == 2)
						birdsType[i] = 2;
				} else if (level == 2 || level == 3 || level == 6) {
					if (i == 0)
						birdsType[i] = 2;
					else if (i == 1)
						birdsType[i] = 2;
					else if (i == 2)
						birdsType[i] = 1;
				} else if (level == 4) {
					if (i == 0)
						birdsType[i] = 1;
					else if (i == 1)
						birdsType[i] = 1;
					else if (i == 2)
						birdsType[i] = 2;
				} else if (level == 7 || level == 9) {
					if (i == 0)
						birdsType[i] = 2;
					else if (i == 1)
						birdsType[i] = 1;
					else if (i == 2)
						birdsType[i] = 1;
				} else if (level == 8) {
					if (i == 0)
						birdsType[i] = 2;
					else if (i == 1)
						birdsType[i] = 2;
					else if (i == 2)
						birdsType[i] = 2;
					else if (i == 3)
						birdsType[i] = 1;
				}
			}
		}
		//------3.设置鸟位置------
		for (int i = 0; i < birds.length; i++) {
			if (birdsType[i] == 1)
				birds[i] = new Image(Assets.main.findRegion("birds_red", 1));
			else if (birdsType[i] == 2)
				birds[i] = new Image(Assets.main.findRegion("birds_yellow", 1));
			birds[i].setSize(birds[i].getWidth() * Utils.ratio,
					birds[i].getHeight() * Utils.ratio);
			// Waiting birds stand in a row 80 design pixels apart from x 1000, so the third bird
			// (i = 2) starts at 1160 * ratio.
			birds[i].setPosition((1000 + i * 80) * Utils.ratio, 380 * Utils.ratio);//着陆 与手机左边缘距离
			birds[i].setOrigin(birds[i].getWidth() / 2, birds[i].getHeight() / 2);//旋转中心
			// The user object tags each bird by colour and one-based slot, such as "birdY3" for a
			// yellow third bird.
			if (birdsType[i] == 1)
				birds[i].setUserObject("birdR" + (i + 1));
			else if (birdsType[i] == 2)
				birds[i].setUserObject("birdY" + (i + 1));
			//------4.设置得分位置------
			if (birdsType[i] == 1) {
				score[i] = new Image(Assets.main.findRegion("score10000_red"));
			} else if (birdsType[i] == 2) {
				score[i] = new Image(Assets.main.findRegion("score10000_yellow"));
			}
			score[i].setSize(score[i].getWidth() * Utils.ratio,
					score[i].getHeight() * Utils.ratio);
			score[i].setOrigin(score[i].getWidth() / 2, score[i].getHeight() / 2);//旋转中心
			// Badges start at scale 0, so they are drawn but invisible until calulateForScore
			// grows them.
			score[i].setScale(0);
		}
		//------5.设置蓄势待发位置------
		birds[0].setPosition(birdInShotPos.x, birdInShotPos.y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		//1---------捶头鸟轨迹点（虚线）----------
		for (int j = 0; j < pointsArray.size; j++) {
			// Every third dot (j = 2, 5, 8, …) uses point2 instead of point1.
			if ((j + 1) % 3 == 0)
				batch.draw(point2, pointsArray.get(j).x, pointsArray.get(j).y, point2.getRegionWidth() * Utils.ratio, point2.getRegionHeight() * Utils.ratio);
			else
				batch.draw(point1, pointsArray.get(j).x, pointsArray.get(j).y, point1.getRegionWidth() * Utils.ratio, point1.getRegionHeight() * Utils.ratio);
		}
		//2----------3.捶头鸟前弹弓----------
		if (touchBirds && (MainGame.state == MainGame.State.GAME_START || MainGame.state == MainGame.State.GAME_PAUSE)) {
			// Origin (0, 0) pivots the piece at its anchor; the width and rotation computed in act
			// make it reach the pad's first corner.
			batch.draw(slingshot3, slingshot3Pos.x, slingshot3Pos.y, slingshot3OriginW, slingshot3OriginH, slingshot3Width, slingshot3Heigth, 1, 1, birdRotationFor3);
		}
		//3----------4.捶头鸟后弹弓----------
		batch.draw(slingshot1, slingshotPos.x, slingshotPos.y,
				slingshot1.getRegionWidth() * Utils.ratio, slingshot1.getRegionHeight() * Utils.ratio);
		//4----------5.捶头鸟----------
		for (int i = birdUsedNum; i < birds.length; i++) {
			birds[i].draw(batch, parentAlpha);
		}
		for (Image birdScore : score) {
			birdScore.draw(batch, parentAlpha);
		}
		//5----------6.捶头鸟前弹弓----------
		if (touchBirds && (MainGame.state == MainGame.State.GAME_START || MainGame.state == MainGame.State.GAME_PAUSE)) {
			batch.draw(slingshot3, slingshot4Pos.x, slingshot4Pos.y, slingshot3OriginW, slingshot3OriginH, slingshot4Width, slingshot4Heigth, 1, 1, birdRotationFor4);
			// The pad is centred on the current bird's centre and rotated about its own middle by
			// dangbanRotation.
			batch.draw(dangban, birds[birdNowNum - 1].getX() + getWidth() / 2 - dangban.getRegionWidth() / 2 * Utils.ratio, birds[birdNowNum - 1].getY() + getHeight() / 2 - dangban.getRegionHeight() / 2 * Utils.ratio,
					dangban.getRegionWidth() * Utils.ratio / 2, dangban.getRegionHeight() * Utils.ratio / 2,
					dangban.getRegionWidth() * Utils.ratio, dangban.getRegionHeight() * Utils.ratio,
					1f, 1f, dangbanRotation);
		}
		//6----------7.捶头鸟前弹弓----------
		batch.draw(slingshot2, slingshotPos.x, slingshotPos.y,
				slingshot2.getRegionWidth() * Utils.ratio, slingshot2.getRegionHeight() * Utils.ratio);
		//7--------捶头鸟色块动画--------
		for (int i = 0; i < featherAniArray.size; i++) {
			// Each feather animation picks its frame from its own elapsed time, which act
			// advances.
			TextureRegion tempRegion = featherAniArray.get(i).getKeyFrame(featherAniTimeArray.get(i));
			// The offset subtracts half the unscaled size, so the image, drawn 1.2 times larger,
			// extends a little further up and right of the stored point.
			batch.draw(tempRegion,
					featherPosArray.get(i).x + 0.01f - tempRegion.getRegionWidth() / 2.0f * Utils.ratio,
					featherPosArray.get(i).y - tempRegion.getRegionHeight() / 2.0f * Utils.ratio,
					tempRegion.getRegionWidth() * 1.2f * Utils.ratio, tempRegion.getRegionHeight() * 1.2f * Utils.ratio);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		//1-----------画轨迹------------
		if (genPoints) {
			// A dot is stored on every third act call at the centre of bird number pointsBirdsNum,
			// which is one-based, so it must be at least 1 while genPoints is on.
			savePointsDelayNum++;
			if (savePointsDelayNum == 3) {
				savePointsDelayNum = 0;
				pointsArray.add(new Vector2(birds[pointsBirdsNum - 1].getX() + getWidth() / 2,
						birds[pointsBirdsNum - 1].getY() + getHeight() / 2));
			}
		}
		//2--拖动鸟时挡板位置及旋转角度设定--
		if (touchBirds) {
			// Four corners of the pad around the current bird's centre; the first and last corners
			// are inset by 8 and 24 design pixels.
			birdPolygon = new Polygon(new float[]{
					birds[birdNowNum - 1].getX() + getWidth() / 2 - (dangban.getRegionWidth() / 2 - 8) * Utils.ratio, birds[birdNowNum - 1].getY() + getHeight() / 2 - (dangban.getRegionHeight() / 2 - 24) * Utils.ratio,
					birds[birdNowNum - 1].getX() + getWidth() / 2 + dangban.getRegionWidth() / 2 * Utils.ratio, birds[birdNowNum - 1].getY() + getHeight() / 2 - dangban.getRegionHeight() / 2 * Utils.ratio,
					birds[birdNowNum - 1].getX() + getWidth() / 2 + dangban.getRegionWidth() / 2 * Utils.ratio, birds[birdNowNum - 1].getY() + getHeight() / 2 + dangban.getRegionHeight() / 2 * Utils.ratio,
					birds[birdNowNum - 1].getX() + getWidth() / 2 - (dangban.getRegionWidth() / 2 - 8) * Utils.ratio, birds[birdNowNum - 1].getY() + getHeight() / 2 - (dangban.getRegionHeight() / 2 - 24) * Utils.ratio
			});
			// Rotating about the bird's centre keeps the pad on the bird while it turns toward
			// centerPos.
			birdPolygon.setOrigin(birds[birdNowNum - 1].getX() + getWidth() / 2, birds[birdNowNum - 1].getY() + getHeight() / 2);
			// getRad, converted to degrees, gives the angle from the bird's lower-left corner
			// toward centerPos.
			dangbanRotation = (float) Math.toDegrees(getRad(birds[birdNowNum - 1].getX(), birds[birdNowNum - 1].getY(), centerPos.x, centerPos.y));
			birdPolygon.rotate(dangbanRotation);
			//------更改前弹弓属性-----
			float w = 1 - centerPos.dst(birds[birdNowNum - 1].getX() + getWidth() / 2, birds[birdNowNum - 1].getY() + getHeight() / 2) / 2.4f;
			slingshot3Heigth = 16 * Utils.ratio * w;
			slingshot4Heigth = 16 * Utils.ratio * w;
			// Vertex 0 of the rotated pad is where both band pieces end; each piece's width is its
			// anchor's distance to that corner, and its angle points at it.
			float polygonx = birdPolygon.getTransformedVertices()[0];
			float polygony = birdPolygon.getTransformedVertices()[1];
			slingshot3Width = slingshot3CenterPos.dst(polygonx, polygony);
			slingshot4Width = slingshot4CenterPos.dst(polygonx, polygony);
			birdRotationFor3 = (float) Math.toDegrees(getRad(slingshot3CenterPos.x, slingshot3CenterPos.y, polygonx, polygony));
			birdRotationFor4 = (float) Math.toDegrees(getRad(slingshot4CenterPos.x, slingshot4CenterPos.y, polygonx, polygony));
		}
		//3-------------玩家游戏状态的设定---------------------
		if (birdNowNum >= birdnum && isBirdsLastShootted) {
			isRemoveAll = true;
		} else {
			//1-------------重新加载小鸟--------------------
			if (!birdsReload) {
				if (!reloading)
					birdsReloadDelay += Gdx.graphics.getDeltaTime();
				//2--------------所有换子弹的动作--------------
				if (birdsReloadDelay >= 1) {
					birdsReloadDelay = 0;
					reloading = true;
					// The next bird (zero-based index birdNowNum) flies to the loaded spot over
					// one second while spinning once; only on arrival does birdNowNum advance and
					// birdsReload return to true.
					birds[birdNowNum].addAction(Actions.sequence(Actions.parallel(Actions.moveTo(getX(), getY(), 1, Interpolation.pow3Out), Actions.rotateBy(360, 1)),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									birdNowNum++;
									birdsReload = true;
									reloading = false;
								}
							})));
				}
			}
		}
		for (int i = 0; i < birds.length; i++) {
			birds[i].act(delta);
			// Each badge follows its bird, centred horizontally and resting on the bird's top
			// edge.
			score[i].setPosition(birds[i].getX() + birds[i].getWidth() / 2 - score[i].getWidth() / 2, birds[i].getHeight() + birds[i].getY());
			score[i].act(delta);
		}
		//--------检查分数添加动作是否完成--------
		if (checkScoreActions) {
			// The last badge has the longest delay, so when its action list is empty every badge
			// is done; if no birds were left unused, calOver becomes true at the first check.
			if (score[birds.length - 1].getActions().size == 0) {
				calOver = true;
			}
		}
		//7--------捶头鸟色块动画--------
		for (int i = 0; i < featherAniTimeArray.size; i++) {
			// Finished entries leave all three arrays, and i steps back so the element shifted
			// into slot i is not skipped.
			featherAniTimeArray.set(i, (featherAniTimeArray.get(i) + delta));
			if (featherAniArray.get(i).isAnimationFinished(featherAniTimeArray.get(i))) {
				featherAniArray.removeIndex(i);
				featherAniTimeArray.removeIndex(i);
				featherPosArray.removeIndex(i);
				i--;
			}
		}
	}

	/*
	 * @see 函数说明 根据两点坐标计算角度
	 *
	 * @param px1 第一点的X坐标
	 * @param py1 第一点的Y坐标
	 * @param px2 第二点的X坐标
	 * @param py2 第二点的Y坐标
	 * @return 弧度
	 */
	public double getRad(float px1, float py1, float px2, float py2) {
		// 得到两点X的距离
		float x = px2 - px1;
		// 得到两点Y的距离
		float y = py1 - py2;
		// 算出斜边长度(浮点型)
		float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		// 算出余弦值(浮点型)
		float cosAngle = x / xie;
		// 得到弧度
		float rad = (float) Math.acos(cosAngle);
		// 注意：当第二点的Y坐标<第一点的Y坐标时，我们要取反值，-0~-180
		if (py2 < py1) {
			// Points below the first point give negative angles, so results run from -π to π: from
			// (0,0) to (0,-1) gives acos(0) = π/2, negated to -π/2.
			rad = -rad;
		}
		// When the two points coincide, the hypotenuse is 0, so cosAngle and the returned angle
		// are NaN.
		return rad;
	}

	public void calulateForScore() {
		// Each unused bird's badge waits i - birdUsedNum + 0.5 seconds, so with birdUsedNum 1 and
		// three birds the badges start at 0.5 and 1.5 s; each grows to 1.2 over 0.3 s, holds 0.5
		// s, shrinks over 0.3 s, then adds 10000 to the score.
		for (int i = birdUsedNum; i < birds.length; i++) {
			score[i].addAction(Actions.sequence(Actions.delay(i - birdUsedNum + 0.5f),
					Actions.scaleTo(1.2f, 1.2f, 0.3f), Actions.delay(0.5f), Actions.scaleTo(0, 0, 0.3f), Actions.run(new Runnable() {
						@Override
						public void run() {
							System.out.println("getScore");
							mgameui.setScoreNum(mgameui.getScoreNum() + 10000);
						}
					})));
		}
	}

	public Vector2 getBirdPos() {
		// Returns the field itself, not a copy.
		return birdInShotPos;
	}

	public boolean isTouchBirds() {
		return touchBirds;
	}

	public void setTouchBirds(boolean touchBirds) {
		this.touchBirds = touchBirds;
	}

	public float getSlingshot3Heigth() {
		return slingshot3Heigth;
	}

	public void setSlingshot3Heigth(float slingshot3Heigth) {
		this.slingshot3Heigth = slingshot3Heigth;
	}

	public float getSlingshot4Heigth() {
		return slingshot4Heigth;
	}

	public void setSlingshot4Heigth(float slingshot4Heigth) {
		this.slingshot4Heigth = slingshot4Heigth;
	}

	public float getDangbanRotation() {
		return dangbanRotation;
	}

	public void setDangbanRotation(float dangbanRotation) {
		this.dangbanRotation = dangbanRotation;
	}

	public Array<Vector2> getPointsArray() {
		return pointsArray;
	}

	public void setPointsArray(Array<Vector2> pointsArray) {
		this.pointsArray = pointsArray;
	}

	public boolean isCollision() {
		return collision;
	}

	public void setCollision(boolean collision) {
		this.collision = collision;
	}

	public boolean isRemoveAll() {
		return isRemoveAll;
	}

	public void setRemoveAll(boolean isRemoveAll) {
		this.isRemoveAll = isRemoveAll;
	}

	public boolean isGenPoints() {
		return genPoints;
	}

	public void setGenPoints(boolean genPoints) {
		this.genPoints = genPoints;
	}

	public boolean isBirdsShooting() {
		return isBirdsShooting;
	}

	public void setBirdsShooting(boolean isBirdsShooting) {
		this.isBirdsShooting = isBirdsShooting;
	}

	public void addFeatherArray(Vector2 pPos) {
		ParticleEffect particle = new ParticleEffect();
		// Loads the effect file anew on each call, with its images from the particle folder, then
		// shrinks it to 1 percent at pPos.
		particle.load(Gdx.files.internal("particle/feather.p"), Gdx.files.internal("particle"));
		particle.scaleEffect(0.01f);
		particle.setPosition(pPos.x, pPos.y);
		featherParticleArray.add(particle);
	}

	public void addFeatherAni(Vector2 pPos, int type) {
		Animation<TextureRegion> particle = null;
		// Type 1 uses the red frames, type 2 the yellow; 33 frames at 0.025 s last 0.825 s before
		// act drops the entry.
		if (type == 1) {
			particle = new Animation<TextureRegion>(0.025f, disRegions);
		} else if (type == 2) {
			particle = new Animation<TextureRegion>(0.025f, disRegionsY);
		}
		featherAniArray.add(particle);
		featherAniTimeArray.add(0f);
		// pPos is stored as given, so it stays shared with the caller.
		featherPosArray.add(pPos);
	}

	public boolean isCheckScoreActions() {
		return checkScoreActions;
	}

	public void setCheckScoreActions(boolean checkScoreActions) {
		this.checkScoreActions = checkScoreActions;
	}

	public boolean isCalOver() {
		return calOver;
	}

	public void setCalOver(boolean calOver) {
		this.calOver = calOver;
	}

	public int getBirdUsedNum() {
		return birdUsedNum;
	}

	public void setBirdUsedNum(int birdUsedNum) {
		this.birdUsedNum = birdUsedNum;
	}

	public Polygon getBirdPolygon() {
		return birdPolygon;
	}

	public void setBirdPolygon(Polygon birdPolygon) {
		this.birdPolygon = birdPolygon;
	}

	public int getBirdNowNum() {
		return birdNowNum;
	}

	public Image[] getBirds() {
		return birds;
	}

	public boolean isBirdsReload() {
		return birdsReload;
	}

	public void setBirdsReload(boolean birdsReload) {
		this.birdsReload = birdsReload;
	}

	public int getPointsBirdsNum() {
		return pointsBirdsNum;
	}

	public void setPointsBirdsNum(int pointsBirdsNum) {
		this.pointsBirdsNum = pointsBirdsNum;
	}

	public int getBirdsTypeNow() {
		// Converts the one-based birdNowNum to the zero-based birdsType index.
		return birdsType[birdNowNum - 1];
	}

	public boolean isBirdsLastShootted() {
		return isBirdsLastShootted;
	}

	public void setBirdsLastShootted(boolean isBirdsLastShootted) {
		this.isBirdsLastShootted = isBirdsLastShootted;
	}

	public int getBirdnum() {
		return birdnum;
	}

	public int[] getBirdsType() {
		return birdsType;
	}
}
