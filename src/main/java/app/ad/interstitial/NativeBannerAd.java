/*
 * Builds a banner from a self-rendered native ad of the Tencent ad SDK and keeps it refreshed. The
 * constructor wires a Handler, an ad event listener and a refresh task, then creates the
 * NativeUnifiedAD whose load results go to NativeBannerListener, which fills the container and
 * schedules the next refresh. loadAd starts the first request. Each refresh runs refreshTask,
 * which checks on a worker thread whether the app process is in the foreground, then posts message
 * 1 to load again or message 0 to reschedule. The handler, refreshTask, adData and nativeBanner
 * are shared with that listener through package-private fields.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.provb.h.ADError;
import com.umeng.analytics.provb.h.ADListener;
import com.umeng.analytics.provb.h.ADShow;
import com.umeng.analytics.provb.h.ao.ABanner;
import com.umeng.analytics.provb.v.view.AdNativeBanner;

import app.ad.config.PlatformConfig;
import app.analytics.util.AdUtils;
import app.analytics.util.ApiStats;
import app.analytics.util.DeviceInfo;
import app.analytics.util.Logger;

public final class NativeBannerAd extends ABanner {

	/**
	 * Number of ads asked for on each loadData call; set to 1 in the constructor.
	 */
	int adCount;
	NativeUnifiedAD nativeAd;
	AdNativeBanner nativeBanner;
	Handler handler;
	NativeADEventListener eventListener;
	/**
	 * Posted with a delay of refresh seconds or an error back-off, always through handler, so
	 * removeCallbacks on handler cancels a pending refresh before a new one is posted.
	 */
	Runnable refreshTask;
	
	/**
	 * Position code from the slot config, used as the id in the stats reports.
	 */
	String posId;
	
	boolean awaitingAd;// 是否等待第一次展现，刷新广告与第一次不同

	NativeUnifiedADData adData = null;
	
	public NativeBannerAd(Activity activity, boolean show, String target, ADListener listener, PlatformConfig slot) {
		this.adCount = 1;
		this.awaitingAd = true;
		this.posId = "";
		this.handler = new Handler() {
			@Override public final void handleMessage(final Message msg) {
				// Messages come from refreshTask's worker thread: 1 means the app process is in
				// the foreground, so a new ad is loaded. 0 means background and -1 means the check
				// failed; both only reschedule the next check.
				switch (msg.what) {
				case -1:
				case 0:
					// 刷新
					if (bannerView == null || !(bannerView instanceof UnifiedBannerView)) {
						try {
							handler.removeCallbacks(refreshTask);
							if (refresh > 0) {
								handler.postDelayed(refreshTask, refresh * 1000);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					break;
				case 1:
					// The load is only issued while the host activity is still running, so a
					// refresh that fires after it closes does nothing and the loop stops.
					if (nativeAd != null && AdUtils.isActivityRunning(NativeBannerAd.this.activity)) {
						nativeAd.loadData(adCount);
					}
					break;
				}
			}
		};
		this.eventListener = new NativeADEventListener() {
			@Override public void onADError(AdError error) {
				handler.removeCallbacks(refreshTask);
				if (isReport) {
					ApiStats.reportInfoWithChannel(NativeBannerAd.this.activity, 10, posId, error.getErrorMsg());
				}
				final int errcode = error.getErrorCode();
				// Retry delay in seconds for the retryable codes below.
				int time = 30;
				// 以下错误码延时后重新请求：5005间隔30分钟，5009间隔1分钟，其余30秒
				switch (errcode) {
				case 5005:
					time = 1800;
				case 5009:
					if (time == 30) {
						time = 60;
					}
				case 5004:
				case 3001:
				case 3003:
					try {
						handler.postDelayed(refreshTask, time * 1000);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					break;
				// Any other code is not retried and goes to the listener, but only while an
				// activity is set.
				default:
					if (NativeBannerAd.this.listener != null) {
						if (NativeBannerAd.this.activity == null) break;
						NativeBannerAd.this.listener.onError(new ADError(error.getErrorCode(), error.getErrorMsg()));
						break;
					}
					break;
				}
			}
			@Override public void onADExposed() {}
			@Override public void onADClicked() {
				if (NativeBannerAd.this.listener != null) {
					NativeBannerAd.this.listener.onClicked();
				}
				// 统计
				if (isReport) {
					ApiStats.reportError(NativeBannerAd.this.activity, 10, posId);
				}
			}
			@Override public void onADStatusChanged() {
				
			}
		};
		this.refreshTask = new Runnable() {
			@Override
			public final void run() {
				final Activity host = NativeBannerAd.this.activity;
				boolean onDestroy = host == null || host.isFinishing();// 是否全部destroy
				if (!onDestroy) {
					// isDestroyed exists only from API 17, so older devices rely on isFinishing
					// alone.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						onDestroy = host.isDestroyed();
					}
				}
				if (nativeAd != null && !onDestroy) {
					// The process list is read off the handler's thread and the result is sent
					// back as a message, so the load itself runs on the handler's thread.
					new Thread(new Runnable() {
						public void run() {
							try {
								for (ActivityManager.RunningAppProcessInfo appProcess : ((ActivityManager) NativeBannerAd.this.activity.getSystemService("activity")).getRunningAppProcesses()) {
									if (appProcess.processName.equals(NativeBannerAd.this.activity.getPackageName())) {
										int appProcessImportance;
										// 100 and 200 are ActivityManager's IMPORTANCE_FOREGROUND
										// and IMPORTANCE_VISIBLE; any other importance counts as
										// background. If the package is not in the list, no
										// message is sent and the refresh loop ends.
										if ((appProcessImportance = appProcess.importance) != 100 && appProcessImportance != 200) {
											handler.sendEmptyMessage(0);
											Logger.logDebug("ad", "loop banner BACKGROUND");
										} else {
											handler.sendEmptyMessage(1);
											Logger.logDebug("ad", "loop banner FOREGROUND");
										}
										break;
									}
								}
							} catch (Exception ex) {
								handler.sendEmptyMessage(-1);
								Logger.logDebug("ad", "loop banner err:" + ex);
							}
						}
					}).start();
				}
			}
		};
		try {
			// Cancels any pending refresh and clears views held by inherited fields; exceptions
			// here are only printed.
			releaseViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.slot = slot;
		this.activity = activity;
		this.autoShow = show;
		this.target = target;
		this.listener = listener;
		this.isReport = ADShow.isRt(activity);
		this.posId = this.slot.positionCode;
		this.showClose = this.slot.isShowClose == 1;
		
		// A non-running activity reports an error to the listener, then the checked exception is
		// thrown unchecked through sneakyThrow, so nativeAd is never created.
		if (!AdUtils.isActivityRunning(activity)) {
			if (listener != null) {
				listener.onError(new ADError(-1, "Activity is not running"));
			}
			Exception _e = new Exception("Activity is not running");
			Logger.logError("ad", "adbanner.precondition", _e);
			throw sneakyThrow(_e);
		}
		
		this.nativeAd = new NativeUnifiedAD(activity, this.slot.positionCode, new NativeBannerListener(this));
	}

	/**
	 * Cancels any pending refresh and sets awaitingAd, so a failure of this request reaches the
	 * listener instead of being retried silently.
	 */
	@Override
	public final void loadAd(ViewGroup container) {
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
		bannerContainer = container;
		awaitingAd = true;
		// A null container is reported to the listener and no request is made.
		if (container == null) {
			Exception _e = new Exception("\u5e7f\u544a\u4f4d\u7f6e\u5bb9\u5668\u4e0d\u80fd\u4e3anull");
			Logger.logError("ad", "adbanner.precondition", _e);
		    if (listener != null) {
				listener.onError(new ADError(-1, _e.getMessage()));
			}
			return;
		}
		// Height defaults to 50dp in pixels. A positive fixed layout height on the container wins;
		// MATCH_PARENT and WRAP_CONTENT are negative and keep the default. For example, a height
		// of 150 px gives 150.
		defaultHeight = DeviceInfo.dpToPx(activity, 50.0F);
		if (bannerContainer != null) {
			int height = bannerContainer.getLayoutParams().height;
			if (height > 0) {
				defaultHeight = height;
			}
		}
		if (nativeAd != null) {
			if (isReport) {
				ApiStats.reportInfo(activity, 10, posId);
			}
			nativeAd.loadData(adCount);
		} else {
		    if (listener != null) {
		    	listener.onError(new ADError(-1, "\u672a\u521b\u5efa\u5bf9\u8c61"));
			}
		}
	}
	
	/**
	 * Errors while releasing are logged, not thrown.
	 */
	@Override
	public final void removeBanner() {
		try {
			releaseViews();
		} catch (Exception e) {
			Logger.logError("ad", "remove banner", e);
		}
	}
	
	@Override
	public final void setBackgroupColor(String color) {
		// An empty color becomes fully transparent. A string Color.parseColor rejects leaves the
		// old background, because the exception is swallowed.
		defaultBgColor = AdUtils.isEmpty(color) ? "#00000000" : color;
		View banner = bannerView;
		if (banner != null) {
			try {
				banner.setBackgroundColor(Color.parseColor(defaultBgColor));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public final void setRefresh(int second) {
		refresh = second;
		// Clamps the interval: 0 disables refresh, anything below 30 becomes 30 and anything above
		// 120 becomes 120. For example, 10 gives 30, -5 gives 30 and 300 gives 120.
		if (refresh < 30 && refresh != 0) {
			refresh = 30;
		}
		if (refresh > 120) {
			refresh = 120;
		}
		// A shown banner is rescheduled at once with the new interval; before that, the listener
		// schedules it after loading.
		if (bannerView != null) {
			handler.removeCallbacks(refreshTask);
			if (refresh > 0) {
				handler.postDelayed(refreshTask, refresh * 1000);
			}
		}
	}

	@Override
	public final void setShowClose(boolean show) {
		showClose = show;
		if (nativeBanner != null) {
			try {
				// Only the current banner changes here; banners built later read showClose
				// themselves.
				nativeBanner.d.setVisibility(show ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logError("ad", "banner setShowClose:", e);
			}
		}
	}

	@Override
	public final void setSubtitleColor(String color) {
		subtitleColor = color;
		if (bannerView != null) {
			nativeBanner.setSubtitleColor(subtitleColor);
		}
	}

	@Override
	public final void setSubtitleFontSize(float px) {
		subtitleFontSize = px;
		if (bannerView != null) {
			nativeBanner.setSubtitleFontSize(px);
		}
	}

	@Override
	public final void setTitleColor(String color) {
		titleColor = color;
		if (nativeBanner != null) {
			nativeBanner.setTitleColor(titleColor);
		}
	}

	@Override
	public final void setTitleFontSize(float px) {
		titleFontSize = px;
		if (nativeBanner != null) {
			nativeBanner.setTitleFontSize(titleFontSize);
		}
	}

	/**
	 * Reports a duration stat each time the banner is shown, and toggles the container rather than
	 * the ad view.
	 */
	@Override
	public final void setVisible(boolean show) {
		autoShow = show;
		if (isReport && show) {
        	ApiStats.reportDuration(activity, 1, 10, slot.positionCode);
		}
		if (bannerContainer != null) {
			bannerContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Cancels the refresh loop, stops and destroys a UnifiedBannerView if that is the current
	 * view, and empties the container.
	 */
	private void releaseViews() {
		if (handler != null) {
			handler.removeCallbacks(refreshTask);
		}
		if (bannerView != null && (bannerView instanceof UnifiedBannerView)) {
			((UnifiedBannerView)bannerView).setRefresh(0);
			((UnifiedBannerView)bannerView).destroy();
		}
		if (bannerContainer != null) {
			bannerContainer.removeAllViews();
		}
	}

	// 抛出未声明的受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the exception is thrown unchanged and the declared
		// RuntimeException is never returned.
		throw (T) thrown;
	}
	
    /**
     * Attached by NativeBannerListener only when showClose is set; onClick uses the outer listener
     * and releaseViews, not the stored fields.
     */
    final class CloseClickListener implements View.OnClickListener {
        
        private NativeUnifiedADData adData;
        private ViewGroup container;

		CloseClickListener(final ViewGroup view, final NativeUnifiedADData data) {
			container = view;
			adData = data;
		}

		/**
		 * Notifies onClose first, then releases; if either throws, the release is tried once more
		 * so the banner still leaves the container.
		 */
		@Override public final void onClick(final View view) {
			try {
				if (listener != null) {
					listener.onClose();
				}
				releaseViews();
			} catch (Exception ex) {
			    Logger.logError("ad", "adnativecustombanner.closedClick", ex);
				try {
					releaseViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
