package com.yanyusong.y_divideritemdecoration;

/**
 * Stand-in for the Y_DividerItemDecoration library's builder: sets each side line of a divider.
 */
public class Y_DividerBuilder {

    private final Y_Divider divider = new Y_Divider();

    public Y_DividerBuilder setLeftSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(Y_Divider.LEFT, show, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setTopSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(Y_Divider.TOP, show, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setRightSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(Y_Divider.RIGHT, show, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(Y_Divider.BOTTOM, show, color, widthDp, startPaddingDp, endPaddingDp);
    }

    private Y_DividerBuilder side(int side, boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.show[side] = show;
        divider.color[side] = color;
        divider.widthDp[side] = widthDp;
        divider.startPaddingDp[side] = startPaddingDp;
        divider.endPaddingDp[side] = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return divider;
    }
}
