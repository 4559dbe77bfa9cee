/*
 * Shows the signed-in user's profile screen: a list whose only content is a header of account
 * details, under a title bar that fades in as the list scrolls. Screen size is read when the
 * fragment is created and views are bound, then scroll and click listeners are attached. After the
 * activity exists, the title bar is sized and the user record is requested; a successful reply is
 * parsed into bynUser and builds the adapter with the header, which getters fill from that record.
 * The scroll listener and setTopTitleLin share scrollY and alphaHeight. Protected hooks give
 * default navigation, values and advert settings that a subclass can override.
 */
package com.rennolix.tjp.fragment.menu;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.AiChangeLinkActivity;
import com.rennolix.tjp.activity.CollectActivity;
import com.rennolix.tjp.activity.MyEarningsActivity;
import com.rennolix.tjp.activity.MyPosterActivity;
import com.rennolix.tjp.activity.SettingActivity;
import com.rennolix.tjp.activity.order.OrderActivity;
import com.rennolix.tjp.adapter.mine.MineViewAdapter;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.view.index.IndexLayoutView;

import java.util.ArrayList;
import java.util.Objects;

public class MineFragment extends BaseMenuFragment implements View.OnClickListener {
    /**
     * Kept only to read the screen's pixel size in onFragmentCreate; screenWidth later sets both
     * the fade distance and the advert image width.
     */
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth;
    private float screenHeight;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MineViewAdapter mineViewAdapter;
    private IndexLayoutView topTitleLin;
    private TextView titleName;
    private ImageView msgIcon;
    private ImageView settingIcon;
    private TextView msgTitle;
    private TextView settingTitle;
    private LinearLayout rootSettingBtn;
    private LinearLayout rootMsgBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.mine_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void onFragmentCreate() {
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
    }

