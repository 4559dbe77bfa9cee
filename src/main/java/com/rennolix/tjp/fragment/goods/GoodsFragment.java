/*
 * Shows one goods item's detail page: a header with a square image banner, price, coupon, shop and
 * a web detail view sits above a two-column grid of similar goods, with bottom buttons for home,
 * collect, share and buy. The item model comes in the fragment arguments, and every section reads
 * it; initCollect writes the collect flag back into it. Setup runs in order: views are found,
 * listeners are attached, the title bar and bottom buttons are filled, and then the similar-goods
 * request is sent. Only the answer to that request attaches the header and the grid adapter.
 * Scrolling drives the title bar's fade and the back-to-top button, using a scroll distance
 * computed from the first visible item.
 */
package com.rennolix.tjp.fragment.goods;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.TransformActivity;
import com.rennolix.tjp.adapter.goods.GoodsBannerAdapter2;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsRecommendGridAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;
import com.rennolix.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.view.CustomTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the bottom buttons, the back-to-top button and the coupon area;
 * onClick dispatches on the view id.
 */
public class GoodsFragment extends BaseProjectFragment implements View.OnClickListener{

    private LinearLayout topTitleLin;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private ImageButton topBtn;
    private LinearLayout homeBtn;
    private LinearLayout collectBtn;
    private ImageView collectBtnIcon;
    private TextView collectBtnTv;
    private LinearLayout shareBtn;
    private TextView shareBtnTitle2;
    LinearLayout showHideBtn;
    ImageView showHideIcon;
    TextView showHideTv;
    private LinearLayout buyBtn;
    private TextView buyBtnTitle;
    private TextView buyBtnTitle2;

    /**
     * First visible adapter position, written by getScrollYDistance on each scroll; the top-button
     * check only runs while it is 0.
     */
    private int position;
    /**
     * Last scroll distance in pixels from getScrollYDistance; it starts at 0, so initTopTitleLin
     * first draws the bar fully transparent.
     */
    private int scrollY = 0;
    /**
     * Scroll distance over which the title bar fades in, set to half the screen width in
     * initTopTitleLin; a 1080-pixel-wide screen gives 540.
     */
    private int alphaHeight = 0;

    private BynGoodsDataV3 bynGoodsData;
    /**
     * Gson target type for the similar-goods response parsed in initViewRecommend.
     */
    private Type type = new TypeToken<BynGoodsData>() {
    }.getType();
    /**
     * 商品数据
     */
    private BynTBGoodsDetailModel bynTaoBaoGoodsDetail;
    /**
     * 推荐列表
     */
    private List<BynGoodsModelV3> goodsRecommend;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Display size in pixels, read once in onFragmentCreate; the width sizes the banner and the
     * fade distance, and the height sets when the top button appears.
     */
    private float screenWidth,screenHeight;

    /**
     * Created on the first similar-goods answer; once it exists, the header and the wrapping
     * adapter are already attached to the list.
     */
    private GoodsRecommendGridAdapter goodsRecommendGridAdapter;

    /**
     * Header inflated once by initHeaderView and reused; the header widget fields below are only
     * set after that inflation.
     */
    View headerView;
    //banner
    ViewPager bannerViewPager;
    GoodsBannerAdapter2 goodsBannerAdapter;
    //优惠券，商品信息
    ConstraintLayout priceLin;
    ConstraintLayout couponsLin;
    ConstraintLayout goodsWebLin;
    CustomTextView discountPrice;
    TextView tips;
    TextView goodsSales;
    TextView goodsPrice;
    TextView goodsTitle;
    TextView mallName;
    CustomTextView couponsPrice;
    Button couponsBtn;
    TextView couponsTime;
    //店铺信息
    ConstraintLayout shopLin;
    SimpleDraweeView shopIcon;
    TextView shopName;
    TextView intentShop;
    TextView goodsScore;
    TextView shopScore;
    TextView logisticsScore;
    //详情
    WebView webView;


    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Every section reads this model, so the Serializable argument under key "0" is required.
        bynTaoBaoGoodsDetail = (BynTBGoodsDetailModel) getArguments().getSerializable("0");
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void post(Object o) {

    }

