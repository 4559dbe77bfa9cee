package cn.jiguang.junion.jgad;

/**
 * App-wide ad events (set through AdListenerHolder): the page position, source, request id and
 * ad id of each event.
 */
public interface JGAdListener {
    void onSuccess(String pagePos, int alli, String reqId, String pid);

    void onError(String pagePos, int alli, String reqId, int code, String msg, String pid);

    void onRenderError(String pagePos, int alli, String reqId, int code, String msg, String pid);

    void onShow(String pagePos, int alli, String reqId, String pid);

    void onClick(String pagePos, int alli, String reqId, String pid);

    void onSkip(String pagePos, int alli, String reqId, String pid);

    void onTimeOver(String pagePos, int alli, String reqId, String pid);

    void onClose(String pagePos, int alli, String reqId, String pid);

    void onAdEmpty(String pagePos, int alli, String reqId, String pid);

    void onVideoStart(String pagePos, int alli, String reqId, String pid);

    void onVideoPause(String pagePos, int alli, String reqId, String pid);

    void onVideoResume(String pagePos, int alli, String reqId, String pid);

    void onVideoComplete(String pagePos, int alli, String reqId, String pid);

    void onVideoError(String pagePos, int alli, String reqId, String pid);
}
