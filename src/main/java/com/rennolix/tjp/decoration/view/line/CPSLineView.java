/*
 * Draws a horizontal divider strip from remote settings. initLine converts the raw object to
 * RemoteData and fills the outer container with either a color or a Glide-loaded image. It then
 * colors the inner line and sizes both views in dp. initView, called from every constructor,
 * inflates the layout and looks up the three views that initLine changes.
 */
package com.rennolix.tjp.decoration.view.line;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Constraints;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.line.data.RemoteData;

public class CPSLineView extends CPSBaseView {

    private ImageView viewImageView;
    private LinearLayout viewLin, lineView;

    private final ObjectMapper objectMapper = new ObjectMapper();

    public CPSLineView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // 是字段在实体类中不存在不会导致解析出错
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext()).inflate(R.layout.cps_line_view, this, true);

        viewImageView = findViewById(R.id.viewImageView);
        viewLin = findViewById(R.id.viewLin);
        lineView = findViewById(R.id.lineView);
    }

    /**
     * Any exception, including a failed conversion, is caught and printed, and the steps after it
     * are skipped.
     */
    public void initLine(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);

            // A missing preview_color or isColor value leaves the background as it is, and the
            // rest of the layout is still applied.
            if (remoteData.getPreview_color() != null && "1".equals(remoteData.getPreview_color().getIsColor())) {
                setBaseBackgroundColor(viewLin, remoteData.getPreview_color().getColor());
                viewImageView.setVisibility(GONE);
            } else {
                // When isColor is not "1" and there is no image, the image view keeps its earlier
                // visibility.
                if (remoteData.getPreview_color() != null && !TextUtils.isEmpty(remoteData.getPreview_color().getImage())) {
                    viewImageView.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(remoteData.getPreview_color().getImage()).into(viewImageView);
                }
            }

            setBaseBackgroundColor(lineView, remoteData.getBorder_color());

            // border_padding is applied only to the left and right, so the line stops short of
            // both edges.
            viewLin.setPadding(dip2px(getContext(), remoteData.getBorder_padding()), 0, dip2px(getContext(), remoteData.getBorder_padding()), 0);
            // The container holds the line plus extra space: search_height 10 and border_weight 1
            // give an 11 dp container around a 1 dp line, and dip2px turns both into pixels.
            viewLin.setLayoutParams(new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getSearch_height() + remoteData.getBorder_weight())));
            // border_weight sets the line's thickness, and the line spans the full width.
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getBorder_weight())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
