/*
 * Base activity that prepares Gson, four preference stores and the system clipboard, then on each
 * resume checks whether product text was copied and, if so, looks it up and opens a result screen.
 * On API 29 and later it reads the clipboard directly after a 500 ms delay, accepting only clips
 * stamped within the last 60 seconds and not handled before. On older versions a change listener
 * saves each copied text and the resume step searches that saved text. spImp carries the shared
 * state: recommend text, saved clip, last handled timestamp and last directly read clip. It also
 * offers status-bar helpers, account helpers over three stores and a double-press exit.
 */
package com.rennolix.tjp.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.AiSearchActivity;
import com.rennolix.tjp.activity.AiSearchOtherActivity;
import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.search.v2.BynSearchUtils;
import com.rennolix.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseProjectFragmentActivity extends BaseFragmentActivity{

    protected Gson gson;
    protected SpImp spImp;
    protected BynSpImp bynSpImp;
    /**
     * Bound to the main looper, so the delayed clipboard task in getClipDataO runs on the UI
     * thread.
     */
    private Handler mHandler;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;
    protected ClipboardManager clipboard;
    /**
     * Returned by initClipboard. It starts true and nothing in this class changes it, so the
     * clipboard check runs on each resume unless a subclass overrides initClipboard.
     */
    private boolean isClipboard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        spImp = SpImp.getInstance(this);
        mHandler = new Handler(Looper.getMainLooper());
        bynSpImp = BynSpImp.getInstance(this);
        bynSpImpV3 = BynSpImpV3.getInstance(this);
        yzSpImp = YzSpImp.getInstance(this);

        // getSystemService can return null. The later null checks cover that case, and
        // getClipDataO fetches the service again.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        super.onCreate(savedInstanceState);
    }

    /**
     * color is a colour resource id; negative values change nothing. This overload leaves the
     * status-bar text mode as it is.
     */
    public void setSysTitleColor(int color){
        if (color < 0){
            return;
        }
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(color));
    }

    public void setSysTitleColor(int color, boolean lightMode){
        if (color < 0){
            return;
        }

        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(color));

        if (lightMode){
            StatusBarUtil.setLightMode(this);
        }else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    /**
     * Applies the translucent layout first, then the text mode: true gives StatusBarUtil's light
     * mode and false its dark mode.
     */
    public void setSysTranslucentTitleColor(int statusBarHeight,  @Nullable View titleHeightView, boolean lightMode){
        setSysTranslucentTitleColor(statusBarHeight, titleHeightView);

        if (lightMode){
            StatusBarUtil.setLightMode(this);
        }else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    public void setSysTranslucentTitleColor(int statusBarHeight,  @Nullable View titleHeightView){
        StatusBarUtil.setTranslucentForImageViewInFragment(this, statusBarHeight, titleHeightView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked after super.onResume, so text copied in another app is picked up when the user
        // returns to this screen.
        if (initClipboard()){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                //Android 10 and above
                getClipDataO();
            }else {
                if (clipboard != null) {
                    // The listener stays registered while paused and is finally removed in onDestroy.
                    // Clips copied in the background are therefore saved for the next resume.
                    clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
                    clipboard.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
                }

                // Runs on every resume even when the listener saved nothing; getClipboardInfo then
                // falls back to reading the clipboard itself.
                getClipboardInfo();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        }
    }

    /**
     * Subclasses can override this to return false and turn off the clipboard check. It is read
     * again inside the delayed task, so the value at that moment counts.
     */
    public boolean initClipboard(){
        return isClipboard;
    }


    private void getClipDataO(){
        if (clipboard == null){
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        Message message = mHandler.obtainMessage();

        // The task reads the clipboard 500 ms after onResume, on the UI thread.
        mHandler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void run() {
                // With no recommend text stored, a clip is accepted by age and novelty. Example:
                // copied at 1,000,000 ms and resumed at 1,030,000 ms gives 30,000 < 60,000; if
                // 1,000,000 differs from the stored timestamp it is stored and the text searched.
                // The next resume sees the same timestamp and does nothing, and a clip copied 90 s
                // earlier is ignored.
                if (TextUtils.isEmpty(spImp.getClipboardRecommend())) {
                    long nowTime = System.currentTimeMillis();
                    // A missing description counts as copied just now, so the age test passes and
                    // only the timestamp comparison can stop it.
                    long clipboardInfoTimestamp = clipboard.getPrimaryClipDescription() == null ?
                            nowTime : clipboard.getPrimaryClipDescription().getTimestamp();
                    if (nowTime - clipboardInfoTimestamp < 60000 && clipboardInfoTimestamp != spImp.getClipboardInfoTimestamp()) {
                        String clipDataContent = getClipData();
                        // The timestamp is stored before the emptiness check, so an empty or
                        // non-text clip is also marked as handled.
                        spImp.setClipboardInfoTimestamp(clipboardInfoTimestamp);
                        if (!TextUtils.isEmpty(clipDataContent)) {
                            searchGoods(clipDataContent);
                        }
                    }
                } else {
                    // With recommend text stored, the clip must be non-empty and differ from that
                    // text. Here a missing description rejects the clip instead of counting as
                    // now.
                    if (initClipboard()){
                        String clipDataContent = getClipData();
                        if (!TextUtils.isEmpty(clipDataContent) && !clipDataContent.equals(spImp.getClipboardRecommend())) {
                            long nowTime = System.currentTimeMillis();

                            if (clipboard == null){
                                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            }

                            if (clipboard.getPrimaryClipDescription() != null){
                                long clipboardInfoTimestamp = clipboard.getPrimaryClipDescription().getTimestamp();
                                if (nowTime - clipboardInfoTimestamp < 60000 && clipboardInfoTimestamp != spImp.getClipboardInfoTimestamp()) {
                                    spImp.setClipboardInfoTimestamp(clipboardInfoTimestamp);
                                    searchGoods(clipDataContent);
                                }
                            }
                        }
                    }
                }
            }
        }, 500);
        mHandler.sendMessage(message);
    }

    private String getClipData(){
        // Only the first item counts. A null clip or one with no items yields ""; otherwise the
        // text is trimmed.
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
            if (clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                // non-text clips (e.g. images) carry no text
                CharSequence text = item.getText();
                return text != null ? text.toString().trim() : "";
            }else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * Each non-empty copy overwrites the saved clip in spImp, so only the latest copy before the
     * next resume is searched. Empty clips leave the saved text untouched.
     */
    private ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            String clipDataContent = getClipData();
            if (!TextUtils.isEmpty(clipDataContent)) {
                spImp.setClipboardInfo(clipDataContent);
            }
        }
    };

    /**
     * android 系统版本 <= 28 获取复制商品信息
     */
    private void getClipboardInfo(){
        // With no recommend text, a non-empty saved clip is searched and an empty one falls back
        // to getClipboardInfo2. With recommend text, a saved clip equal to it is skipped;
        // otherwise the same split applies. onResume runs on the UI thread, so runOnUiThread
        // executes the task at once.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String paste = spImp.getClipboardInfo();
                    if (TextUtils.isEmpty(spImp.getClipboardRecommend())){
                        if (!TextUtils.isEmpty(paste)){
                            //已经复制了方案
                            searchGoods(paste);
                        }else {
                            getClipboardInfo2();
                        }
                    }else {
                        if (!spImp.getClipboardRecommend().equals(paste)){
                            //已经复制了方案
                            if (!TextUtils.isEmpty(paste)){
                                searchGoods(paste);
                            }else {
                                getClipboardInfo2();
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getClipboardInfo2(){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the live clipboard when the listener saved nothing, such as for a copy
                    // made before the listener was first registered.
                    ClipData clipData = clipboard.getPrimaryClip();

                    if (clipData != null) {
                        if (clipData.getItemCount() > 0) {
                            ClipData.Item item = clipData.getItemAt(0);
                            CharSequence text = item.getText();
                            String content = text != null ? text.toString().trim() : "";
                            if (!TextUtils.isEmpty(content)) {
                                // Deduplicated by content rather than time: text is searched only
                                // when it differs from the last text read this way, and it is
                                // stored first so the next resume skips it.
                                if (!spImp.getClipboardInfo2().equals(content)) {
                                    spImp.setClipboardInfo2(content);
                                    searchGoods(content);
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void searchGoods(String content) {
        // Clearing the saved clip first stops the pre-API-29 path from searching the same text
        // again on the next resume.
        spImp.setClipboardInfo("");
        String tkl = BynUtils.checkTkl(content);
        String jdUrl = BynUtils.checkJdUrl(content);
        // A jdUrl result takes priority over a tkl result, and the text is searched as a keyword
        // only when both checks return empty. For example, text containing both gives a jdUrl
        // lookup.
        if (!TextUtils.isEmpty(jdUrl)){
            getGoodsByJdUrl(jdUrl);
        }else if (!TextUtils.isEmpty(tkl)){
            //淘口令，获取商品
            getGoodsByTkl(tkl);
        }else {
            //关键词
            getGoodsByKeyword(content);
        }
    }

    private void getGoodsBySearch(String keyword){
        // Uses the V3 search client. A parsed model opens AiSearchActivity; a null one passes the
        // keyword to the other-search screen.
        BynSearchUtilsV3.getInstance(this).deepSearch(keyword, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String method, BynBaseModel model) {
                BynGoodsModel bynGoodsModel = gson.fromJson(model.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("0", bynGoodsModel);
                    jumpActivity(AiSearchActivity.class, false, data);
                }else {
                    goSearchByOther(keyword);
                }
            }

            @Override
            public void onSuccessCallback(String method) {

            }

            @Override
            public void onFailureCallback(int code, String error) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getGoodsByTkl(String tkl) {
        // The model is passed under key "0". The failure, authorization-failure and completion
        // callbacks do nothing, so a failed lookup opens no screen.
        BynSearchUtils.getInstance(this).deepSearchByTkl(tkl, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String method, BynBaseModel model) {
                BynGoodsModel bynGoodsModel = gson.fromJson(model.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("0", bynGoodsModel);
                    jumpActivity(AiSearchActivity.class, false, data);
                }else {
                    goSearchByOther(tkl);
                }
            }

            @Override
            public void onSuccessCallback(String method) {

            }

            @Override
            public void onFailureCallback(int code, String error) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getGoodsByJdUrl(String jdUrl) {
        // The jdUrl goes through the same deepSearchByTkl lookup as a token, with the raw jdUrl as
        // fallback text for AiSearchOtherActivity.
        BynSearchUtils.getInstance(this).deepSearchByTkl(jdUrl, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String method, BynBaseModel model) {
                BynGoodsModel bynGoodsModel = gson.fromJson(model.data, BynGoodsModel.class);
                if (bynGoodsModel != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("0", bynGoodsModel);
                    jumpActivity(AiSearchActivity.class, false, data);
                }else {
                    goSearchByOther(jdUrl);
                }
            }

            @Override
            public void onSuccessCallback(String method) {

            }

            @Override
            public void onFailureCallback(int code, String error) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getGoodsByKeyword(String keyword) {
        BynSearchUtils.getInstance(this).deepSearchByKeyword(keyword, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String method, BynBaseModel model) {
                BynGoodsModel bynGoodsModel = gson.fromJson(model.data, BynGoodsModel.class);

                if (bynGoodsModel != null){
                    // A keyword result opens AiSearchActivity only when its title equals the
                    // trimmed clip text exactly. Any other title goes to the other-search screen,
                    // and a null model opens nothing.
                    if (bynGoodsModel.getTitle().equals(keyword)) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("0", bynGoodsModel);
                        jumpActivity(AiSearchActivity.class, false, data);
                    }else {
                        goSearchByOther(keyword);
                    }
                }
            }

            @Override
            public void onSuccessCallback(String method) {

            }

            @Override
            public void onFailureCallback(int code, String error) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void goSearchByOther(String keyword){
        // Passes the raw text under key "0", the same key the model uses for AiSearchActivity.
        jumpActivity(AiSearchOtherActivity.class, false, "0", keyword);
    }



    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        // If status_bar_height is not found the id is 0, and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Time in ms of the last first press. Starting at 0 makes the first press always show the
     * toast.
     */
    private long exitTime = 0;

    protected Class<?> geMainActivity(){
        // bynLogin is checked before the channel. After that a non-zero login_channel gives
        // MainActivity and 0 gives YzMainActivity; a non-numeric value makes parseInt throw
        // NumberFormatException.
        if (TjpUtils.bynLogin(this)){
            return MainActivity.class;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return MainActivity.class;
        }

        return YzMainActivity.class;
    }

    protected Class<?> getLoginActivity(){
        if (TjpUtils.bynLogin(this)){
            return LoginActivity.class;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return LoginActivity.class;
        }

        return YzLoginActivity.class;
    }

    protected boolean isUserInfo(){
        // Looks only in the store the decision order picks, so a user saved in another store still
        // gives false.
        if (TjpUtils.bynLogin(this)){
            return BynSpImpV3.getInstance(this).getUserModel() != null;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return SpImp.getInstance(this).getUserModel() != null;
        }

        return YzSpImp.getInstance(this).getUserModel() != null;
    }

    protected String getUserPhone(){
        // The phone comes from the v2 store bynSpImp in the bynLogin case and from yzSpImp in the
        // default case. It is "" for a non-zero channel or a missing user.
        if (TjpUtils.bynLogin(this)){
            return bynSpImp.getUserModel() != null ? bynSpImp.getUserModel().getPhone() : "";
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return "";
        }

        if (yzSpImp.getUserModel() == null){
            return "";
        }else {
            return yzSpImp.getUserModel().getPhone();
        }
    }

    protected int getLoginUserId(){
        // Returns 0 when the chosen store has no user model.
        if (TjpUtils.bynLogin(this)){
            return BynSpImpV3.getInstance(this).getUserModel() != null ?
                    BynSpImpV3.getInstance(this).getUserModel().getId() : 0;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return SpImp.getInstance(this).getUserModel() != null ?
                    SpImp.getInstance(this).getUserModel().getId() : 0;
        }

        return YzSpImp.getInstance(this).getUserModel() != null ?
                YzSpImp.getInstance(this).getUserModel().getId() : 0;
    }

    protected String getLoginUserName(){
        // With a non-zero channel the result is the user id as a string; the other branches return
        // their model's name field. "" means no user in the chosen store.
        if (TjpUtils.bynLogin(this)){
            return BynSpImpV3.getInstance(this).getUserModel() != null ?
                    BynSpImpV3.getInstance(this).getUserModel().getReal_name() : "";
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return SpImp.getInstance(this).getUserModel() != null ?
                    String.valueOf(SpImp.getInstance(this).getUserModel().getId()) : "";
        }

        return YzSpImp.getInstance(this).getUserModel() != null ?
                YzSpImp.getInstance(this).getUserModel().getName() : "";
    }

    protected String getLoginUserAvatars(){
        // Only the bynLogin and default branches return an avatar; a non-zero channel always gives
        // "".
        if (TjpUtils.bynLogin(this)){
            return BynSpImpV3.getInstance(this).getUserModel() != null ?
                    BynSpImpV3.getInstance(this).getUserModel().getAvatar() : "";
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return "";
        }

        return YzSpImp.getInstance(this).getUserModel() != null ?
                YzSpImp.getInstance(this).getUserModel().getAvatar() : "";
    }

    /**
     * 再按一次 退出程序
     */
    protected void exit(){
        // Example: a press at 10,000 ms shows the toast and records the time. A second press at
        // 11,500 ms (1,500 ≤ 2000) finishes the activity and ends the process. A press at 12,500
        // ms instead (2,500 > 2000) shows the toast again and resets the time.
        if (System.currentTimeMillis() - exitTime > 2000){
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        }
        else {
            finishActivity();
            System.exit(0);
        }
    }
}
