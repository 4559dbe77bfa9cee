/*
 * Reads a type code, a serializable payload and a title from the launching intent under the keys
 * "0", "1" and "2", then shows one screen chosen by that code. The screen is a fragment added to
 * R.id.mainView, a remote lookup whose callback adds such a fragment, another activity started
 * with a map of extras, or a mini program launch through the WeChat Open SDK. Codes 1 to 10 and -1
 * to -3 pass the raw payload or only the title. Code 13 converts the payload with Jackson into
 * TargetType13 and routes on its path. Codes -4 to -11 convert it into YzTargetType first. Every
 * fragment except CouponIndexFragment reads its arguments from the one shared bundle field. Back
 * presses go to the life, mall or web fragment field that was set.
 */
package com.rennolix.tjp.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.coupon.CouponListActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynActivityPromoteByJDModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynActivityPromoteByTBModelV3;
import com.rennolix.tjp.biyingniao.model.platforms.BynPlatformsInfoModel;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.biyingniao.model.target.TargetType10;
import com.rennolix.tjp.biyingniao.model.target.TargetType13;
import com.rennolix.tjp.biyingniao.model.target.TargetType7;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.biyingniao.utils.life.BynLifeUtils;
import com.rennolix.tjp.biyingniao.utils.life.v3.BynLifeUtilsV3;
import com.rennolix.tjp.fragment.coupon.CouponIndexFragment;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentJd;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentPdd;
import com.rennolix.tjp.fragment.goods.list.GoodsListFragmentTb;
import com.rennolix.tjp.fragment.target.Target99GoodsFragment;
import com.rennolix.tjp.fragment.target.TargetAlbumGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetAlbumListFragment;
import com.rennolix.tjp.fragment.target.TargetCostEffectiveGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetGoodsInfoFragment;
import com.rennolix.tjp.fragment.target.TargetJdGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetLifeFragment;
import com.rennolix.tjp.fragment.target.TargetMallFragment;
import com.rennolix.tjp.fragment.target.TargetPddGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetTbGoodsMaterialFragment;
import com.rennolix.tjp.fragment.target.TargetWebFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponBrandModel;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponInfoTypeModel;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts at most one target screen per launch; the fragment fields it keeps matter only for routing
 * back presses in onKeyDown.
 */
