package com.talrirex.prineto.life;

/**
 * Lifecycle of the activity an ad is shown on, as NullFragment sees it.
 */
public interface LifeListener {

    void onCreate();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
