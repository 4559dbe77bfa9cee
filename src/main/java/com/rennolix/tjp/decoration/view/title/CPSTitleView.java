/*
 * Renders a configurable two-line title block from loosely typed data. The constructors inflate
 * the layout and look up its child views, so the layout must be in place before initTitle is
 * called. initTitle uses Jackson to turn the incoming object into RemoteData, then sets the
 * container's padding and background and styles both text lines through CPSBaseView's helpers. The
 * two private measuring helpers give a natural height, computed without any size limit, for the
 * whole view or for one child.
 */
package com.rennolix.tjp.decoration.view.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.title.data.RemoteData;

public class CPSTitleView extends CPSBaseView {

    /**
     * Container that takes the padding and solid background colour; viewImageView shows the image
     * background instead.
     */
    private ConstraintLayout viewLin;
    private TextView title;
    private TextView secondTitle;
    private ImageView viewImageView;

    /**
     * Created once per view and set up in initView, so every call to initTitle reuses the same
     * configured mapper.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    public CPSTitleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Input fields with no match in RemoteData are ignored rather than failing the whole
        // conversion and leaving the view unstyled.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Passing this as the parent with attach true makes the inflated children part of this
        // view, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.cps_title_view, this, true);
        viewLin = findViewById(R.id.viewLin);
        title = findViewById(R.id.title);
        secondTitle = findViewById(R.id.secondTitle);
        viewImageView = findViewById(R.id.viewImageView);
    }

    /**
     * Accepts any object Jackson can convert to RemoteData, such as a parsed JSON map; the whole
     * styling pass sits in one try block.
     */
    public void initTitle(Object data) {
        try {
            RemoteData djData = objectMapper.convertValue(data, RemoteData.class);
            // The four padding values are passed through dip2px before use, so the data holds
            // density-independent units and not pixels.
            viewLin.setPadding(dip2px(getContext(), djData.getPadding_left()), dip2px(getContext(), djData.getPadding_top()), dip2px(getContext(), djData.getPadding_right()), dip2px(getContext(), djData.getPadding_bottom()));
            // A missing preview_color or isColor value leaves the background as it is; any other
            // exception here lands in the catch below and leaves the rest of the view unstyled.
            if (djData.getPreview_color() != null && "1".equals(djData.getPreview_color().getIsColor())) {
                setBaseBackgroundColor(viewLin, djData.getPreview_color().getColor());
            } else {
                // An image is used only when isColor is not "1" and the image string is non-empty;
                // otherwise no background is applied.
                if (djData.getPreview_color() != null && !TextUtils.isEmpty(djData.getPreview_color().getImage())) {
                    Glide.with(getContext()).load(djData.getPreview_color().getImage()).into(viewImageView);
                }
            }
            // Visibility, size, colour, gravity and typeface are applied before the text, and the
            // second line repeats the same order with its own fields.
            setBaseVisibility(this.title, djData.isShow_title());
            setBaseTextSize(this.title, djData.getText_size());
            setBaseTextColor(this.title, djData.getText_color());
            setBaseTextGravity(this.title, djData.getText_align());
            setBaseTypeface(this.title, djData.getText_style());
            this.title.setText(djData.getTitle());

            setBaseVisibility(this.secondTitle, djData.isShow_second_title());
            setBaseTextSize(this.secondTitle, djData.getSecond_text_size());
            setBaseTextColor(this.secondTitle, djData.getSecond_text_color());
            setBaseTextGravity(this.secondTitle, djData.getSecond_text_align());
            setBaseTypeface(this.secondTitle, djData.getSecond_text_style());
            this.secondTitle.setText(djData.getSecond_title());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures with UNSPECIFIED for both dimensions, so the height is the content's natural height
     * and ignores the parent's limits; this also overwrites the view's current measured size.
     */
    private int getBaseHeight() {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(w, h);
        return getMeasuredHeight();
    }

    /**
     * Same measuring as getBaseHeight, but for the given view, whose measured size is overwritten
     * too.
     */
    private int getBaseHeightByView(View view) {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

}
