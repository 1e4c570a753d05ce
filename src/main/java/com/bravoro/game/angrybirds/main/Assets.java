/*
 * Loads and holds every texture, texture atlas, music track and sound effect of the game in public
 * static fields, so any class can read them without passing references around. All fields stay
 * null until loadingAssets runs, and it fills them in one blocking pass from the internal assets
 * folder. Four level and collision sounds are chosen at random between two variant files on each
 * call, so the chosen variant holds until the method is called again.
 */
package com.bravoro.game.angrybirds.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

public class Assets {
	/**
	 * Each atlas reads its .atlas description plus the page images it names, and serves named
	 * regions cut from those pages.
	 */
	public static TextureAtlas broken;
	public static TextureAtlas main;
	public static TextureAtlas block;
	public static TextureAtlas material;
	public static TextureAtlas gameui;
	public static TextureAtlas cloud;
	public static TextureAtlas mountain;
	public static TextureAtlas tree;
	public static TextureAtlas scenemap;

	/**
	 * Music objects stream from their file during playback, which suits long background tracks,
	 * while the Sound fields below are decoded fully into memory for short, overlapping effects.
	 */
	public static Music music_menubg;
	public static Music music_levelbg;

	public static Sound sound_levelStart;
	public static Sound sound_levelFailed;
	public static Sound sound_levelWin;
	public static Sound sound_bird_red_collision;
	public static Sound sound_slingshot;
	public static Sound sound_birdsFlying;
	public static Sound sound_bird_red_destroy;
	public static Sound sound_pig_green_destroy;
	/**
	 * Hurt levels 1 and 2 hold damage clips and level 3 holds the destroyed clip; ice and stone
	 * below follow the same layout.
	 */
	public static Sound sound_wood_hurtlevel_1;
	public static Sound sound_wood_hurtlevel_2;
	public static Sound sound_wood_hurtlevel_3;
	public static Sound sound_ice_hurtlevel_1;
	public static Sound sound_ice_hurtlevel_2;
	public static Sound sound_ice_hurtlevel_3;
	public static Sound sound_stone_hurtlevel_1;
	public static Sound sound_stone_hurtlevel_2;
	public static Sound sound_stone_hurtlevel_3;
	public static Sound sound_winstar_1;
	public static Sound sound_winstar_2;
	public static Sound sound_winstar_3;

	/**
	 * Each plain texture loads one whole image file into its own GPU texture.
	 */
	public static Texture bg;
	public static Texture bgs_1;
	public static Texture bgs_2;
	public static Texture guide_1;
	public static Texture guide_2;
	public static Texture guide_3;
	public static Texture guidekey_1;
	public static Texture guidekey_2;
	public static Texture guidekey_3;
	public static Texture chapterguide_1;
	public static Texture chapterguide_2;

	public static Texture choose_bg;
	public static Texture ad;
	public static Texture select_info;
	public static Texture select_kuang;
	public static Texture gameuibg;

