/*
 * Defines a scene2d actor for one block or pig in a level, built from a name string that picks its
 * texture frames and a material category. The hurt level chooses what is drawn: levels 0 to 2
 * index the intact or damaged frames, and level 3 starts a break-up animation in act, after which
 * the actor removes itself from the stage. Pigs also show a score image that pops up, holds, then
 * shrinks, and a pig is removed only once both its animation and the score actions have finished.
 * Other code drives the damage by calling setHurtLevel; act and draw read that shared state each
 * frame.
 */
package com.bravoro.game.angrybirds.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravoro.game.angrybirds.uitls.Utils;

public class Objects extends Actor{
	
	/**
	 * Damage frames indexed directly by hurtLevel, so the frame for level n sits at index n.
	 */
	private TextureRegion [] object;
	
	/**
	 * 0, 1 or 2 select a frame to draw, 3 starts the disappear sequence, and any other value draws
	 * nothing.
	 */
	private int hurtLevel;
	/**
	 * Stored as given by setPos and not copied, so later changes to the caller's vector show up
	 * here.
	 */
	private Vector2 pos;
	
	
	private int type;//Objects的种类,用type来表示,0为屋顶处特殊的木桩,1为wood木头,2为ice冰块,3为pig猪，4为stone石头,5为static石头
	/**
	 * 以下为消失动画相关的变量
	 */
	private Image score;//分数图片
	private TextureRegion [] disRegions;//消失动画*块帧图片数组
	private Animation<TextureRegion> disappearAni;
	private float statetime;//状态时间
	
	/**
	 * Only assigned in act, so act must run at least once after hurtLevel reaches 3 before draw
	 * uses it.
	 */
	private TextureRegion curretDisTexture;
	
