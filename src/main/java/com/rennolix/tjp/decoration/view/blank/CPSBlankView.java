/*
 * Builds a spacer block whose height and background come from a remote configuration object.
 * initBlank converts that object into RemoteData with Jackson and sets the root height from
 * search_height in dp. It then either paints a solid colour and hides the image, or shows the
 * image view at the same height and loads the image URL into it with Glide. Any failure is
 * printed, and the view keeps whatever was applied before it.
 */
package com.rennolix.tjp.decoration.view.blank;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.blank.data.RemoteData;

public class CPSBlankView extends CPSBaseView {
    private ConstraintLayout rootView;
    private ImageView viewImageView;
    /**
     * Each instance owns its mapper, and initView configures it before any conversion can run.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();


    public CPSBlankView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSBlankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSBlankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSBlankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Unknown keys in the remote data are skipped instead of failing the conversion.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Passing attachToRoot true adds the layout's views under this view, so the findViewById
        // lookups below search those children.
        LayoutInflater.from(getContext()).inflate(R.layout.cps_blank_view, this, true);
        rootView = findViewById(R.id.rootView);
        viewImageView = findViewById(R.id.viewImageView);
    }


    /**
     * Accepts any object Jackson can convert, such as a parsed map. The height is in dp: a
     * search_height of 50 at density 2 gives 100 px.
     */
    public void initBlank(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            rootView.setLayoutParams(new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getSearch_height())));
            // Only isColor "1" selects a colour. A null preview_color or isColor throws here after
            // the height is already set, and the catch block prints it.
            if (remoteData.getPreview_color().getIsColor().equals("1")) {
                setBaseBackgroundColor(rootView, remoteData.getPreview_color().getColor());
                viewImageView.setVisibility(GONE);
            } else {
                viewImageView.setVisibility(VISIBLE);
                viewImageView.setLayoutParams(new Constraints.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getSearch_height())));
                // A null or empty image string leaves the image view showing whatever it already
                // held.
                if (!TextUtils.isEmpty(remoteData.getPreview_color().getImage()))
                    Glide.with(getContext()).load(remoteData.getPreview_color().getImage()).into(viewImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