    @Override
    public void post() {
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        topTitleLin = (LinearLayout) view.findViewById(R.id.topTitleLin);
        // Pull-down shows a progress header tinted text_color_6; load-more is off, and the similar
        // list is requested only once, from onFragmentActivityCreated.
        twinklingRefreshLayout = (TwinklingRefreshLayout)view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        // Two columns for similar goods; GridLayoutManager extends LinearLayoutManager, which the
        // cast in getScrollYDistance depends on.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration(getContext()));
        homeBtn = (LinearLayout)view.findViewById(R.id.homeBtn);
        collectBtn = (LinearLayout)view.findViewById(R.id.collectBtn);
        collectBtnIcon = (ImageView)view.findViewById(R.id.collectBtnIcon);
        collectBtnTv = (TextView)view.findViewById(R.id.collectBtnTv);
        shareBtn = (LinearLayout)view.findViewById(R.id.shareBtn);
        shareBtnTitle2 = (TextView)view.findViewById(R.id.shareBtnTitle2);
        buyBtn = (LinearLayout)view.findViewById(R.id.buyBtn);
        buyBtnTitle = (TextView)view.findViewById(R.id.buyBtnTitle);
        buyBtnTitle2 = (TextView)view.findViewById(R.id.buyBtnTitle2);
        topBtn = (ImageButton)view.findViewById(R.id.topBtn);

    }

