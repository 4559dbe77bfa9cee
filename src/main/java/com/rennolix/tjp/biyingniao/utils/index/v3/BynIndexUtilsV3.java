/*
 * Singleton HTTP client for the index page's home data and hot-goods list. Each request method
 * saves the caller's callback in a shared field, builds form parameters and hands them to the base
 * class's getDataTask. The overridden result hooks run the base handling first and then forward to
 * whichever callback was saved most recently.
 */
package com.rennolix.tjp.biyingniao.utils.index.v3;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

import okhttp3.FormBody;

/**
 * Singleton client for the index-page endpoints. Each request answers the callback it was given.
 */
public class BynIndexUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynIndexUtilsV3 instance;
    /**
     * Holds the callback of the latest request; every public request method overwrites it before
     * starting.
     */
    private BynHttpCallback callback;
    public static final int FLASH_SALE_MODE = 1;

    @SuppressLint("CommitPrefEdits")
    private BynIndexUtilsV3(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The instance is created lazily on the first call, and the Context passed then is the one it
     * keeps; Contexts passed on later calls are ignored.
     */
    public static BynIndexUtilsV3 getInstance(Context context) {
        if (instance == null) {
            instance = new BynIndexUtilsV3(context);
        }

        return instance;
    }

    /**
     * The response goes to this request's own callback, even while another request is in flight.
     */
    public synchronized void getIndexHome(@NonNull BynHttpCallback callback) {
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        // Sends mode=1 (FLASH_SALE_MODE) together with simple=0 to the home endpoint.
        params.add("mode", String.valueOf(FLASH_SALE_MODE));
        params.add("simple", "0");
        getDataTask("/api/goods/home",params, callback);
    }

    /**
     * 获取热销商品
     */
    private synchronized void getIndexHotGoods(int page, int rows, @NonNull BynHttpCallback callback){
        this.callback = callback;
        FormBody.Builder params = new FormBody.Builder();
        params.add("activity_type", "1");
        params.add("page", String.valueOf(page));
        // The page size sent is the literal 20.
        params.add("page_size", String.valueOf(20));
        getDataTask("/api/v3/goods/tb/own", params, callback);
    }

    /**
     * Public entry point; passes 20 as rows to the private overload.
     */
    public synchronized void getIndexHotGoods(int page, @NonNull BynHttpCallback callback) { getIndexHotGoods(page,20,callback); }

    @Override
    protected void onSuccessCallback(String data) {
        // The base class handles the response before it is forwarded; a hook that fires before any
        // request method has run would dereference a null callback.
        super.onSuccessCallback(data);
        callback.onSuccessCallback(data);
    }

    @Override
    protected void onSuccessCallback(String url, BynBaseModel model) {
        super.onSuccessCallback(url, model);
        callback.onSuccessCallback(url, model);
    }


    @Override
    protected void onFailureCallback(int code, String msg) {
        super.onFailureCallback(code, msg);
        callback.onFailureCallback(code, msg);
    }

    @Override
    protected void onComplete() {
        super.onComplete();
        callback.onComplete();
    }

    @Override
    protected void onAuthorizationFailureCallback() {
        super.onAuthorizationFailureCallback();
        callback.onAuthorizationFailureCallback();
    }

}
