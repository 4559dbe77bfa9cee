package com.rennolix.tjp.decoration.view.simplegraph;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.simplegraph.data.RemoteData;

/**
 * The simple graph module, the task centre's entry: a picture and its title; a tap goes to the
 * callback.
 */
public class CPSSimpleGraphView extends CPSBaseView implements View.OnClickListener {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final ConstraintLayout rootView;
    private final ImageView viewImageView;
    private final TextView title;

    public CPSSimpleGraphView(@NonNull Context context) {
        super(context);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(context).inflate(R.layout.cps_simple_graph_view, this, true);
        rootView = findViewById(R.id.rootView);
        viewImageView = findViewById(R.id.viewImageView);
        title = findViewById(R.id.title);
        rootView.setOnClickListener(this);
    }

    public void initSimpleGraph(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(rootView, remoteData.getPreview_color());
            title.setText(remoteData.getTitle());
            if (!TextUtils.isEmpty(remoteData.getImage())) {
                Glide.with(getContext()).load(remoteData.getImage()).placeholder(R.drawable.placeholder_image).into(viewImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (cpsCallback != null) {
            cpsCallback.onCPSSimpleGraphViewTaskCenterConnectCallback(0);
        }
    }
}
