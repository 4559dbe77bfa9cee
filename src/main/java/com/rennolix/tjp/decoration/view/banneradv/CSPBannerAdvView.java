package com.rennolix.tjp.decoration.view.banneradv;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.decoration.callback.CPSCallback;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.banneradv.data.RemoteData;

/**
 * The banner ad module: an empty slot the page is handed (with the slot id and app name) to put an
 * ad into, once both the settings and the callback are set.
 */
public class CSPBannerAdvView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final FrameLayout advContainer;
    private RemoteData remoteData;

    public CSPBannerAdvView(@NonNull Context context) {
        super(context);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        advContainer = new FrameLayout(context);
        addView(advContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initData(Object object) {
        try {
            remoteData = objectMapper.convertValue(object, RemoteData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        askAdv();
    }

    @Override
    public void setCpsCallback(CPSCallback cpsCallback) {
        super.setCpsCallback(cpsCallback);
        askAdv();
    }

    private void askAdv() {
        if (cpsCallback != null && remoteData != null) {
            cpsCallback.onCPSBannerAdvConnectCallback(remoteData.getId(), remoteData.getApp_name(), advContainer);
        }
    }
}
