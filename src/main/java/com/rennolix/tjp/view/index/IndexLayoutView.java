package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A top bar row whose background the screens fade in as they scroll.
 */
public class IndexLayoutView extends LinearLayout {

    public IndexLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
