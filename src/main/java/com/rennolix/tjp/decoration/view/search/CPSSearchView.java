/*
 * Renders a configurable search bar from a loosely typed configuration object and reports taps on
 * it. initSearch converts the object into RemoteData with Jackson, then applies either a solid
 * background colour or a background image, plus tints, text colour, size and the hint title. The
 * converted data is kept so that onClick can pass its search_type to cpsCallback when the search
 * area is tapped, and a category tap fires a separate callback. The public setters restyle single
 * elements directly. Every constructor runs initView first, because the child views are only
 * looked up there.
 */
package com.rennolix.tjp.decoration.view.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.search.data.RemoteData;

public class CPSSearchView extends CPSBaseView implements View.OnClickListener {

    /**
     * One mapper per view. initView turns off failure on unknown properties, so extra keys in the
     * incoming data do not break the conversion.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * All four constructors inflate the layout and bind the children through initView, so the view
     * works the same whether it is built in code or from XML.
     */
    public CPSSearchView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * These are bound once in initView, and every later method dereferences them without a null
     * check.
     */
    private ConstraintLayout viewLin;
    private SimpleDraweeView viewLinImg;
    private ConstraintLayout searchLin;
    private LinearLayout categoryBtn;
    private ImageView icon3;
    private TextView title4;
    private ImageView icon1;
    private TextView title1;

    private void initView() {
        // This must be set before initSearch calls convertValue. Without it, any input key that
        // RemoteData lacks would throw, and the catch would skip all styling.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.cps_search_view,this,true);

        viewLin = (ConstraintLayout)findViewById(R.id.viewLin);
        viewLinImg = (SimpleDraweeView)findViewById(R.id.viewLinImg);
        searchLin = (ConstraintLayout)findViewById(R.id.searchLin);
        categoryBtn = (LinearLayout)findViewById(R.id.categoryBtn);
        icon3 = (ImageView)findViewById(R.id.icon3);
        title4 = (TextView)findViewById(R.id.title4);
        icon1 = (ImageView)findViewById(R.id.icon1);
        title1 = (TextView)findViewById(R.id.title1);

        // Only these two areas react to taps, and onClick tells them apart by view id.
        searchLin.setOnClickListener(this);
        categoryBtn.setOnClickListener(this);
    }

    /**
     * Holds whatever convertValue last returned; it is null until a conversion completes, and
     * onClick checks for that case.
     */
    private RemoteData remoteData;

    /**
     * Takes any object Jackson can convert, such as a map parsed from JSON. An exception at any
     * step is caught and printed, and the steps already applied stay on screen.
     */
    public void initSearch(Object obj) {
        try {
            remoteData = objectMapper.convertValue(obj,RemoteData.class);

            // Only the exact string "1" selects a solid colour; any other value, including a
            // differently spelled true, falls through to the image branch. A missing preview_color
            // or isColor value takes the image branch with no image.
            if (remoteData.getPreview_color() != null && "1".equals(remoteData.getPreview_color().getIsColor())) {
                setBaseBackgroundColor(viewLin,remoteData.getPreview_color().getColor());
                viewLinImg.setVisibility(View.GONE);
            }else {
                viewLinImg.setVisibility(View.VISIBLE);
                // The image strip always fills the width and takes a height of 44 run through
                // dip2px, whatever size the layout gave it.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(getContext(),44.0f));
                viewLinImg.setLayoutParams(params);
                if (remoteData.getPreview_color() != null && !TextUtils.isEmpty(remoteData.getPreview_color().getImage())) {
                    viewLinImg.setImageURI(Uri.parse(remoteData.getPreview_color().getImage()));
                }
            }

            // The RemoteData getters supply defaults for empty colours, so these calls always
            // receive a value: white for the search box and category tints, and grey for the font.
            setBaseBackgroundTintList(searchLin,remoteData.getSearch_color());

            setBaseImageTintList(icon3,remoteData.getFont_color());
            setBaseTextColor(title4,remoteData.getFont_color());
            // getFont_size never returns less than 12, so a missing size, which arrives as 0, is
            // shown at 12.
            setBaseTextSize(title4,remoteData.getFont_size());
            title4.setText(remoteData.getSearch_title());

            setBaseImageTintList(icon1,remoteData.getCate_color());
            setBaseTextColor(title1,remoteData.getCate_font_color());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLin:
                if (cpsCallback != null && remoteData != null) {
                    cpsCallback.onCPSSearchViewConnectCallback(remoteData.getSearch_type());
                }else if (cpsCallback != null){
                    cpsCallback.onCPSSearchViewConnectCallback("");
                }
                break;

            case R.id.categoryBtn:
                if (cpsCallback != null) {
                    cpsCallback.onCPSSearchViewCategoryConnectCallback();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The setters below change only the views and leave remoteData untouched, so a later
     * initSearch overwrites them while a search tap still reports the stored search_type.
     */
    public void setFontSize(int fontSize) {
        setBaseTextSize(title4,fontSize);
    }

    /**
     * The font colour covers both the hint text and the icon beside it, the same way initSearch
     * applies font_color.
     */
    public void setFontColor(String colorString) {
        setBaseTextColor(title4,colorString);
        setBaseImageTintList(icon3,colorString);
    }

    public void setCateColor(String colorString) {
        setBaseImageTintList(icon1,colorString);
    }

    public void setCateFontColor(String colorString) {
        setBaseTextColor(title1,colorString);
    }

    public void setSearchColor(String colorString) {
        setBaseBackgroundTintList(searchLin,colorString);
    }

    public void setSearchTitle(String title) {
        title4.setText(title);
    }

    /**
     * A single-method callback that takes one string; this class's own taps are reported through
     * cpsCallback instead.
     */
    public interface ConnectCallback {
        void callback(String connectDataString);
    }


}
