package com.prineto.taskcentersdk.helper;

import android.app.Activity;

/**
 * Paints the bound screen's status bar in the colour set before init.
 */
public class StatusBarHelper {

    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    private Activity activity;
    private int color;

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(color);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }
}
