/*
 * A compound view that inflates a layout holding two stacked icons, top and bottom, and lets
 * callers swap their drawables or tint both for a selected or a default state. Each constructor
 * inflates first and then reads XML attributes, because reading attributes writes into the
 * ImageViews that the inflation step looks up. When attributes are read, the top icon falls back
 * to the selected tab-bar drawable and the bottom icon falls back to the plain one.
 */
package com.rennolix.tjp.view.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennolix.tjp.R;

public class MenuIconView extends ConstraintLayout {

    private Context context;
    private ImageView topIcon,bottomIcon;

    private String select_top_color = "#9B8467";
    private String select_bottom_color = "#DAD1BE";
    private String default_top_color = "#DFC19C";
    private String default_bottom_color = "#DFC19C";

    /**
     * Unlike the other constructors, this one reads no attributes, so no drawable is set on either
     * icon here.
     */
    public MenuIconView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MenuIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
    }

    public MenuIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
    }

    public MenuIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // ConstraintLayout 1.1.3 has no four-argument constructor, so defStyleRes is not applied.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
    }

    private void initView(Context context){
        // Attaching to this view means the inflated children become its own children, which the
        // two lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.menu_icon_view,this,true);
        topIcon = findViewById(R.id.topIcon);
        bottomIcon = findViewById(R.id.bottomIcon);
    }

    private void setViewAttributeSet(@Nullable AttributeSet attrs){
        // attrs can be null when the view is built in code with a null set; every lookup then
        // misses and both fallback drawables are used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuIconView);
        // styleable index 1: top icon, index 0: bottom icon
        int topId = typedArray.getResourceId(1, R.drawable.icon_tabbar_self_shop_select);
        int bottomId = typedArray.getResourceId(0, R.drawable.icon_tabbar_self_shop);
        topIcon.setImageResource(topId);
        bottomIcon.setImageResource(bottomId);
        // The TypedArray is returned to its pool here and must not be read after this line.
        typedArray.recycle();
    }

    public void setImageResource(@DrawableRes int topResId){
        // GONE, not INVISIBLE, so the hidden bottom icon takes no layout space.
        bottomIcon.setVisibility(GONE);
        topIcon.setImageResource(topResId);
    }

    public void setImageResource(@DrawableRes int topResId, @DrawableRes int bottomResId){
        // Single-image mode may have hidden the bottom icon, so it is made visible again before
        // use.
        bottomIcon.setVisibility(VISIBLE);
        bottomIcon.setImageResource(bottomResId);
        topIcon.setImageResource(topResId);
    }

    /**
     * Each string goes through Color.parseColor, so it must be in a form such as "#9B8467"; any
     * other form throws IllegalArgumentException. The bottom icon is tinted even while it is GONE.
     */
    public void setIconTint(boolean isSelect,String selectTopColor,String selectBottomColor,String defaultTopColor,String defaultBottomColor){
        if (isSelect){
            topIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(selectTopColor)));
            bottomIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(selectBottomColor)));
        }else {
            topIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(defaultTopColor)));
            bottomIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(defaultBottomColor)));
        }
    }
}
