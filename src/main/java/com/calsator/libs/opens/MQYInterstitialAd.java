/*
 * Loads one interstitial ad through AdLoader, checks it, and shows it in DialogAdvertActivity,
 * relaying each outcome to an AdStateCallback. On a successful load the callback parses the
 * response and applies the slot's install-state rule and a media check. It keeps the first
 * FlashBean in mBean, reports success once and calls the listener's onShow, all before showAd
 * runs. showAd does nothing until a load has succeeded; it registers this object on the default
 * EventBus and starts the activity with the bean. onCallEvent then turns AdvertTypeInfo events
 * into complete, dismiss, click and fail callbacks, and onDestroy makes later load results be
 * ignored.
 */
package com.calsator.libs.opens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.callback.AdStateCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.event.AdvertTypeInfo;
import com.calsator.libs.net.AdLoadCallback;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.ui.activity.DialogAdvertActivity;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 插屏广告
 */

public class MQYInterstitialAd {
    /**
     * Ad kept by the last accepted load; it stays null until then and is cleared when the media
     * check fails, and showAd returns early while it is null.
     */
    private FlashBean mBean;
    private final Context mContext;
    private final InitItemInfo mAdBean;
    private final AdStateCallback mListener;
    /**
     * Set only by onDestroy and never cleared; once true, both load callbacks return before
     * reporting or calling the listener.
     */
    private boolean mDestroyView;
    /**
     * Passed unchanged to AdLoader.loadInterstitialAd; the shorter constructors pass 0 for width
     * and height.
     */
    private final int mWidth;
    private final int mHeight;
    private String mAdType;
    /**
     * Lets onDismiss fire once per show even if several dismiss events arrive; showAd sets it back
     * to false.
     */
    private boolean isClose = false;
    /**
     * One-shot report flags that nothing resets, so each report kind goes out at most once per
     * object, even across repeated loadAd calls.
     */
    private boolean isReportLoadSuccessHaved = false;
    private boolean isReportTimeOutHaved = false;
    private boolean isReportLoadErrorHaved = false;

    public MQYInterstitialAd(Context context, InitItemInfo readyBean, AdStateCallback listener) {
        this(context, readyBean, listener, 0, 0, "");
    }

    public MQYInterstitialAd(Context context, InitItemInfo readyBean, AdStateCallback listener, int width, int height) {
        this(context, readyBean, listener, width, height, "");
    }

    /**
     * Every other constructor delegates here; adType is read only by falsifiedData.
     */
    public MQYInterstitialAd(Context context, InitItemInfo adBean, AdStateCallback listener, int width, int height, String adType) {
        this.mWidth = width;
        this.mHeight = height;
        this.mContext = context;
        this.mListener = listener;
        this.mAdType = adType;
        this.mAdBean = adBean;
    }

    public MQYInterstitialAd(Context context, InitItemInfo readyBean, AdStateCallback listener, String adType) {
        this(context, readyBean, listener, 0, 0, adType);
    }