	/**
	 * Creates every asset synchronously; Texture and TextureAtlas need an OpenGL context, so this
	 * must run on the thread that owns it. A missing or unreadable file throws and leaves the
	 * fields after it unset, since the assignments happen in order.
	 */
	public static void loadingAssets() {

		bg = new Texture(Gdx.files.internal("bg.png"));
		bgs_1 = new Texture(Gdx.files.internal("bgs_1.png"));
		bgs_2 = new Texture(Gdx.files.internal("bgs_2.png"));
		// guide texture
		guide_1 = new Texture(Gdx.files.internal("guide/guide_1.png"));
		guide_2 = new Texture(Gdx.files.internal("guide/guide_2.png"));
		guide_3 = new Texture(Gdx.files.internal("guide/guide_3.png"));
		guidekey_1 = new Texture(Gdx.files.internal("guide/guidekey_1.png"));
		guidekey_2 = new Texture(Gdx.files.internal("guide/guidekey_2.png"));
		guidekey_3 = new Texture(Gdx.files.internal("guide/guidekey_3.png"));
		chapterguide_1 = new Texture(
				Gdx.files.internal("guide/chapterguide_1.png"));
		chapterguide_2 = new Texture(
				Gdx.files.internal("guide/chapterguide_2.png"));
		choose_bg = new Texture(Gdx.files.internal("guide/choose_bg.png"));
		ad = new Texture(Gdx.files.internal("guide/ad.png"));
		select_info = new Texture(Gdx.files.internal("guide/select_info.png"));
		select_kuang = new Texture(Gdx.files.internal("guide/select_kuang.png"));

		gameuibg = new Texture(Gdx.files.internal("gameuibg.png"));

		main = new TextureAtlas(Gdx.files.internal("main.atlas"));
		block = new TextureAtlas(Gdx.files.internal("block.atlas"));
		material = new TextureAtlas(Gdx.files.internal("material.atlas"));
		gameui = new TextureAtlas(Gdx.files.internal("gameui.atlas"));
		cloud = new TextureAtlas(
				Gdx.files.internal("gamebg/cloud/cloud.atlas"));
		mountain = new TextureAtlas(
				Gdx.files.internal("gamebg/mountain/mountain.atlas"));
		tree = new TextureAtlas(Gdx.files.internal("gamebg/tree/tree.atlas"));
		scenemap = new TextureAtlas(
				Gdx.files.internal("menu/scenemap.atlas"));
		broken = new TextureAtlas(Gdx.files.internal("broken.atlas"));

		// Music & Sounds

		music_menubg = Gdx.audio.newMusic(Gdx.files
				.internal("audio/Menus/music_bg.mp3"));
		// newMusic only opens the stream; nothing here calls play.
		music_levelbg = Gdx.audio.newMusic(Gdx.files
				.internal("audio/LevelThemes/summer.mp3"));

		// One coin flip picks the whole variant set: true loads the _1 files for level start,
		// level failed, level win and red bird collision, false loads the _2 files, so these four
		// always come from the same set within one call.
		if (MathUtils.randomBoolean()) {

			sound_levelStart = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelStartsBirds_1.mp3"));
			sound_levelFailed = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelFailedPigs_1.mp3"));
			sound_levelWin = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelWinBirds_1.mp3"));
			sound_bird_red_collision = Gdx.audio.newSound(Gdx.files
					.internal("audio/Bird_red/Bird_Red_Collision_1.mp3"));

		} else {

			sound_levelStart = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelStartsBirds_2.mp3"));
			sound_levelFailed = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelFailedPigs_2.mp3"));
			sound_levelWin = Gdx.audio.newSound(Gdx.files
					.internal("audio/LevelStartEnd/LevelWinBirds_2.mp3"));
			sound_bird_red_collision = Gdx.audio.newSound(Gdx.files
					.internal("audio/Bird_red/Bird_Red_Collision_2.mp3"));
		}

		// The slingshot clip is a WAV file while the rest are MP3; newSound accepts both, so the
		// format changes only the decoding, not the calling code.
		sound_slingshot = Gdx.audio.newSound(Gdx.files
				.internal("audio/Bird_red/slingshot.wav"));

		sound_birdsFlying = Gdx.audio.newSound(Gdx.files
				.internal("audio/Bird_red/Bird_Red_Flying_1.mp3"));
		sound_bird_red_destroy = Gdx.audio.newSound(Gdx.files
				.internal("audio/Bird_red/Bird_Red_Destroyed_1.mp3"));
		sound_pig_green_destroy = Gdx.audio.newSound(Gdx.files
				.internal("audio/Pig_green/Pigs_green_Destroyed_1.mp3"));
		sound_wood_hurtlevel_1 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Wood/Wood_Damage_1.mp3"));
		sound_wood_hurtlevel_2 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Wood/Wood_Damage_2.mp3"));
		sound_wood_hurtlevel_3 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Wood/Wood_Destroyed_1.mp3"));

		// sound_ice
		sound_ice_hurtlevel_1 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Ice/Ice_Damage_1.mp3"));
		sound_ice_hurtlevel_2 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Ice/Ice_Damage_2.mp3"));
		sound_ice_hurtlevel_3 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Ice/Ice_Destroyed_1.mp3"));

		// sound_stone
		sound_stone_hurtlevel_1 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Stone/Stone_Damage_1.mp3"));
		sound_stone_hurtlevel_2 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Stone/Stone_Damage_2.mp3"));
		sound_stone_hurtlevel_3 = Gdx.audio.newSound(Gdx.files
				.internal("audio/Stone/Stone_Destroyed_1.mp3"));

		// Each of the three star sounds is a separate file loaded unconditionally, outside the
		// random variant choice above.
		sound_winstar_1 = Gdx.audio.newSound(Gdx.files
				.internal("audio/LevelStartEnd/LevelWinStar_1.mp3"));
		sound_winstar_2 = Gdx.audio.newSound(Gdx.files
				.internal("audio/LevelStartEnd/LevelWinStar_2.mp3"));
		sound_winstar_3 = Gdx.audio.newSound(Gdx.files
				.internal("audio/LevelStartEnd/LevelWinStar_3.mp3"));

	}

}
