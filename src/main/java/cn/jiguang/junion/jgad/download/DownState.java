package cn.jiguang.junion.jgad.download;

/**
 * Stages of an ad's app download; value orders them (the notification treats 1 as running).
 */
public enum DownState {
    NONE(0),
    DOWNLOADING(1),
    PAUSE(2),
    DOWNLOAD_ERROR(3),
    DOWNLOAD_SUCCESS(4),
    INSTALL(5);

    public final int value;

    DownState(int value) {
        this.value = value;
    }
}
