/*
 * Builds a row or column of small icon buttons. addIcon loads an image from a URL into a new
 * ImageView and appends it. Each icon gets fixed 26dp square params with a 20dp gap before it
 * along the layout's orientation.
 */
package cn.jiguang.junion.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ViewUtils;

/**
 * 图标按钮容器
 */
public class TopContainer extends LinearLayout {

    public TopContainer(Context context) {
        this(context,null);
    }

    public TopContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addIcon(String iconUrl, View.OnClickListener listener){
        // An empty or null URL adds nothing, so a missing icon leaves no blank slot.
        if(TextUtils.isEmpty(iconUrl)){
            return;
        }
        ImageView imgView = getDefaultImageIcon();
        ImageLoader2.load(imgView,iconUrl);
        if(listener != null){
            imgView.setOnClickListener(listener);
        }
        addView(imgView);
        // The touch area is expanded only after addView, once the icon has this container as its
        // parent.
        ViewUtils.expandTouchArea(imgView,5);
    }

    private ImageView getDefaultImageIcon(){
        ImageView imgView = new ImageView(getContext());
        imgView.setLayoutParams(getDefaultLayoutParams());
        return imgView;
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams(){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtils.dpToPx(getContext(),26);
        layoutParams.height = ScreenUtils.dpToPx(getContext(),26);
        // Orientation is read when each icon is added. Icons already added keep their margins if
        // the orientation changes later.
        if(getOrientation() == HORIZONTAL){
            layoutParams.setMargins(ScreenUtils.dpToPx(getContext(),20),0,0,0);
        }else {
            layoutParams.setMargins(0,ScreenUtils.dpToPx(getContext(),20),0,0);
        }
        return layoutParams;
    }

}
