/*
 * Shows an album badge that sits at the bottom of this RelativeLayout, 15dp from the left edge,
 * 106dp up from the bottom and 26dp high. The constructor inflates the layout once, so loadCover
 * and setAlbumTitle can be called right after construction. setState shows or hides the inflated
 * content by an int code. showState is a separate flag that callers set and read; it has no effect
 * on visibility.
 */
package cn.jiguang.junion.ui.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlbumView extends RelativeLayout {
    private ImageView coverImage;
    private TextView albumTitleView;


    /**
     * Stored only for callers through getShowState and setShowState; setState does not read it.
     */
    private boolean showState;

    private View contentView;

    /**
     * Marker with source retention and no members. It does not limit the int that setState
     * accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlbumState {
    }

    public View getContentView() {
        return contentView;
    }

    public AlbumView(Context context) {
        this(context, null);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        // Clears any existing children so the inflated album layout is the only child.
        if(getChildCount() > 0){
            removeAllViewsInLayout();
        }
        // Inflated with a null root, so the layout's own root params are dropped and the params
        // built below apply instead.
        contentView = inflate(context, R.layout.jg_layout_album, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        // Replaces WRAP_CONTENT with a fixed height of 26dp.
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 26);
        layoutParams.setMargins(ScreenUtils.dpToPx(getContext(), 15), 0,
                0,ScreenUtils.dpToPx(getContext(), 106));
        contentView.setLayoutParams(layoutParams);
        addView(contentView, layoutParams);
        //图片
        coverImage = findViewById(R.id.img_album);
        //标题
        albumTitleView = findViewById(R.id.text_album_title);
    }

    public void loadCover(String cover) {
        if (coverImage != null) {
            // A null or empty URL is ignored, so the previous cover stays.
            if (!TextUtils.isEmpty(cover)) {
                ImageLoader2.load(coverImage, cover);
            }
        }
    }

    public void setAlbumTitle(String title) {
        // A null or empty title keeps the previous text.
        if (!TextUtils.isEmpty(title)) {
            albumTitleView.setText(title);
        }
    }

    public boolean getShowState() {
        return showState;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    // 2 shows the album view, 1 hides it
    public void setState(@AlbumState int albumState) {
        // Any value other than 2 or 1 leaves the visibility unchanged.
        if (albumState == 2) {
            contentView.setVisibility(VISIBLE);
        } else if(albumState == 1){
            contentView.setVisibility(GONE);
        }
    }


}
