/*
 * Turns an ad click into a download link. A bean's click URL is built by FlashFilter and sent
 * through SdkInitializer; the JSON reply's data.dstlink and data.clickid are read into a
 * DownloadInfo, and the caller's DownloadCallback gets onSuccess or onFailure. Once a click id is
 * known, prepareFlashDownload and prepareVideoDownload write the download URL and package name
 * into the bean and fill that click id into its download and install report URLs. Each static
 * request method makes a fresh helper, so the listener field belongs to one request only.
 */
package com.calsator.libs.flashad;

import android.widget.Toast;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.report.FlashFilter;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.StringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FlashDownloadHelper {

	/**
	 * Mutates and returns the same bean, setting cType to 4. Codes 5, 7, 6 and 8 go with download
	 * start, download success, install success and install start, in that pairing, when
	 * FlashFilter.fillClickId fills in the click id.
	 */
	public static FlashBean prepareFlashDownload(FlashBean flashBean,
			String downloadUrl, String clickId, String appPackageName) {
		flashBean.cType = 4;
		flashBean.downUrl = downloadUrl;
		flashBean.appPackageName = appPackageName;
		flashBean.reportDownStart = (FlashFilter.fillClickId(flashBean.reportDownStart,
				5, clickId));
		flashBean.reportDownSuccess = (FlashFilter.fillClickId(
				flashBean.reportDownSuccess,
				7, clickId));

		// 更改之后赋值到reportInstallSuccess和reportInstallStart上
		flashBean.reportInstallSuccess = (FlashFilter.fillClickId(
				flashBean.reportInstallSuccess, 6,
				clickId));
		flashBean.reportInstallStart = (FlashFilter.fillClickId(flashBean.reportInstallStart, 8, clickId));


		return flashBean;
	}

	/**
	 * Video counterpart of prepareFlashDownload with the same code pairing, but it leaves the
	 * click type untouched and stores the URL in fileUrl.
	 */
	public static VideoBean prepareVideoDownload(VideoBean videoBean,
			String downloadUrl, String clickId, String appPackageName) {
		videoBean.fileUrl = (downloadUrl);
		videoBean.appPackageName = appPackageName;
		videoBean.reportDownBeginLoad = (FlashFilter.fillClickId(videoBean.reportDownBeginLoad,
				5, clickId));
		videoBean.reportDownloadComplete = (FlashFilter.fillClickId(
				videoBean.reportDownloadComplete,
				7, clickId));
		videoBean.reportInstallComplete = (FlashFilter.fillClickId(
				videoBean.reportInstallComplete, 6,
				clickId));
		videoBean.reportInstallBeginLoad = (FlashFilter.fillClickId(videoBean.reportInstallBeginLoad,8,clickId));
		return videoBean;
	}

	/**
	 * Set by fetchDownloadLink and read by its network callbacks; calling fetchDownloadLink twice
	 * on one instance replaces it, so both pending replies go to the newer listener.
	 */
	private DownloadCallback listener;

	/**
	 * Returns null instead of throwing on malformed JSON or a missing data object: optJSONObject
	 * then yields null, the next optString throws, and the empty catch swallows it. A missing
	 * dstlink or clickid comes back as an empty string, so the caller's validity check, not this
	 * method, rejects it.
	 */
	public static DownloadInfo parseDownloadInfo(String jsonString) {
		DownloadInfo downloadInfo = null;
		try {
			JSONObject object = new JSONObject(jsonString);
			object = object.optJSONObject("data");
			String dstLink = object.optString("dstlink");
			String clickId = object.optString("clickid");
			// May be null when the link has no usable fsname part; that does not make the result
			// null.
			String packageName = extractPackageName(dstLink);

			downloadInfo = new DownloadInfo();
			downloadInfo.dstLink = dstLink;
			downloadInfo.clickId = clickId;
			downloadInfo.packageName = packageName;

		} catch (Exception e) {
		}
		return downloadInfo;
	}

	/**
	 * Passes showPrompt as true so toasts appear; the next two methods let the caller choose.
	 */
	public static void requestDownloadUrl(FlashBean flashBean,
			DownloadCallback listener) {
		new FlashDownloadHelper().fetchDownloadLink(
				FlashFilter.buildClickUrl(flashBean.downUrl, flashBean), true, listener);
	}
	public static void requestFlashDownloadUrl(FlashBean flashBean,boolean showPrompt,
			DownloadCallback listener) {
		new FlashDownloadHelper().fetchDownloadLink(
				FlashFilter.buildClickUrl(flashBean.downUrl, flashBean), showPrompt, listener);
	}

	/**
	 * Same flow for a video bean, whose click URL is built from fileUrl instead of downUrl.
	 */
	public static void requestVideoDownloadUrl(VideoBean flashBean,boolean showPrompt,
			DownloadCallback listener) {
		new FlashDownloadHelper().fetchDownloadLink(
				FlashFilter.buildClickUrl(flashBean.fileUrl, flashBean), showPrompt, listener);
	}

	/**
	 * 点击状态下的flashbean是否可以直接跳到下载页面
	 */
	public static boolean isDownloadable(FlashBean flashBean) {
		if (flashBean == null)
			return false;

		// Requires click type 8 together with a downUrl that StringUtils accepts.
		return (flashBean.cType == 8 && !StringUtils
				.isInvalid(flashBean.downUrl));
	}

	/**
	 * 点击状态下的videobean是否可以直接跳到下载页面
	 */
	public static boolean isVideoClickTarget(VideoBean videoBean) {
		if (videoBean == null)
			return false;

		// A URL ending in .apk fails here at once; any other usable URL qualifies only when
		// clickPosition is 1, 4 or 6.
		if (!StringUtils.isInvalid(videoBean.fileUrl)
				&& !videoBean.fileUrl.endsWith(".apk")) {
			int[] clickType = new int[] {
					1,
					4,
					6 };
			for (int i : clickType) {
				if (videoBean.clickPosition == i) {
					return true;
				}
			}
		} else {
			return false;
		}

		return false;
	}

	/**
	 * Takes the whole regex match, which starts with the 7-character "fsname=", and cuts from
	 * index 7 up to the first underscore. Example: a link containing fsname=com.demo_2.apk matches
	 * "fsname=com.demo_2.apk", the underscore sits at 15, and the result is "com.demo".
	 */
	private static String extractPackageName(String dstLink) {
		if (dstLink == null || dstLink.trim().length() < 1) {
			return null;
		}
		String regex = "fsname=(.*?)apk";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(dstLink);
		if (matcher.find()) {
			String key = matcher.group();
			// An underscore past index 8 means at least two characters after "fsname="; the
			// non-greedy match stops at the first "apk", so the underscore must fall before it, or
			// null comes back.
			if (null != key && key.indexOf("_") > 8) {
				return key.substring(7, key.indexOf("_"));
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 根据url请求下载地址
	 */
	public void fetchDownloadLink(String clickUrl, final boolean showPrompt,
								  final DownloadCallback listener) {
		// Stored before the URL check, so an invalid URL returns with the listener set but neither
		// callback run and no toast shown.
		this.listener = listener;
		if (StringUtils.isInvalid(clickUrl)) {
			return;
		}
		// The anonymous callback reaches the listener through the enclosing instance's field, not
		// through the parameter.
		SdkInitializer
				.getInstance()
				.request(clickUrl,
						new AdLoadCallback() {

							@Override
							public void onError(int what, int extra,
												String version) {
								// The failure toast depends on showPrompt; the listener is told
								// either way.
								if (showPrompt) {
									Toast.makeText(QYSdk.getAppContext(),
											"请求失败", Toast.LENGTH_SHORT)
											.show();
								}

								if (FlashDownloadHelper.this.listener != null) {
									FlashDownloadHelper.this.listener.onFailure();
								}
							}

							@Override
							public void onSuccess(int mClickPosition,
									String jsonString) {
								// With no listener the reply is dropped without parsing.
								if (FlashDownloadHelper.this.listener == null) {
									return;
								}

								Logger.logVerbose("net", "gdt donowload data:"
										+ jsonString);
								DownloadInfo downloadInfo = parseDownloadInfo(jsonString);
								if (downloadInfo == null) {
									FlashDownloadHelper.this.listener.onFailure();
									return;
								}

								// Success needs both link and click id; packageName is passed on
								// even when null.
								if (StringUtils.isInvalid(downloadInfo.dstLink)
										|| StringUtils
												.isInvalid(downloadInfo.clickId)) {
									FlashDownloadHelper.this.listener.onFailure();
								} else {
									FlashDownloadHelper.this.listener.onSuccess(downloadInfo.dstLink,
											downloadInfo.clickId,
											downloadInfo.packageName);
								}

							}

						});
		// The waiting toast is shown right after the request is issued, not before it.
		if (showPrompt) {
			Toast.makeText(QYSdk.getAppContext(), "正在请求,请稍后",
					Toast.LENGTH_SHORT).show();
		}
	}

	// ///////////////////////////////////////////inner bean///////////////////////////////////////////////////////

	public static class DownloadInfo implements Serializable {
		/**
		 * Link read from the reply's data.dstlink.
		 */
		public String dstLink;
		/**
		 * Click id read from data.clickid and handed on through onSuccess.
		 */
		public String clickId;
		/**
		 * Package name cut from dstLink by extractPackageName, or null.
		 */
		public String packageName;

	}

}