    @Override
    public void setFragmentListener() {
        setSysTranslucentTitleColor(0, null, true);

        // The title text starts invisible, because setTopTitleLin gives it alpha 0 until the list
        // scrolls.
        setTitleView(bynTaoBaoGoodsDetail.getTitle());


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll event; this call also updates the position and
                // scrollY fields read just below and in setTopTitleLin.
                int scrollY = getScrollYDistance();
                // The top button only changes while item 0 is first visible, and after that it
                // keeps its last state. Example: on a 1920-pixel-high screen it appears once
                // scrollY reaches 960.
                if (GoodsFragment.this.position == 0) {
                    if (scrollY >= (int) screenHeight / 2) {
                        topBtn.setVisibility(View.VISIBLE);
                    } else {
                        topBtn.setVisibility(View.GONE);
                    }
                }

                // The title bar fade is applied on every scroll, whatever the first visible
                // position.
                setTopTitleLin(scrollY);
            }
        });
        // Each of these five ids has a case in onClick.
        homeBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        topBtn.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {
        // The title bar and bottom buttons are filled at once from the model; the header sections
        // wait for the similar-goods answer, because initHeaderView is only called from
        // initViewRecommend.
        initTopTitleLin();
        initCollect(bynTaoBaoGoodsDetail.isIs_collect());
        initShareBtn();
        initBuyBtn();
        getRecommendGoods();
    }

    /**
     * 推荐列表
     */
    private void getRecommendGoods() {
        // The header is attached through initViewRecommend; a failed request attaches it with no
        // similar goods, so the banner, price and shop sections show either way.
        BynTaoBaoGoodsUtils.getInstance(getContext()).getGoodsSimilar(bynTaoBaoGoodsDetail.getItem_id(), 1, 10, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                // model.data carries the raw JSON of the similar list, which initViewRecommend
                // parses.
                initViewRecommend(model.data);
            }

            @Override
            public void onFailureCallback(int code, String err_msg) {
                initViewRecommend(null);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                initViewRecommend(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initViewRecommend(String data) {
        // An answer that arrives after the page has closed is dropped.
        if (getContext() == null) {
            return;
        }
        // Gson returns null for a null string, and the check below turns that into an empty list.
        bynGoodsData = gson.fromJson(data, type);
        // No data, or a null list from the server, becomes an empty list, so the adapter never
        // holds null.
        if (bynGoodsData == null || bynGoodsData.getData() == null) {
            goodsRecommend = new ArrayList<>();
        } else {
            goodsRecommend = bynGoodsData.getData();
        }

        // The first answer builds the grid adapter and the header; a later answer only swaps the
        // list and leaves the header as it was built.
        if (goodsRecommendGridAdapter == null){
            goodsRecommendGridAdapter = new GoodsRecommendGridAdapter(getContext(),goodsRecommend, goodsRecommendCallback);
            // SmartRecyclerAdapter wraps the grid adapter so that the goods header sits above the
            // recommended items.
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsRecommendGridAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        }else{
            goodsRecommendGridAdapter.setModels(goodsRecommend);
            goodsRecommendGridAdapter.notifyDataSetChanged();
        }
    }

    private GoodsGridAdapter.ConnectCallback goodsRecommendCallback = new GoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int postion,BynGoodsModelV3 bynGoodsModelV3) {
            // Opens GoodsInfoActivity for the tapped item, with its platform id, item id and
            // activity id under keys "0", "1" and "2".
            Map<String, Object> params = new HashMap<>();
            params.put("0", bynGoodsModelV3.getPlatform_id());
            params.put("1", bynGoodsModelV3.getItem_id());
            params.put("2", bynGoodsModelV3.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false,params);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private View initHeaderView() {
        try {
            // Views are looked up only on the first call; later calls go straight to the finally
            // block, which refills all five sections from the model each time.
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.goods_info_header_view, null);
                //视图
                bannerViewPager = headerView.findViewById(R.id.bannerViewPager);
                // The banner height equals the screen width, so on a 1080-pixel-wide screen the
                // banner is 1080 by 1080.
                bannerViewPager.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int)screenWidth));

                priceLin = headerView.findViewById(R.id.priceLin);
                discountPrice = headerView.findViewById(R.id.discountPrice);
                tips = headerView.findViewById(R.id.tips);
                goodsSales = headerView.findViewById(R.id.goodsSales);
                goodsPrice = headerView.findViewById(R.id.goodsPrice);
                goodsTitle = headerView.findViewById(R.id.goodsTitle);
                mallName = headerView.findViewById(R.id.mallName);

                couponsLin = headerView.findViewById(R.id.couponsLin);
                couponsPrice = headerView.findViewById(R.id.couponsPrice);
                couponsBtn = headerView.findViewById(R.id.couponsBtn);
                couponsTime = headerView.findViewById(R.id.couponsTime);

                shopLin = headerView.findViewById(R.id.shopLin);
                shopIcon = headerView.findViewById(R.id.shopIcon);
                shopName = headerView.findViewById(R.id.shopName);
                intentShop = headerView.findViewById(R.id.intentShop);
                goodsScore = headerView.findViewById(R.id.goodsScore);
                shopScore = headerView.findViewById(R.id.shopScore);
                logisticsScore = headerView.findViewById(R.id.logisticsScore);

                goodsWebLin = headerView.findViewById(R.id.goodsWebLin);
                showHideBtn = headerView.findViewById(R.id.showHideBtn);
                showHideTv = headerView.findViewById(R.id.showHideTv);
                showHideIcon = headerView.findViewById(R.id.showHideIcon);
                webView = headerView.findViewById(R.id.webView);
                // JavaScript is enabled for the detail page that initGoodsWebInfo loads into this
                // WebView.
                webView.getSettings().setJavaScriptEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while inflating or looking up views is shown as a toast with the exception
            // message.
            showToast(e.getMessage());
        } finally {
            // Runs whether or not the lookups above succeeded.
            initBannerView();
            initPriceLinView();
            initCouponsLinView();
            initShopLinView();
            initGoodsWebInfo();
        }
        return headerView;
    }

    //banner
    private void initBannerView() {


        // Each call builds a fresh adapter from the model's image list and cover image, and adds
        // another page listener to the same ViewPager.
        goodsBannerAdapter = new GoodsBannerAdapter2(getContext(),bynTaoBaoGoodsDetail.getImages(),bynTaoBaoGoodsDetail.getCover_image(),null);
        bannerViewPager.setAdapter(goodsBannerAdapter);

        //ViewPager的监听事件
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当滑动状态改变时调用
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            //当前页面被滑动时调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            //当新的页面被选中时调用
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    //商品信息
    @SuppressLint("SetTextI18n")
    private void initPriceLinView() {

        try {
            // With no coupon, the original price and the tips line are hidden with INVISIBLE,
            // which keeps their space in the layout.
            if (BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())){
                goodsPrice.setVisibility(View.INVISIBLE);
                tips.setVisibility(View.INVISIBLE);
            }

            // Made visible first, so the catch below can hide it again if any field fails.
            priceLin.setVisibility(View.VISIBLE);
            discountPrice.setText(bynTaoBaoGoodsDetail.getDiscount_price());
            // These texts are plain concatenation, so a null field prints as "null".
            goodsSales.setText("月销" + bynTaoBaoGoodsDetail.getMonth_sales());
            goodsPrice.setText("原价 ¥" + bynTaoBaoGoodsDetail.getPrice());

            String mallName = BynUtils.getMallName(bynTaoBaoGoodsDetail.getMall_id());
            String title = bynTaoBaoGoodsDetail.getTitle();

            // The mall label and its background are set only when the mall id maps to a non-empty
            // name.
            if (!TextUtils.isEmpty(mallName)) {
                this.mallName.setText(mallName);
                this.mallName.setBackgroundResource(BynUtils.getMallBg(getContext(), bynTaoBaoGoodsDetail.getMall_id()));
                // Three full-width spaces indent the start of the title while the mall label is
                // shown.
                goodsTitle.setText("　　　" + title);
            } else {
                goodsTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            // Any exception hides the whole price block instead of leaving it half filled.
            priceLin.setVisibility(View.GONE);
        }


    }

    @SuppressLint("SetTextI18n")
    private void initCouponsLinView() {

        try {
            // The same isCouponEmpty check decides this block, the price tips above and the buy
            // button text, so all three agree.
            if (!BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())) {
                couponsLin.setVisibility(View.VISIBLE);
                couponsPrice.setText(bynTaoBaoGoodsDetail.getCoupon_money());
                // The period is shown only when both start and end are present; otherwise the text
                // is cleared rather than left as a lone dash.
                if (!TextUtils.isEmpty(bynTaoBaoGoodsDetail.getCoupon_starttime()) && !TextUtils.isEmpty(bynTaoBaoGoodsDetail.getCoupon_endtime())) {
                    couponsTime.setText(bynTaoBaoGoodsDetail.getCoupon_starttime() + " - " + bynTaoBaoGoodsDetail.getCoupon_endtime());
                } else {
                    couponsTime.setText("");
                }

                // Both the button and the whole coupon area lead to buy() through onClick.
                couponsBtn.setOnClickListener(this);
                couponsLin.setOnClickListener(this);
            } else {
                couponsLin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            couponsLin.setVisibility(View.GONE);
        }
    }

    private void initShopLinView() {
        try {
            //店铺信息
            shopLin.setVisibility(View.VISIBLE);
            // The logo address goes through BynUtils.getHttpsUrl before it is parsed into a Uri
            // for the Fresco view.
            shopIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(bynTaoBaoGoodsDetail.getShop_logo())));
            shopName.setText(bynTaoBaoGoodsDetail.getShop_name());


            // Scores are filled only when rating info is present; otherwise the layout's own texts
            // stay.
            if (bynTaoBaoGoodsDetail.getDsr_info() != null) {
                goodsScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getDescriptionMatch()));
                shopScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getServiceAttitude()));
                logisticsScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getDeliverySpeed()));
            }

            shopLin.setOnClickListener(this);
            intentShop.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            shopLin.setVisibility(View.GONE);
        }
    }

    //详情
    @SuppressLint("SetJavaScriptEnabled")
    private void initGoodsWebInfo() {
        try {
            //详情
            if (!TextUtils.isEmpty(bynTaoBaoGoodsDetail.getDetail_web_url())) {

                goodsWebLin.setVisibility(View.VISIBLE);
                webView.loadUrl(bynTaoBaoGoodsDetail.getDetail_web_url());

                // The icon and label follow the WebView's current visibility, so their first state
                // comes from the layout.
                showHideIcon.setImageResource(webView.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
                showHideTv.setText(webView.getVisibility() == View.VISIBLE ? "收起" : "展开");

                showHideBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the WebView between VISIBLE and GONE, then redraws the
                        // icon and label from the new state.
                        webView.setVisibility(webView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        showHideIcon.setImageResource(webView.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
                        showHideTv.setText(webView.getVisibility() == View.VISIBLE ? "收起" : "展开");
                    }
                });
            } else {
                goodsWebLin.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            goodsWebLin.setVisibility(View.GONE);
        }
    }

    //收藏
    private void initCollect(boolean isCollect) {
        try {
            if (isCollect) {
                collectBtnIcon.setImageResource(R.drawable.icon_good_collect_select);
                collectBtnTv.setText("已收藏");
                collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_10));
            } else {
                collectBtnIcon.setImageResource(R.drawable.icon_good_collect);
                collectBtnTv.setText("收藏");
                collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_8));
            }
            // Writes the flag back to the model, which collectBase reads to choose collect or
            // cancel on the next tap.
            bynTaoBaoGoodsDetail.setIs_collect(isCollect);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    //分享
    @SuppressLint("SetTextI18n")
    private void initShareBtn() {
        try {
            // Any one of three conditions hides the earnings line: no stored token, an empty
            // commission string, or a commission amount of 0.
            if (TjpUtils.isEmptyBynToken(getContext()) || TextUtils.isEmpty(bynTaoBaoGoodsDetail.getFl_commission()) || bynTaoBaoGoodsDetail.getFl_commission_amount() == 0) {
                shareBtnTitle2.setVisibility(View.GONE);
            } else {
                shareBtnTitle2.setVisibility(View.VISIBLE);
                // The amount passes through BynUtils.changeF2Y before it is shown.
                shareBtnTitle2.setText("收益" + BynUtils.changeF2Y(bynTaoBaoGoodsDetail.getFl_commission_amount()) + "元");
            }
        } catch (Exception e) {
            shareBtnTitle2.setVisibility(View.GONE);
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    //购买
    @SuppressLint("SetTextI18n")
    private void initBuyBtn() {
        try {
            // With a coupon, the button offers it and shows the coupon money as the saving; for
            // example, coupon money "5" gives 省5元.
            if (!BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())) {
                buyBtnTitle.setText("立即领券");
                buyBtnTitle2.setVisibility(View.VISIBLE);
                buyBtnTitle2.setText("省" + bynTaoBaoGoodsDetail.getCoupon_money() + "元");
            } else {
                buyBtnTitle.setText("立即购买");
                buyBtnTitle2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            buyBtnTitle2.setVisibility(View.GONE);
        }
    }

    private void initTopTitleLin() {
        this.alphaHeight = (int)this.screenWidth / 2;
        // Top padding equals the status bar height, so the bar's contents sit below the status
        // bar.
        this.topTitleLin.setPadding(0, this.getStatusBarHeight(this.getActivity()), 0, 0);
        // Draws the first state from the stored scrollY, which is still 0 unless a scroll has
        // already been handled.
        setTopTitleLin(this.scrollY);
        // The left button closes the host activity.
        this.getLeftBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * Maps a scroll distance onto the title bar. At 0 the bar is fully transparent, with white
     * icons on dark round backgrounds. Up to alphaHeight the bar fades in linearly, and past that
     * point it is opaque with black icons on transparent backgrounds. A negative value matches no
     * branch and leaves the bar unchanged.
     */
    private void setTopTitleLin(int scrollY) {
        if (scrollY == 0) {
            // mutate() gives this background its own drawable state, so changing its alpha does
            // not affect other views that share the same drawable.
            this.topTitleLin.getBackground().mutate().setAlpha(0);
            this.getTitleTextView().setTextColor(Color.argb(0, 0, 0, 0));
            this.getLeftBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            this.getRightBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            this.setLeft1Btn(R.drawable.icon_back_white);
            this.setRight1Btn(R.drawable.icon_share_white);
        } else {
            int height;
            if (scrollY > 0 && scrollY <= (height = this.alphaHeight)) {
                // The alpha uses the scrollY field, which getScrollYDistance set to the same value
                // just before onScrolled called here. Example: with alphaHeight 540 and scrollY
                // 270, integer division gives 270*255/540 = 127.
                int alpha = this.scrollY * 255 / height;
                this.getTitleTextView().setTextColor(Color.argb(alpha, 0, 0, 0));
                this.topTitleLin.getBackground().mutate().setAlpha(alpha);
            } else if (scrollY >= this.alphaHeight) {
                this.topTitleLin.getBackground().mutate().setAlpha(255);
                this.getTitleTextView().setTextColor(Color.argb(255, 0, 0, 0));
                this.getLeftBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
                this.getRightBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
                this.setLeft1Btn(R.drawable.icon_back_black);
                this.setRight1Btn(R.drawable.icon_share_black);
            }
        }

    }

    /**
     * Estimates the distance scrolled as the first visible position times that item's height,
     * minus the item's top, so every earlier row counts as that item's height. Example: position 0
     * with top -300 gives 300; position 3 with height 400 and top -50 gives 1250. A missing
     * manager or view, or an exception, yields 0.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return 0;
            } else {
                // Stored as a side effect; the scroll listener reads it right after this call
                // returns.
                this.position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(this.position);
                if (firstVisiableChildView == null) {
                    return 0;
                } else {
                    int itemHeight = firstVisiableChildView.getHeight();
                    // Also stored in the field, which setTopTitleLin uses for the fade alpha.
                    this.scrollY = this.position * itemHeight - firstVisiableChildView.getTop();
                    return this.scrollY;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeBtn:
                /** 首页 */
                jumpActivityAndFinish(geMainActivity(), true);
                break;
            case R.id.collectBtn:
                collectBase();
                break;
            case R.id.topBtn:
                // After jumping to the top, this case sets the bar to its zero-scroll look and
                // hides the button directly.
                this.recyclerView.scrollToPosition(0);
                setTopTitleLin(0);
                this.topBtn.setVisibility(View.GONE);
                break;
            case R.id.buyBtn:
                //未登录登录
                buy();
                break;
            case R.id.couponsBtn:
                //购买
                buy();
                break;
            case R.id.couponsLin:
                //购买
                buy();
                break;
            default:
                break;
        }
    }

    private void collectBase() {
        // Picks the request from the model's current flag, which initCollect keeps in step with
        // the screen.
        if (bynTaoBaoGoodsDetail.isIs_collect()) {
            collectCancel();
        } else {
            collect();
        }
    }

    /**
     * 收藏
     */
    private void collect() {
        BynTaoBaoGoodsUtils bynTaoBaoGoodsUtils = BynTaoBaoGoodsUtils.getInstance(getActivity());
        // Sends the mall id, item id, price, title and cover image; only a success flips the local
        // state, and a failure leaves the state as it was and shows the server message.
        bynTaoBaoGoodsUtils.goodsCollect(bynTaoBaoGoodsDetail.getMall_id(), bynTaoBaoGoodsDetail.getItem_id(),
                bynTaoBaoGoodsDetail.getPrice(), bynTaoBaoGoodsDetail.getTitle(),
                bynTaoBaoGoodsDetail.getCover_image(),
                new BynHttpCallback() {
                    @Override
                    public void onSuccessCallback(String msg, BynBaseModel model) {
                        showToast(model.msg);
                        //收藏成功，更新状态
                        initCollect(true);
                    }

                    @Override
                    public void onSuccessCallback(String msg) {

                    }

                    @Override
                    public void onFailureCallback(int code, String err_msg) {
                        showToast(err_msg);
                    }

                    // An authorization failure ends here without any message, unlike in buy(),
                    // which opens the login screen.
                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消收藏
     */
    private void collectCancel() {
        BynTaoBaoGoodsUtils bynTaoBaoGoodsUtils = BynTaoBaoGoodsUtils.getInstance(getActivity());
        // Cancels by mall id and item id; the state flips to not collected only on success.
        bynTaoBaoGoodsUtils.goodsCollectCancel(bynTaoBaoGoodsDetail.getMall_id(), bynTaoBaoGoodsDetail.getItem_id(),
                new BynHttpCallback() {
                    @Override
                    public void onSuccessCallback(String msg, BynBaseModel model) {
                        showToast(model.msg);
                        //取消收藏，更新状态
                        initCollect(false);
                    }

                    @Override
                    public void onSuccessCallback(String msg) {

                    }

                    @Override
                    public void onFailureCallback(int code, String err_msg) {
                        showToast(err_msg);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void buy() {
        // Without a stored token, the user goes straight to login and no request is sent.
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }

        // With a token, the server check must succeed before the goods model is passed under key
        // "0" to TransformActivity. A rejected authorization also opens login, and other failures
        // show a toast.
        BynUserUtils.getInstance(getContext()).checkLogin(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                Map<String, Object> params = new HashMap<>();
                params.put("0", GoodsFragment.this.bynTaoBaoGoodsDetail);
                GoodsFragment.this.jumpActivity(TransformActivity.class, false, params);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String err_msg) {
                GoodsFragment.this.showToast(err_msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the earnings label on each resume, so the label follows the current token
        // state.
        initShareBtn();
    }
}
