package com.calsator.libs.ad.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.open.AdParameter;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.service.ApplyService;
import com.calsator.libs.utils.AdRestrain;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.utils.ContextUtils;
import com.calsator.libs.utils.ImageLoader2;

import java.util.List;

/**
 * Native feed ad of the SDK's own channel: the ad's picture, title and description laid out in
 * the container on showAd, with a close button. Reports exposure, click and close.
 */
public class NativeAdController extends BaseAdLoader {
    private final AdParameter adParameter;
    private QYNativeListener listener;
    private ViewGroup container;
    private InitItemInfo currentItem;
    private FlashBean bean;
    private AdReporter reporter;
    private boolean destroyed;

    public NativeAdController(Context context, String adId, AdParameter adParameter, String extraKey) {
        this.context = context;
        this.adId = adId;
        this.adParameter = adParameter;
        this.extraKey = extraKey;
    }

    private void notifyError(AdError2 error) {
        if (listener != null && !errorNotified) {
            errorNotified = true;
            listener.onAdError(error.getCode(), error.getMessage());
        }
    }

    public void loadAd(ViewGroup container, QYNativeListener listener) {
        this.container = container;
        this.listener = listener;
        errorNotified = false;
        bean = null;
        if (AdSdkConfig.initialized) {
            AdError2 checkResult = AdRequestChecker.checkRequest(adId);
            if (checkResult != null) {
                notifyError(checkResult);
                return;
            }
            startLoad();
        } else {
            requestInit();
        }
    }

    @Override
    protected void startLoad() {
        fetchConfig();
        createAd();
        AdSdkConfig.onAdRequest();
    }

    @Override
    protected void onConfigResult(AdError2 error) {
        if (error != null) {
            notifyError(error);
        } else {
            startLoad();
        }
    }

    @Override
    protected void onItemFailed(InitItemInfo item) {
        if (bean != null || destroyed) return;
        notifyError(AdError2.fromCode(200104));
        reporter.reportLoadTimeout(item);
    }

    @Override
    protected void createAd() {
        final InitItemInfo item = AdRequestChecker.selectWeightedItem(items);
        AdError2 checkResult = checkItem(item, container);
        if (checkResult != null) {
            notifyError(checkResult);
            return;
        }
        currentItem = item;
        reporter = new AdReporter(5);
        int width = adParameter != null ? adParameter.getImgAcceptedWidth() : 0;
        int height = adParameter != null ? adParameter.getImgAcceptedHeight() : 0;
        reportLoad(item);
        AdLoader.getInstance().requestAd(item, width, height, new AdLoadCallback() {
            @Override
            public void onSuccess(int type, String json) {
                if (destroyed || markTimeout(true)) return;
                List<FlashBean> list = FlashBean.parseJson(json);
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    next(AdError2.fromCode(-502));
                    return;
                }
                if ((item.rtaType == 1 && !AdTargetUtils.isAppInstalled(item.rtaPkgName))
                        || (item.rtaType == 2 && AdTargetUtils.isAppInstalled(item.rtaPkgName))) {
                    next(AdError2.fromCode(-504));
                    return;
                }
                bean = list.get(0);
                bean.receiveAdTime = System.currentTimeMillis();
                bean.sdkEffectConfig = item.effectConfigs;
                reporter.reportLoadSuccess(bean);
                if (listener != null) listener.onAdReady();
            }

            @Override
            public void onError(int type, int code, String msg) {
                if (destroyed || markTimeout(true)) return;
                if (code == 200104) {
                    reporter.reportLoadTimeout(item);
                } else {
                    reporter.reportLoadFailed(item);
                }
                notifyError(new AdError2(code, msg));
            }
        });
        reportStart(item);
    }

    private void next(AdError2 error) {
        if (hasNextSdk()) {
            createAd();
        } else {
            notifyError(error);
        }
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    @Override
    protected String[] getSdkNames() {
        return new String[]{"qys_sdk"};
    }

    @Override
    protected InitItemInfo getCurrentItem() {
        return currentItem;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        if (bean == null || container == null || ContextUtils.isContextInvalid(context)) {
            notifyError(AdError2.fromCode(-500));
            return;
        }
        final AdvertModel model = bean.getAiScanAdModel(reporter);
        View view = LayoutInflater.from(context).inflate(R.layout.qys_item_native_big_pic, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(bean.description);
        ImageView picture = view.findViewById(R.id.iv_pic);
        ImageLoader2.loadInto(context, bean.getImageUrl(), picture);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    bean.setCoordinateXY(event, event.getAction() == MotionEvent.ACTION_DOWN);
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.view_width = v.getWidth();
                bean.view_height = v.getHeight();
                AdvertEventHelper.sendClickEvent(model);
                Intent intent = new Intent(context, ApplyService.class);
                intent.putExtra("bean", bean);
                intent.putExtra("event", reporter);
                context.startService(intent);
                if (listener != null) listener.onAdClick();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertEventHelper.sendCloseEvent(model);
                container.removeAllViews();
                if (listener != null) listener.onAdClose();
            }
        });
        container.removeAllViews();
        container.addView(view);
        AdvertEventHelper.sendShowEvent(model);
        AdRestrain.recordAdShow(currentItem);
        if (listener != null) listener.onAdShow();
    }

    /**
     * The native ad holds no video, so pausing has nothing to stop.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        markTimeout(true);
    }
}
