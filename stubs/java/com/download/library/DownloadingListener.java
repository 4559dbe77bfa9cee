package com.download.library;

/**
 * Stand-in for the Downloader library's listener contract; the app names only its MainThread
 * marker.
 */
public interface DownloadingListener {

    @interface MainThread {
    }
}
