package app.download;

/**
 * State of a download: STARTED while it runs, then SUCCEED or FAILED; STOPPED when its owner stops
 * it; UNKNOWN before it starts.
 */
public enum DownloadState {
    UNKNOWN,
    STARTED,
    STOPPED,
    SUCCEED,
    FAILED
}
