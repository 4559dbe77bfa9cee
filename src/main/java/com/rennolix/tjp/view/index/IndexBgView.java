package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The home page's top background picture.
 */
public class IndexBgView extends AppCompatImageView {

    public IndexBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
