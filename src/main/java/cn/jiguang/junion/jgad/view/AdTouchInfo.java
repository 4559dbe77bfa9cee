package cn.jiguang.junion.jgad.view;

/**
 * Where an ad view was touched (down and up, on screen and in the view), when, and its size.
 */
public interface AdTouchInfo {
    int getDScreenX();

    int getDScreenY();

    int getDViewX();

    int getDViewY();

    int getUScreenX();

    int getUScreenY();

    int getUViewX();

    int getUViewY();

    long getDownTime();

    long getUpTime();

    int getAdWith();

    int getAdHeight();
}
