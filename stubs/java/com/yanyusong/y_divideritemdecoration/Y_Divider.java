package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for the Y_DividerItemDecoration library's divider (not served by any registry): the
 * four side lines of one item, each on/off with a colour, a width and start/end paddings in dp.
 * Sides are indexed left, top, right, bottom.
 */
public class Y_Divider {

    static final int LEFT = 0;
    static final int TOP = 1;
    static final int RIGHT = 2;
    static final int BOTTOM = 3;

    final boolean[] show = new boolean[4];
    final int[] color = new int[4];
    final float[] widthDp = new float[4];
    final float[] startPaddingDp = new float[4];
    final float[] endPaddingDp = new float[4];
}
