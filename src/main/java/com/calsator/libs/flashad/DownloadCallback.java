/*
 * Receives a download-link request's result: link data on success, or failure.
 */
package com.calsator.libs.flashad;

public interface DownloadCallback {

	abstract void onSuccess(String dstLink, String clickId, String packageName);

	abstract void onFailure();
}
