/*
 * Maps a template count from 1 to 8 to two arrays of six Android drawable resource ids, an "off"
 * set and an "on" set, through a lazily created single instance. Both lookups use the same switch
 * layout and the same fallback, so the off and on arrays returned for one mode always belong to
 * the same mode. Adding a mode needs a new pair of arrays and a new case in both switches.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import com.galmelix.hzx.pesdk.R;

public class ResourceUtil {
    private static ResourceUtil instance;
    /**
     * Every array holds six ids. Within an off array and its on counterpart, position i carries
     * resources with the same numeric suffix; for example, index 2 of the mode-one arrays holds
     * the _1_3 ids.
     */
    private final int[] mode_one_off = new int[]{
            R.mipmap.img_template_off_1_1,
            R.mipmap.img_template_off_1_2,
            R.mipmap.img_template_off_1_3,
            R.mipmap.img_template_off_1_4,
            R.mipmap.img_template_off_1_5,
            R.mipmap.img_template_off_1_6
    };

    private final int[] mode_two_off = new int[]{
            R.mipmap.img_template_off_2_1,
            R.mipmap.img_template_off_2_2,
            R.mipmap.img_template_off_2_3,
            R.mipmap.img_template_off_2_4,
            R.mipmap.img_template_off_2_5,
            R.mipmap.img_template_off_2_6
    };
    private final int[] mode_three_off = new int[]{
            R.mipmap.img_template_off_3_1,
            R.mipmap.img_template_off_3_2,
            R.mipmap.img_template_off_3_3,
            R.mipmap.img_template_off_3_4,
            R.mipmap.img_template_off_3_5,
            R.mipmap.img_template_off_3_6
    };
    private final int[] mode_four_off = new int[]{
            R.mipmap.img_template_off_4_1,
            R.mipmap.img_template_off_4_2,
            R.mipmap.img_template_off_4_3,
            R.mipmap.img_template_off_4_4,
            R.mipmap.img_template_off_4_5,
            R.mipmap.img_template_off_4_6
    };
    private final int[] mode_five_off = new int[]{
            R.mipmap.img_template_off_5_1,
            R.mipmap.img_template_off_5_2,
            R.mipmap.img_template_off_5_3,
            R.mipmap.img_template_off_5_4,
            R.mipmap.img_template_off_5_5,
            R.mipmap.img_template_off_5_6
    };
    private final int[] mode_six_off = new int[]{
            R.mipmap.img_template_off_6_1,
            R.mipmap.img_template_off_6_2,
            R.mipmap.img_template_off_6_3,
            R.mipmap.img_template_off_6_4,
            R.mipmap.img_template_off_6_5,
            R.mipmap.img_template_off_6_6
    };
    private final int[] mode_seven_off = new int[]{
            R.mipmap.img_template_off_7_1,
            R.mipmap.img_template_off_7_2,
            R.mipmap.img_template_off_7_3,
            R.mipmap.img_template_off_7_4,
            R.mipmap.img_template_off_7_5,
            R.mipmap.img_template_off_7_6
    };
    private final int[] mode_eight_off = new int[]{
            R.mipmap.img_template_off_8_1,
            R.mipmap.img_template_off_8_2,
            R.mipmap.img_template_off_8_3,
            R.mipmap.img_template_off_8_4,
            R.mipmap.img_template_off_8_5,
            R.mipmap.img_template_off_8_6
    };

    /**
     * The on arrays mirror the off arrays above one for one: mode_one_on pairs with mode_one_off,
     * and so on up to mode eight.
     */
    private final int[] mode_one_on = new int[]{
            R.mipmap.img_template_on_1_1,
            R.mipmap.img_template_on_1_2,
            R.mipmap.img_template_on_1_3,
            R.mipmap.img_template_on_1_4,
            R.mipmap.img_template_on_1_5,
            R.mipmap.img_template_on_1_6
    };

    private final int[] mode_two_on = new int[]{
            R.mipmap.img_template_on_2_1,
            R.mipmap.img_template_on_2_2,
            R.mipmap.img_template_on_2_3,
            R.mipmap.img_template_on_2_4,
            R.mipmap.img_template_on_2_5,
            R.mipmap.img_template_on_2_6
    };
    private final int[] mode_three_on = new int[]{
            R.mipmap.img_template_on_3_1,
            R.mipmap.img_template_on_3_2,
            R.mipmap.img_template_on_3_3,
            R.mipmap.img_template_on_3_4,
            R.mipmap.img_template_on_3_5,
            R.mipmap.img_template_on_3_6
    };
    private final int[] mode_four_on = new int[]{
            R.mipmap.img_template_on_4_1,
            R.mipmap.img_template_on_4_2,
            R.mipmap.img_template_on_4_3,
            R.mipmap.img_template_on_4_4,
            R.mipmap.img_template_on_4_5,
            R.mipmap.img_template_on_4_6
    };
    private final int[] mode_five_on = new int[]{
            R.mipmap.img_template_on_5_1,
            R.mipmap.img_template_on_5_2,
            R.mipmap.img_template_on_5_3,
            R.mipmap.img_template_on_5_4,
            R.mipmap.img_template_on_5_5,
            R.mipmap.img_template_on_5_6
    };
    private final int[] mode_six_on = new int[]{
            R.mipmap.img_template_on_6_1,
            R.mipmap.img_template_on_6_2,
            R.mipmap.img_template_on_6_3,
            R.mipmap.img_template_on_6_4,
            R.mipmap.img_template_on_6_5,
            R.mipmap.img_template_on_6_6
    };
    private final int[] mode_seven_on = new int[]{
            R.mipmap.img_template_on_7_1,
            R.mipmap.img_template_on_7_2,
            R.mipmap.img_template_on_7_3,
            R.mipmap.img_template_on_7_4,
            R.mipmap.img_template_on_7_5,
            R.mipmap.img_template_on_7_6
    };
    private final int[] mode_eight_on = new int[]{
            R.mipmap.img_template_on_8_1,
            R.mipmap.img_template_on_8_2,
            R.mipmap.img_template_on_8_3,
            R.mipmap.img_template_on_8_4,
            R.mipmap.img_template_on_8_5,
            R.mipmap.img_template_on_8_6
    };


    private ResourceUtil() {
    }

    public static ResourceUtil getInstance() {
        // Creates the instance only on the first call. The repeated null test inside the class
        // lock stops a thread that waited on the lock from creating a second one. Since the arrays
        // are instance fields, they are built once, together with that instance.
        if (instance == null) {
            synchronized (ResourceUtil.class) {
                if (instance == null) {
                    instance = new ResourceUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 匹配资源
     *
     * @param mode mode
     * @return ret
     */
    public int[] getOffResource(int mode) {
        // Modes 1 to 8 pick the matching off array; any other value, such as 0 or 9, returns the
        // mode-one array, so callers never get null. The array itself is returned, so writing into
        // it changes every later result.
        switch (mode) {
            case 1:
                return mode_one_off;
            case 2:
                return mode_two_off;
            case 3:
                return mode_three_off;
            case 4:
                return mode_four_off;
            case 5:
                return mode_five_off;
            case 6:
                return mode_six_off;
            case 7:
                return mode_seven_off;
            case 8:
                return mode_eight_off;
            default:
                return mode_one_off;
        }
    }

    /**
     * 匹配资源
     *
     * @param mode mode
     * @return ret
     */
    public int[] getOnResource(int mode) {
        // Follows the same rules as getOffResource: mode 7 gives mode_seven_on, while an unknown
        // mode such as -1 falls back to mode_one_on.
        switch (mode) {
            case 1:
                return mode_one_on;
            case 2:
                return mode_two_on;
            case 3:
                return mode_three_on;
            case 4:
                return mode_four_on;
            case 5:
                return mode_five_on;
            case 6:
                return mode_six_on;
            case 7:
                return mode_seven_on;
            case 8:
                return mode_eight_on;
            // This default must stay in step with the one in getOffResource. Differing fallbacks
            // would pair an off image of one mode with an on image of another.
            default:
                return mode_one_on;
        }
    }
}