public class TargetActivity extends BaseProjectFragmentActivity {
    /**
     * Assigned in case 1, case -4 and both promote callbacks; onKeyDown sends back presses to it
     * only when neither targetLifeFragment nor targetMallFragment is set.
     */
    private TargetWebFragment targetWebFragment;
    private FragmentManager fragmentManager;
    /**
     * One Bundle reused by every branch: "1" holds the payload, "2" the title, "0" a list mode
     * where used and "3" a URL for the life fragment, each written just before setArguments.
     */
    private Bundle bundle = new Bundle();
    /**
     * Set by setWebFragment and setWebFragmentV3; onKeyDown checks it first, ahead of the mall and
     * web fragments.
     */
    private TargetLifeFragment targetLifeFragment;
    private TargetMallFragment targetMallFragment;
    /**
     * Reassigned from beginTransaction in every branch, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Intent extra "0"; the default 0 matches no case in initView, so nothing is added when the
     * extra is absent.
     */
    private int target_type;
    /**
     * Intent extra "1", passed on as is in several cases and otherwise converted by objectMapper
     * into TargetType13 or YzTargetType.
     */
    private Object target;
    private String title;
    private IWXAPI api;
    /**
     * convertValue copies target's properties onto the requested model class by name; it returns
     * null for a null target.
     */
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Holds the converted payload for codes -4 to -11; the helpers receive this same object, so
     * changes they make, such as setKeyword, also show up in this field.
     */
    private YzTargetType yzTargetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. initView runs after it because it needs
        // fragmentManager, which only findViewById assigns.
        target_type = getIntent().getIntExtra("0",0);
        target = getIntent().getSerializableExtra("1");
        title = getIntent().getStringExtra("2");
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Requests life coupon promotion data through BynLifeUtilsV3. Only the two-argument success
     * callback acts, showing the returned message; failure, completion and authorization failure
     * do nothing.
     */
    private void getPromote(){
        BynLifeUtilsV3.getInstance(this).getLifeCouponPromote(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel response) {
                showToast(msg);
            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {
                
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.target_activity);
    }

    @Override
    public void findViewById() {
        // Every fragment transaction in this class is started from this manager, so it must be set
        // before initView runs.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void setListener() {

    }

    /**
     * Dispatches on target_type. For example, code 13 with a payload whose path is "mall_index"
     * reaches setMallFragment through targetType13Intent, while code 5 adds TargetPddGoodsFragment
     * with only the title in the bundle. Unknown codes, including the default 0, leave the
     * container empty.
     */
    private void initView(){
        switch (target_type){
            case 1:
                targetWebFragment = new TargetWebFragment();
                // target came from getSerializableExtra, so casting it back to Serializable cannot
                // fail; a null target is simply stored as null.
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                targetWebFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetWebFragment);
                fragmentTransaction.commit();
                break;
            case 2:
                TargetGoodsInfoFragment targetGoodsInfoFragment = new TargetGoodsInfoFragment();
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                targetGoodsInfoFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetGoodsInfoFragment);
                fragmentTransaction.commit();
                break;
            case 3:
                TargetCostEffectiveGoodsFragment costEffectiveGoodsFragment = new TargetCostEffectiveGoodsFragment();
                // Starting the transaction before setting arguments is harmless, because nothing
                // happens until commit.
                fragmentTransaction = fragmentManager.beginTransaction();
                bundle.putString("2", title);
                costEffectiveGoodsFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, costEffectiveGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 4:
                Target99GoodsFragment target99GoodsFragment = new Target99GoodsFragment();
                bundle.putString("2", title);
                target99GoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, target99GoodsFragment);
                fragmentTransaction.commit();
                break;
            case 5:
                TargetPddGoodsFragment targetGoodsListFragment = new TargetPddGoodsFragment();
                bundle.putString("2", title);
                targetGoodsListFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetGoodsListFragment);
                fragmentTransaction.commit();
                break;
            case 6:
                TargetJdGoodsFragment targetJdGoodsFragment = new TargetJdGoodsFragment();
                bundle.putString("2", title);
                targetJdGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetJdGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 7:
                TargetAlbumGoodsFragment targetAlbumGoodsFragment = new TargetAlbumGoodsFragment();
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                targetAlbumGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetAlbumGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 10:
                TargetTbGoodsMaterialFragment goodsMaterialFragment = new TargetTbGoodsMaterialFragment();
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                goodsMaterialFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsMaterialFragment);
                fragmentTransaction.commit();
                break;
            case 13:
                // Only this case checks target for null before converting; without the check,
                // targetType13Intent would receive null and fail on getPath.
                if (target != null){
                    TargetType13 targetType13 = objectMapper.convertValue(target,TargetType13.class);
                    targetType13Intent(targetType13);
                }
                break;
            case -1:
                GoodsListFragmentTb goodsListFragmentTb = new GoodsListFragmentTb();
                // List mode 1 under key "0" goes with the raw payload here. getFeatureResourceInfo
                // sends modes 2 and 6 to the same list fragments with a YzTargetType payload
                // instead.
                bundle.putInt("0", 1);
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                goodsListFragmentTb.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentTb);
                fragmentTransaction.commit();
                break;
            case -2:
                GoodsListFragmentJd goodsListFragmentJd = new GoodsListFragmentJd();
                bundle.putInt("0", 1);
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                goodsListFragmentJd.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentJd);
                fragmentTransaction.commit();
                break;
            case -3:
                GoodsListFragmentPdd goodsListFragmentPdd = new GoodsListFragmentPdd();
                bundle.putInt("0", 1);
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                goodsListFragmentPdd.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentPdd);
                fragmentTransaction.commit();
                break;
            case -10:
                // Codes -10, -11 and -9 hand the converted payload to helpers that check
                // list_type, album_type or another_plat before showing anything.
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                getFeatureResourceInfo(yzTargetType);
                break;
            case -11:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                getAlbumInfo(yzTargetType);
                break;
            case -9:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                getPromoteInfo(yzTargetType);
                break;
            case -4:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                TargetType1 targetType1WEB = new TargetType1();
                // Falls back to the intent title when web_title is empty. For example, web_title
                // "" and title "A" give "A". Key "2" below still gets the raw intent title.
                targetType1WEB.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                targetType1WEB.setUrl(yzTargetType.getWeb_url());
                targetWebFragment = new TargetWebFragment();
                // The web fragment gets a newly built TargetType1 with the YzTargetType URL, not
                // the raw target.
                bundle.putSerializable("1", targetType1WEB);
                bundle.putString("2", title);
                targetWebFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetWebFragment);
                fragmentTransaction.commit();
                break;
            case -6:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                // Code -6 hands the payload to intentWXMiniProgram, which finishes this activity
                // after sending the request.
                intentWXMiniProgram(yzTargetType);
                break;
            case -7:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                // Codes -7 and -8 fetch coupon data and then start another activity; on failure
                // they show a toast and finish this one.
                intentCouponList(yzTargetType);
                break;
            case -8:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                intentCouponInfo(yzTargetType);
                break;
            case -5:
                yzTargetType = objectMapper.convertValue(target,YzTargetType.class);
                if (yzTargetType != null){
                    TargetType13 targetType13YB = new TargetType13();
                    // The app_route is wrapped as a TargetType13 path so it goes through the same
                    // routing as code 13. For example, app_route "coupon_index" ends in
                    // setCouponFragment.
                    targetType13YB.setPath(yzTargetType.getApp_route());
                    targetType13Intent(targetType13YB);
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Routes on the path: exact matches for "coupon_index" and "mall_index" first, then the
     * "v3-life" prefix, and anything else goes to getUrl. For example, "v3-life_5" goes to
     * getUrlV3, and "life_101" goes to getUrl.
     */
    private void targetType13Intent(TargetType13 targetType13){
        if (targetType13.getPath().equals("coupon_index")){
            setCouponFragment();
        }else if (targetType13.getPath().equals("mall_index")){
            setMallFragment();
        }else if (targetType13.getPath().startsWith("v3-life")){
            getUrlV3(targetType13);
        }else {
            getUrl(targetType13);
        }
    }

    /**
     * Shows a loading dialog and fetches life coupon promotion URLs through BynLifeUtils;
     * onComplete dismisses the dialog. A failure only shows a toast, so the activity stays open
     * and empty.
     */
    private void getUrl(TargetType13 targetType13){
        showSweetDialogLoading("\u52a0\u8f7d\u4e2d...");
        BynLifeUtils.getInstance(this).getLifeCouponPromote(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel response) {
                // response.data is parsed as a JSON object keyed by the numeric suffixes that
                // setWebFragment looks up, such as "101".
                Map<String,String> urlMap = gson.fromJson(response.data, Map.class);
                setWebFragment(targetType13,urlMap);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void getUrlV3(TargetType13 targetType13){
        // A null payload shows an error toast and closes the activity before any request starts.
        if (targetType13 == null){
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
            return;
        }
        String path = targetType13.getPath();
        // An empty path returns before the loading dialog, with no toast and without finishing.
        if (TextUtils.isEmpty(path)){
            return;
        }
        // the platform id follows the first underscore of the path
        String[] paths = path.split("_");
        // For "v3-life" with no underscore, split gives one element and the method returns. For
        // "v3-life_7_x" the id is "7" and the rest is ignored.
        if (paths.length <= 1){
            return;
        }
        String id = paths[1];
        showSweetDialogLoading("\u52a0\u8f7d\u4e2d...");
        // The id goes with the logged-in user id and phone number; the response is expected to
        // describe a single platform entry.
        BynLifeUtilsV3.getInstance(this).getLifeCouponPromoteUrlById(id, getLoginUserId(), getUserPhone(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel response) {
                // setWebFragmentV3 checks the parsed model, so a missing click_url is handled
                // there rather than here.
                BynPlatformsInfoModel platformsInfoModel = gson.fromJson(response.data,BynPlatformsInfoModel.class);
                setWebFragmentV3(platformsInfoModel);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                // Only failure code 30501 also closes the activity; other failures leave it open
                // after the toast.
                if (code == 30501){
                    finishActivity();
                }
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * CouponIndexFragment gets no arguments and is not kept in a field, so back presses with it
     * showing fall through to super.onKeyDown.
     */
    private void setCouponFragment(){
        CouponIndexFragment couponIndexFragment = new CouponIndexFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, couponIndexFragment);
        fragmentTransaction.commit();
    }

    /**
     * Requires a non-empty click_url, otherwise shows a toast and finishes. The URL travels under
     * key "3" next to the raw payload and title, and storing the fragment lets onKeyDown forward
     * back presses to it.
     */
    private void setWebFragmentV3(BynPlatformsInfoModel url){
        if (url == null || TextUtils.isEmpty(url.getClick_url())){
            showToast("\u53c2\u6570\u9519\u8bef");
            finishActivity();
            return;
        }
        targetLifeFragment = new TargetLifeFragment();
        bundle.putSerializable("1", (Serializable)target);
        bundle.putString("2", title);
        bundle.putString("3", url.getClick_url());
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Maps a path "life_NNN" to the URL under key "NNN" in urlMap. For example, "life_104" puts
     * urlMap.get("104") under "3". A key absent from the map stores null. "life_000" uses
     * getGasStationUrl instead of the map, and any other path gets an empty URL.
     */
    private void setWebFragment(TargetType13 targetType13,Map<String,String> urlMap){
        if (targetType13 == null){
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
            return;
        }
        targetLifeFragment = new TargetLifeFragment();
        // switch on a String throws NullPointerException for a null path, but targetType13Intent
        // has already called getPath().equals on it by this point.
        switch (targetType13.getPath()){
            case "life_101":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("101"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_102":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("102"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_104":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("104"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_106":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("106"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_120":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("120"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_122":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("122"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_123":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", urlMap.get("123"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_000":
                bundle.putSerializable("1", (Serializable)target);
                bundle.putString("2", title);
                bundle.putString("3", getGasStationUrl());
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
                default:
                    bundle.putSerializable("1", (Serializable)target);
                    bundle.putString("2", title);
                    bundle.putString("3", "");
                    targetLifeFragment.setArguments(bundle);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                    fragmentTransaction.commit();
                    break;
        }
    }

    /**
     * Fills the gas_station_url format with three arguments: the byn_app_key resource, that key
     * joined to the login user id by "_", and the user phone. For a key K and user id 42, the
     * second argument is "K_42".
     */
    private String getGasStationUrl(){
        return String.format(getString(R.string.gas_station_url),getResources().getString(R.string.byn_app_key),getResources().getString(R.string.byn_app_key) + "_" + getLoginUserId(),getUserPhone());
    }

    /**
     * Builds the mall URL from the yz_mall_url format with yz_domain and yz_i, wraps it in
     * TargetType1 with the intent title, and keeps the fragment so onKeyDown can forward back
     * presses.
     */
    private void setMallFragment(){
        String url = String.format(getResources().getString(R.string.yz_mall_url),getResources().getString(R.string.yz_domain),getResources().getString(R.string.yz_i));
        TargetType1 targetType1 = new TargetType1();
        targetType1.setUrl(url);
        targetType1.setTitle(title);
        targetMallFragment = new TargetMallFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        bundle.putSerializable("1", targetType1);
        bundle.putString("2", title);
        targetMallFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetMallFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
    @Override
    protected boolean isFullScreen() {
        return false;
    }
    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * For the back key, forwards to the first non-null fragment in the order life, mall, web, and
     * returns true whatever the fragment does with it. Only when none is set does the default
     * handling run. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // let the shown web page handle back navigation first
            if (targetLifeFragment != null){
                targetLifeFragment.onKeyDown(keyCode,event);
            }else if (targetMallFragment != null){
                targetMallFragment.onKeyDown(keyCode,event);
            } else if (targetWebFragment != null){
                targetWebFragment.onKeyDown(keyCode,event);
            }else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return false;
    }

    /**
     * Creates the IWXAPI with the wx_app_id resource, then sends the launch request on a new
     * thread. It takes the user name from mini_id and the path from mini_route, and finishes this
     * activity right after sendReq returns.
     */
    private void intentWXMiniProgram(YzTargetType yzTargetType){
        api = WXAPIFactory.createWXAPI(this,getResources().getString(R.string.wx_app_id),false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = yzTargetType.getMini_id();
                req.path = yzTargetType.getMini_route();
                // release version of the mini program
                req.miniprogramType = 0;
                api.sendReq(req);
                finishActivity();
            }
        });
        thread.start();
    }

    /**
     * Looks up the brand by brand_id without a loading dialog. On success, passes name, id and
     * logo under "0", "1" and "2" to CouponListActivity through jumpActivity. On failure, shows a
     * toast and finishes.
     */
    private void intentCouponList(final YzTargetType yzTargetType){
        YzCouponUtils.getInstance(this).getCouponListByBrandId(yzTargetType.getBrand_id(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel response) {
                YzCouponBrandModel yzCouponBrandModel = gson.fromJson(response.data,YzCouponBrandModel.class);
                Map map = new HashMap<>();
                map.put("0",yzCouponBrandModel.getName());
                map.put("1",yzCouponBrandModel.getId());
                map.put("2",yzCouponBrandModel.getLogo());
                jumpActivity(CouponListActivity.class,true,map);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                finishActivity();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * Fetches coupon details by brand_goods_id. The started CouponInfoActivity gets that id from
     * the payload under "0" and the brand logo from the response under "1".
     */
    private void intentCouponInfo(final YzTargetType yzTargetType){
        YzCouponUtils.getInstance(this).getCouponInfoById(yzTargetType.getBrand_goods_id(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel response) {
                YzCouponInfoTypeModel yzCouponTypeModel = gson.fromJson(response.data,YzCouponInfoTypeModel.class);
                Map map = new HashMap<>();
                map.put("0",yzTargetType.getBrand_goods_id());
                map.put("1",yzCouponTypeModel.getBrand_logo());
                jumpActivity(CouponInfoActivity.class,true,map);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                finishActivity();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * another_plat 1 goes to getTaoBaoPromoteInfo and 3 to getJdPromoteInfo. Any other value, for
     * example 2, shows an error toast and finishes.
     */
    private void getPromoteInfo(YzTargetType yzTargetType){
        if (yzTargetType.getAnother_plat() == 1){
            getTaoBaoPromoteInfo(yzTargetType);
        }else if (yzTargetType.getAnother_plat() == 3){
            getJdPromoteInfo(yzTargetType);
        }else {
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
        }
    }

    /**
     * Requests a promotion link for activity_info and, on success, adds a web fragment for it. A
     * failure shows a toast and finishes, and onComplete dismisses the loading dialog.
     */
    private void getTaoBaoPromoteInfo(final YzTargetType yzTargetType){
        BynTaoBaoGoodsUtilsV3.getInstance(this).getActivityPromote(yzTargetType.getActivity_info(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel response) {
                final BynActivityPromoteByTBModelV3 promoteByTBModel = gson.fromJson(response.data,BynActivityPromoteByTBModelV3.class);
                TargetType1 targetType1 = new TargetType1();
                targetType1.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                // Prefers short_click_url and falls back to click_url when it is empty. For
                // example, short "" and click "u" give "u".
                targetType1.setUrl(TextUtils.isEmpty(promoteByTBModel.getShort_click_url()) ? promoteByTBModel.getClick_url() : promoteByTBModel.getShort_click_url());
                targetWebFragment = new TargetWebFragment();
                bundle.putSerializable("1", targetType1);
                bundle.putString("2", title);
                targetWebFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetWebFragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                finishActivity();
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * Same flow as getTaoBaoPromoteInfo, using the BynJdGoodsUtilsV3 request and the matching
     * response model.
     */
    private void getJdPromoteInfo(final YzTargetType yzTargetType){
        BynJdGoodsUtilsV3.getInstance(this).getActivityPromote(yzTargetType.getActivity_info(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel response) {
                final BynActivityPromoteByJDModelV3 promoteByJDModel = gson.fromJson(response.data,BynActivityPromoteByJDModelV3.class);
                TargetType1 targetType1 = new TargetType1();
                targetType1.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                // Prefers shortURL and falls back to clickURL when it is empty.
                targetType1.setUrl(TextUtils.isEmpty(promoteByJDModel.getShortURL()) ? promoteByJDModel.getClickURL() : promoteByJDModel.getShortURL());
                targetWebFragment = new TargetWebFragment();
                bundle.putSerializable("1", targetType1);
                bundle.putString("2", title);
                targetWebFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetWebFragment);
                fragmentTransaction.commit();

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                finishActivity();
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * An empty list_type shows a toast and finishes. "1" wraps list_id in TargetType10 for
     * TargetTbGoodsMaterialFragment. "2" and "3" give the JD and Pdd list fragments mode 2, and
     * "4" gives the Pdd list mode 6. Any other value adds nothing and leaves the activity open.
     */
    private void getFeatureResourceInfo(final YzTargetType yzTargetType){
        if (TextUtils.isEmpty(yzTargetType.getList_type())){
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
            return;
        }
        switch (yzTargetType.getList_type()){
            case "1":
                TargetTbGoodsMaterialFragment targetTbGoodsMaterialFragment = new TargetTbGoodsMaterialFragment();
                TargetType10 targetType10 = new TargetType10();
                targetType10.setId(yzTargetType.getList_id());
                bundle.putSerializable("1", (Serializable)targetType10);
                // Unlike case -4, key "2" here gets the web_title fallback rather than the raw
                // intent title.
                bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                targetTbGoodsMaterialFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetTbGoodsMaterialFragment);
                fragmentTransaction.commit();
                break;
            case "2":
                GoodsListFragmentJd goodsListFragmentJd = new GoodsListFragmentJd();
                // list_id is copied into keyword before the payload goes into the bundle. This
                // changes the shared yzTargetType object itself.
                yzTargetType.setKeyword(yzTargetType.getList_id());
                bundle.putInt("0", 2);
                bundle.putSerializable("1", (Serializable)yzTargetType);
                bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                goodsListFragmentJd.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentJd);
                fragmentTransaction.commit();
                break;
            case "3":
                GoodsListFragmentPdd goodsListFragmentPdd = new GoodsListFragmentPdd();
                yzTargetType.setKeyword(yzTargetType.getList_id());
                bundle.putInt("0", 2);
                bundle.putSerializable("1", (Serializable)yzTargetType);
                bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                goodsListFragmentPdd.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentPdd);
                fragmentTransaction.commit();
                break;
            case "4":
                GoodsListFragmentPdd goodsListFragmentPddPdd = new GoodsListFragmentPdd();
                yzTargetType.setKeyword(yzTargetType.getList_id());
                bundle.putInt("0", 6);
                bundle.putSerializable("1", (Serializable)yzTargetType);
                bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                goodsListFragmentPddPdd.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, goodsListFragmentPddPdd);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * An empty album_type shows a toast and finishes. "1" passes the whole YzTargetType to
     * TargetAlbumListFragment. "2" wraps album_id in TargetType7 for the same album goods fragment
     * that code 7 uses. Other values add nothing.
     */
    private void getAlbumInfo(final YzTargetType yzTargetType){
        if (TextUtils.isEmpty(yzTargetType.getAlbum_type())){
            showToast("\u6570\u636e\u9519\u8bef");
            finishActivity();
            return;
        }
        switch (yzTargetType.getAlbum_type()){
            case "1":
                TargetAlbumListFragment targetAlbumListFragment = new TargetAlbumListFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                bundle.putSerializable("1", (Serializable)yzTargetType);
                bundle.putString("2",TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                targetAlbumListFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, targetAlbumListFragment);
                fragmentTransaction.commit();
                break;
            case "2":
                TargetAlbumGoodsFragment targetAlbumGoodsFragment = new TargetAlbumGoodsFragment();
                TargetType7 targetType7 = new TargetType7();
                targetType7.setId(yzTargetType.getAlbum_id());
                bundle.putSerializable("1", (Serializable)targetType7);
                bundle.putString("2",TextUtils.isEmpty(yzTargetType.getWeb_title())?title:yzTargetType.getWeb_title());
                targetAlbumGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetAlbumGoodsFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }
}