    // 构造假数据
    private void falsifiedData() {
        mAdType = "interstitialImg";
        if (TextUtils.isEmpty(mAdType)) {
            return;
        }
        if (TextUtils.equals(mAdType, "interstitialImg")) {   //插屏图片
            mBean.imgUrl = "https://img1.360buyimg.com/pop/jfs/t1/164918/40/2138/87131/5ffc36faEec21d770/7f9ec0c09237fb8b.jpg";
            mBean.ldp = "https://ccc-x.jd.com/dsp/nc?ext=aHR0cHM6Ly9wcm8ubS5qZC5jb20vbWFsbC9hY3RpdmUvM3RqQWVQUjRSTmJ5eFVTS2E3b2dLS21hVnR0by9pbmRleC5odG1sP2lubmVyQW5jaG9yPTEwMDAxMTQ3MDMyNiZmb2N1cz0yJlBUQUc9MTcwNTEuOS4xJmFkX29kPTE&log=E-ahbxZ_IvcDGFAFN134FDDPYiMZm92ltIcHC64fJoyJycTt07ehM5lMfzQabiLfNJXcvluuVJkoHvasvtt-ssZs6rSGXSCupdVCqg1sdJYv9ghirdEUtDcyVXvkwvPqFn1iV5uq7lpLr8nHTP8Bp8Fwmy4eNoVfhZXINTLozlqWBNI4x9PPDbjSs9rRVqsOsyq2kXFGpF2vqi6eRUVhigDRMEQqlGvzoQtz3LEtpZEU0pfGBk7Nb_GN_aMROH3DkfKFQ7X0Fu359I_2NXAEh2tUyLpl9q_s-hAj-q1jcauQA07kPR9q4BDATOODJfxdfwS9dsoEL_PofmtR7XbwpEmMWj2jfsVC5oqvOsXn2WlI5pq-ln8CTNSX3uqfaXA8K_GlygfSnPsYtfVZDFi1y5hoKZcaHjjIEel9hsWuLG5p19vV-D3ySPsZJhsFQyxkRu2BRPMhEMjRbldylh4sbbEijdSfOnKUB0n6Lb7WU6vxYK6ZDNuhmnK34SAHVOHorUlT-m7TlggrAisnK6YH21y61gZpMfOnFa9vufLoJb7i1s2y24EHZW2bXYlTXLUN4eDvQ_t9Qn0z43G1-2j4ngo8A6SYiHrHEI_w2Azd7_AuUjsUbNnRY2P3If_auj-ro3k3b8cQWpBbN-gj7EFDLTY5DPjFiG-PH8NwhL-7NZT9aBQmJgv6rzqXAMy0ug3D&v=404&kms_v=323_a1";
            mBean.deepLink = "openapp.jdmobile://virtual?params=%7B%22SE%22%3A%22ADC_7yz9LmtW00jhYlwWzvV3VzFM65ld9o2WNoxHrF7o1gdhh2YNU%2BUdtV0J9pwRONnRvs43a%2BS6zqlhqxXhsNaQPG3KLWH%2BsgnBEAZ3oBvMS%2FJO5JMGEt%2FbzwgqP8xEuxYwTtUxdumsRDW4LPdzEiiz13Lmrr%2B9mYktanhFPr0yF%2Bk%3D%22%2C%22action%22%3A%22to%22%2C%22category%22%3A%22jump%22%2C%22des%22%3A%22getCoupon%22%2C%22ext%22%3A%22%7B%5C%22ad%5C%22%3A%5C%22%5C%22%2C%5C%22ch%5C%22%3A%5C%22%5C%22%2C%5C%22shop%5C%22%3A%5C%22%5C%22%2C%5C%22sku%5C%22%3A%5C%22%5C%22%2C%5C%22ts%5C%22%3A%5C%22%5C%22%2C%5C%22uniqid%5C%22%3A%5C%22%7B%5C%5C%5C%22material_id%5C%5C%5C%22%3A%5C%5C%5C%223252352906%5C%5C%5C%22%2C%5C%5C%5C%22pos_id%5C%5C%5C%22%3A%5C%5C%5C%224753%5C%5C%5C%22%2C%5C%5C%5C%22sid%5C%5C%5C%22%3A%5C%5C%5C%22306_52ed3088af9b4a5a8a6424a9988d4354_1%5C%5C%5C%22%7D%5C%22%7D%22%2C%22kepler_param%22%3A%7B%22channel%22%3A%222e3b9ecfb3a1465badbbbeb48df4140c%22%2C%22source%22%3A%22kepler-open%22%7D%2C%22m_param%22%3A%7B%22jdv%22%3A%22238571484%7Cfancyjdadx%7Ct_1001802371_3252352906_4753%7Cadrealizable%7C_2_app_0_1e48b21ab17745aea5a3121396b7cd27-p_4753%22%7D%2C%22sourceType%22%3A%22adx%22%2C%22sourceValue%22%3A%22fancyjdadx_306%22%2C%22url%22%3A%22https%3A%2F%2Fccc-x.jd.com%2Fdsp%2Fnc%3Fext%3DaHR0cHM6Ly9wcm8ubS5qZC5jb20vbWFsbC9hY3RpdmUvZkNkaTFEY2dodDRqVGpSSmZOd05STnJZeURxL2luZGV4Lmh0bWw_YmFiZWxDaGFubmVsPXR0dDMmUFRBRz0xNzA1MS45LjEmaW5uZXJBbmNob3I9MTAwMDE1MzUyODM2JmZvY3VzPTImYWRfb2Q9MQ%26log%3D1O13Yo8OHUHYauoqas60azqUF3QUlmiWUHq9kNRlcKMPatbx1-O7Mi5yboDTIbBTNs4sIWiH-_sTH8_oZ7WGFOtqDbB6gvSJ23vxfsHf1WQCPItr0VWwHF-n0gBte8YqQxc0Bo5xyOGDO4Lp5XtDuV6eZrItPcpElbuFps9ve6He8Upubr9-6aHu1bSjUtOYEvUyF9DaB3Z2dxgdp45zWnIq8qfxKnQEpSMM830Uck5su2XVgZwWNXkPI9txzao9ZGVb-c1eT4bl2kq_rWCGPylmsd1B3XWYi62oenYjfTwyOT4tj0TFjZ61Wgu-CXFARWiXQoffjLVXssPl4Av06WpVWhgSYFDFYw3Qil-mck0loYxBwvN9Fb-V5c6AROPK6GQsE5S6UAoydDt0QM6PzQ_ZJFNZ8BjE-a9dLR1rI0blQn0f2KRpvDHqsJiYZSPaINIwVh0m_kgV1R3YIWjjarRcDx-UN1ZxjFu8INhCp8X1mTV-fjFRW_70hJLSlwNlR3dEFd6bI_UHo2cJqq-AkyFPd39dK4wOwHXg7ap7Brb0DIAxtgKC2GT4LO1iwHng1SXUaDTU8b2q5rR3tksYx3YXq6antCyd7g1VtkqfgFFBLPGYFgII--kzDA9xSyBeS1XsFI_PzvLH45wYLEunRnWjkB9kn7a7jNk12Wu7_k0KBXwqjRH0gysGk7vU1l8NsR59VLTu7nxO2KJXJL_r9w%26v%3D404%26kms_v%3D280_a1%26SE%3D1%22%7D%0A";
        } else if (TextUtils.equals(mAdType, "interstitialVideo")) {   //插屏视频
            mBean.videoConverUrl = "https://image.uczzd.cn/?id=8567170048879702876";
            mBean.videoUrl = "http://video-ad.sm.cn/ba2ae160602e465da986b63103e35775/5a3fbb0421c140e89236a6896cbe6547-51705be5b0f7cf3e4f804a6396d4aeb0-ld.mp4";
            mBean.iconUrl = "https://image.uczzd.cn/?id=2297938534936209484";
            mBean.ldp = "https://ic.codemao.cn/page/ss11kel7r9?utm_source=shangwu&utm_term=ucxinxiliu&utm_content=youjuzhangquanling4&uctrackid=10225683660070566431%0957769340%09dmp%5F%2D5567565185232329521";
            // loadAd treats creativeType 8 as video and checks videoUrl for it instead of the
            // image URL.
            mBean.creativeType = 8;//8 表示视频创意
        }
    }

