/*
 * Holds fixed layout tables in which each cell is a row {x, y, width, height} given as fractions
 * of a unit square, so a caller scales each value by the real width or height to get pixels. The
 * tables are grouped six layouts to a group, and with(i) picks a group by count through one lazily
 * created shared instance. In groups 2 to 8 every layout has exactly that many cells. Group 1,
 * which is also the fallback, mixes layouts of one, two, three and four cells.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

/**
 * Width and height, not right and bottom, are the last two values: {1/2, 0, 1/2, 1} is the right
 * half, and reading it as right and bottom would give zero width.
 */
public class PlateUtil2 {

    /**
     * Private, so getPlate() is the only way to reach the tables.
     */
    private PlateUtil2() {
    }

    /**
     * Created on the first getPlate() call and then reused, so every caller sees the same array
     * objects.
     */
    private static PlateUtil2 instance;

    public static PlateUtil2 getPlate() {
        if (instance == null) {
            // Locking on the class object and checking null again inside the lock stops two
            // threads that both saw null from each creating their own instance.
            synchronized (PlateUtil2.class) {
                if (instance == null)
                    instance = new PlateUtil2();
            }
        }
        return instance;
    }
    /**
     * Returns the group's own array by reference, so writing into a returned row changes the
     * layout for every later caller of the shared instance.
     */
    public float[][][] with(int i) {
        switch (i) {
            case 2:
                return data2;
            case 1:
            // Default shares case 1, so 0, negative values and anything above 8 all return data1
            // and never throw.
            default:
                return data1;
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
        }
    }

    /**
     * Inset single cell: x runs from 1/8 to 1/8 + 3/4 = 7/8, and y does the same, leaving a 1/8
     * border on every side.
     */
    private final float[][] data11 = new float[][]{
            {1 / 8f, 1 / 8f, 3 / 4f, 3 / 4f}    // 1 X -> 左上角缩点 , 2 Y -> 左上角缩点
    };

    private final float[][] data12 = new float[][]{
            {0, 0, 1 / 2f, 1}, {1 / 2f, 0, 1 / 2f, 1}
    };

