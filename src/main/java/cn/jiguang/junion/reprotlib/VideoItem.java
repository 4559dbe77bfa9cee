package cn.jiguang.junion.reprotlib;

/**
 * A video that can be reported as shown, once.
 */
public interface VideoItem {

    boolean isReported();

    void setReported(boolean reported);

    String getLog_id();

    String getVideo_id();

    String getReferpage();
}
