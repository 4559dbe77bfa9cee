/*
 * Builds a grid of icon buttons from a remote configuration. initButtons converts the object into
 * RemoteData, copies sizing and colour values into fields, sets the background and padding,
 * colours the page indicator, and hands the item list to initChannels. initChannels sizes the
 * RecyclerView from the screen width and picks either a paged horizontal layout with an indicator
 * or a plain grid. It pushes the styling fields into one reused adapter and sets the indicator's
 * page count. Taps return from the adapter through callback, which routes them by item type to the
 * shared CPSCallback.
 */
package com.rennolix.tjp.decoration.view.buttons;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.buttons.adapter.CPSButtonsAdapter;
import com.rennolix.tjp.decoration.view.buttons.data.CPSButtonInfo;
import com.rennolix.tjp.decoration.view.buttons.data.RemoteData;

import java.util.ArrayList;
import java.util.List;

public class CPSButtonsView extends CPSBaseView {
    /**
     * Read once in initView; its widthPixels is the full screen width used to size each item.
     */
    private DisplayMetrics localDisplayMetrics;
    private ConstraintLayout rootView;
    private ImageView viewImageView;

    final private ObjectMapper objectMapper = new ObjectMapper();
    private GalleryNavigator galleryNavigator;

    private RecyclerView recyclerView;
    private CPSButtonsAdapter cpsButtonsAdapter;
    /**
     * These defaults hold until initButtons replaces them with remote values. initChannels and the
     * adapter read these fields, so calling initChannels directly uses the defaults.
     */
    private int button_number = 4;
    private int rows = 1;
    private int button_margin = 40;
    private int border_radius = 0;
    private String font_color = "#333333";
    private String desc_color = "#888888";
    private int font_size = 12;

    private List<String> text_style = new ArrayList<>();


