package com.rennolix.tjp.decoration.view.topmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * The top menu's background, behind the search bar and the tabs.
 */
public class CPSTopBgView extends AppCompatImageView {

    public CPSTopBgView(Context context) {
        super(context);
    }

    public CPSTopBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isColor: colorOrImage is a colour to fill with, else the url of an image.
     */
    public void setIconTint(boolean isColor, String colorOrImage) {
        if (isColor) {
            setImageDrawable(null);
            setBackgroundColor(Color.parseColor(colorOrImage));
        } else {
            Glide.with(getContext()).load(colorOrImage).into(this);
        }
    }
}
