/*
 * Builds a home screen from a stored decoration JSON: each module in the data becomes a custom
 * view stacked in the header of a RecyclerView, and pull-to-refresh fetches the JSON again, saves
 * it and rebuilds the header. A suspend-button module is not added to the header; it configures
 * one main floating button and up to four child buttons placed with ConstraintLayout circle
 * constraints, either chained in a line or fanned around the main button. Clicking the main button
 * animates every child's circleRadius between zero and button size plus padding. Clicking a child
 * dispatches its stored ButtonInfo to a link, mini-app, dial or app-target action. The open flag,
 * menuViews and buttonInfoMap are shared by the layout code, the animation and the click handlers,
 * and are reset each time a suspend module is applied.
 */
package com.rennolix.tjp.decoration.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.mine.MineViewAdapter;
import com.rennolix.tjp.decoration.model.DecorationData;
import com.rennolix.tjp.decoration.model.DecorationModel;
import com.rennolix.tjp.decoration.view.banneradv.CSPBannerAdvView;
import com.rennolix.tjp.decoration.view.blank.CPSBlankView;
import com.rennolix.tjp.decoration.view.buttons.CPSButtonsView;
import com.rennolix.tjp.decoration.view.cube.CPSCubeView;
import com.rennolix.tjp.decoration.view.goods.cps.CPSGoodsListView;
import com.rennolix.tjp.decoration.view.goods.yz.YzGoodsListView;
import com.rennolix.tjp.decoration.view.line.CPSLineView;
import com.rennolix.tjp.decoration.view.notice.CPSNoticeView;
import com.rennolix.tjp.decoration.view.recommend.CPSRecommendView;
import com.rennolix.tjp.decoration.view.sales.CPSFlashSalesView;
import com.rennolix.tjp.decoration.view.search.CPSSearchView;
import com.rennolix.tjp.decoration.view.simplegraph.CPSSimpleGraphView;
import com.rennolix.tjp.decoration.view.slideshow.CPSSlideshowView;
import com.rennolix.tjp.decoration.view.suspendbutton.CPSSuspendButtonView;
import com.rennolix.tjp.decoration.view.suspendbutton.data.ButtonInfo;
import com.rennolix.tjp.decoration.view.suspendbutton.data.RemoteData;
import com.rennolix.tjp.decoration.view.title.CPSTitleView;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.decoration.YzDecorationUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装修首页Fragment
 */
public class DecorationHomeFragment extends DecorationBaseFragment implements View.OnClickListener {

    /**
     * Gson needs a Type token to deserialize the stored decoration string into DecorationData,
     * including its generic module list; it is built once and reused on every rebuild.
     */
    private Type type = new TypeToken<DecorationData>() {
    }.getType();

    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter for the RecyclerView body, created with an empty list. All decoration content lives
     * in the header view, not in the adapter's items.
     */
    private MineViewAdapter mineViewAdapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Container inside the header that receives one child view per decoration module, in the order
     * of the data. It is null until the header has been inflated.
     */
    private LinearLayout mainView;
    /**
     * Inflated once and then reused, so a refresh only replaces the children of mainView and does
     * not re-create the header.
     */
    private View headerView;


    /**
     * Both boolean hooks answer false to the base class. setFragmentContentView supplies the
     * layout that findFragmentViewById then searches for the refresh layout, the list and the
     * floating buttons.
     */
    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.decoration_fragment2;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        // The pull-down header is a progress spinner tinted with the app colour. Load-more is
        // switched off, so only pulling down triggers a fetch.
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        twinklingRefreshLayout.setEnableLoadmore(false);


