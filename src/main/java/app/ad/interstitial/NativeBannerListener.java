/*
 * Receives load results for the native ad that NativeBannerAd requests and turns them into the
 * shown banner or a retry. An empty result retries in 30 seconds. Otherwise the first non-video
 * item becomes owner.adData, and a view tree built from it is added to the owner's container on
 * the handler's thread. Then the refresh is rescheduled and the listener is told of success.
 * Failures are reported only while the owner awaits its first ad or has refresh off; later
 * failures retry silently.
 */
package app.ad.interstitial;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.v.view.AdNativeBanner;

import app.analytics.util.AdUtils;
import app.analytics.util.ApiStats;
import app.analytics.util.Logger;
import app.analytics.util.ResourceFinder;

import java.util.ArrayList;
import java.util.List;

final class NativeBannerListener implements NativeADUnifiedListener {

	final NativeBannerAd owner;
	
	NativeBannerListener(final NativeBannerAd ad) {
		owner = ad;
	}

	@Override
	public final void onADLoaded(final List<NativeUnifiedADData> nativeADDataList) {
		// An empty list never calls the listener, even on the first load; it only retries after 30
		// seconds.
		if (nativeADDataList == null || nativeADDataList.size() == 0) {
			try {
				owner.handler.removeCallbacks(owner.refreshTask);
				// 30秒后重新请求
				owner.handler.postDelayed(owner.refreshTask, 30 * 1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
	        // 取首个不是视频的对象
			for (int i = 0; i < nativeADDataList.size(); i++) {
				// Items are scanned in order and the scan stops at the first match. When none
				// matches, this method leaves owner.adData unchanged.
				if (nativeADDataList.get(i).getAdPatternType() != 2) {
					owner.adData = nativeADDataList.get(i);
					break;
				}
			}
			if (owner.adData == null) {// 单视频不支持
				// 没有取到
				try {
					owner.handler.removeCallbacks(owner.refreshTask);
					if (owner.listener != null) {
						// The first failure, or any failure with refresh off, ends with an error
						// and clears awaitingAd. Otherwise a new load is issued at once, with no
						// delay.
						if (owner.awaitingAd || owner.refresh == 0) {
							Logger.logInfo("ad", "\u6ca1\u6709\u53d6\u5230\u539f\u751f\u81ea\u6e32\u67d3(video)");
							owner.awaitingAd = false;
							owner.listener.onError(new ADError(-1, "\u6ca1\u6709\u53d6\u5230\u539f\u751f\u81ea\u6e32\u67d3(video)"));
							return;
						}
					}
					owner.nativeAd.loadData(owner.adCount);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				owner.awaitingAd = false;
				if (owner.isReport) {
					ApiStats.reportWarning(owner.activity, 10, owner.posId);
				}
				// Built in a posted task so the views are created on the thread the handler was
				// created on.
				owner.handler.post(new Runnable() {
					@Override public final void run() {
						if (owner.bannerContainer != null) {
							owner.bannerContainer.removeAllViews();
						}
						final List<String> images = new ArrayList<String>();
						// Image choice: the icon URL alone if present, else the single image URL,
						// else the whole image list.
						if (!AdUtils.isEmpty(owner.adData.getIconUrl())) {
							images.add(owner.adData.getIconUrl());
						} else {
							if (AdUtils.isEmpty(owner.adData.getImgUrl())) {
								images.addAll(owner.adData.getImgList());
							} else {
								images.add(owner.adData.getImgUrl());
							}
						}
						// 添加到布局中
						final NativeAdContainer wrap = new NativeAdContainer(owner.activity);
						owner.nativeBanner = new AdNativeBanner(owner.activity);
						owner.nativeBanner.setHeight(owner.defaultHeight);
						owner.nativeBanner.setImages(images);
						owner.nativeBanner.setTitle(owner.adData.getTitle());
						owner.nativeBanner.setText(owner.adData.getDesc());
						owner.nativeBanner.setTitleFontSize(owner.titleFontSize);
						owner.nativeBanner.setSubtitleFontSize(owner.subtitleFontSize);
						owner.nativeBanner.setTitleColor(owner.titleColor);
						owner.nativeBanner.setSubtitleColor(owner.subtitleColor);
						// The close control is hidden and has no click handler unless showClose is
						// set.
						owner.nativeBanner.d.setVisibility(owner.showClose ? View.VISIBLE : View.GONE);
						owner.nativeBanner.d.setOnClickListener(owner.showClose ? owner.new CloseClickListener(owner.nativeBanner, owner.adData) : null);
						try {
							final ResourceFinder finder = ResourceFinder.getInstance(owner.activity);
							// Looks up defaultBgImage as a drawable resource id for setBigImage. A
							// lookup failure only prints a stack trace.
							final int cache = finder.getResourceId(ResourceFinder.drawableClass, owner.defaultBgImage, "drawable"); 
							owner.nativeBanner.g.setScaleType(ImageView.ScaleType.FIT_XY);
							owner.nativeBanner.setBigImage(cache);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// Only the banner view is registered as clickable, so bindAdToView reports
						// clicks on it to the eventListener set next.
						final List<View> mclickableViews = new ArrayList<View>();
						mclickableViews.add(owner.nativeBanner);
						wrap.addView(owner.nativeBanner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						owner.adData.bindAdToView(owner.activity, wrap, null, mclickableViews);
						owner.adData.setNativeAdEventListener(owner.eventListener);
						// NativeBannerAd's setters test bannerView for null, so they start
						// applying to this banner from here.
						owner.bannerView = wrap;
						try {
							owner.bannerView.setBackgroundColor(Color.parseColor(owner.defaultBgColor));
						} catch (Exception ex) {}
						owner.bannerContainer.addView(owner.bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, owner.defaultHeight));
						// 刷新
						owner.handler.removeCallbacks(owner.refreshTask);
						if (owner.refresh > 0) {
							owner.handler.postDelayed(owner.refreshTask, owner.refresh * 1000);
						}
						if (owner.listener != null && owner.activity != null) {
							owner.listener.onSuccess();
						}
						// 自动显示
						if (owner.autoShow) {
							// setVisible also sends the duration stat when reporting is on.
							owner.setVisible(true);
						}
					}
				});
			}
		}
	}

	/**
	 * Follows the same error rule as the all-video case but retries after 30 seconds instead of at
	 * once.
	 */
	@Override
	public final void onNoAD(final AdError error) {
		Logger.logInfo("ad", "\u539f\u751f\u81ea\u6e32\u67d3onNoAD:" + error.getErrorCode() + ";" + error.getErrorMsg());
		owner.handler.removeCallbacks(owner.refreshTask);
		if (owner.isReport) {
			ApiStats.reportInfoWithChannel(owner.activity, 10, owner.posId, error.getErrorMsg());
		}
		try {
			if (owner.listener != null) {
				if (owner.awaitingAd || owner.refresh == 0) {
					Logger.logInfo("ad", "\u6ca1\u6709\u539f\u751f\u81ea\u6e32\u67d3");
					owner.awaitingAd = false;
					owner.listener.onError(new ADError(-1, "\u6ca1\u6709\u53d6\u5230\u539f\u751f\u81ea\u6e32\u67d3"));
					return;
				}
			}
			// 30秒后重新请求
			owner.handler.postDelayed(owner.refreshTask, 30 * 1000);
		} catch (Exception ex) {
			// If scheduling throws, the SDK's own code and message go to the listener instead.
			ex.printStackTrace();
			if (owner.listener != null && owner.activity != null) {
				owner.listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
			}
		}
	}

}
