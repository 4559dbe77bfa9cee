/*
 * A ConstraintLayout base for the decoration views that applies remotely supplied styling strings
 * to child views. Colour strings are parsed with Color.parseColor and applied as text colour,
 * background colour or tint; alignment keywords become gravity; and style-code lists become
 * typefaces. It also converts dp and sp to pixels using the given context's display metrics. It
 * holds one CPSCallback that subclasses read when a user action should be reported, and subclasses
 * inflate their own layouts and call these helpers while binding data.
 */
package com.rennolix.tjp.decoration.view.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jfc.app.customviewlibs.view.MarqueeView;
import com.rennolix.tjp.decoration.callback.CPSCallback;

import java.util.List;

public class CPSBaseView extends ConstraintLayout {
    /**
     * Set from outside through setCpsCallback and may stay unset, so the shown subclass checks it
     * for null before forwarding a tap.
     */
    protected CPSCallback cpsCallback;

    public CPSBaseView(@NonNull Context context) {
        super(context);
    }

    public CPSBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CPSBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ConstraintLayout 1.1 has no style-resource constructor,
     * so defStyleRes goes unused.
     */
    public CPSBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the same TextView so calls can be chained; false uses GONE, which removes the view
     * from layout instead of only hiding it.
     */
    protected TextView setBaseVisibility(TextView textView, boolean isVisibility) {
        textView.setVisibility(isVisibility ? VISIBLE : GONE);
        return textView;
    }

    @SuppressLint("RtlHardcoded")
    protected TextView setBaseTextGravity(TextView textView, String text_align) {
        // Only the exact lowercase keywords match; any other value leaves the current gravity
        // unchanged, and a null string throws NullPointerException from the string switch.
        switch (text_align) {
            case "left":
                textView.setGravity(Gravity.LEFT);
                break;
            case "center":
                textView.setGravity(Gravity.CENTER);
                break;
            case "right":
                textView.setGravity(Gravity.RIGHT);
                break;
        }
        return textView;
    }

    protected void setBaseTextColor(TextView textView, String color) {
        // Color.parseColor accepts forms such as "#333333" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else; the shown callers run inside try blocks that
        // catch it.
        textView.setTextColor(Color.parseColor(color));
    }

    protected void setBaseTextSize(TextView textView, int textSize) {
        // The value is taken as sp, the unit TextView.setTextSize(float) uses.
        textView.setTextSize(textSize);
    }

    protected void setBaseImageTintList(ImageView imageView, String color) {
        imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    protected void setBaseBackgroundColor(ConstraintLayout layout, String color) {
        layout.setBackgroundColor(Color.parseColor(color));

    }

    protected void setBaseBackgroundColor(TextView textView, String color) {
        textView.setBackgroundColor(Color.parseColor(color));

    }

    protected void setBaseBackgroundColor(RecyclerView recyclerView, String color) {
        recyclerView.setBackgroundColor(Color.parseColor(color));
    }

    protected void setBaseBackgroundColor(LinearLayout layout, String color) {
        layout.setBackgroundColor(Color.parseColor(color));
    }

    protected void setBaseBackgroundTintList(ConstraintLayout layout, String color) {
        layout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    /**
     * A null or empty list gives normal style, and exactly two entries give bold italic whatever
     * they contain. Otherwise each "1" sets bold and each "2" sets italic, so a later entry
     * replaces an earlier one, and a single entry with any other value leaves the typeface as it
     * was.
     */
    protected void setBaseTypeface(TextView textView, List<String> text_style) {
        if (text_style == null || text_style.size() == 0) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return;
        }
        if (text_style.size() == 2) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            return;
        }
        for (int i = 0; i < text_style.size(); i++) {
            if (text_style.get(i).equals("1")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (text_style.get(i).equals("2")) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            }
        }
    }

    /**
     * Applies the same decision rules as the TextView version but passes the style constant
     * straight to the marquee view instead of a Typeface.
     */
    protected void setBaseTypeface(MarqueeView marqueeView, List<String> text_style) {
        if (text_style == null || text_style.size() == 0) {
            marqueeView.setTypeface(Typeface.NORMAL);
            return;
        }
        if (text_style.size() == 2) {
            marqueeView.setTypeface(Typeface.BOLD_ITALIC);
            return;
        }
        for (int i = 0; i < text_style.size(); i++) {
            if (text_style.get(i).equals("1")) {
                marqueeView.setTypeface(Typeface.BOLD);
            }
            if (text_style.get(i).equals("2")) {
                marqueeView.setTypeface(Typeface.ITALIC);
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.625, 12dp gives
     * 31.5 + 0.5 = 32 px.
     */
    protected int dip2px(Context context, float paramFloat) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (paramFloat * scale + 0.5F);
    }

    /**
     * Uses scaledDensity, so the user's font-size setting is included; rounding works as in
     * dip2px.
     */
    protected static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public CPSCallback getCpsCallback() {
        return cpsCallback;
    }

    public void setCpsCallback(CPSCallback cpsCallback) {
        this.cpsCallback = cpsCallback;
    }
}
