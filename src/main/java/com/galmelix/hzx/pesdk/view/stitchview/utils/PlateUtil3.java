/*
 * Holds eight fixed tables of float rows and hands one out by count: table n has exactly n rows of
 * five values, and getPlate supplies the one shared instance through which map is reached. Callers
 * receive the static arrays themselves, so every caller sees the same rows.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

public final class PlateUtil3 {
    private static PlateUtil3 instance;


    /**
     * In every table the first two values of each row lie between 0 and 1. The fifth column holds
     * each whole number from 0 to the row count minus one exactly once; in data4, for example, it
     * reads 3, 2, 1, 0.
     */
    private static final float[][] data1 = new float[][]{
            {0.5f, 0.5f, 0.5f, 354, 0,}
    };

    /**
     * The "/ 1f" divisions leave the third value unchanged, so 0.33333334f / 1f is simply
     * 0.33333334f.
     */
    private static final float[][] data2 = new float[][]{
            {0.33333334f, 0.5f, 0.33333334f / 1f, 6, 0},
            {0.6666667f, 0.5f, 0.33333334f / 1f, 354, 1}
    };

    private static final float[][] data3 = new float[][]{
            {0.25f, 0.5f, 0.25f / 1f, 6, 1},
            {0.5f, 0.5f, 0.25f / 1f, 0, 2},
            {0.75f, 0.5f, 0.25f / 1f, 354, 0},
    };

    private static final float[][] data4 = new float[][]{
            {0.25f, 0.5f, 0.33333334f / 1f, 6, 3},
            {0.5f, 0.25f, 0.33333334f / 1f, 0, 2},
            {0.75f, 0.5f, 0.33333334f / 1f, 354, 1},
            {0.5f, 0.75f, 0.33333334f / 1f, 0, 0},
    };

    private static final float[][] data5 = new float[][]{
            {0.16666667f, 0.33333334f, 0.25f / 1f, 3, 0},
            {0.5f, 0.33333334f, 0.25f / 1f, 0, 4},
            {0.8333333f, 0.33333334f, 0.25f / 1f, 357, 1},


            {0.33333334f, 0.6666667f, 0.25f / 1f, 357, 2},
            {0.6666667f, 0.6666667f, 0.25f / 1f, 3, 3}
    };

    private static final float[][] data6 = new float[][]{
            {0.16666667f, 0.33333334f, 0.2f / 1f, 3, 0},
            {0.5f, 0.33333334f, 0.2f / 1f, 0, 5},
            {0.8333333f, 0.33333334f, 0.2f / 1f, 357, 1},


            {0.16666667f, 0.6666667f, 0.2f / 1f, 3, 2},
            {0.5f, 0.6666667f, 0.2f / 1f, 0, 4},
            {0.8333333f, 0.6666667f, 0.2f / 1f, 357, 3}
    };

    private static final float[][] data7 = new float[][]{
            {0.16666667f, 0.33333334f, 0.16666667f / 1f, 3, 2},
            {0.5f, 0.2f, 0.14285715f / 1f, 0, 1},
            {0.8333333f, 0.33333334f, 0.16666667f / 1f, 357, 5},


            {0.5f, 0.5f, 0.25f / 1f, 0, 0},


            {0.16666667f, 0.6666667f, 0.16666667f / 1f, 3, 4},
            {0.5f, 0.8f, 0.14285715f / 1f, 0, 6},
            {0.8333333f, 0.6666667f, 0.16666667f / 1f, 357, 3}
    };

    private static final float[][] data8 = new float[][]{
            {0.2f, 0.25f, 0.25f / 1f, 0, 0},
            {0.8f, 0.25f, 0.16666667f / 1f, 0, 1},
            {0.5f, 0.33333334f, 0.25f / 1f, 0, 7},

            {0.2f, 0.5f, 0.16666667f / 1f, 0, 2},
            {0.8f, 0.5f, 0.16666667f / 1f, 0, 4},

            {0.2f, 0.75f, 0.16666667f / 1f, 354, 6},
            {0.5f, 0.75f, 0.16666667f / 1f, 0, 3},
            {0.8f, 0.75f, 0.16666667f / 1f, 6, 5}
    };


    private PlateUtil3() {
    }

    public static PlateUtil3 getPlate() {
        // Builds the single instance on the first call. The null test is repeated inside the class
        // lock so that a thread which waited on the lock does not build a second one.
        if (instance == null) {
            synchronized (PlateUtil3.class) {
                if (instance == null) {
                    instance = new PlateUtil3();
                }
            }
        }
        return instance;
    }


    /**
     * Key n from 1 to 8 returns the n-row table; any other key, including 0, negatives and 9,
     * falls back to the one-row data1. The returned array is the static field itself, so writing
     * into it changes what every later call returns.
     */
    public float[][] map(int key) {
        switch (key) {
            case 1:
                return data1;
            case 2:
                return data2;
            case 3:
                return data3;
            case 4:
                return data4;
            case 5:
                return data5;
            case 6:
                return data6;
            case 7:
                return data7;
            case 8:
                return data8;
            default:
                return data1;
        }
    }
}
