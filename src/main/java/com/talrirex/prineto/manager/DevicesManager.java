package com.talrirex.prineto.manager;

/**
 * Screen size in pixels, set by InitManager.
 */
public class DevicesManager {

    private static final DevicesManager INSTANCE = new DevicesManager();

    public int screenWidth;
    public int screenHeight;

    public static DevicesManager getInstance() {
        return INSTANCE;
    }
}
