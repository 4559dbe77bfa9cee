/*
 * Shows a one-line notice from remote settings and opens its link when it is tapped. initNotice
 * converts the raw object to RemoteData and keeps it in a field. It then sizes the root, shows
 * either the scrolling MarqueeView or the plain TextView, and applies a color or image background.
 * onClick reads the stored RemoteData, so taps do nothing until initNotice has at least finished
 * the conversion.
 */
package com.rennolix.tjp.decoration.view.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jfc.app.customviewlibs.view.MarqueeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.notice.data.RemoteData;

public class CPSNoticeView extends CPSBaseView implements View.OnClickListener {

    private ConstraintLayout rootView;
    private ImageView viewImageView, noticeIcon;
    private MarqueeView noticeTv;
    private TextView noticeTv2;
    private LinearLayout iconLin;

    /**
     * Set by initNotice and read later by onClick to pick the link target.
     */
    private RemoteData remoteData;

    private final ObjectMapper objectMapper = new ObjectMapper();

    public CPSNoticeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // 是字段在实体类中不存在不会导致解析出错
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext()).inflate(R.layout.cps_notice_view, this, true);

        rootView = findViewById(R.id.rootView);
        iconLin = findViewById(R.id.iconLin);
        viewImageView = findViewById(R.id.viewImageView);
        noticeIcon = findViewById(R.id.noticeIcon);
        noticeTv = findViewById(R.id.noticeTv);
        noticeTv2 = findViewById(R.id.noticeTv2);

        // Both text views share this listener, since only one of them is visible at a time.
        noticeTv.setOnClickListener(this);
        noticeTv2.setOnClickListener(this);
    }

    public void initNotice(Object object) {
        try {
            remoteData = objectMapper.convertValue(object, RemoteData.class);

            // Height comes from search_height in dp; width always fills the parent.
            rootView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getSearch_height())));

            // Only one text view is shown. The marquee takes its color through its own setter,
            // while the plain view uses the base helper.
            if (remoteData.isIs_scroll()) {
                noticeTv2.setVisibility(GONE);
                noticeTv.setVisibility(VISIBLE);

                noticeTv.setContent(remoteData.getSearch_title());
                noticeTv.setTextSize(remoteData.getFont_size());
                noticeTv.setTextColor(remoteData.getFont_color());
                setBaseTypeface(noticeTv, remoteData.getText_style());
            } else {
                noticeTv.setVisibility(GONE);
                noticeTv2.setVisibility(VISIBLE);

                noticeTv2.setText(remoteData.getSearch_title());
                noticeTv2.setTextSize(remoteData.getFont_size());
                setBaseTextColor(noticeTv2, remoteData.getFont_color());
                setBaseTypeface(noticeTv2, remoteData.getText_style());
            }

            // The icon is tinted with the text color so the two match.
            setBaseImageTintList(noticeIcon, remoteData.getFont_color());

            iconLin.setVisibility(remoteData.isIs_showIcon() ? VISIBLE : GONE);

            // A null preview_color or isColor throws here into the catch, after the text and icon
            // have already been applied.
            if (remoteData.getPreview_color().getIsColor().equals("1")) {
                viewImageView.setVisibility(GONE);
                setBaseBackgroundColor(rootView, remoteData.getPreview_color().getColor());
                setBaseBackgroundColor(iconLin, remoteData.getPreview_color().getColor());
            } else {
                if (!TextUtils.isEmpty(remoteData.getPreview_color().getImage())) {
                    viewImageView.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(remoteData.getPreview_color().getImage()).into(viewImageView);

                    // The root and the icon strip become transparent so the loaded image shows
                    // behind them; with no image, the backgrounds stay as they were.
                    setBaseBackgroundColor(rootView, "#00000000");
                    setBaseBackgroundColor(iconLin, "#00000000");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noticeTv:
            case R.id.noticeTv2:
                // Taps that come before initNotice, or when no listener is set, are ignored.
                if (cpsCallback != null && remoteData != null) {
                    // String.valueOf lets is_minApp be compared as text. "1" opens h5_link as an
                    // internal link, "2" opens a mini app from gh_id and minApp_link, and any
                    // other value does nothing. Both calls pass position 0.
                    switch (String.valueOf(remoteData.getNotice_link().getIs_minApp())) {
                        case "1":
                            cpsCallback.onCPSViewInternalLinkConnectCallback(0, remoteData.getNotice_link().getH5_link());
                            break;
                        case "2":
                            cpsCallback.onCPSViewMiniAppConnectCallback(0, remoteData.getNotice_link().getGh_id(), remoteData.getNotice_link().getMinApp_link());
                            break;
                    }
                }
                break;
        }

    }
}
