package com.rennolix.tjp.decoration.view.suspendbutton;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.suspendbutton.data.RemoteData;

/**
 * The suspend buttons module. It only holds the module's settings: the page draws the buttons
 * over the list itself.
 */
public class CPSSuspendButtonView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private RemoteData remoteData;

    public CPSSuspendButtonView(@NonNull Context context) {
        super(context);
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public void initSuspendButton(Object object) {
        try {
            remoteData = objectMapper.convertValue(object, RemoteData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteData getRemoteData() {
        return remoteData;
    }
}