	/**
	 * Branches test substrings in order and the first match wins. That is why "wood_10" and
	 * "stone_10" are checked before "wood_1" and "stone_1", which are substrings of them. If no
	 * branch matches, object stays null, type stays 0 and no size is set.
	 */
	public Objects(String objectname) {
		if (objectname.contains("wood_0")) {
			object = new TextureRegion[1];
			object[0] = Assets.material.findRegion("wood", 0);
			type = 0;
			// The roof stake gets an empty score image and no disappear animation, because type 0
			// matches no case in setDeadAni.
			score = new Image();
		}else if(objectname.contains("wood_10")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood10", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_1")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood1", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_2")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood2", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_3")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood3", i+1);
			}
			type = 1;
		}else if(objectname.contains("bigwd")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood4", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_5")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood5", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_6")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood6", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_7")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood7", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_8")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood8", i+1);
			}
			type = 1;
		}else if(objectname.contains("wood_9")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("wood9", i+1);
			}
			type = 1;
		}else if(objectname.contains("ice_1")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice1", i+1);
			}
			type = 2;
		}else if(objectname.contains("ice_2")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice2", i+1);
			}
			type = 2;
		}else if(objectname.contains("ice_3")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice3", i+1);
			}
			type = 2;
		}else if(objectname.contains("ice_4")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice4", i+1);
			}
			type = 2;
		}else if(objectname.contains("ice_5")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice5", i+1);
			}
			type = 2;
		}else if(objectname.contains("ice_6")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("ice6", i+1);
			}
			type = 2;
		}else if(objectname.contains("stone_10")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone10", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_1")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone1", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_2")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone2", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_3")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone3", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_5")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone5", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_6")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone6", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_8")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone8", i+1);
			}
			type = 4;
		}else if(objectname.contains("stone_9")){
			object = new TextureRegion[3];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone9", i+1);
			}
			type = 4;
		}else if(objectname.contains("pig_green")){
			type = 3;
			object = new TextureRegion[3];
			// Frames 1, 4 and 5 of the pig_green sequence serve as the three damage stages.
			object[0] = Assets.main.findRegion("pig_green", 1);
			object[1] = Assets.main.findRegion("pig_green", 4);
			object[2] = Assets.main.findRegion("pig_green", 5);
		}else if(objectname.contains("pig_gbig")){
			type = 3;
			object = new TextureRegion[3];
			// The same region is used three times, so this pig looks the same at every damage
			// level.
			object[0] = Assets.main.findRegion("pig_greenbig");
			object[1] = Assets.main.findRegion("pig_greenbig");
			object[2] = Assets.main.findRegion("pig_greenbig");
		}else if(objectname.contains("funny")){
			object = new TextureRegion[1];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("funny");
			}
			type = 5;
		}else if(objectname.contains("static_4")){
			object = new TextureRegion[1];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone4");
			}
			type = 5;
		}else if(objectname.contains("static_7")){
			object = new TextureRegion[1];
			for (int i = 0; i < object.length; i++) {
				object[i] = Assets.material.findRegion("stone7");
			}
			type = 5;
		}
		
		// Must run after type is set, since setDeadAni switches on it.
		setDeadAni();
		
		if (object != null) {
			// Size follows the first frame scaled by Utils.ratio. For example, a 100x20 region
			// with ratio 0.5 gives a 50x10 actor.
			setSize(object[0].getRegionWidth() * Utils.ratio, object[0].getRegionHeight() * Utils.ratio);
		}
		
		
		setUserObject(objectname);
		statetime = 0;
		hurtLevel = 0;
	}
	
	/**
	 * 设置消失动画和得分标记
	 */
	private void setDeadAni(){
		switch (type) {
		case 1://wood_n
			score = new Image();
			//木头的消失动画
			disRegions = new TextureRegion[33];
			for (int i = 0; i < disRegions.length; i++) {
				disRegions[i] = Assets.broken.findRegion("wood_broken", i+1);
			}
			statetime = 0;
			disappearAni = new Animation<TextureRegion>(0.02f, disRegions);//消失动画
			break;
		case 2://ice_n
			score = new Image();
			//冰块的消失动画
			disRegions = new TextureRegion[33];
			for (int i = 0; i < disRegions.length; i++) {
				disRegions[i] = Assets.broken.findRegion("ice_broken", i+1);
			}
			statetime = 0;
			disappearAni = new Animation<TextureRegion>(0.02f, disRegions);//消失动画
			break;
		case 3://pig_n
			//各种猪死时的分数图片
			score = new Image(Assets.main.findRegion("score10000_green"));
			
			score.setSize(score.getWidth() * Utils.ratio, score.getHeight() * Utils.ratio);
			// The bottom-centre origin makes the score image grow upward from its base as it
			// scales.
			score.setOrigin(score.getWidth()/2, 0);
			// The image snaps to zero scale, grows to full size over 0.3 s, holds for 0.5 s and
			// shrinks away over 0.3 s, about 1.1 s in all. Actions only advance while act calls
			// score.act, so the timer starts when the pig begins to disappear.
			score.addAction(Actions.sequence(Actions.scaleTo(0, 0),Actions.scaleTo(1, 1, 0.3f), Actions.delay(0.5f), Actions.scaleTo(0, 0,0.3f)));
			
			/**
			 * 实例化一些动画的key帧
			 */
			disRegions = new TextureRegion[7];
			for (int i = 0; i < disRegions.length; i++) {
				disRegions[i] = Assets.main.findRegion("disappear", i);
			}
			statetime = 0;
			// With 7 frames at 0.06 s each, the pig's puff lasts about 0.42 s, shorter than the
			// score sequence that follows it.
			disappearAni = new Animation<TextureRegion>(0.06f, disRegions);//消失动画
			break;
		case 4://stone_n
			score = new Image();
			//石头的消失动画
			disRegions = new TextureRegion[33];
			for (int i = 0; i < disRegions.length; i++) {
				// Stone reuses the same wood_broken frames as wood.
				disRegions[i] = Assets.broken.findRegion("wood_broken", i+1);
			}
			statetime = 0;
			disappearAni = new Animation<TextureRegion>(0.02f, disRegions);//消失动画
			break;
		case 5://static_n
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置分数标记的坐标，该坐标为世界坐标
	 * @param pos	位置坐标
	 */
	public void setScorePos(Vector2 pos){
		// For pigs, act overwrites this position every frame once disappearing starts.
		score.setPosition(pos.x, pos.y);
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (hurtLevel < 3) {//当血量有1,2时绘制残损图	//当类型为funny时，该类型只有一层血，只用绘制0（正常）图
			if (object != null) {
				// Rotates about the actor's centre and picks the frame for the current damage
				// stage.
				batch.draw(object[hurtLevel], this.getX(), this.getY(), getWidth()/2, getHeight()/2, getWidth(), getHeight(), 1, 1, this.getRotation());
			}
		}else if(hurtLevel == 3 && type != 0){//当血量为0时且当前类型不为特殊木桩是绘制gif
			if (type == 3) {//猪的消失特殊处理，需要画分数文字等
				// Centres the animation frame on the actor. For example, with actor width 40,
				// region width 60 and ratio 1, x is getX() + 20 - 30, which is 10 left of the
				// actor.
				batch.draw(curretDisTexture, getX() + getWidth()/2 - curretDisTexture.getRegionWidth()*Utils.ratio/2, getY()+getHeight()/2 - curretDisTexture.getRegionHeight()*Utils.ratio/2,
						curretDisTexture.getRegionWidth()*Utils.ratio, curretDisTexture.getRegionHeight()*Utils.ratio);
				// Drawn with full alpha, ignoring parentAlpha.
				score.draw(batch, 1);
			}else {
				batch.draw(curretDisTexture, getX() + getWidth()/2 - curretDisTexture.getRegionWidth()*Utils.ratio/2, getY()+getHeight()/2 - curretDisTexture.getRegionHeight()*Utils.ratio/2,
						curretDisTexture.getRegionWidth()*Utils.ratio/2, curretDisTexture.getRegionHeight()*Utils.ratio/2,
						curretDisTexture.getRegionWidth()*Utils.ratio, curretDisTexture.getRegionHeight()*Utils.ratio, 1, 1, this.getRotation());
				// Resets the batch tint to opaque white after drawing.
				batch.setColor(1, 1, 1, 1);
			}
		}
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Type 0 never animates away, even at hurt level 3.
		if (hurtLevel == 3 && type != 0) {//当木头消失时
			if (type == 3) {//猪的消失状态处理要复杂些
				// Keeps the score image horizontally centred on the pig with its base at the pig's
				// vertical centre.
				score.setPosition(getX() + getWidth()/2 - score.getWidth()/2 , getY() + getHeight()/2);
				score.act(delta);
			}
			// Advances by the global frame time from Gdx.graphics rather than by the delta passed
			// in.
			statetime += Gdx.graphics.getDeltaTime();
			curretDisTexture = disappearAni.getKeyFrame(statetime);
			if (disappearAni.isAnimationFinished(statetime)) {//当消失动画结束时
				if (type == 3) {//当猪消失时,分数图片的消失动画结束后，猪才消失
					// An empty action list means the score pop-up has finished, so the pig leaves
					// only after both the animation and the score are done.
					if (score.getActions().size == 0) {
						remove();
					}
				}else {
					remove();
				}
			}
		}
	}
	
	/**
	 * 获取坐标
	 * @return	位置坐标
	 */
	public Vector2 getPos() {
		return pos;
	}

	/**
	 * 设置坐标
	 * @param pos	位置坐标
	 */
	public void setPos(Vector2 pos) {
		this.pos = pos;
	}

	public int getHurtLevel() {
		return hurtLevel;
	}

	/**
	 * Plain setter with no range check. Callers keep the value within 0 to 3 for a frame or the
	 * disappear animation to be shown.
	 */
	public void setHurtLevel(int hurtLevel) {
		this.hurtLevel = hurtLevel;
	}

}