    /**
     * Estimated vertical offset of the list in pixels, written by getScrollYDistance and read by
     * setTopTitleLin; it starts at 0, so the title bar starts fully transparent.
     */
    private int scrollY = 0;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque, set to half the
     * screen width in initTopTitleLin; it stays 0 until then.
     */
    private int alphaHeight = 0;
    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        topTitleLin = view.findViewById(R.id.topTitleLin);
        titleName = view.findViewById(R.id.titleName);
        rootSettingBtn = view.findViewById(R.id.rootSettingBtn);
        settingIcon = view.findViewById(R.id.settingIcon);
        settingTitle = view.findViewById(R.id.settingTitle);
        rootMsgBtn = view.findViewById(R.id.rootMsgBtn);
        msgIcon = view.findViewById(R.id.msgIcon);
        msgTitle = view.findViewById(R.id.msgTitle);
    }

    /**
     * Index of the first visible list item from the last scroll estimate.
     */
    private int position;
    @Override
    public void setFragmentListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The return value is unused; the call matters because it updates the scrollY
                // field that the next line passes on.
                getScrollYDistance();
                setTopTitleLin(scrollY);
            }
        });

        rootSettingBtn.setOnClickListener(this);
        rootMsgBtn.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {
        initTopTitleLin();
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar is transparent again after another screen
        // has changed it.
        setSysTranslucentTitleColor(Color.TRANSPARENT, null, false);
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    private BynUserModel bynUser;
    /**
     * Requests the user record only while none is held, so repeat calls after a success make no
     * request. On failure bynUser stays null and the message is shown, so a later call tries
     * again.
     */
    protected void getUserInfo(){
        if (bynUser != null) return;
        BynUserUtilsV3.getInstance(getContext()).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onSuccessCallback(String success, BynBaseModel baseModel) {
                // Parses the reply's data field into the user model; initView must come after this
                // because the header getters read bynUser.
                bynUser = gson.fromJson(baseModel.data, BynUserModel.class);
                initView();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void initTopTitleLin(){
        alphaHeight = (int) (screenWidth / 2);
        topTitleLin.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dip2px(Objects.requireNonNull(getContext()), 54) + getStatusBarHeight(Objects.requireNonNull(getActivity()))));
        topTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);
        setTopTitleLin(scrollY);
    }

    // Fades the top title bar in as the list scrolls, fully opaque after alphaHeight
    private void setTopTitleLin(int y){
        // Each branch sets the same six alpha values, so background, icons and texts fade
        // together. A negative y matches no branch and leaves the bar as it was.
        if (y == 0){
            // mutate() makes each drawable keep its own state, so changing its alpha does not
            // change other drawables that share the same resource state.
            topTitleLin.getBackground().mutate().setAlpha(0);
            msgIcon.getDrawable().mutate().setAlpha(0);
            settingIcon.getDrawable().mutate().setAlpha(0);
            titleName.setTextColor(Color.argb(0, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(0, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= alphaHeight) {
            // Reads the scrollY field rather than y; the callers pass that field, so the two
            // agree. With a 1080-pixel screen, alphaHeight is 540, and a scrollY of 270 gives 255
            // * 270 / 540 = 127, about half opacity.
            int itemAlpha = (255 * scrollY) / alphaHeight;
            topTitleLin.getBackground().mutate().setAlpha(itemAlpha);
            msgIcon.getDrawable().mutate().setAlpha(itemAlpha);
            settingIcon.getDrawable().mutate().setAlpha(itemAlpha);
            titleName.setTextColor(Color.argb(itemAlpha, 255, 255 ,255));
            msgTitle.setTextColor(Color.argb(itemAlpha, 255, 255 ,255));
            settingTitle.setTextColor(Color.argb(itemAlpha, 255, 255 ,255));
        } else if (y >= alphaHeight) {
            topTitleLin.getBackground().mutate().setAlpha(255);
            msgIcon.getDrawable().mutate().setAlpha(255);
            settingIcon.getDrawable().mutate().setAlpha(255);
            titleName.setTextColor(Color.argb(255, 255, 255 ,255));
            msgTitle.setTextColor(Color.argb(255, 255, 255 ,255));
            settingTitle.setTextColor(Color.argb(255, 255, 255 ,255));
        }
    }

    /**
     * Estimates the offset from the first visible item alone, assuming every item before it has
     * that item's height. For example, position 2 with height 400 and top -100 gives 2 * 400 + 100
     * = 900. With position 0 and top -120, it gives 120.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null){
                position = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisibleItem = linearLayoutManager.findViewByPosition(position);
                // A view may not be laid out yet for that position; then scrollY keeps its
                // previous value and 0 is returned.
                if (firstVisibleItem != null) {
                    int itemHeight = firstVisibleItem.getHeight();
                    scrollY = (position) * itemHeight - firstVisibleItem.getTop();
                    return scrollY;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected void initView(){
        // The list is always empty, so the header view carries all the visible content.
        ArrayList<String> list = new ArrayList<>();
        // Each call builds a new adapter, but initHeaderView returns the cached header, so the
        // same header view is placed in each new adapter.
        mineViewAdapter = new MineViewAdapter(getContext(), list, null);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mineViewAdapter);
        smartRecyclerAdapter.setHeaderView(initHeaderView());
        recyclerView.setAdapter(smartRecyclerAdapter);
    }

    private View headerView;
    private ConstraintLayout headerTitleLin;
    private SimpleDraweeView userIcon;
    private TextView userName;
    private LinearLayout settingBtn;
    private LinearLayout msgBtn;
    private ConstraintLayout inviteCodeLin;
    private TextView inviteCode;
    private TextView copyInviteCodeBtn;
    private TextView hideInviteCodeBtn;
    private ConstraintLayout fsLin;
    private TextView fsTotal;
    private TextView balanceTv;
    private Button balanceBtn;
    private TextView earningsTv;
    private TextView estimateTv;
    private TextView earningsLastMonthValue;
    private TextView estimateLastMonthValue;
    private LinearLayout myEarningsBtn;
    private LinearLayout myOrderBtn;
    private LinearLayout myFansBtn;
    private LinearLayout myInviteBtn;
    private LinearLayout guideBtn;
    private LinearLayout urlBtn;
    private LinearLayout collectBtn;
    private LinearLayout promoteOrderBtn;
    private ConstraintLayout advertLin;
    private SimpleDraweeView advertImg;
    @SuppressLint("UseRequireInsteadOfGet")
    private View initHeaderView(){
        try {
            if (headerView == null){
                headerView = LinearLayout.inflate(getContext(), R.layout.mine_info_header_view, null);
                headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                headerTitleLin = headerView.findViewById(R.id.headerTitleLin);
                headerTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);

                settingBtn = headerView.findViewById(R.id.settingBtn);
                settingBtn.setOnClickListener(this);

                msgBtn = headerView.findViewById(R.id.msgBtn);
                msgBtn.setOnClickListener(this);

                userName = headerView.findViewById(R.id.userName);
                userIcon = headerView.findViewById(R.id.userIcon);

                inviteCodeLin = headerView.findViewById(R.id.inviteCodeLin);
                inviteCode = headerView.findViewById(R.id.inviteCode);
                copyInviteCodeBtn = headerView.findViewById(R.id.copyInviteCodeBtn);
                copyInviteCodeBtn.setOnClickListener(this);
                // This view is looked up in headerTitleLin rather than in the whole header, so it
                // must sit inside that layout.
                hideInviteCodeBtn = headerTitleLin.findViewById(R.id.hideInviteCodeBtn);
                hideInviteCodeBtn.setOnClickListener(this);

                fsLin = headerView.findViewById(R.id.fsLin);
                fsLin.setOnClickListener(this);
                fsTotal = headerView.findViewById(R.id.fsTotal);

                balanceTv = headerView.findViewById(R.id.balanceTv);
                balanceBtn = headerView.findViewById(R.id.balanceBtn);
                balanceBtn.setOnClickListener(this);

                earningsTv = headerView.findViewById(R.id.earningsTv);
                earningsLastMonthValue = headerView.findViewById(R.id.earningsLastMonthValue);
                estimateTv = headerView.findViewById(R.id.estimateTv);
                estimateLastMonthValue = headerView.findViewById(R.id.estimateLastMonthValue);

                myEarningsBtn = headerView.findViewById(R.id.myEarningsBtn);
                myEarningsBtn.setOnClickListener(this);

                myOrderBtn = headerView.findViewById(R.id.myOrderBtn);
                myOrderBtn.setOnClickListener(this);

                myFansBtn = headerView.findViewById(R.id.myFansBtn);
                myFansBtn.setOnClickListener(this);
                myInviteBtn = headerView.findViewById(R.id.myInviteBtn);
                myInviteBtn.setOnClickListener(this);
                guideBtn = headerView.findViewById(R.id.guideBtn);
                guideBtn.setOnClickListener(this);
                urlBtn = headerView.findViewById(R.id.urlBtn);
                urlBtn.setOnClickListener(this);
                collectBtn = headerView.findViewById(R.id.collectBtn);
                collectBtn.setOnClickListener(this);
                promoteOrderBtn = headerView.findViewById(R.id.promoteOrderBtn);
                promoteOrderBtn.setOnClickListener(this);

                advertLin = headerView.findViewById(R.id.advertLin);
                advertImg = headerView.findViewById(R.id.advertImg);
                // The advert image spans the screen width minus 30dp, with a height of a quarter
                // of that width; for a 1080-pixel screen at density 3 this gives 990 by 247
                // pixels.
                int width = (int) (screenWidth - dip2px(getContext(), 30));
                int height = (int) (width * 0.25);
                advertImg.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
                advertLin.setOnClickListener(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            initUserInfoView();
        }
        return headerView;
    }

    /**
     * Reads every value from bynUser through the getters below, so it must only run after the user
     * record has been parsed.
     */
    protected void initUserInfoView(){
        userName.setText(getUserName());
        userIcon.setImageURI(Uri.parse(getUserIcon()));
        fsTotal.setText(String.valueOf(getFans()));
        inviteCode.setText(initRecommendCode());
        initInviteCodeView();
        balanceTv.setText(getBalanceAmount());
        earningsTv.setText(getTodayPreAmount());
        earningsLastMonthValue.setText(getLastMonthSettleAmount());
        estimateTv.setText(getThisMonthPreAmount());
        estimateLastMonthValue.setText(getLastMonthPreAmount());
        // Hidden by default, because advertVisibility returns GONE unless overridden.
        advertLin.setVisibility(advertVisibility());
        // advertSrc is null by default, so the placeholder image is used unless a subclass
        // supplies an address.
        if (!TextUtils.isEmpty(advertSrc())){
            advertImg.setImageURI(Uri.parse(advertSrc()));
        } else {
            advertImg.setImageResource(R.drawable.placeholder_advert);
        }
    }

    /**
     * Default hook; a subclass overrides this and advertSrc to show an advert.
     */
    protected int advertVisibility(){
        return View.GONE;
    }

    protected String advertSrc(){
        return null;
    }

    protected String getUserName(){
        return bynUser.getName();
    }

    protected String getUserIcon(){
        // Passes the avatar address through BynUtils.getHttpsUrl before it is parsed into a Uri
        // for the header image.
        return BynUtils.getHttpsUrl(bynUser.getAvatar());
    }

    /**
     * Default fan count is 0, so the header shows "0" unless overridden.
     */
    protected int getFans(){
        return 0;
    }

    private String initRecommendCode(){
        // Returns the real code only while the stored preference says to show it; otherwise six
        // asterisks, so the text's length does not reveal the code's length.
        return bynSpImp.isShowCode() ? getRecommendCode() : "******";
    }

    protected String getRecommendCode(){
        return bynUser.getRecommend_code();
    }

    protected String getBalanceAmount(){
        return bynUser.getBalance_amount();
    }

    protected String getTodayPreAmount(){
        return bynUser.getToday_pre_amount();
    }

    protected String getLastMonthSettleAmount(){
        return bynUser.getLast_month_settle_amount();
    }

    protected String getThisMonthPreAmount(){
        return bynUser.getThis_month_pre_amount();
    }

    protected String getLastMonthPreAmount(){
        return bynUser.getLast_month_pre_amount();
    }

    @Override
    public void onClick(View v) {
        // Buttons in the fixed title bar and in the list header share actions, so each pair of ids
        // goes to the same method. Ids not listed are ignored.
        switch (v.getId()){
            case R.id.msgBtn:
            case R.id.rootMsgBtn:
                toRootMsg();
                break;
            case R.id.settingBtn:
            case R.id.rootSettingBtn:
                jumpActivity(SettingActivity.class);
                break;
            // Tapping the fan count area and the fans button have the same effect.
            case R.id.fsLin:
            case R.id.myFansBtn:
                toMyFans();
                break;
            case R.id.copyInviteCodeBtn:
                copyInviteCode();
                break;
            case R.id.hideInviteCodeBtn:
                setCodeView();
                break;
            case R.id.balanceBtn:
                toWithdrawal();
                break;
            case R.id.myEarningsBtn:
                toMyEarnings();
                break;
            case R.id.myOrderBtn:
                toMyOrder();
                break;
            case R.id.myInviteBtn:
                toPoster();
                break;
            case R.id.guideBtn:
                toGuide();
                break;
            case R.id.urlBtn:
                toAiLink();
                break;
            case R.id.collectBtn:
                jumpActivity(CollectActivity.class);
                break;
            case R.id.promoteOrderBtn:
                toPromoteOrder();
                break;
            case R.id.advertLin:
                toAdvert();
                break;
        }
    }

    /**
     * Flips the stored show-code preference and re-renders the code. The button text names the
     * action of the next tap: "显示" (show) while the code is masked, and "隐藏" (hide) while it is
     * visible.
     */
    private void setCodeView(){
        if (bynSpImp.isShowCode()){
            hideInviteCodeBtn.setText("显示");
            bynSpImp.setShowCode(false);
            inviteCode.setText(initRecommendCode());
        }else {
            hideInviteCodeBtn.setText("隐藏");
            bynSpImp.setShowCode(true);
            inviteCode.setText(initRecommendCode());
        }
    }

    /**
     * Brings the button label and the masked or visible code into line with the stored preference
     * when the header is filled.
     */
    private void initInviteCodeView(){
        if (bynSpImp.isShowCode()){
            hideInviteCodeBtn.setText("隐藏");
        }else {
            hideInviteCodeBtn.setText("显示");
        }
        inviteCode.setText(initRecommendCode());
        if (inviteCodeLin != null){
            // An empty code or the text "无" (none) hides the row; INVISIBLE keeps its layout space
            // so the views around it do not shift.
            if (TextUtils.isEmpty(getRecommendCode()) || getRecommendCode().equals("无")){
                inviteCodeLin.setVisibility(View.INVISIBLE);
            }else {
                inviteCodeLin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Default navigation hooks: these do nothing unless overridden, while the poster, order,
     * earnings and link hooks below open their screens.
     */
    protected void toAdvert(){}
    protected void toGuide(){}
    protected void toPromoteOrder(){}
    protected void toMyFans(){}
    protected void copyInviteCode(){}
    protected void toWithdrawal(){}
    protected void toPoster(){jumpActivity(MyPosterActivity.class);}
    protected void toMyOrder(){jumpActivity(OrderActivity.class);}
    protected void toMyEarnings(){jumpActivity(MyEarningsActivity.class);}
    protected void toRootMsg(){}
    protected void toAiLink(){jumpActivity(AiChangeLinkActivity.class);}
}
