/*
 * Holds tunable game numbers as mutable statics: three ascending hurt thresholds for each material
 * and pig type, a score for each hurt level, and three 30-entry star score tables. It also has
 * getNumPic, which turns a score into one image per digit.
 */
package com.bravoro.game.angrybirds.uitls;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Utils {
    public static float ratio = 0.01f;

    public static float pig_green_hurtLevel1 = 0.5f;
    public static float pig_green_hurtLevel2 = 0.7f;
    public static float pig_green_hurtLevel3 = 1f;

    public static float pig_big_hurtLevel1 = 0.8f;
    public static float pig_big_hurtLevel2 = 1.5f;
    public static float pig_big_hurtLevel3 = 2f;

    public static float wood_hurtLevel1 = 1;
    public static float wood_hurtLevel2 = 1.4f;
    public static float wood_hurtLevel3 = 1.9f;

    public static float bigwd_hurtLevel1 = 2;
    public static float bigwd_hurtLevel2 = 3.2f;
    public static float bigwd_hurtLevel3 = 50;

    public static float ice_hurtLevel1 = 0.5f;
    public static float ice_hurtLevel2 = 1f;
    public static float ice_hurtLevel3 = 1.5f;

    public static float stone_hurtLevel1 = 3;
    public static float stone_hurtLevel2 = 4.5f;
    public static float stone_hurtLevel3 = 20;

    public static float bird_lowSpeed = 0.1f;
    public static float bird_featherImpulse = 1f;

    /**
     * Scores rise with the hurt level, for example wood gives 100, 200 and 500.
     */
    public static int wood_hurtLevel1_score = 100;
    public static int wood_hurtLevel2_score = 200;
    public static int wood_hurtLevel3_score = 500;

    public static int ice_hurtLevel1_score = 100;
    public static int ice_hurtLevel2_score = 200;
    public static int ice_hurtLevel3_score = 600;

    public static int stone_hurtLevel1_score = 300;
    public static int stone_hurtLevel2_score = 500;
    public static int stone_hurtLevel3_score = 1000;

    public static int pig_hurtLevel1_green_score = 3000;
    public static int pig_hurtLevel2_green_score = 5000;
    public static int pig_hurtLevel3_green_score = 10000;


    /**
     * Has no initializer, so all 30 entries are 0 until some code sets them.
     */
    public static int starScoreLevel_1[] = new int[30];

    /**
     * Has 30 entries. Index i pairs with starScoreLevel_3[i].
     */
    public static int starScoreLevel_2[] = {
            25000,
            45000,
            35000,
            25000,
            35000,
            35000,
            45000,
            55000,

            45000,

            10000,
            20000,
            5000,
            20000,
            30000,
            20000,
            5000,
            45000,
            20000,
            30000,
            20000,
            30000,
            50000,
            70000,
            30000,
            50000,
            40000,
            50000,
            30000,
            60000,
            30000
    };


    /**
     * Also has 30 entries, and each one is above starScoreLevel_2 at the same index, for example
     * 30000 against 25000 at index 0.
     */
    public static int starScoreLevel_3[] = {
            30000,
            50000,
            40000,
            30000,
            40000,
            40000,
            50000,
            60000,

            50000,

            20000,
            30000,
            10000,
            30000,
            50000,
            30000,
            10000,
            60000,
            40000,
            40000,
            50000,
            40000,
            70000,
            90000,
            50000,
            60000,
            50000,
            60000,
            40000,
            70000,
            40000
    };

    /**
     * 给出分数获得数字图片组
     */
    public static Image[] getNumPic(int score, TextureRegion[] num) {
        // The score must not be negative, because a leading minus would become its own element and
        // Integer.parseInt would throw.
        String s = String.valueOf(score);
        // split("") gives one element per character, with no leading empty element.
        String[] st = s.split("");
        Image[] img = new Image[st.length];
        for (int i = 0; i < img.length; i++) {
            // Each digit indexes num, so num needs ten regions for 0 to 9; 3050 yields num[3],
            // num[0], num[5] and num[0], left to right.
            int ss = Integer.parseInt(st[i]);
            img[i] = new Image(num[ss]);
        }
        // The returned images carry no layout; each keeps the default position of a new Image.
        return img;
    }

}
