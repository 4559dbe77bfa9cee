package cn.jiguang.junion.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Look of tab titles: colour and text size (sp) of the selected and the other tabs.
 */
public class ColorTransitionBuilder {

    private int selectColor;
    private int unSelectColor;
    private float selectSize = 16;
    private float unSelectSize = 14;

    public ColorTransitionBuilder setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public ColorTransitionBuilder setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void apply(View tab, boolean selected) {
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            text.setTextColor(selected ? selectColor : unSelectColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unSelectSize);
        }
    }
}