    /**
     * Sends the load-failure report for the slot config at most once; timeouts go through
     * reportTimeOutAd instead.
     */
    private void reportLoadErrorAd() {
        if (isReportLoadErrorHaved) {
            return;
        }
        AdReporter reporter = new AdReporter(3);
        // The flag is set before the report call, so a reporter that throws is still not called
        // again.
        isReportLoadErrorHaved = true;
        reporter.reportLoadFailed(mAdBean);
    }

    /**
     * Reports with the loaded bean rather than the slot config; when mBean is null it returns
     * without using up the one-shot flag, so a later success can still report.
     */
    private void reportLoadSuccessAd() {
        if (isReportLoadSuccessHaved || mBean == null) {
            return;
        }
        AdReporter reporter = new AdReporter(3);
        isReportLoadSuccessHaved = true;
        reporter.reportLoadSuccess(mBean);
    }

    /**
     * Timeout counterpart of reportLoadErrorAd, chosen by onError for code 200104.
     */
    private void reportTimeOutAd() {
        if (isReportTimeOutHaved) {
            return;
        }
        AdReporter reporter = new AdReporter(3);
        isReportTimeOutHaved = true;
        reporter.reportLoadTimeout(mAdBean);
    }

    public void loadAd() {
        // The anonymous callback reads and writes this object's fields, so a result shows up only
        // through mBean and the listener.
        AdLoader.getInstance().loadInterstitialAd(mAdBean, mWidth, mHeight, new AdLoadCallback() {

            @Override
            public void onSuccess(int type, String source) {
                // 外部可拦截回调
                if (mDestroyView || (mListener != null && mListener.onIntercept(true))) {
                    return;
                }
                // Taken as soon as the response arrives; downloadAdTime is taken after parsing and
                // filtering, so the two times bracket those steps.
                long rqstTime = System.currentTimeMillis();
                List<FlashBean> array = FlashBean.parseJson(source);
                // Only the first entry is used; a null or empty list, or a null first entry,
                // reaches the listener as -502 without a load-failure report.
                if (array == null || array.isEmpty() || array.get(0) == null) {
                    sendVideoEventBus(2, AdError2.fromCode(-502));
                    return;
                }
                // 按应用安装状态过滤
                if (1 == mAdBean.rtaType) {
                    if (!AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName)) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                } else if (2 == mAdBean.rtaType) {
                    if (AdTargetUtils.isAppInstalled(mAdBean.rtaPkgName)) {
                        sendVideoEventBus(2, AdError2.fromCode(-504));
                        return;
                    }
                }
                // Assigned only after the install filter, so a response it rejects leaves the
                // earlier mBean in place.
                mBean = array.get(0);
                // 兼容图片和视频加载
                if (mBean.creativeType == 8) {
                    if (StringUtils.isInvalid(mBean.videoUrl)) {
                        mBean = null;
                        sendVideoEventBus(2, AdError2.fromCode(200202));
                        return;
                    }
                } else {
                    if (StringUtils.isInvalid(mBean.getImageUrl())) {
                        mBean = null;
                        sendVideoEventBus(2, AdError2.fromCode(200202));
                        return;
                    }
                }
                mBean.receiveAdTime = rqstTime;
                mBean.downloadAdTime = System.currentTimeMillis();

                reportLoadSuccessAd();

                // A successful load is delivered as onShow; the AdError2 passed here is not read
                // for case 1.
                sendVideoEventBus(1, new AdError2(0, null));
            }

            @Override
            public void onError(int type, int code, String message) {
                // 外部可拦截回调
                if (mDestroyView || (mListener != null && mListener.onIntercept(false))) {
                    return;
                }

                // Example: code 200104 sends the timeout report and any other code the
                // load-failure report; the listener receives the raw code and message either way.
                if (code == 200104) {
                    reportTimeOutAd();
                } else {
                    reportLoadErrorAd();
                }
                sendVideoEventBus(2, new AdError2(code, message));
            }

            // Calls the listener directly rather than posting an event: 1 becomes onShow, 2
            // becomes onError with the error's code and message, and other values are dropped.
            private void sendVideoEventBus(int code, AdError2 errorMsg) {
                if (mListener == null) {
                    return;
                }
                switch (code) {
                    case 1:
                        mListener.onShow();
                        break;
                    case 2:
                        mListener.onError(errorMsg.getCode(), errorMsg.getMessage());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread for AdvertTypeInfo posted on the default EventBus while showAd has
     * this object registered. Index 4 is complete, 5 dismiss, 6 click and 7 failure with a code
     * taken from getTotal(); other indices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(AdvertTypeInfo info) {
        if (info == null || mListener == null) {
            return;
        }
        switch (info.getIndex()) {
            case 4://      播放完成
                mListener.onComplete();
                break;
            case 5://      消失
                // A second dismiss after the first one neither calls onDismiss again nor tries to
                // unregister again.
                if (!isClose) {
                    mListener.onDismiss();
                    isClose = true;
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().unregister(this);
                    }
                }
                break;
            case 7:// 播放失败
                AdError2 errorMsg = AdError2.fromCode(info.getTotal());
                mListener.onFail(errorMsg.getCode(), errorMsg.getMessage());
                break;
            case 6:
                mListener.onClick();
                break;
        }
    }

    /**
     * Blocks load results that arrive later and unregisters from EventBus. It does not close a
     * shown ad.
     */
    public void onDestroy() {
        // Later loadAd calls still send a request, but their results are dropped; mBean is kept.
        mDestroyView = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs a prior successful loadAd and returns quietly otherwise; the bean goes to
     * DialogAdvertActivity in the "bean" extra.
     */
    public void showAd() {
        if (mBean == null) {
            return;
        }
        isClose = false;
        // Attached again on every show; it is null when there is no slot config.
        mBean.sdkEffectConfig = mAdBean != null ? mAdBean.effectConfigs : null;
        // Registration happens before the activity starts, so events it posts can reach
        // onCallEvent; the check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = new Intent(mContext, DialogAdvertActivity.class);
        intent.putExtra("bean", mBean);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
