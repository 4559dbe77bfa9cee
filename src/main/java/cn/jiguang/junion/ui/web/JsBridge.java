/*
 * Exposes native calls to JavaScript running in a web view and sends results back by building
 * script calls that the view evaluates. Methods marked JavascriptInterface are called on the
 * bridge's own thread. Work that touches the view or the UI is handed on through webView.post or
 * TaskExecutor, and replies go through callJs, which itself posts to the view. The three ad
 * engines and the loading dialog are created on first use and then reused, so later triggers reset
 * an existing engine and share one dialog. User tokens and user JSON are returned only when
 * isSdkPage finds the current url on an SDK server.
 */
package cn.jiguang.junion.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import cn.jiguang.junion.dispatch.AdDispatcher;
import cn.jiguang.junion.common.entity.LocationInfo;
import cn.jiguang.junion.common.net.NetRequest;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.LocationUtils;
import cn.jiguang.junion.dialog.LoadingDialog;
import cn.jiguang.junion.data.entity.PlayData;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.jgad.JGAdSimpleListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.entity.ExtraData;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.service.AdEngineService;
import cn.jiguang.junion.player.ylplayer.JGPlayerConfig;
import cn.jiguang.junion.ui.video.VideoActivity;
import cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ： h5回调类
 */
public class JsBridge {

    /**
     * Supplies the activity when it is needed, for videojump and closePage; closePage handles a
     * null provider or a null activity.
     */
    private HostActivityProvider hostProvider;
    /**
     * Target of every posted task and evaluated callback; it is final, so callJs always posts to
     * the view given to the constructor.
     */
    private final VideoEnabledWebView webView;
    /**
     * Created on the first reward or full-screen trigger and shared by both; their listeners
     * dismiss it.
     */
    private Dialog loadingDialog;
    /**
     * Each engine is made by AdEngineService on the first trigger of its kind and reset on later
     * ones; they are only touched inside tasks posted to the web view.
     */
    private IJGAdEngine rewardVideoEngine, fullScreenEngine, interstitialEngine;

    public JsBridge(final HostActivityProvider hostProvider, VideoEnabledWebView webView) {
        this.hostProvider = hostProvider;
        this.webView = webView;
    }

