package app.download;

/**
 * Events of a DownloadTask, delivered on the main thread.
 */
public interface DownloadListener2 {

    /**
     * @param duration milliseconds since the last report (at least 1)
     * @param speed    bytes received in that time
     */
    void onProgress2(DownloadFileInfo fileInfo, long duration, long speed);

    void onStateChanged2(DownloadFileInfo fileInfo, DownloadState state);

    void onError2(DownloadFileInfo fileInfo, Exception e);
}
