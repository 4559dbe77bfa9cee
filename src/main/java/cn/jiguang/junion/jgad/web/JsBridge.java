/*
 * Exposes methods to JavaScript running in a VideoEnabledWebView and answers pages through callJs.
 * callJs builds a call of the form javascript:fn('a','b') with escaped single-quoted arguments and
 * runs it on the view's thread. Most bridge methods take a JSON string and a callback name and
 * reply with a status of "1" or "0", followed by a message or payload. getUDID and the user
 * getters return their values directly, and user data and tokens are handed only to pages that
 * isSdkPage accepts. closePage finishes the activity that the ActivityProvider supplies.
 */
package cn.jiguang.junion.jgad.web;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import cn.jiguang.junion.dispatch.AdDispatcher;
import cn.jiguang.junion.ui.web.H5Down;
import cn.jiguang.junion.common.entity.LocationInfo;
import cn.jiguang.junion.common.net.NetRequest;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.LocationUtils;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private final VideoEnabledWebView webView;

    private ActivityProvider activityProvider;

    public JsBridge(ActivityProvider activityProvider, VideoEnabledWebView webView) {
        this.activityProvider = activityProvider;
        this.webView = webView;
    }

    /**
     * The work is posted to the WebView because JavascriptInterface methods run on a background
     * thread and the WebView must be driven from its own thread. For example, callJs("cb", "1",
     * "it's") runs javascript:cb('1','it\'s'). From KitKat on, evaluateJavascript is used with a
     * callback that ignores the result; earlier versions load the script as a URL.
     */
    public void callJs(final String functionName, final String... args){
        webView.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder jsBuff = new StringBuilder();
                jsBuff.append("javascript:");
                jsBuff.append(functionName).append("(");
                if (args != null && args.length > 0){
                    for (int i = 0; i < args.length; ++ i){
                        if (i != 0){
                            jsBuff.append(",");
                        }
                        jsBuff.append("'").append(escapeJs(args[i])).append("'");
                    }
                }
                jsBuff.append(")");
                Logger.log("AD_WEB_callBack", jsBuff.toString());
                if (webView == null){
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(jsBuff.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }else {
                    webView.loadUrl(jsBuff.toString());
                }
            }
        });
    }

    // whether the page shown is on one of the SDK's servers, read as the page bridge reads it
    private boolean isSdkPage() {
        return cn.jiguang.junion.ui.web.JsBridge.isSdkPage(webView);
    }

    // escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null argument is passed through, and StringBuilder then writes it as the text null
        // inside the quotes.
        if (value == null)
            return null;
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @JavascriptInterface
    public void getDeviceInfo(String json, final String callbackName) {
        Logger.log("AD_WEB", json + " " + callbackName);
        // The json argument is ignored; device info is gathered on the calling thread and sent as
        // the third argument.
        callJs(callbackName, "1", "success", new Gson().toJson(DeviceInfo.getInstance()));
    }

    @JavascriptInterface
    public void getDeviceRealTimeInfo(String json, final String callbackName) {
        Logger.log("AD_WEB", json + " " + callbackName);
        // The location lookup runs on TaskExecutor, off the bridge thread; callJs then posts the
        // reply back to the view.
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                LocationInfo location = LocationUtils.queryLocation(webView.getContext());
                callJs(callbackName, "1", "success", new Gson().toJson(location.getInfo()));
            }
        });

    }

    @JavascriptInterface
    public void onDownloadAdTrigger(String json, final String callbackName) {
        Logger.log("AD_WEB", json + " " + callbackName);
        final H5Down h5Down = new Gson().fromJson(json, H5Down.class);
        // Without a parsed object or a non-empty url, the page gets "0" and nothing is downloaded.
        if (h5Down == null || TextUtils.isEmpty(h5Down.getUrl())){
            callJs(callbackName, "0", "data is error");
            return;
        }
        // Wraps the page's request in an ad entity with a single material, so the usual download
        // dispatch can handle it.
        final JGAdEntity adEntity = new JGAdEntity();
        adEntity.getExtraData().setDown(h5Down.getDown());
        adEntity.getExtraData().setClktype(h5Down.getClktype());
        adEntity.setMaterials(new ArrayList<JGAdEntity.Material>());
        final JGAdEntity.Material material = new JGAdEntity.Material();
        adEntity.getMaterials().add(material);
        material.setTitle(h5Down.title);
        material.setSubTitle(h5Down.subtitle);
        material.setDownloadUrl(h5Down.url);

        // Headers are filled in two stages: the package name and Accept here, then Origin,
        // Referer, encoding and language on the view's thread, where webView.getUrl can be read.
        // The full set is then copied into the download object's headers.
        final HashMap<String, String> header = adEntity.getHeader();
        header.put("X-Requested-With", webView.getContext().getPackageName());
        header.put("Accept", "*/*");
        webView.post(new Runnable() {
            @Override
            public void run() {
                final String url = webView.getUrl();
                if (!TextUtils.isEmpty(url)){
                    String host = TimeFormatter.getOrigin(url);
                    if (!TextUtils.isEmpty(host)){
                        header.put("Origin", host);
                    }
                    header.put("Referer", url);
                }
                header.put("Accept-Encoding", "gzip,deflate");
                header.put("Accept-Language", "zh-CN,zh;q=0.9,en-US;q=0.8,en;q=0.7");
                adEntity.getExtraData().getDown().getHeader().putAll(header);
                material.setDownloadUrl(h5Down.getUrl());
                material.setTitle(h5Down.getTitle());
                material.setSubTitle(h5Down.getSubTitle());
                // The download is dispatched only after the headers are complete, because it is
                // queued from inside the posted block.
                TaskExecutor.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        AdDispatcher.handleDownload(webView.getContext(), adEntity);
                    }
                });
            }
        });
        // Sent right away, before the posted work runs, so "success" means the request was
        // accepted, not that the download finished.
        callJs(callbackName, "1", "success");
    }

    @JavascriptInterface
    public void onSendH5Request(String json, final String callbackName) {
        Logger.log("AD_WEB", json + " " + callbackName);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing url key throws JSONException, which the page receives as "data format
            // error".
            String url = jsonObject.getString("url");
            // only an address on one of the SDK's servers is requested
            if (!Urls.isSdkUrl(url))
                return;
            // For an SDK address, success replies "1" with the response body, failure replies "0"
            // with its message, and error replies "0" with "request error"; other addresses return
            // without any reply.
            NetRequest.INSTANCE.get(url,
                    null, new ResponseCallback<String>() {

                        @Override
                        public void onSuccess(String s) {
                            callJs(callbackName, "1", s);
                        }

                        @Override
                        public void onFailure(int code, String headers, String message) {
                            callJs(callbackName, "0", message);
                        }

                        @Override
                        public void onError(int code, String s, String s1, String s2, String s3) {
                            callJs(callbackName, "0", "request error");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            callJs(callbackName, "0", "data format error");
        }
    }

    @JavascriptInterface
    public String getUDID(String json){
        // The argument is ignored; the device id is returned synchronously to the page.
        return DeviceIdManager.getInstance().getHudId();
    }

    @JavascriptInterface
    public void clearCache(String json){
        if (webView != null){
            // The clear is posted to the view's thread; passing true also removes disk-cached
            // files.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.clearCache(true);
                }
            });
        }
    }

    @JavascriptInterface
    public void closePage(String json){
        // The call does nothing when there is no provider or it has no activity.
        if (activityProvider == null || activityProvider.getActivity() == null)
            return;
        activityProvider.getActivity().finish();
    }

    @JavascriptInterface
    public String getUser(){
        // Pages outside the SDK's servers get an empty string.
        if (!isSdkPage()){
            return "";
        }
        return JGUser.getInstance().getUserJson();
    }

    @JavascriptInterface
    public String getYltoken(){
        // The token is returned only for a logged-in user on an SDK page; otherwise the result is
        // empty.
        if (JGUser.getInstance().isLogin() && isSdkPage()){
            return JGUser.getInstance().getUser().getYltoken();
        }
        return "";
    }
    @JavascriptInterface
    public String getPhoneHash(){
        if (JGUser.getInstance().isLogin() && isSdkPage()){
            return JGUser.getInstance().getUser().getMhash();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserParams(){
        // Combines the three values into one JSON object; mhash and yltoken are empty unless the
        // getters' login and page checks pass. getUDID ignores its argument, so passing an empty
        // string is enough.
        Params params = new Params();
        params.mhash = getPhoneHash();
        params.yltoken = getYltoken();
        params.udid = getUDID("");
        return new Gson().toJson(params);
    }

    /**
     * Returns its input unchanged; it is not annotated, so pages cannot call it.
     */
    public static String passThrough(String json){
        return json;
    }

    /**
     * Gson writes these field names as the JSON keys of getUserParams.
     */
    class Params implements Serializable {
        String yltoken;
        String mhash;
        String udid;
    }

    /**
     * Supplies the activity that closePage finishes; it may return null.
     */
    public interface ActivityProvider{
        Activity getActivity();
    }
}
