/*
 * Shows up to four images from loosely typed remote data and reports taps on them. initCube
 * converts the given object into RemoteData with a Jackson mapper and keeps it in remoteData. It
 * then sets the background, the paddings and the Glide image loads, or hides the layout when there
 * is no picture list. A tap on an image goes through onClick, which looks up the stored entry by
 * the image's position and hands it to itemCallback. itemCallback picks a method on cpsCallback
 * from the entry's link type. Taps read whatever remoteData the latest conversion left, so
 * initCube has to run before taps lead anywhere.
 */
package com.rennolix.tjp.decoration.view.cube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.cube.data.RemoteData;
import com.rennolix.tjp.decoration.view.cube.data.cude.CudeSelected;

public class CPSCubeView extends CPSBaseView implements View.OnClickListener {

    /**
     * Configured in initView to ignore unknown properties, so input with keys that RemoteData
     * lacks still converts instead of throwing.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    private ConstraintLayout viewLin;

    /**
     * Last value converted by initCube, read by onClick through cudeSelected; when convertValue
     * throws, the assignment is skipped and the earlier value stays.
     */
    private RemoteData remoteData;

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;

    //---------------------------------------------------
    // Constructor
    //---------------------------------------------------
    public CPSCubeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSCubeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSCubeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSCubeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called by every constructor after super. Inflating with attachToRoot true makes the layout's
     * views children of this view, which is why findViewById on this view finds them right after.
     */
    private void initView() {

        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext())
                .inflate(R.layout.cps_cube_view, this, true);

        viewLin = findViewById(R.id.viewLin);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);

        // All four images share this view as their listener, and onClick tells them apart by id.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
    }

    public void initCube(Object o) {

        try {

            remoteData = objectMapper.convertValue(o, RemoteData.class);

            // Set before the picture check, so the colour applies even when the layout is then
            // hidden.
            setBaseBackgroundColor(viewLin, remoteData.getPreview_color());

            // Both levels are checked because either can be null after conversion; without a list
            // the layout is hidden below.
            if (remoteData.getPicture() != null && remoteData.getPicture().getCudeSelected() != null) {

                viewLin.setVisibility(VISIBLE);

                // Half the margin goes on each padded side, so a margin of 10 passes 5 to dip2px.
                // The first image pads all four sides, the others leave the left at 0, and the
                // second also leaves the bottom at 0.
                imageView1.setPadding(dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2));

                imageView2.setPadding(dip2px(getContext(), 0),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), 0));

                imageView3.setPadding(dip2px(getContext(), 0),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2));

                imageView4.setPadding(dip2px(getContext(), 0),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2),
                        dip2px(getContext(), remoteData.getMargin() / 2));

                // Entries are read by the fixed indexes 0 to 3. With fewer than four, get throws
                // and the catch below takes it, so the images before the missing index are
                // requested and the rest keep what they showed; each view shows the placeholder
                // until Glide delivers.
                Glide.with(getContext())
                        .load(remoteData.getPicture()
                                .getCudeSelected()
                                .get(0)
                                .getValue()
                                .getImage())
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageView1);

                Glide.with(getContext())
                        .load(remoteData.getPicture()
                                .getCudeSelected()
                                .get(1)
                                .getValue()
                                .getImage())
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageView2);

                Glide.with(getContext())
                        .load(remoteData.getPicture()
                                .getCudeSelected()
                                .get(2)
                                .getValue()
                                .getImage())
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageView3);

                Glide.with(getContext())
                        .load(remoteData.getPicture()
                                .getCudeSelected()
                                .get(3)
                                .getValue()
                                .getImage())
                        .placeholder(R.drawable.placeholder_image)
                        .into(imageView4);
            } else {

                // Only hidden: the image views keep any earlier content, while remoteData already
                // holds the new data.
                viewLin.setVisibility(GONE);
            }

        } catch (Exception e) {
            // Any exception from conversion, padding or loading ends here, so initCube never
            // throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * Reads remoteData on every click. A tap on an image that initCube stored no entry for, as
     * before it has run or past the end of a list shorter than four, does nothing.
     */
    @Override
    public void onClick(View view) {

        // Clicks from any view other than the four images fall to default and do nothing.
        switch (view.getId()) {
            case R.id.imageView1: {

                itemCallback(0, cudeSelected(0));

                break;
            }
            case R.id.imageView2: {

                itemCallback(1, cudeSelected(1));

                break;
            }
            case R.id.imageView3: {

                itemCallback(2, cudeSelected(2));

                break;
            }
            case R.id.imageView4: {

                itemCallback(3, cudeSelected(3));

                break;
            }
            default:
                break;
        }
    }

    /**
     * The stored entry of an image, or null when initCube stored none for it.
     */
    private CudeSelected cudeSelected(int index) {
        // The levels are checked in order, so a tap before initCube or after data without a
        // picture list returns null instead of throwing; index 3 with a list of 3 entries fails
        // the size check.
        if (remoteData == null || remoteData.getPicture() == null || remoteData.getPicture().getCudeSelected() == null
                || remoteData.getPicture().getCudeSelected().size() <= index) {
            return null;
        }
        return remoteData.getPicture().getCudeSelected().get(index);
    }

    /**
     * Does nothing when no callback is set, or for a missing entry or one without a value. Link
     * types other than "1", "2" and "6", and a null type, are ignored.
     */
    private void itemCallback(int position, CudeSelected model) {

        if (cpsCallback != null && model != null && model.getValue() != null) {

            // String.valueOf lets the cases match whatever type getIs_minApp returns: a number 2
            // becomes "2", and null becomes "null", which reaches default.
            switch (String.valueOf(model.getValue().getIs_minApp())) {
                case "1": {

                    // 站内连接
                    cpsCallback.onCPSViewInternalLinkConnectCallback(position, model.getValue().getH5_link());

                    break;
                }
                case "2": {

                    // 小程序
                    cpsCallback.onCPSViewMiniAppConnectCallback(position, model.getValue().getGh_id(), model.getValue().getMinApp_link());

                    break;
                }
                case "6": {

                    // APP连接
                    cpsCallback.onCPSViewAppConnectCallback(position,
                            model.getValue().getApp_data().getTitle(),
                            model.getValue().getApp_data().getTarget_type(),
                            model.getValue().getApp_data().getNeed_login(),
                            model.getValue().getApp_data().getTarget());
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