    /**
     * Builds a call such as javascript:name('a','b') and runs it on the view's thread. Each
     * argument is escaped and wrapped in single quotes; the function name is used as given. For
     * example, callJs("cb", "1", "it's") yields javascript:cb('1','it\'s'). A null argument comes
     * back from escapeJs as null, and StringBuilder appends it as the text 'null'.
     */
    public void callJs(String functionName, String... args) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The string is built inside the posted task, so the arguments are read when the
                // task runs.
                final StringBuilder tmp = new StringBuilder().append("javascript:").append(functionName).append("(");
                if (args != null && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        if (i != 0) tmp.append(",");
                        tmp.append("'").append(escapeJs(args[i])).append("'");
                    }
                }
                tmp.append(")");
                Logger.log("JsBridge_callBack", tmp.toString());
                if (webView == null) return;
                // From KitKat on, the script is evaluated directly and its result ignored; older
                // versions load it as a javascript: url.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(tmp.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else {
                    webView.loadUrl(tmp.toString());
                }
            }
        });
    }

    /**
     * Whether the page shown is on one of the SDK's servers. Script calls come on the bridge's own
     * thread, and the web view's url is read on the main thread, so such a call waits for it there.
     */
    public static boolean isSdkPage(final VideoEnabledWebView webView) {
        // Wraps getUrl in a task so the caller can wait for a result that is produced on the main
        // thread.
        FutureTask<String> url = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return webView.getUrl();
            }
        });
        // On the main thread the task runs inline: posting it and then blocking in get would wait
        // on the same thread that has to run it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            url.run();
        } else {
            TaskExecutor.INSTANCE.post(url);
        }
        try {
            // get blocks the bridge thread until the main thread has run the task. Any exception,
            // including an interruption or a failure in getUrl, is treated as not an SDK page.
            return Urls.isSdkUrl(url.get());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 转义后放入单引号包裹的 js 字符串
     */
    private static String escapeJs(String value) {
        // The backslash is doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b\c becomes a\'b\\c. A null value is returned
        // unchanged.
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 获取设备信息（同步方法）
     *
     * @param value    参数（无）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void getDeviceInfo(String value, String callBack) {
        Logger.log("JsBridge", value + " " + callBack);
        // Replies with status "1", "success" and the JSON of a newly collected DeviceInfo; the
        // collecting runs on the bridge thread, and only the reply is posted.
        callJs(callBack, "1", "success", new Gson().toJson(DeviceInfo.getInstance()));
    }

    /**
     * 获取设备实时信息
     *
     * @param value    参数（无）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void getDeviceRealTimeInfo(final String value, final String callBack) {
        Logger.log("JsBridge", value + " " + callBack);
        // The location lookup runs in a task given to TaskExecutor.execute, so this method returns
        // before the page gets its reply.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                LocationInfo locationInfo = LocationUtils.queryLocation(webView.getContext());
                callJs(callBack, "1", "success", new Gson().toJson(locationInfo));
            }
        });
    }

    /**
     * H5 触发下载组件
     *
     * @param value    参数（H5Down json）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void onDownloadAdTrigger(final String value, final String callBack) {
        Logger.log("JsBridge", value + " " + callBack);
        TaskExecutor.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                H5Down h5Down = new Gson().fromJson(value, H5Down.class);
                // A download needs a parsed object with a non-empty url; anything else is answered
                // with status "0".
                if (h5Down != null && !TextUtils.isEmpty(h5Down.getUrl())) {
                    JGAdEntity entity = new JGAdEntity();
                    final ExtraData extraData = new ExtraData();
                    extraData.setClktype(h5Down.getClktype());
                    extraData.setDown(h5Down.getDown());
                    entity.setExtraData(extraData);
                    JGAdEntity.Material m = new JGAdEntity.Material();
                    // These headers make the download request look like one sent by the page. The
                    // app package goes in X-Requested-With, and when the view has a url, it goes
                    // in Referer and its origin in Origin.
                    HashMap<String, String> header = entity.getHeader();
                    header.put("X-Requested-With", webView.getContext().getPackageName());
                    header.put("Accept", "*/*");
                    String u = webView.getUrl();
                    if (!TextUtils.isEmpty(u)) {
                        String origin = TimeFormatter.getOrigin(u);
                        if (!TextUtils.isEmpty(origin)) {
                            header.put("Origin", origin);
                        }
                        header.put("Referer", u);
                    }
                    header.put("Accept-Encoding", "gzip,deflate");
                    header.put("Accept-Language", "zh-CN,zh;q=0.9,en-US;q=0.8,en;q=0.7");
                    m.setDownloadUrl(h5Down.getUrl());
                    m.setTitle(h5Down.getTitle());
                    m.setSubTitle(h5Down.getSubTitle());
                    m.setIcon(h5Down.getIcon());
                    ArrayList<JGAdEntity.Material> list = new ArrayList<>();
                    list.add(m);
                    entity.setMaterials(list);
                    // The download is posted as a separate task, so the "success" reply below is
                    // sent when the request is queued, before the download starts.
                    TaskExecutor.INSTANCE.post(new Runnable() {
                        @Override
                        public void run() {
                            AdDispatcher.handleDownload(webView.getContext(), entity);
                        }
                    });
                    callJs(callBack, "1", "success");
                } else {
                    callJs(callBack, "0", "data is error");
                }
            }
        });
    }

    /**
     * 触发激励视频组件
     *
     * @param value    参数（无）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void onRewardVideoAdTrigger(final String value, final String callBack) {
        if (webView != null)
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The first trigger creates the engine and later ones reset it. Setting a new
                    // listener replaces the old one, so only the latest callBack is answered.
                    if (rewardVideoEngine == null) {
                        rewardVideoEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.REWARD_VIDEO);
                    } else {
                        rewardVideoEngine.reset();
                    }
                    rewardVideoEngine.setAdListener(new JGAdSimpleListener() {
                        @Override
                        public void onError(int status, JGAdEntity bean, int code, String msg) {
                            Logger.log("JsBridge", "激励视频，请求失败");
                            // A failed request sends "0" and a finished play, reported through
                            // onTimeOver, sends "1"; both close the dialog.
                            callJs(callBack, "0");
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onTimeOver(int status, boolean show, JGAdEntity bean) {
                            super.onTimeOver(status, show, bean);
                            Logger.log("JsBridge", "播放完成");
                            callJs(callBack, "1");
                            loadingDialog.dismiss();
                        }
                    });
                    // The dialog is created lazily from the view's context and is the same one the
                    // full-screen trigger uses.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(webView.getContext());
                    }
                    loadingDialog.show();
                    rewardVideoEngine.request(webView);
                }
            });
    }

    /**
     * 触发全屏视频组件
     *
     * @param value    参数（无）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void onFullScreenADTrigger(final String value, final String callBack) {
        if (webView != null)
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (fullScreenEngine == null) {
                        fullScreenEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.FULL_SCREEN);
                    } else {
                        fullScreenEngine.reset();
                    }
                    // This listener only closes the dialog, on error or success; the page's
                    // callBack gets no reply for full-screen ads.
                    fullScreenEngine.setAdListener(new JGAdSimpleListener() {
                        @Override
                        public void onError(int status, JGAdEntity bean, int code, String msg) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(int status, boolean show, JGAdEntity bean) {
                            super.onSuccess(status, show, bean);
                            loadingDialog.dismiss();
                        }
                    });
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(webView.getContext());
                    }
                    loadingDialog.show();
                    fullScreenEngine.request(webView);
                }
            });
    }

    /**
     * 触发插屏
     *
     * @param value
     * @param callBack
     */
    @JavascriptInterface
    public void onInterstitialADTrigger(final String value, final String callBack) {
        if (webView != null)
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The interstitial path sets no listener and shows no dialog; it only creates
                    // or resets the engine and requests.
                    if (interstitialEngine == null) {
                        interstitialEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.H5_INTERSTITIAL);
                    } else {
                        interstitialEngine.reset();
                    }
                    interstitialEngine.request(webView);
                }
            });
    }

    /**
     * H5请求，只请求 SDK 服务器上的地址
     *
     * @param value    参数（{url : ""}）
     * @param callBack 回调
     */
    @JavascriptInterface
    public void onSendH5Request(String value, final String callBack) {
        Logger.log("JsBridge", value + " " + callBack);
        try {
            // Invalid JSON or a missing "url" key raises JSONException, which is answered with "0"
            // and "data format error".
            JSONObject data = new JSONObject(value);
            String url = data.getString("url");
            // Only urls that Urls.isSdkUrl accepts are fetched; for any other url, nothing is sent
            // back to the page.
            if(Urls.isSdkUrl(url)){
                NetRequest.INSTANCE.get(url, null, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // The response body is passed to the page as the second argument.
                        callJs(callBack, "1", o);
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        callJs(callBack, "0", msg);
                    }

                    // No reply goes to the page for this case.
                    @Override
                    public void onError(int code, String url, String serverCode, String logId, String msg) {

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callJs(callBack, "0", "data format error");
        }
    }

    /**
     * 传递视频id（回调）
     *
     * @param value    参数（{video_id}）
     * @param callBack
     */
    @JavascriptInterface
    public void onRecommendVideoInfo(final String value, String callBack) {
        Logger.log("JsBridge", value + "  " + callBack);
        TaskExecutor.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                // Opens the video page only when a non-empty video_id was parsed; the page gets no
                // callback either way.
                WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
                if (webVideoEntity != null && !TextUtils.isEmpty(webVideoEntity.video_id)) {
                    VideoActivity.start(webView.getContext(), webVideoEntity.video_id);
                }
            }
        });
    }

    /**
     * video 跳转
     *
     * @param value 视频详情地址，json 中 "src" 为url地址
     * @return
     */
    @JavascriptInterface
    public boolean videojump(final String value) {
        // Returns true as soon as a non-empty value is queued, before any parsing. A parse error
        // inside the task is only printed, and no page is opened.
        if (!TextUtils.isEmpty(value)) {
            TaskExecutor.INSTANCE.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        String src = (String) jsonObject.get("src");
                        // The udid is joined with "&", which expects src to already have a query
                        // string; for example, p?id=1 becomes p?id=1&udid=X.
                        String url = src + "&udid=" + DeviceIdManager.getInstance().getHudId();
                        WebActivity.start(hostProvider.getHostActivity(), url, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /******************************************************************* web视频输出相关********************************************************************************/

    /**
     * 获取设备udid
     *
     * @param value
     * @return udid
     */
    @JavascriptInterface
    public String getUDID(String value) {
        // Answered directly on the bridge thread; the argument is not used, and there is no page
        // check.
        return DeviceIdManager.getInstance().getHudId();
    }

    /**
     * 视频开始。返回视频ID  空回调
     *
     * @param value
     */
    @JavascriptInterface
    public void onVideoStart(String value) {
        Logger.log("JsBridge", value);
        // Runs on the bridge thread without posting. The PlayData is built only to pass its id on,
        // and the player callback gets "PAGE_WEB" as the page name.
        WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
        if (webVideoEntity != null) {
            PlayData playData = new PlayData(webVideoEntity.video_id);
            playData.setTitle(webVideoEntity.title);
            // The player callback is optional, so each video event forwards only when one is
            // configured.
            if (JGPlayerConfig.config().getPlayerCallBack() != null) {
                JGPlayerConfig.config().getPlayerCallBack().onStart("PAGE_WEB", playData.getVideoId(), null);
            }
        }
    }

    /**
     * 视频暂停。返回视频ID   空回调
     *
     * @param value
     */
    @JavascriptInterface
    public void onVideoPause(String value) {
        Logger.log("JsBridge", value);
        WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
        if (webVideoEntity != null) {
            PlayData playData = new PlayData(webVideoEntity.video_id);
            playData.setTitle(webVideoEntity.title);
            if (JGPlayerConfig.config().getPlayerCallBack() != null) {
                // Same handling as onVideoStart, reported as a pause.
                JGPlayerConfig.config().getPlayerCallBack().onPause("PAGE_WEB", playData.getVideoId(), null);
            }
        }
    }

    /**
     * 视频播放结束。返回视频ID   空回调
     *
     * @param value
     */
    @JavascriptInterface
    public void onVideoFinish(String value) {
        Logger.log("JsBridge", value);
        WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
        if (webVideoEntity != null) {
            PlayData playData = new PlayData(webVideoEntity.video_id);
            playData.setTitle(webVideoEntity.title);
            if (JGPlayerConfig.config().getPlayerCallBack() != null) {
                // Same handling as onVideoStart, reported as completion.
                JGPlayerConfig.config().getPlayerCallBack().onComplete("PAGE_WEB", playData.getVideoId(), null);
            }
        }
    }

    /**
     * 视频准备完毕。返回视频ID   空回调
     *
     * @param value
     */
    @JavascriptInterface
    public void onVideoPrepare(String value) {
        Logger.log("JsBridge", value);
        WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
        if (webVideoEntity != null) {
            PlayData playData = new PlayData(webVideoEntity.video_id);
            playData.setTitle(webVideoEntity.title);
        }
    }

    /**
     * 视频播放遇到错误。返回视频 ID   空回调
     *
     * @param value
     */
    @JavascriptInterface
    public void onVideoError(String value) {
        Logger.log("JsBridge", value);
        WebVideoEntity webVideoEntity = new Gson().fromJson(value, WebVideoEntity.class);
        if (webVideoEntity != null) {
            PlayData playData = new PlayData(webVideoEntity.video_id);
            playData.setTitle(webVideoEntity.title);
            if (JGPlayerConfig.config().getPlayerCallBack() != null) {
                // Same handling as onVideoStart, reported as an error.
                JGPlayerConfig.config().getPlayerCallBack().onError("PAGE_WEB", playData.getVideoId(), null);
            }
        }

    }

    /**
     * 通用跳转
     *
     * @param value
     * @type web 打开网页
     * @type video 开始播放视频
     */
    @JavascriptInterface
    public void invoke(String value) {
        // The parsed id is a url for type "web" and a video id for type "video". Null or empty
        // JSON gives a null entity and so a null type, which only logs. Unlike videojump, the
        // activity is started straight from the bridge thread.
        JsEntity jsEntity = new Gson().fromJson(value, JsEntity.class);
        String type = jsEntity == null ? null : jsEntity.getType();
        if ("web".equals(type)) {
            WebActivity.start(webView.getContext(), jsEntity.getId(), "");
        } else if ("video".equals(type)) {
            VideoActivity.start(webView.getContext(), jsEntity.getId());
        } else {
            Logger.log("JsBridge", "js call invoke error,type is null or illegal");
        }
    }

    /**********************************************************************************************************************************************************************************/
    //下面为兼容方法

    /**
     * 清除缓存
     *
     * @param json
     */
    @JavascriptInterface
    public void clearCache(String json) {
        if (this.webView != null) {
            this.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Has to run on the view's thread; passing true also removes the disk cache
                    // files.
                    webView.clearCache(true);
                }
            });
        }
    }

    /**
     * 关闭页面
     *
     * @param json
     */
    @JavascriptInterface
    public void closePage(String json) {
        if (this.hostProvider != null && this.hostProvider.getHostActivity() != null) {
            // finish is called directly from the bridge thread.
            this.hostProvider.getHostActivity().finish();
        }
    }

    /**
     * 获取用户信息
     *
     * @return json string，页面不在 SDK 服务器上时为空
     */
    @JavascriptInterface
    public String getUser() {
        // isSdkPage blocks this call until the main thread has read the url; pages elsewhere get
        // an empty string.
        if (!isSdkPage(webView)) {
            return "";
        }
        return JGUser.getInstance().getUserJson();
    }

    /**
     * 获取yltoken
     *
     * @return token，页面不在 SDK 服务器上时为空
     */
    @JavascriptInterface
    public String getYltoken() {
        // Login is checked first, so logged-out users skip the blocking url lookup; the same order
        // is used in getPhoneHash.
        if (JGUser.getInstance().isLogin() && isSdkPage(webView)) {
            return JGUser.getInstance().getUser().getYltoken();
        }
        return "";
    }

    /**
     * 获取手机号hash
     *
     * @return 手机号hash，页面不在 SDK 服务器上时为空
     */
    @JavascriptInterface
    public String getPhoneHash() {
        if (JGUser.getInstance().isLogin() && isSdkPage(webView)) {
            return JGUser.getInstance().getUser().getMhash();
        }
        return "";
    }

    /**
     * 获取用户参数
     *
     * @return mhash yltoken udid
     */
    @JavascriptInterface
    public String getUserParams() {
        // Each value follows the rule of its getter: mhash and yltoken are empty unless the user
        // is logged in on an SDK page, while the udid is always filled.
        Params params = new Params();
        params.mhash = this.getPhoneHash();
        params.yltoken = this.getYltoken();
        params.udid = this.getUDID("");
        return new Gson().toJson(params);
    }

    /**
     * 上滑代理
     */
    @JavascriptInterface
    public void upSlide(String json){
        // Only logs; the argument is ignored, as in downSlide.
        Logger.log(JsBridge.class.getSimpleName(), "upSlide");
    }


    /**
     * 下滑代理
     */
    @JavascriptInterface
    public void downSlide(String json){
        Logger.log(JsBridge.class.getSimpleName(), "downSlide");
    }
    /**
     * 点赞
     */
    @JavascriptInterface
    public void clickLike(){
        // Only logs; no like state is changed, as in cancleClickLike.
        Logger.log(JsBridge.class.getSimpleName(), "clickLike");
    }
    /**
     * 取消点赞
     */
    @JavascriptInterface
    public void cancleClickLike(){
        Logger.log(JsBridge.class.getSimpleName(), "cancleClickLike");
    }

    /**
     * 原样返回传入的值
     */
    public static String echo(String value) {
        // Not marked JavascriptInterface, so it is not exposed to the page.
        return value;
    }

    /**
     * WebView exposes only public methods to scripts, so pages reach the public two-argument
     * onRecommendVideoInfo, not this one.
     */
    @JavascriptInterface
    private void onRecommendVideoInfo(String value) {
    }

    /**
     * Lets the bridge ask for the current activity when it needs one instead of holding a
     * reference to it.
     */
    public interface HostActivityProvider {
        Activity getHostActivity();
    }

    /**
     * Gson writes these fields under their names as the JSON keys of getUserParams.
     */
    class Params implements Serializable {
        String mhash;
        String yltoken;
        String udid;
    }

}
