/*
 * Holds fixed collage layouts, each a list of rectangles written as [left, top, width, height]
 * fractions of the whole picture area, grouped six to a set by how many pictures the layout
 * places. Callers get the single shared instance through getPlate and then call with(count) to
 * receive the set of six layouts for that picture count. For counts 2 to 8, every layout in the
 * returned set has exactly that many rectangles. Any other count gets the first set, whose six
 * layouts hold 1, 2, 2, 3, 3 and 4 rectangles. The arrays are built once, when the instance is
 * created, and are handed out without copying.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

/**
 * 概要: 拼图模板
 */
public class PlateUtil {

    /**
     * Stays null until the first getPlate call creates the one instance, which is then returned to
     * every later caller.
     */
    private static PlateUtil instance = null;

    //保存图片N个模板,不同的图片个数有不同的模板，满足坐标数组[left,top,width,height]
    private final float[][] data11 = new float[][]{
            {0.125f, 0.125f, 0.75f, 0.75f}
    };
    /**
     * Every value lies in 0..1, so a cell's right edge is left + width; here the second cell spans
     * 0.5 to 1.0, beside the first.
     */
    private final float[][] data12 = new float[][]{
            {0.0f, 0.0f, 0.5f, 1.0f},
            {0.5f, 0.0f, 0.5f, 1.0f}
    };
    /**
     * Two full-width halves stacked top and bottom.
     */
    private final float[][] data13 = new float[][]{
            {0.0f, 0.0f, 1.0f, 0.5f},
            {0.0f, 0.5f, 1.0f, 0.5f}
    };
    /**
     * Thirds are rounded to three decimals, so the columns start at 0, 0.333 and 0.667, and the
     * last one ends at 0.667 + 0.333 = 1.000.
     */
    private final float[][] data14 = new float[][]{
            {0.000f, 0.000f, 0.333f, 1.000f},
            {0.333f, 0.000f, 0.333f, 1.000f},
            {0.667f, 0.000f, 0.333f, 1.000f},
    };
    /**
     * Three full-width rows, the row version of the three columns above.
     */
    private final float[][] data15 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.333f},
            {0.000f, 0.333f, 1.000f, 0.333f},
            {0.000f, 0.667f, 1.000f, 0.333f},
    };
    /**
     * A 2x2 grid listed row by row: top-left, top-right, bottom-left, bottom-right.
     */
    private final float[][] data16 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.000f, 0.500f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    /**
     * The one set whose layouts differ in picture count; with() returns it for any count other
     * than 2 to 8.
     */
    private final float data1[][][] = new float[][][]{
            data11, data12, data13, data14, data15, data16
    };

    /**
     * Holds the same numbers as the two-column layout in the first set, but as a separate array,
     * so a change to one leaves the other as it is.
     */
    private final float[][] data21 = new float[][]{
            {0.0f, 0.0f, 0.5f, 1.0f},
            {0.5f, 0.0f, 0.5f, 1.0f}
    };
    private final float[][] data22 = new float[][]{
            {0.0f, 0.0f, 1.0f, 0.5f},
            {0.0f, 0.5f, 1.0f, 0.5f}
    };
    /**
     * Only the top-left and bottom-right quarters are filled, so the other diagonal stays empty.
     */
    private final float[][] data23 = new float[][]{
            {0.0f, 0.0f, 0.5f, 0.5f},
            {0.5f, 0.5f, 0.5f, 0.5f},
    };
    /**
     * The opposite diagonal: top-right and bottom-left quarters.
     */
    private final float[][] data24 = new float[][]{
            {0.5f, 0.0f, 0.5f, 0.5f},
            {0.0f, 0.5f, 0.5f, 0.5f},
    };
    /**
     * Two columns inset from the border: 0.063 + 0.438 = 0.501 at the left cell's right edge, the
     * right cell ends at 0.938, and the height runs from 0.111 to 0.889.
     */
    private final float[][] data25 = new float[][]{
            {0.063f, 0.111f, 0.438f, 0.778f},
            {0.500f, 0.111f, 0.438f, 0.778f},
    };
    /**
     * The row version of the inset layout: two rows between 0.111 and 0.889 vertically, each 0.875
     * wide from 0.063.
     */
    private final float[][] data26 = new float[][]{
            {0.063f, 0.111f, 0.875f, 0.389f},
            {0.063f, 0.500f, 0.875f, 0.389f},
    };
    /**
     * Each set keeps its layouts in a fixed order, so a position from 0 to 5 always picks the same
     * layout for a given count.
     */
    private final float data2[][][] = new float[][][]{
            data21, data22, data23, data24, data25, data26
    };

    private final float[][] data31 = new float[][]{
            {0.000f, 0.000f, 0.333f, 1.000f},
            {0.333f, 0.000f, 0.333f, 1.000f},
            {0.667f, 0.000f, 0.333f, 1.000f},
    };
    private final float[][] data32 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.333f},
            {0.000f, 0.333f, 1.000f, 0.333f},
            {0.000f, 0.667f, 1.000f, 0.333f},
    };
    /**
     * Two quarters across the top above one full-width bottom half.
     */
    private final float[][] data33 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.000f, 0.500f, 1.000f, 0.500f},
    };
    /**
     * The mirror of the layout above: a full-width top half over two bottom quarters.
     */
    private final float[][] data34 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.500f},
            {0.000f, 0.500f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    /**
     * A full-height left half beside two stacked right quarters.
     */
    private final float[][] data35 = new float[][]{
            {0.000f, 0.000f, 0.500f, 1.000f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    /**
     * Cells are listed by top edge, then left, which puts the full-height right half second,
     * between the two left quarters.
     */
    private final float[][] data36 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 1.000f},
            {0.000f, 0.500f, 0.500f, 0.500f},
    };
    private final float data3[][][] = new float[][][]{
            data31, data32, data33, data34, data35, data36
    };

    private final float[][] data41 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.000f, 0.500f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    private final float[][] data42 = new float[][]{
            {0.000f, 0.000f, 0.250f, 1.000f},
            {0.250f, 0.000f, 0.250f, 1.000f},
            {0.500f, 0.000f, 0.250f, 1.000f},
            {0.750f, 0.000f, 0.250f, 1.000f},
    };
    /**
     * Three cells across the top half, one full-width cell below.
     */
    private final float[][] data43 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.500f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.500f, 1.000f, 0.500f},
    };
    private final float[][] data44 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.500f},
            {0.000f, 0.500f, 0.333f, 0.500f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.500f, 0.333f, 0.500f},
    };
    /**
     * A full-height left half with the right half split into three rows at 0, 0.333 and 0.667.
     */
    private final float[][] data45 = new float[][]{
            {0.000f, 0.000f, 0.500f, 1.000f},
            {0.500f, 0.000f, 0.500f, 0.333f},
            {0.500f, 0.333f, 0.500f, 0.333f},
            {0.500f, 0.667f, 0.500f, 0.333f},
    };
    /**
     * The mirror of the layout above; again the full-height cell is listed second, after the
     * top-left cell.
     */
    private final float[][] data46 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.333f},
            {0.500f, 0.000f, 0.500f, 1.000f},
            {0.000f, 0.333f, 0.500f, 0.333f},
            {0.000f, 0.667f, 0.500f, 0.333f},
    };
    private final float data4[][][] = new float[][][]{
            data41, data42, data43, data44, data45, data46
    };

    private final float[][] data51 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.000f, 0.500f, 0.333f, 0.500f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.500f, 0.333f, 0.500f},
    };
    private final float[][] data52 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.500f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.500f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    /**
     * Four quarter-width cells across the top, each 0.25 wide, above one full-width bottom half.
     */
    private final float[][] data53 = new float[][]{
            {0.000f, 0.000f, 0.250f, 0.500f},
            {0.250f, 0.000f, 0.250f, 0.500f},
            {0.500f, 0.000f, 0.250f, 0.500f},
            {0.750f, 0.000f, 0.250f, 0.500f},
            {0.000f, 0.500f, 1.000f, 0.500f},
    };
    private final float[][] data54 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.500f},
            {0.000f, 0.500f, 0.250f, 0.500f},
            {0.250f, 0.500f, 0.250f, 0.500f},
            {0.500f, 0.500f, 0.250f, 0.500f},
            {0.750f, 0.500f, 0.250f, 0.500f},
    };
    /**
     * A pinwheel on a 3x3 grid: top row columns 0 to 1, right column rows 0 to 1, left column rows
     * 1 to 2, the centre, and bottom row columns 1 to 2, which together cover all nine thirds
     * exactly once.
     */
    private final float[][] data55 = new float[][]{
            {0.000f, 0.000f, 0.667f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.667f},
            {0.000f, 0.333f, 0.333f, 0.667f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.667f, 0.333f},
    };
    /**
     * The mirrored pinwheel: left column rows 0 to 1, top row columns 1 to 2, the centre, right
     * column rows 1 to 2, and bottom row columns 0 to 1.
     */
    private final float[][] data56 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.667f},
            {0.333f, 0.000f, 0.667f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.667f, 0.333f, 0.333f, 0.667f},
            {0.000f, 0.667f, 0.667f, 0.333f},
    };
    private final float data5[][][] = new float[][][]{
            data51, data52, data53, data54, data55, data56
    };

    private final float[][] data61 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.500f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.500f, 0.333f, 0.500f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.500f, 0.333f, 0.500f},

    };
    /**
     * A full-width top half over five bottom cells of width 0.2, starting at 0, 0.2, 0.4, 0.6 and
     * 0.8.
     */
    private final float[][] data62 = new float[][]{
            {0.000f, 0.000f, 1.000f, 0.500f},
            {0.000f, 0.500f, 0.200f, 0.500f},
            {0.200f, 0.500f, 0.200f, 0.500f},
            {0.400f, 0.500f, 0.200f, 0.500f},
            {0.600f, 0.500f, 0.200f, 0.500f},
            {0.800f, 0.500f, 0.200f, 0.500f},
    };
    private final float[][] data63 = new float[][]{
            {0.000f, 0.000f, 0.200f, 0.500f},
            {0.200f, 0.000f, 0.200f, 0.500f},
            {0.400f, 0.000f, 0.200f, 0.500f},
            {0.600f, 0.000f, 0.200f, 0.500f},
            {0.800f, 0.000f, 0.200f, 0.500f},
            {0.000f, 0.500f, 1.000f, 0.500f},
    };
    private final float[][] data64 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.500f},
            {0.500f, 0.000f, 0.500f, 0.500f},
            {0.000f, 0.500f, 0.250f, 0.500f},
            {0.250f, 0.500f, 0.250f, 0.500f},
            {0.500f, 0.500f, 0.250f, 0.500f},
            {0.750f, 0.500f, 0.250f, 0.500f},
    };
    private final float[][] data65 = new float[][]{
            {0.000f, 0.000f, 0.250f, 0.500f},
            {0.250f, 0.000f, 0.250f, 0.500f},
            {0.500f, 0.000f, 0.250f, 0.500f},
            {0.750f, 0.000f, 0.250f, 0.500f},
            {0.000f, 0.500f, 0.500f, 0.500f},
            {0.500f, 0.500f, 0.500f, 0.500f},
    };
    /**
     * The left half is split into three rows and the right half into three columns of 0.167,
     * starting at 0.5, 0.667 and 0.833, so the last one ends at 1.000.
     */
    private final float[][] data66 = new float[][]{
            {0.000f, 0.000f, 0.500f, 0.333f},
            {0.500f, 0.000f, 0.167f, 1.000f},
            {0.667f, 0.000f, 0.167f, 1.000f},
            {0.833f, 0.000f, 0.167f, 1.000f},
            {0.000f, 0.333f, 0.500f, 0.333f},
            {0.000f, 0.667f, 0.500f, 0.333f},
    };
    private final float data6[][][] = new float[][][]{
            data61, data62, data63, data64, data65, data66
    };

    /**
     * Four top cells of 0.25 above three bottom cells of 0.333.
     */
    private final float[][] data71 = new float[][]{
            {0.000f, 0.000f, 0.250f, 0.500f},
            {0.250f, 0.000f, 0.250f, 0.500f},
            {0.500f, 0.000f, 0.250f, 0.500f},
            {0.750f, 0.000f, 0.250f, 0.500f},
            {0.000f, 0.500f, 0.333f, 0.500f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.500f, 0.333f, 0.500f},

    };
    private final float[][] data72 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.500f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.500f, 0.250f, 0.500f},
            {0.250f, 0.500f, 0.250f, 0.500f},
            {0.500f, 0.500f, 0.250f, 0.500f},
            {0.750f, 0.500f, 0.250f, 0.500f},
    };
    /**
     * A 3x3 grid where the top-left cell spans two columns and the bottom-right cell spans two
     * columns, so seven cells cover all nine thirds.
     */
    private final float[][] data73 = new float[][]{
            {0.000f, 0.000f, 0.667f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.333f},
            {0.000f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.667f, 0.333f, 0.333f, 0.333f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.667f, 0.333f},
    };
    /**
     * A 3x3 grid with two cells of double height: the left column over rows 0 to 1 and the right
     * column over rows 1 to 2.
     */
    private final float[][] data74 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.667f},
            {0.333f, 0.000f, 0.333f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.667f, 0.333f, 0.333f, 0.667f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.333f, 0.333f},
    };
    /**
     * A full-height right column beside a 2-column by 3-row grid on the left: six small cells plus
     * one tall cell makes seven.
     */
    private final float[][] data75 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.000f, 0.333f, 0.333f},
            {0.667f, 0.000f, 0.333f, 1.000f},
            {0.000f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.333f, 0.333f},
    };
    /**
     * The mirror of the layout above: a full-height left column beside a 2x3 grid on the right.
     */
    private final float[][] data76 = new float[][]{
            {0.000f, 0.000f, 0.333f, 1.000f},
            {0.333f, 0.000f, 0.333f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.667f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.333f, 0.333f},
            {0.667f, 0.667f, 0.333f, 0.333f},
    };
    private final float data7[][][] = new float[][][]{
            data71, data72, data73, data74, data75, data76
    };

    private final float[][] data81 = new float[][]{
            {0.000f, 0.000f, 0.250f, 0.500f},
            {0.250f, 0.000f, 0.250f, 0.500f},
            {0.500f, 0.000f, 0.250f, 0.500f},
            {0.750f, 0.000f, 0.250f, 0.500f},
            {0.000f, 0.500f, 0.250f, 0.500f},
            {0.250f, 0.500f, 0.250f, 0.500f},
            {0.500f, 0.500f, 0.250f, 0.500f},
            {0.750f, 0.500f, 0.250f, 0.500f},
    };
    /**
     * Three top cells of 0.333 above five bottom cells of 0.2.
     */
    private final float[][] data82 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.500f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.500f, 0.200f, 0.500f},
            {0.200f, 0.500f, 0.200f, 0.500f},
            {0.400f, 0.500f, 0.200f, 0.500f},
            {0.600f, 0.500f, 0.200f, 0.500f},
            {0.800f, 0.500f, 0.200f, 0.500f},
    };
    private final float[][] data83 = new float[][]{
            {0.000f, 0.000f, 0.200f, 0.500f},
            {0.200f, 0.000f, 0.200f, 0.500f},
            {0.400f, 0.000f, 0.200f, 0.500f},
            {0.600f, 0.000f, 0.200f, 0.500f},
            {0.800f, 0.000f, 0.200f, 0.500f},
            {0.000f, 0.500f, 0.333f, 0.500f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.500f, 0.333f, 0.500f},
    };
    /**
     * Rows of three, two and three: the middle row is split at 0.5 instead of at the thirds.
     */
    private final float[][] data84 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.000f, 0.333f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.333f},
            {0.000f, 0.333f, 0.500f, 0.333f},
            {0.500f, 0.333f, 0.500f, 0.333f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.333f, 0.333f},
            {0.667f, 0.667f, 0.333f, 0.333f},
    };
    /**
     * The outer columns hold three cells of a third each, and the middle column holds two halves,
     * one at 0 and one at 0.5, giving 3 + 2 + 3 = 8. Cells are not sorted strictly by top edge.
     */
    private final float[][] data85 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.000f, 0.333f, 0.500f},
            {0.667f, 0.000f, 0.333f, 0.333f},
            {0.000f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.500f, 0.333f, 0.500f},
            {0.667f, 0.333f, 0.333f, 0.333f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.667f, 0.667f, 0.333f, 0.333f},
    };
    /**
     * The left two columns each hold three thirds, and the right column holds two halves, one at 0
     * and one at 0.5, giving 3 + 3 + 2 = 8.
     */
    private final float[][] data86 = new float[][]{
            {0.000f, 0.000f, 0.333f, 0.333f},
            {0.333f, 0.000f, 0.333f, 0.333f},
            {0.667f, 0.000f, 0.333f, 0.500f},
            {0.000f, 0.333f, 0.333f, 0.333f},
            {0.333f, 0.333f, 0.333f, 0.333f},
            {0.667f, 0.500f, 0.333f, 0.500f},
            {0.000f, 0.667f, 0.333f, 0.333f},
            {0.333f, 0.667f, 0.333f, 0.333f},
    };

    private final float data8[][][] = new float[][][]{
            data81, data82, data83, data84, data85, data86
    };

    /**
     * Private, so getPlate is the only way to get an instance; all the layout arrays above are
     * instance fields and are built here, once.
     */
    private PlateUtil() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static PlateUtil getPlate() {
        if (instance == null) {
            synchronized (PlateUtil.class) {
                if (instance == null) {
                    instance = new PlateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a picture count to its set of six layouts. For example, with(5) returns data5, where
     * every layout has 5 rectangles, while with(0), with(1), with(9) or any negative value fall to
     * the default and return data1. The stored array itself is returned, so writing into it
     * changes what every later call sees.
     */
    public float[][][] with(int key) {
        float value[][][];
        switch (key) {
            case 2:
                value = data2;
                break;
            case 3:
                value = data3;
                break;
            case 4:
                value = data4;
                break;
            case 5:
                value = data5;
                break;
            case 6:
                value = data6;
                break;
            case 7:
                value = data7;
                break;
            case 8:
                value = data8;
                break;
            default:
                value = data1;
                break;
        }
        return value;
    }
}
