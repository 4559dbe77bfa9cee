package com.rennolix.tjp.decoration.view.banneradv.data;

/**
 * The banner ad module: the ad slot id and the app name it is asked for.
 */
public class RemoteData {

    private String id;
    private String app_name;

    public String getId() {
        return id;
    }

    public String getApp_name() {
        return app_name;
    }
}