        // A vertical LinearLayoutManager shows the header (all modules) followed by the adapter
        // items from top to bottom.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The floating buttons come from the fragment's own layout, not from the list header.
        // Their LayoutParams are later cast to ConstraintLayout.LayoutParams, so each must be a
        // direct child of a ConstraintLayout.
        parentBtn = view.findViewById(R.id.parentBtn);
        childBtn0 = view.findViewById(R.id.childBtn0);
        childBtn1 = view.findViewById(R.id.childBtn1);
        childBtn2 = view.findViewById(R.id.childBtn2);
        childBtn3 = view.findViewById(R.id.childBtn3);
    }

    @Override
    public void setFragmentListener() {
        // The main button has its own listener, while the four children share this fragment's
        // onClick, which maps each child's view id to a ButtonInfo index.
        parentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件 主按钮 打开/关闭
                switchMenu(isOpened);
                // The flag is flipped only after switchMenu runs, because switchMenu picks the
                // icon and the animation direction from the state before the click.
                isOpened = !isOpened;
            }
        });

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 获取装修信息
                initDecorate();
                // Refreshing is marked finished right after the request is started. The header is
                // rebuilt later, in the success callback of initDecorate.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more is disabled above, so this override only defers to the adapter's
                // default.
                super.onLoadMore(refreshLayout);

            }
        });

        childBtn0.setOnClickListener(this);
        childBtn1.setOnClickListener(this);
        childBtn2.setOnClickListener(this);
        childBtn3.setOnClickListener(this);
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // The first run builds the adapter and header from whatever decoration info is already
        // stored. Later calls, after a successful fetch, take the rebuild branch of initView.
        initView();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        // On the first call the adapter is wrapped so the header can carry all modules. On later
        // calls the existing header is refilled from storage and the adapter is notified, so no
        // new adapter or header is created.
        ArrayList<String> list = new ArrayList<>();
        if (mineViewAdapter == null) {
            mineViewAdapter = new MineViewAdapter(getContext(), list, null);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(mineViewAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            initDecorationView();
            mineViewAdapter.notifyDataSetChanged();
        }
    }

    private View initHeaderView() {
        try {
            //获取装修信息
            if (headerView == null) {
                // Inflated without a parent, so layout params are set by hand: full width, with
                // height wrapping the stacked modules.
                headerView = LinearLayout.inflate(getContext(), R.layout.decoration_header_view, null);
                headerView.setLayoutParams(new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mainView = headerView.findViewById(R.id.mainView);
            }
            // With no stored decoration string, the header is returned with an empty mainView; the
            // screen stays blank until a refresh stores data.
            if (TextUtils.isEmpty(yzSpImp.getDecorateInfo())) {
                return headerView;
            }
            initDecorationView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerView;

    }

    /**
     * 获取装修数据并设置视图
     */
    private void initDecorationView() {
        if (mainView != null) {
            // Old module views are removed first, so each rebuild reflects only the current stored
            // data rather than appending to the previous modules.
            mainView.removeAllViews();
            DecorationData decorationData = gson.fromJson(yzSpImp.getDecorateInfo(), type);
            for (int i = 0; i < decorationData.getDatas().size(); i++) {
                View decorationView = getDecorationView(decorationData.getDatas().get(i));
                // Unknown component keys give null and are skipped. A suspend-button module is not
                // placed in the list; its remote data drives the floating buttons instead. If
                // several suspend modules appear, each one resets the buttons, so the last one in
                // the list decides their final state.
                if (decorationView != null && !(decorationView instanceof CPSSuspendButtonView)) {
                    mainView.addView(decorationView);
                }else if(decorationView instanceof CPSSuspendButtonView){
                    initCPSSuspendButton(((CPSSuspendButtonView) decorationView).getRemoteData());
                }
            }
        }
    }

    /**
     * 获取对应模块样式
     *
     * @param decorationModel
     * @return
     */
    private View getDecorationView(DecorationModel decorationModel) {
        View view = null;
        // Maps each component key to its view class. Every view gets the module's remote data and
        // the shared cpsCallback, so taps inside modules reach the same handler. Any key not
        // listed here leaves view null.
        switch (decorationModel.getComponent_key()) {
            case "U_cpsappsearch":
                CPSSearchView cpsSearchView = new CPSSearchView(getContext());
                cpsSearchView.initSearch(decorationModel.getRemote_data());
                cpsSearchView.setCpsCallback(cpsCallback);
                view = cpsSearchView;
                break;
            case "U_banneradv":
                CSPBannerAdvView cpsBannerAdvView = new CSPBannerAdvView(getContext());
                cpsBannerAdvView.initData(decorationModel.getRemote_data());
                cpsBannerAdvView.setCpsCallback(cpsCallback);
                view = cpsBannerAdvView;
                break;
            case "U_todayrecommend":
                CPSRecommendView cpsRecommendView = new CPSRecommendView(getContext());
                cpsRecommendView.initRecommend(decorationModel.getRemote_data());
                cpsRecommendView.setCpsCallback(cpsCallback);
                view = cpsRecommendView;
                break;
            case "U_cpsrush":
                CPSFlashSalesView cpsFlashSalesView = new CPSFlashSalesView(getContext());
                cpsFlashSalesView.initFlashSales(decorationModel.getRemote_data());
                cpsFlashSalesView.setCpsCallback(cpsCallback);
                view = cpsFlashSalesView;
                break;
            case "U_suspendbutton":
                CPSSuspendButtonView channel = new CPSSuspendButtonView(getContext());
                channel.initSuspendButton(decorationModel.getRemote_data());
                channel.setCpsCallback(cpsCallback);
                view = channel;
                break;
            case "U_button":
                CPSButtonsView cpsButtonsView = new CPSButtonsView(getContext());
                cpsButtonsView.initButtons(decorationModel.getRemote_data());
                cpsButtonsView.setCpsCallback(cpsCallback);
                view = cpsButtonsView;
                break;
            case "U_slideshow":
                CPSSlideshowView cpsSlideshowView = new CPSSlideshowView(getContext());
                cpsSlideshowView.initSlideshow(decorationModel.getRemote_data());
                cpsSlideshowView.setCpsCallback(cpsCallback);
                view = cpsSlideshowView;
                break;
            case "U_notice":
                CPSNoticeView cpsNoticeView = new CPSNoticeView(getContext());
                cpsNoticeView.initNotice(decorationModel.getRemote_data());
                cpsNoticeView.setCpsCallback(cpsCallback);
                view = cpsNoticeView;
                break;
            case "U_goodscpslist":
                CPSGoodsListView goods = new CPSGoodsListView(getContext());
                goods.initGoods(decorationModel.getRemote_data());
                goods.setCpsCallback(cpsCallback);
                view = goods;
                break;
            case "U_blank":
                CPSBlankView cpsBlankView = new CPSBlankView(getContext());
                cpsBlankView.initBlank(decorationModel.getRemote_data());
                cpsBlankView.setCpsCallback(cpsCallback);
                view = cpsBlankView;
                break;
            case "U_line":
                CPSLineView cpsLineView = new CPSLineView(getContext());
                cpsLineView.initLine(decorationModel.getRemote_data());
                cpsLineView.setCpsCallback(cpsCallback);
                view = cpsLineView;
                break;
            case "U_title":
                CPSTitleView cpsTitleView = new CPSTitleView(getContext());
                cpsTitleView.initTitle(decorationModel.getRemote_data());
                cpsTitleView.setCpsCallback(cpsCallback);
                view = cpsTitleView;
                break;
            case "U_cube":
                CPSCubeView cpsCubeView = new CPSCubeView(getContext());
                cpsCubeView.initCube(decorationModel.getRemote_data());
                cpsCubeView.setCpsCallback(cpsCallback);
                view = cpsCubeView;
                break;
            case "U_goods":
                YzGoodsListView yzGoodsListView = new YzGoodsListView(getContext());
                yzGoodsListView.initGoods(decorationModel.getRemote_data());
                yzGoodsListView.setCpsCallback(cpsCallback);
                view = yzGoodsListView;
                break;
            case "U_simplegraph":
                CPSSimpleGraphView cpsSimpleGraphView = new CPSSimpleGraphView(getContext());
                cpsSimpleGraphView.initSimpleGraph(decorationModel.getRemote_data());
                cpsSimpleGraphView.setCpsCallback(cpsCallback);
                view = cpsSimpleGraphView;
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Fetches the decoration data. On success the raw model.data string is saved, and initView
     * then parses it again through initDecorationView. A failure only shows the returned message,
     * and the header that is already shown stays as it was.
     */
    private void initDecorate() {
        YzDecorationUtils.getInstance(getContext()).getDecorate(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String base64Data, YzBaseModel model) {
                yzSpImp.setDecorateInfo(model.data);
                initView();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String base64Data) {

            }

            @Override
            public void onFailureCallback(int state, String data) {
                showToast(data);
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /*-----------------------------------------------------CPSSuspendButtonView-----------------------------------------------------*/
    private SimpleDraweeView parentBtn, childBtn0, childBtn1, childBtn2, childBtn3;
    /**
     * Child buttons that are currently laid out, in index order. The open/close animation changes
     * the circleRadius of exactly these views.
     */
    private List<SimpleDraweeView> menuViews = new ArrayList<>(); // 子菜单组
    /**
     * Set back to false whenever a suspend module is applied, so the next tap on the main button
     * always opens the menu.
     */
    private boolean isOpened = false; // 菜单是否展开状态

    /**
     * Stores the button size in dp, not a radius in pixels. switchMenu adds buttonPadding to it
     * and converts the sum to pixels to get the open distance.
     */
    private int btnRadius; // 菜单按钮半径
    private int buttonPadding; // 菜单间隔
    private String foldButton;
    private String unfoldButton;

    /**
     * Keyed by list position 0, 1, 2, 3, and so on; onClick looks entries up by child index.
     * Entries past index 3 are stored but have no button to show them.
     */
    private Map<Integer, ButtonInfo> buttonInfoMap = new HashMap<>();


    /**
     * 初始化悬浮按钮数据
     *
     * @param remoteData
     */
    private void initCPSSuspendButton(RemoteData remoteData) {
        //父菜单按钮、图片大小
        btnRadius = remoteData.getButton_size();
        //间隔
        buttonPadding = remoteData.getList().getButton_padding();
        // btnRadius and buttonPadding must be set before the layout pass, because the animation
        // reads them later.
        initMapButtonData(remoteData);
    }

    /**
     * Lays out the main button and the child buttons from one suspend-button module. With an empty
     * list, the main button and all child buttons are hidden and nothing else is laid out.
     */
    private void initMapButtonData(RemoteData remoteData) {
        //是否显示主按钮  true 显示  false 不显示
        boolean isMain = true;
        if (remoteData.getList().getList().size() == 0) {
            isMain = false;
        }
        // All menu state is cleared, and every child is hidden, before the new module is applied.
        // This keeps buttons left over from a previous, longer list from staying on screen.
        menuViews.clear();
        buttonInfoMap.clear();
        isOpened = false;
        childBtn0.setVisibility(View.GONE);
        childBtn1.setVisibility(View.GONE);
        childBtn2.setVisibility(View.GONE);
        childBtn3.setVisibility(View.GONE);
        if (!isMain) {
            parentBtn.setVisibility(View.GONE);
            return;
        } else {
            parentBtn.setVisibility(View.VISIBLE);
        }
        foldButton = remoteData.getList().getFold_button();
        unfoldButton = remoteData.getList().getUnfold_button();
        //设置主按钮图片\样式
        parentBtn.setImageURI(foldButton);
        // The main button is sized to button_size dp and pinned to the bottom of the parent. It
        // goes to the right or the left edge, with the padding as the side margin and over_bottom
        // as the bottom margin. Setting the opposite start/end and the top constraint to -1
        // (unset) clears any earlier anchoring from the other side.
        ConstraintLayout.LayoutParams mainParams = (ConstraintLayout.LayoutParams) parentBtn.getLayoutParams();
        mainParams.width = dip2px(getContext(), remoteData.getButton_size());
        mainParams.height = dip2px(getContext(), remoteData.getButton_size());
        //left right
        if (remoteData.getPosition_location().equals("right")) {
            mainParams.startToStart = -1;
            mainParams.endToEnd = ConstraintSet.PARENT_ID;
            mainParams.topToTop = -1;
            mainParams.bottomToBottom = ConstraintSet.PARENT_ID;
            mainParams.setMargins(0, 0, dip2px(getContext(), buttonPadding), dip2px(getContext(), remoteData.getOver_bottom()));
        } else {
            mainParams.startToStart = ConstraintSet.PARENT_ID;
            mainParams.endToEnd = -1;
            mainParams.topToTop = -1;
            mainParams.bottomToBottom = ConstraintSet.PARENT_ID;
            mainParams.setMargins(dip2px(getContext(), buttonPadding), 0, 0, dip2px(getContext(), remoteData.getOver_bottom()));
        }
        parentBtn.setLayoutParams(mainParams);

        // Chooses one layout per list: choose_style "1" chains the children in a line with the
        // main button hidden, show_style "1" chains them in a line that starts collapsed, and
        // anything else fans them around the main button.
        for (int i = 0; i < remoteData.getList().getList().size(); i++) {
            buttonInfoMap.put(i, remoteData.getList().getList().get(i));
            //选择样式为 1 时按一行排列，并隐藏主按钮
            if (remoteData.getList().getChoose_style().equals("1")) {
                setButtonLayoutParamsByLine(i, remoteData.getButton_size(), "");
                //直线展开
            } else if (remoteData.getList().getShow_style().equals("1")) {
                setButtonLayoutParamsByLine(i, remoteData.getButton_size(), remoteData.getPosition_location());
                //扇形展开
            } else {
                setButtonLayoutParamsByAngle(i, remoteData.getButton_size(), remoteData.getPosition_location());
            }
        }

    }


    /**
     * 设置按钮排列方式  按钮呈一字形排列
     *
     * @param position
     * @param buttonSize       菜单按钮大小参数
     * @param positionLocation 左右浮动按钮
     */
    private void setButtonLayoutParamsByLine(int position, int buttonSize, String positionLocation) {
        // An empty positionLocation marks the choose_style "1" case. The main button turns
        // INVISIBLE rather than GONE, so it keeps its place as the anchor for childBtn0.
        parentBtn.setVisibility(TextUtils.isEmpty(positionLocation) ? View.INVISIBLE : View.VISIBLE);
        switch (position) {
            case 0:
                // childBtn0 is centred on the main button with radius 0. With angle 0, which
                // ConstraintLayout measures as straight up, each later child sits above the one
                // before it.
                childBtn0.setVisibility(View.VISIBLE);
                childBtn0.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams) childBtn0.getLayoutParams();
                params0.width = dip2px(getContext(), buttonSize);
                params0.height = dip2px(getContext(), buttonSize);
                params0.circleRadius = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params0.circleAngle = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params0.circleConstraint = isOpened ? parentBtn.getId() : parentBtn.getId();
                childBtn0.setLayoutParams(params0);
                menuViews.add(childBtn0);
                break;
            case 1:
                childBtn1.setVisibility(View.VISIBLE);
                childBtn1.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) childBtn1.getLayoutParams();
                params1.width = dip2px(getContext(), buttonSize);
                params1.height = dip2px(getContext(), buttonSize);
                // In choose_style "1" the chain starts already spread: with button size 40 and
                // padding 10, each child sits 50 dp above the previous one. With a side location,
                // the radius starts at 0, so the chain stays stacked until switchMenu animates it
                // open.
                params1.circleRadius = TextUtils.isEmpty(positionLocation) ? dip2px(getContext(), buttonSize + buttonPadding) : 0;
                params1.circleAngle = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params1.circleConstraint = isOpened ? childBtn0.getId() : childBtn0.getId();
                childBtn1.setLayoutParams(params1);
                menuViews.add(childBtn1);
                break;
            case 2:
                childBtn2.setVisibility(View.VISIBLE);
                childBtn2.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childBtn2.getLayoutParams();
                params2.width = dip2px(getContext(), buttonSize);
                params2.height = dip2px(getContext(), buttonSize);
                params2.circleRadius = TextUtils.isEmpty(positionLocation) ? dip2px(getContext(), buttonSize + buttonPadding) : 0;
                params2.circleAngle = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params2.circleConstraint = isOpened ? childBtn1.getId() : childBtn1.getId();
                childBtn2.setLayoutParams(params2);
                menuViews.add(childBtn2);
                break;
            case 3:
                childBtn3.setVisibility(View.VISIBLE);
                childBtn3.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) childBtn3.getLayoutParams();
                params3.width = dip2px(getContext(), buttonSize);
                params3.height = dip2px(getContext(), buttonSize);
                params3.circleRadius = TextUtils.isEmpty(positionLocation) ? dip2px(getContext(), buttonSize + buttonPadding) : 0;
                params3.circleAngle = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params3.circleConstraint = isOpened ? childBtn2.getId() : childBtn2.getId();
                childBtn3.setLayoutParams(params3);
                menuViews.add(childBtn3);
                break;
        }
    }

    /**
     * 设置按钮排列方式
     *
     * @param position
     * @param buttonSize       菜单按钮大小参数
     * @param positionLocation 左右浮动按钮
     */
    private void setButtonLayoutParamsByAngle(int position, int buttonSize, String positionLocation) {
        // All children here are anchored on the main button with radius 0 and only differ in
        // angle, so opening moves them outward along different directions.
        parentBtn.setVisibility(TextUtils.isEmpty(positionLocation) ? View.INVISIBLE : View.VISIBLE);
        switch (position) {
            case 0:
                childBtn0.setVisibility(View.VISIBLE);
                childBtn0.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams) childBtn0.getLayoutParams();
                params0.width = dip2px(getContext(), buttonSize);
                params0.height = dip2px(getContext(), buttonSize);
                params0.circleRadius = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params0.circleAngle = positionLocation.equals("right") ? 0f : 0f;
                params0.circleConstraint = isOpened ? parentBtn.getId() : parentBtn.getId();
                childBtn0.setLayoutParams(params0);
                menuViews.add(childBtn0);
                break;
            case 1:
                childBtn1.setVisibility(View.VISIBLE);
                childBtn1.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) childBtn1.getLayoutParams();
                params1.width = dip2px(getContext(), buttonSize);
                params1.height = dip2px(getContext(), buttonSize);
                params1.circleRadius = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                // On the right edge the angles run 0, 300, 240 and 180 degrees, fanning from
                // straight up through the left to straight down, toward the screen centre. On the
                // left edge they run 0, 60, 120 and 180, fanning through the right.
                params1.circleAngle = positionLocation.equals("right") ? 300f : 60f;
                params1.circleConstraint = isOpened ? parentBtn.getId() : parentBtn.getId();
                childBtn1.setLayoutParams(params1);
                menuViews.add(childBtn1);
                break;
            case 2:
                childBtn2.setVisibility(View.VISIBLE);
                childBtn2.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) childBtn2.getLayoutParams();
                params2.width = dip2px(getContext(), buttonSize);
                params2.height = dip2px(getContext(), buttonSize);
                params2.circleRadius = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params2.circleAngle = positionLocation.equals("right") ? 240f : 120f;
                params2.circleConstraint = isOpened ? parentBtn.getId() : parentBtn.getId();
                childBtn2.setLayoutParams(params2);
                menuViews.add(childBtn2);
                break;
            case 3:
                childBtn3.setVisibility(View.VISIBLE);
                childBtn3.setImageURI(Uri.parse(buttonInfoMap.get(position).getImage()));
                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) childBtn3.getLayoutParams();
                params3.width = dip2px(getContext(), buttonSize);
                params3.height = dip2px(getContext(), buttonSize);
                params3.circleRadius = TextUtils.isEmpty(positionLocation) ? 0 : 0;
                params3.circleAngle = positionLocation.equals("right") ? 180f : 180f;
                params3.circleConstraint = isOpened ? parentBtn.getId() : parentBtn.getId();
                childBtn3.setLayoutParams(params3);
                menuViews.add(childBtn3);
                break;
        }
    }

    /**
     * 切换菜单
     */
    private void switchMenu(boolean isOpened) {
        // 切换主菜单状态
        parentBtn.setImageURI(isOpened ? foldButton : unfoldButton);

        // 切换子菜单状态
        // 简单动画，在 0 与 按钮大小+间隔 之间切换
        ValueAnimator valueAnimator = ValueAnimator.ofInt(
                // 这里注意需要转化dp和px之间的转化
                dpToPixel(isOpened ? btnRadius + buttonPadding : 0),
                dpToPixel(isOpened ? 0 : btnRadius + buttonPadding));
        // Example: btnRadius 40 and padding 10 give 50 dp. At density 2.0 the value runs from 0 to
        // 100 px over 200 ms. In line mode each chained child ends 100 px above its anchor, so the
        // four children span 400 px.
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new  ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate (ValueAnimator animation){
                // 动画过程中需要修改各个子菜单 View 的 circleRadius 属性
                for (View view : menuViews) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    // The same animated radius goes to every child. What differs between the line
                    // and fan layouts comes only from each child's anchor and angle set earlier.
                    params.circleRadius = (int) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            }
        });

        valueAnimator.start();
    }


    private int dpToPixel(int size) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Multiplies dp by the screen density and rounds, so 50 dp at density 2.625 gives 131.25
        // and then 131 px. Negative sizes are returned unchanged.
        return size >= 0 ? Math.round(size *  metrics.density) : size;
    }

    /**
     * 点击事件
     * 直接在各子菜单 View 上设置点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // A child index with no entry in buttonInfoMap, because the list was shorter than four,
        // passes null, and the callback then does nothing.
        switch (v.getId()) {
            case R.id.childBtn0:
                cpsSuspendButtonCallback(0, buttonInfoMap.get(0));
                break;
            case R.id.childBtn1:
                cpsSuspendButtonCallback(1, buttonInfoMap.get(1));
                break;
            case R.id.childBtn2:
                cpsSuspendButtonCallback(2, buttonInfoMap.get(2));
                break;
            case R.id.childBtn3:
                cpsSuspendButtonCallback(3, buttonInfoMap.get(3));
                break;
        }
    }

    /**
     * 按钮回调
     *
     * @param buttonInfo
     */
    private void cpsSuspendButtonCallback(int id, ButtonInfo buttonInfo) {
        if (buttonInfo == null) return;
        // is_minApp selects the action: "1" opens an H5 link, "2" a mini-app page, "3" the dialer,
        // and "6" an in-app target. Any other value is ignored.
        switch (String.valueOf(buttonInfo.getIs_minApp())) {
            case "1":
                cpsCallback.onCPSViewInternalLinkConnectCallback(id, buttonInfo.getH5_link());
                break;
            case "2":
                cpsCallback.onCPSViewMiniAppConnectCallback(id, buttonInfo.getGh_id(), buttonInfo.getMinApp_link());
                break;
            case "3"://打电话
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + buttonInfo.getPhone()));
                startActivity(dialIntent);
                break;
            case "6":
                cpsCallback.onCPSViewAppConnectCallback(id,buttonInfo.getApp_data().getTitle(),buttonInfo.getApp_data().getTarget_type(),buttonInfo.getApp_data().getNeed_login(),buttonInfo.getApp_data().getTarget());
                break;
        }
    }


    /*-----------------------------------------------------CPSSuspendButtonView-----------------------------------------------------*/


    @Override
    public void post() {

    }

    /**
     * Both post overrides have empty bodies, so this screen adds no behaviour to those base-class
     * hooks.
     */
    @Override
    public void post(Object o) {

    }
}
