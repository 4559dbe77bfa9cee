package cn.jiguang.junion.jgad.manager;

/**
 * Lifecycle of the page that hosts ads.
 */
public interface AdLifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