    private final float[][] data13 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };

    private final float[][] data14 = new float[][]{
            {0, 0, 1 / 3f, 1}, {1 / 3f, 0, 1 / 3f, 1}, {2 / 3f, 0, 1 / 3f, 1}
    };
    private final float[][] data15 = new float[][]{
            {0, 0, 1, 1 / 3f}, {0, 1 / 3f, 1, 1 / 3f}, {0, 2 / 3f, 1, 1 / 3f}
    };
    private final float[][] data16 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1 / 2f}, {0, 1 / 2f, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    /**
     * The parts must be declared above this line, because a field initializer may not name a later
     * field by its simple name, and the class would fail to compile.
     */
    private final float[][][] data1 = new float[][][]{data11, data12, data13, data14, data15, data16};

    private final float[][] data21 = new float[][]{
            {0, 0, 1 / 2f, 1}, {1 / 2f, 0, 1 / 2f, 1}
    };

    private final float[][] data22 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };

    /**
     * Only the top-left and bottom-right quarters are filled, so two quarters stay uncovered;
     * data24 fills the other diagonal.
     */
    private final float[][] data23 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    private final float[][] data24 = new float[][]{
            {1 / 2f, 0, 1 / 2f, 1 / 2f}, {0, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    /**
     * Two side-by-side cells with margins: the left one spans x from 1/16 to 1/16 + 7/16 = 1/2 and
     * the right one from 8/16 to 15/16, both spanning y from 1/9 to 8/9, with no gap between them.
     */
    private final float[][] data25 = new float[][]{
            {1 / 16f, 1 / 9f, 7 / 16f, 7 / 9f}, {8 / 16f, 1 / 9f, 7 / 16f, 7 / 9f}
    };

    /**
     * Stacked version of data25: the top cell spans y from 1/9 to 1/9 + 7/18 = 1/2 and the bottom
     * from 2/4 to 8/9, both spanning x from 1/16 to 15/16.
     */
    private final float[][] data26 = new float[][]{
            {1 / 16f, 1 / 9f, 14 / 16f, 7 / 18f}, {1 / 16f, 2 / 4f, 14 / 16f, 7 / 18f}
    };

    private final float[][][] data2 = new float[][][]{data21, data22, data23, data24, data25, data26};

    private final float[][] data31 = new float[][]{
            {0, 0, 1 / 3f, 1}, {1 / 3f, 0, 1 / 3f, 1}, {2 / 3f, 0, 1 / 3f, 1}
    };
    /**
     * 2/6 and 4/6 give the same thirds as 1/3 and 2/3, so this is three equal horizontal bands.
     */
    private final float[][] data32 = new float[][]{
            {0, 0, 1, 1 / 3f}, {0, 2 / 6f, 1, 1 / 3f}, {0, 4 / 6f, 1, 1 / 3f}
    };
    private final float[][] data33 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };
    private final float[][] data34 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };
    private final float[][] data35 = new float[][]{
            {0, 0, 1 / 2f, 1}, {1 / 2f, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };
    private final float[][] data36 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1}, {0, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    private final float[][][] data3 = new float[][][]{data31, data32, data33, data34, data35, data36};

    private final float[][] data41 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1 / 2f},
            {0, 1 / 2f, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    private final float[][] data42 = new float[][]{
            {0, 0, 1 / 4f, 1}, {1 / 4f, 0, 1 / 4f, 1}, {2 / 4f, 0, 1 / 4f, 1}, {3 / 4f, 0, 1 / 4f, 1}
    };

    private final float[][] data43 = new float[][]{
            {0, 0, 1 / 3f, 1 / 2f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };

    private final float[][] data44 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1 / 3f, 1 / 2f}, {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}
    };

    private final float[][] data45 = new float[][]{
            {0, 0, 1 / 2f, 1}, {1 / 2f, 0, 1 / 2f, 1 / 3f}, {1 / 2f, 1 / 3f, 1 / 2f, 1 / 3f}, {1 / 2f, 2 / 3f, 1 / 2f, 1 / 3f}
    };

    private final float[][] data46 = new float[][]{
            {0, 0, 1 / 2f, 1 / 3f}, {1 / 2f, 0, 1 / 2f, 1}, {0, 1 / 3f, 1 / 2f, 1 / 3f}, {0, 2 / 3f, 1 / 2f, 1 / 3f}
    };

    private final float[][][] data4 = new float[][][]{data41, data42, data43, data44, data45, data46};


    private final float[][] data51 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1 / 2f}, {0, 1 / 2f, 1 / 3f, 1 / 2f}, {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}
    };

    private final float[][] data52 = new float[][]{
            {0, 0, 1 / 3f, 1 / 2f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 2f}, {0, 1 / 2f, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    private final float[][] data53 = new float[][]{
            {0, 0, 1 / 4f, 1 / 2f}, {1 / 4f, 0, 1 / 4f, 1 / 2f}, {1 / 2f, 0, 1 / 4f, 1 / 2f}, {3 / 4f, 0, 1 / 4f, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };

    private final float[][] data54 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 4f, 1 / 2f}, {3 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}
    };

    /**
     * Pinwheel on a 3x3 grid: a wide top-left bar, a tall top-right bar, a tall bottom-left bar, a
     * wide bottom-right bar and a single centre cell, with 2 + 2 + 2 + 2 + 1 = 9 grid squares
     * covered.
     */
    private final float[][] data55 = new float[][]{
            {0, 0, 2 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 2 / 3f}, {0, 1 / 3f, 1 / 3f, 2 / 3f}, {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 2 / 3f, 1 / 3f}
    };

    /**
     * Mirror pinwheel of data55, with the tall bar at top-left and the wide bar at top-right.
     */
    private final float[][] data56 = new float[][]{
            {0, 0, 1 / 3f, 2 / 3f}, {1 / 3f, 0, 2 / 3f, 1 / 3f}, {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 1 / 3f, 1 / 3f, 2 / 3f}, {0, 2 / 3f, 2 / 3f, 1 / 3f}
    };

    private final float[][][] data5 = new float[][][]{data51, data52, data53, data54, data55, data56};

    private final float[][] data61 = new float[][]{
            {0, 0, 1 / 3f, 1 / 2f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 2f},
            {0, 1 / 2f, 1 / 3f, 1 / 2f}, {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}
    };

    private final float[][] data62 = new float[][]{
            {0, 0, 1, 1 / 2f}, {0, 1 / 2f, 1 / 5f, 1 / 2f}, {1 / 5f, 1 / 2f, 1 / 5f, 1 / 2f},
            {2 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}, {3 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}, {4 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}
    };

    private final float[][] data63 = new float[][]{
            {0, 0, 1 / 5f, 1 / 2f}, {1 / 5f, 0, 1 / 5f, 1 / 2f}, {2 / 5f, 0, 1 / 5f, 1 / 2f},
            {3 / 5f, 0, 1 / 5f, 1 / 2f}, {4 / 5f, 0, 1 / 5f, 1 / 2f}, {0, 1 / 2f, 1, 1 / 2f}
    };

    private final float[][] data64 = new float[][]{
            {0, 0, 1 / 2f, 1 / 2f}, {1 / 2f, 0, 1 / 2f, 1 / 2f},
            {0, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 4f, 1 / 2f}, {3 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}
    };

    private final float[][] data65 = new float[][]{
            {0, 0, 1 / 4f, 1 / 2f}, {1 / 4f, 0, 1 / 4f, 1 / 2f}, {1 / 2f, 0, 1 / 4f, 1 / 2f}, {3 / 4f, 0, 1 / 4f, 1 / 2f},
            {0, 1 / 2f, 1 / 2f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 2f, 1 / 2f}
    };

    /**
     * Four cells split the left half into three rows, while three columns of width 1/6 start at
     * 1/2, 1/6 * 4 and 5/6 and each fill the full height.
     */
    private final float[][] data66 = new float[][]{
            {0, 0, 1 / 2f, 1 / 3f}, {1 / 2f, 0, 1 / 6f, 1}, {1 / 6f * 4f, 0, 1 / 6f, 1}, {5 / 6f, 0, 1 / 6f, 1},
            {0, 1 / 3f, 1 / 2f, 1 / 3f}, {0, 2 / 3f, 1 / 2f, 1 / 3f}
    };

    private final float[][][] data6 = new float[][][]{data61, data62, data63, data64, data65, data66};

    private final float[][] data71 = new float[][]{
            {0, 0, 1 / 4f, 1 / 2f}, {1 / 4f, 0, 1 / 4f, 1 / 2f}, {1 / 2f, 0, 1 / 4f, 1 / 2f},
            {3 / 4f, 0, 1 / 4f, 1 / 2f}, {0, 1 / 2f, 1 / 3f, 1 / 2f}, {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}
    };

    private final float[][] data72 = new float[][]{
            {0, 0, 1 / 3f, 1 / 2f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 2f},
            {0, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}, {2 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}, {3 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}
    };

    /**
     * On the 3x3 grid a wide bar fills the top-left two squares and another fills the bottom-right
     * two, with single squares elsewhere: 2 + 1 + 3 + 1 = 7 cells over 9 squares.
     */
    private final float[][] data73 = new float[][]{
            {0, 0, 2 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1 / 3f},
            {0, 1 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 1 / 3f, 1 / 3f, 1 / 3f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 2 / 3f, 1 / 3f}
    };

    /**
     * A tall top-left cell covers the first two rows of column 0, and a tall cell at {2/3, 1/3}
     * covers the lower two rows of column 2.
     */
    private final float[][] data74 = new float[][]{
            {0, 0, 1 / 3f, 2 / 3f}, {1 / 3f, 0, 1 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1 / 3f},
            {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 1 / 3f, 1 / 3f, 2 / 3f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    /**
     * The right third is one full-height cell, and the left two thirds form a 2x3 grid of six
     * cells.
     */
    private final float[][] data75 = new float[][]{
            {0, 0, 1 / 3f, 1 / 3f}, {1 / 3f, 0, 1 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1},
            {0, 1 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    /**
     * Mirror of data75, with the full-height cell in the left third.
     */
    private final float[][] data76 = new float[][]{
            {0, 0, 1 / 3f, 1}, {1 / 3f, 0, 1 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1 / 3f},
            {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 1 / 3f, 1 / 3f, 1 / 3f},
            {1 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    private final float[][][] data7 = new float[][][]{data71, data72, data73, data74, data75, data76};

    private final float[][] data81 = new float[][]{
            {0, 0, 1 / 4f, 1 / 2f}, {1 / 4f, 0, 1 / 4f, 1 / 2f}, {1 / 2f, 0, 1 / 4f, 1 / 2f}, {3 / 4f, 0, 1 / 4f, 1 / 2f},
            {0, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}, {1 / 2f, 1 / 2f, 1 / 4f, 1 / 2f}, {3 / 4f, 1 / 2f, 1 / 4f, 1 / 2f}
    };

    private final float[][] data82 = new float[][]{
            {0, 0, 1 / 3f, 1 / 2f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 2f},
            {0, 1 / 2f, 1 / 5f, 1 / 2f}, {1 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}, {2 / 5f, 1 / 2f, 1 / 5f, 1 / 2f},
            {3 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}, {4 / 5f, 1 / 2f, 1 / 5f, 1 / 2f}
    };

    private final float[][] data83 = new float[][]{
            {0, 0, 1 / 5f, 1 / 2f}, {1 / 5f, 0, 1 / 5f, 1 / 2f}, {2 / 5f, 0, 1 / 5f, 1 / 2f},
            {3 / 5f, 0, 1 / 5f, 1 / 2f}, {4 / 5f, 0, 1 / 5f, 1 / 2f}, {0, 1 / 2f, 1 / 3f, 1 / 2f},
            {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}
    };

    private final float[][] data84 = new float[][]{
            {0, 0, 1 / 3f, 1 / 3f}, {1 / 3f, 0, 1 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1 / 3f},
            {0, 1 / 3f, 1 / 2f, 1 / 3f}, {1 / 2f, 1 / 3f, 1 / 2f, 1 / 3f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    /**
     * Side columns split into thirds while the middle column splits into halves, so the middle
     * cells start at y = 0 and y = 1/2 with height 1/2. That gives 3 + 2 + 3 = 8 cells, listed row
     * by row rather than column by column.
     */
    private final float[][] data85 = new float[][]{
            {0, 0, 1 / 3f, 1 / 3f}, {1 / 3f, 0, 1 / 3f, 1 / 2f}, {2 / 3f, 0, 1 / 3f, 1 / 3f},
            {0, 1 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 1 / 2f, 1 / 3f, 1 / 2f}, {2 / 3f, 1 / 3f, 1 / 3f, 1 / 3f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    /**
     * Same idea as data85 with the right column halved instead: the cells at x = 2/3 start at y =
     * 0 and y = 1/2, while the left and middle columns keep thirds.
     */
    private final float[][] data86 = new float[][]{
            {0, 0, 1 / 3f, 1 / 3f}, {1 / 3f, 0, 1 / 3f, 1 / 3f}, {2 / 3f, 0, 1 / 3f, 1 / 2f},
            {0, 1 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 1 / 3f, 1 / 3f, 1 / 3f}, {2 / 3f, 1 / 2f, 1 / 3f, 1 / 2f},
            {0, 2 / 3f, 1 / 3f, 1 / 3f}, {1 / 3f, 2 / 3f, 1 / 3f, 1 / 3f}
    };

    /**
     * The last group; with(8) returns it, and any index above 8 falls to data1 instead.
     */
    private final float[][][] data8 = new float[][][]{data81, data82, data83, data84, data85, data86};

}
