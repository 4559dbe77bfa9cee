package cn.jiguang.junion.jgad.report;

/**
 * Told when an ad event's reports reach a state, so reports waiting on it can go.
 */
public interface ReportStateListener {
    void onShow(int state);

    void onClick(int state);

    void onVideoBegin(int state);

    void onVideoFail(int state);

    void onVideoFinish(int state);

    void onDpBegin(int state);

    void onDpFinish(int state);

    void onDpError(int state);
}
