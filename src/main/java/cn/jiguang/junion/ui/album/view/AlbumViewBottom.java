/*
 * Inflates the album bottom layout directly into this FrameLayout. Both constructors do the same
 * inflation. The cover, title and arrow views are public fields, so callers can change them
 * directly.
 */
package cn.jiguang.junion.ui.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;

public class AlbumViewBottom extends FrameLayout {

    public ImageView albumImage;
    public TextView albumTitleView;
    public ImageView arrowImage;

    public AlbumViewBottom(Context context) {
        super(context);
        initView(context);
    }

    public AlbumViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.jg_layout_album_bottom, this);
        //图片
        albumImage = findViewById(R.id.img_album);
        //标题
        albumTitleView = findViewById(R.id.text_album_title);
        // Nothing here sets the arrow view; callers change it through the public field.
        arrowImage = findViewById(R.id.img_arrow);
    }

    public void loadCover(String cover) {
        // Unlike setAlbumTitle, there is no empty check, so any cover string, including null or
        // empty, goes straight to ImageLoader2.
        ImageLoader2.load(albumImage, cover);
    }

    public void setAlbumTitle(String title) {
        // A null or empty title keeps the previous text.
        if (!TextUtils.isEmpty(title)) {
            albumTitleView.setText(title);
        }
    }
}
