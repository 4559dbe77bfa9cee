package cn.jiguang.junion.jgad.view;

/**
 * Where an ad view was touched (down and up, on screen and in the view), when, and its size.
 */
public interface AdTouchInfo {
    float getDScreenX();

    float getDScreenY();

    float getDViewX();

    float getDViewY();

    float getUScreenX();

    float getUScreenY();

    float getUViewX();

    float getUViewY();

    long getDownTime();

    long getUpTime();

    int getAdWith();

    int getAdHeight();
}
