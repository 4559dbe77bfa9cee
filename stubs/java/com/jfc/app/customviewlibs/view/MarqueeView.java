package com.jfc.app.customviewlibs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs): one line of
 * text that scrolls sideways without end.
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void setContent(String content) {
        setText(content);
    }

    /**
     * The size in sp.
     */
    public void setTextSize(int size) {
        super.setTextSize(size);
    }

    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    /**
     * A Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC).
     */
    public void setTypeface(int style) {
        setTypeface(Typeface.defaultFromStyle(style));
    }
}