    public CPSButtonsView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSButtonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSButtonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        localDisplayMetrics = getContext().getResources().getDisplayMetrics();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_buttons_view, this, true);
        rootView = findViewById(R.id.rootView);
        viewImageView = findViewById(R.id.viewImageView);

        recyclerView = findViewById(R.id.recyclerView);
        galleryNavigator = findViewById(R.id.galleryNavigator);
    }

    public void initButtons(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            button_number = remoteData.getButton_number();
            button_margin = remoteData.getButton_margin();
            border_radius = remoteData.getBorder_radius();
            font_color = remoteData.getFont_color();
            desc_color = remoteData.getDesc_color();
            font_size = remoteData.getFont_size();
            rows = remoteData.getButton_line();
            text_style = remoteData.getText_style();
            String slides_default_color = remoteData.getSlides_default_color();
            String slides_active_color = remoteData.getSlides_active_color();


            // Unlike the blank view, a null preview_color falls through to the image branch here
            // instead of throwing.
            if (remoteData.getPreview_color() != null && "1".equals(remoteData.getPreview_color().getIsColor())) {
                viewImageView.setVisibility(GONE);
                setBaseBackgroundColor(rootView, remoteData.getPreview_color().getColor());
            } else {
                viewImageView.setVisibility(VISIBLE);
                if (remoteData.getPreview_color() != null && !TextUtils.isEmpty(remoteData.getPreview_color().getImage()))
                    Glide.with(getContext()).load(remoteData.getPreview_color().getImage()).into(viewImageView);
            }


            // Only vertical padding comes from the data, converted from dp; horizontal padding is
            // reset to zero.
            rootView.setPadding(0, dip2px(getContext(), remoteData.getPadding_top()), 0, dip2px(getContext(), remoteData.getPadding_bottom()));

            // The active colour is passed first and the default colour second.
            galleryNavigator.setPaints(slides_active_color, slides_default_color);


            initChannels(remoteData.getList(), remoteData.isIs_scroll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GridLayoutManager gridLayoutManager;
    private PagerGridLayoutManager layoutManager;

    /**
     * Keeps the indicator in step with the paged layout. Page-count changes are ignored here
     * because initChannels sets the indicator size itself.
     */
    PagerGridLayoutManager.PageListener pageListener = new PagerGridLayoutManager.PageListener() {
        @Override
        public void onPageSizeChanged(int pageCount) {

        }

        @Override
        public void onPageSelect(int pageIndex) {
            galleryNavigator.setPosition(pageIndex);
        }
    };


    /**
     * Returns without changing anything on a null or empty list, so a previously bound list stays
     * shown.
     */
    public void initChannels(List<CPSButtonInfo> s, boolean isRoll) {
        if (s == null || s.size() == 0) {
            return;
        }

        // Row height: square item width plus top padding, label text and spacing
        float itemWidth = ((float) (localDisplayMetrics.widthPixels - (button_number * 2 * (dip2px(getContext(), button_margin)))) / (float) button_number);
        // Example: a 1080 px screen, 4 buttons and a 40dp margin at density 2 (80 px) give a width
        // of (1080 − 4·2·80) / 4 = 110. Adding 12dp = 24 px, font 12 + 10 = 22sp at scale 2 = 44
        // px, and the two 20 px terms gives a height of 218 px.
        float itemHeight = itemWidth + (float) dip2px(getContext(), 12) + sp2px(getContext(), font_size + 10) + 20 + 20;


        // Up to one row of items gets one row's height, and more items get rows times that height.
        // The int cast applies to itemHeight before multiplying, so 218 × 2 = 436 px.
        if (s.size() <= button_number) {
            recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));
        } else {
            recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight * rows));
        }


        // Paged mode lays out rows × button_number items per horizontal page.
        if (isRoll) {
            layoutManager = new PagerGridLayoutManager(rows, button_number, PagerGridLayoutManager.HORIZONTAL);
            layoutManager.setPageListener(pageListener);
            recyclerView.setLayoutManager(layoutManager);
            galleryNavigator.setVisibility(VISIBLE);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), button_number);
            recyclerView.setLayoutManager(gridLayoutManager);
            // This replaces the fixed height set above, so the plain grid wraps to fit all its
            // rows.
            recyclerView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            galleryNavigator.setVisibility(GONE);
        }

        // The adapter is created once and then reused. Later calls swap in the new list and
        // styling and refresh it, so the RecyclerView keeps the same adapter.
        if (cpsButtonsAdapter == null) {
            cpsButtonsAdapter = new CPSButtonsAdapter(getContext(), s, button_number, button_margin, callback);
            cpsButtonsAdapter.setButton_margin(button_margin);
            cpsButtonsAdapter.setButton_number(button_number);
            cpsButtonsAdapter.setBorder_radius(border_radius);
            cpsButtonsAdapter.setFont_color(font_color);
            cpsButtonsAdapter.setDesc_color(desc_color);
            cpsButtonsAdapter.setFont_size(font_size);
            cpsButtonsAdapter.setText_style(text_style);
            recyclerView.setAdapter(cpsButtonsAdapter);
        } else {
            cpsButtonsAdapter.setModels(s);
            cpsButtonsAdapter.setButton_margin(button_margin);
            cpsButtonsAdapter.setButton_number(button_number);
            cpsButtonsAdapter.setBorder_radius(border_radius);
            cpsButtonsAdapter.setFont_color(font_color);
            cpsButtonsAdapter.setDesc_color(desc_color);
            cpsButtonsAdapter.setFont_size(font_size);
            cpsButtonsAdapter.setText_style(text_style);
            cpsButtonsAdapter.notifyDataSetChanged();
        }
        // The page indicator only applies to the paged layout
        if (isRoll) {
            int totalPage;
            int elementsPerPage = rows * button_number;
            // The layout manager's getItemCount reads the attached adapter, so this must come
            // after the adapter step. Example: 10 items with 2 rows of 4 give 10 / 8 = 1 with
            // remainder 2, so 2 pages.
            totalPage = layoutManager.getItemCount() / elementsPerPage;
            int lastPageElementCount = layoutManager.getItemCount() % elementsPerPage;
            if (lastPageElementCount != 0) {
                totalPage++;
            }
            galleryNavigator.setSize(totalPage);
        }


    }


    /**
     * Routes each tap by item type and does nothing while no CPSCallback is set.
     */
    CPSButtonsAdapter.ConnectCallback callback = new CPSButtonsAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, CPSButtonInfo cpsChanelInfo) {
            if (cpsCallback != null) {
                // "1" opens an internal link, "2" a mini app, "6" an in-app target; any other
                // value, and a null one, is ignored. Type "6" throws if app_data is null.
                switch (String.valueOf(cpsChanelInfo.getIs_minApp())) {
                    case "1":
                        cpsCallback.onCPSViewInternalLinkConnectCallback(position, cpsChanelInfo.getH5_link());
                        break;
                    case "2":
                        cpsCallback.onCPSViewMiniAppConnectCallback(position, cpsChanelInfo.getGh_id(), cpsChanelInfo.getMinApp_link());
                        break;
                    case "6":
                        cpsCallback.onCPSViewAppConnectCallback(position, cpsChanelInfo.getApp_data().getTitle(), cpsChanelInfo.getApp_data().getTarget_type(), cpsChanelInfo.getApp_data().getNeed_login(), cpsChanelInfo.getApp_data().getTarget());
                        break;
                }
            }
        }
    };


}
