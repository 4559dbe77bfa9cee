/*
 * Shows a home screen: a pull-to-refresh, two-column grid of goods and adverts under a header of
 * banner, zones, channels, middles and flash-sales sections. Loading chains getIndexHome, which
 * parses the header content into indexData, into getGoodsAndAdvert, whose reply reaches
 * initView(data, page). On the first reply initView builds the adapter and header; on later
 * replies it either appends a page or replaces the list and re-renders the header. Taps on header
 * sections and adverts go through indexViewItemCallback, which stores the target in map and may go
 * through login request 1000 first. Scrolling past half the screen height shows topBtn.
 */
package com.rennolix.tjp.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.adapter.goods.GoodsAndAdvertGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration2;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsAndAdvertData;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.index.IndexData;
import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.index.BynIndexUtils;
import com.rennolix.tjp.biyingniao.utils.index.v3.BynIndexUtilsV3;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.view.index.IndexBannerView;
import com.rennolix.tjp.view.index.IndexChannelsView;
import com.rennolix.tjp.view.index.IndexFlashSalesView;
import com.rennolix.tjp.view.index.IndexMiddlesView;
import com.rennolix.tjp.view.index.IndexViewCallback;
import com.rennolix.tjp.view.index.IndexZonesView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseMenuFragment implements View.OnClickListener, IndexViewCallback {
    /**
     * Read once in onFragmentCreate; only screenHeight is used afterwards, as the scroll threshold
     * for topBtn.
     */
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth;
    private float screenHeight;
    View headerView;
    IndexBannerView indexBannerView;
    IndexZonesView indexZonesView;
    IndexChannelsView indexChannelsView;
    IndexMiddlesView indexMiddlesView;
    IndexFlashSalesView indexFlashSalesView;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * List and adapter filled by the V3 hot-goods path, getGoods into initView(BynGoodsDataV3),
     * kept separate from the goods-and-advert list and adapter.
     */
    private List<BynGoodsModelV3> goods;
    private GoodsGridAdapter goodsGridAdapter;
    /**
     * Gson type tokens used to deserialize the raw baseModel.data of each response into its model
     * class.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    /**
     * Page of the goods list: reset to 1 by initGoods, raised by load-more and rolled back when
     * the latest load-more request fails.
     */
    private int page = 1;
    private ImageButton topBtn;
    /**
     * Scratch values written by getScrollYDistance on each scroll event.
     */
    private int titleHeight = 0;
    private int itemHeight = 0;
    private int position;
    private String sort = "";
    /**
     * Header content from the last successful getIndexHome; while it is null every header section
     * is hidden.
     */
    private IndexData indexData;
    /**
     * Holds only the items of the most recent response, not the whole list shown in the grid.
     */
    private List<Object> goodsAndAdvert;
    private Type typeIndexData = new TypeToken<IndexData>() {
    }.getType();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private GoodsAndAdvertGridAdapter goodsAndAdvertGridAdapter;
    private Type typeAndAdvert = new TypeToken<BynGoodsAndAdvertData>() {
    }.getType();

    @Override
    public void onFragmentCreate() {
        localDisplayMetrics = this.getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;

        fragmentManager = getChildFragmentManager();
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.index_fragment;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // A ProgressLayout tinted with text_color_6 replaces the default pull-to-refresh header.
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two columns, scrolling vertically; the item decoration draws the dividers between cells.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration2(getContext()));
        topBtn = (ImageButton) view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and refetches the header data. The spinner is
                // stopped as soon as the request is sent; the grid updates later, when the
                // callback arrives.
                super.onRefresh(refreshLayout);
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request so getGoodsAndAdvert captures the new
                // value; if that request fails, onFailureCallback lowers it again.
                page += 1;
                getGoodsAndAdvert();
                refreshLayout.finishLoadmore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Show the back-to-top button once scrolled past half the screen height
                if (getScrollYDistance() >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the first adapter position, the header, without a smooth
                // scroll.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFragmentActivityCreated() {
        // First load runs once the host activity exists, without the loading dialog.
        initGoods(false);
    }

    private void initGoods(boolean isDialog) {
        if (isDialog) {
            showSweetDialogLoading("加载中...");
        }
        // Resetting to page 1 makes the goods request that follows getIndexHome replace the list
        // and re-render the header rather than append.
        page = 1;
        getIndexHome();
    }

    private void getIndexHome() {
        BynIndexUtils.getInstance(getContext()).getIndexHome(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // indexData is replaced before the goods request starts, so the header re-render
                // in initView sees the new data. Goods are only requested after this succeeds; on
                // failure a toast appears and the grid stays as it was.
                indexData = gson.fromJson(baseModel.data, typeIndexData);
                getGoodsAndAdvert();
            }

            @Override
            public void onSuccessCallback(String msg) {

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

    private void getGoods() {
        BynIndexUtilsV3.getInstance(getContext()).getIndexHotGoods(page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // Parses the V3 goods page and hands it to the V3 initView, which reads the page
                // field as it is when the reply arrives.
                BynGoodsDataV3 data = gson.fromJson(baseModel.data, type);
                initView(data);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getGoodsAndAdvert() {
        // Captures the page this request was sent for. For example, load-more sets page to 3 and
        // sends with requestPage 3; if a refresh resets page to 1 before the reply, 1 < 3 and the
        // stale reply is dropped.
        final int requestPage = page;
        BynIndexUtils.getInstance(getContext()).getIndexHotGoods(page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                if (page < requestPage) {
                    return;
                }
                BynGoodsAndAdvertData data = gson.fromJson(baseModel.data, typeAndAdvert);
                initView(data, requestPage);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Rolls back only if this was the latest request and not the first page. For
                // example, page 2 fails → page becomes 1, so the next load-more asks for page 2
                // again. A failed page 1 never drops the page to 0.
                if (requestPage == page && page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(BynGoodsAndAdvertData data, int dataPage) {
        // A null item list is treated as an empty page.
        if (data.getItems() == null) {
            goodsAndAdvert = new ArrayList<>();
        } else {
            goodsAndAdvert = data.getItems();
        }
        // The first reply creates the adapter, wraps it so the header sits above the grid, and
        // builds the header. Building the header renders the sections from indexData.
        if (goodsAndAdvertGridAdapter == null) {
            goodsAndAdvertGridAdapter = new GoodsAndAdvertGridAdapter(getContext(), goodsAndAdvert, goodsAndAdvertCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsAndAdvertGridAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);

        } else {
            // Later pages append item by item; an empty page adds nothing and skips the notify.
            if (dataPage > 1) {
                if (goodsAndAdvert != null && goodsAndAdvert.size() > 0) {
                    for (Object object : goodsAndAdvert) {
                        goodsAndAdvertGridAdapter.addItem(object);
                    }
                    goodsAndAdvertGridAdapter.notifyDataSetChanged();
                }
            } else {
                // A page-1 reply after a refresh replaces all models and re-renders every header
                // section, since indexData may have changed.
                goodsAndAdvertGridAdapter.setModels(goodsAndAdvert);
                goodsAndAdvertGridAdapter.notifyDataSetChanged();
                initBannerView();
                initZonesView();
                initChannelsView();
                initMiddlesView();
                initFlashSalesView();
            }
        }
    }

    private void initView(BynGoodsDataV3 data) {
        if (data.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = data.getData();
        }
        if (goodsGridAdapter == null) {
            goodsGridAdapter = new GoodsGridAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsGridAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);

        } else {
            // Unlike the goods-and-advert variant, this reads the shared page field at reply time
            // instead of a page captured when the request was sent.
            if (page > 1) {
                if (goods != null && goods.size() > 0) {
                    for (BynGoodsModelV3 item : goods) {
                        goodsGridAdapter.addItem(item);
                    }
                    goodsGridAdapter.notifyDataSetChanged();
                }
            } else {
                goodsGridAdapter.setModels(goods);
                goodsGridAdapter.notifyDataSetChanged();
                initBannerView();
                initZonesView();
                initChannelsView();
                initMiddlesView();
                initFlashSalesView();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View initHeaderView() {
        // The header is inflated once and reused. The section view fields are only set here, so
        // the init*View methods must not run before this has been called. initView only calls them
        // once an adapter exists, which means the header has been built.
        if (headerView == null) {
            headerView = View.inflate(getContext(), R.layout.index_header_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indexBannerView = (IndexBannerView) headerView.findViewById(R.id.indexBannerView);
            indexZonesView = (IndexZonesView) headerView.findViewById(R.id.indexZonesView);
            indexChannelsView = (IndexChannelsView) headerView.findViewById(R.id.indexChannelsView);
            indexMiddlesView = (IndexMiddlesView) headerView.findViewById(R.id.indexMiddlesView);
            indexFlashSalesView = (IndexFlashSalesView) headerView.findViewById(R.id.indexFlashSalesView);
            // The flash-sales section gets its own ConnectCallback in initFlashSalesView instead
            // of this callback.
            indexBannerView.setIndexViewCallback(this);
            indexZonesView.setIndexViewCallback(this);
            indexChannelsView.setIndexViewCallback(this);
            indexMiddlesView.setIndexViewCallback(this);
            initBannerView();
            initZonesView();
            initChannelsView();
            initMiddlesView();
            initFlashSalesView();
        }
        return headerView;
    }


    private void initBannerView() {
        // Each section is shown only when indexData holds a non-empty list for it; otherwise it is
        // set to GONE and takes no space.
        if (indexData != null && indexData.getBanners() != null && indexData.getBanners().size() > 0) {
            indexBannerView.setVisibility(View.VISIBLE);
            indexBannerView.initBanner(indexData.getBanners());
        } else {
            indexBannerView.setVisibility(View.GONE);
        }
    }

    private void onResumeBannerView() {
        // The null check covers onResume arriving before the header exists. Hidden banners are
        // neither resumed nor paused.
        if (indexBannerView != null && indexBannerView.getVisibility() == View.VISIBLE) {
            indexBannerView.onResume();
        }
    }

    private void onPauseBannerView() {
        if (indexBannerView != null && indexBannerView.getVisibility() == View.VISIBLE) {
            indexBannerView.onPause();
        }
    }

    private void initZonesView() {
        if (indexData != null && indexData.getZones() != null && indexData.getZones().size() > 0) {
            indexZonesView.setVisibility(View.VISIBLE);
            indexZonesView.initZones(indexData.getZones());
        } else {
            indexZonesView.setVisibility(View.GONE);
        }
    }

    private void initChannelsView() {
        if (indexData != null && indexData.getChannels() != null && indexData.getChannels().size() > 0) {
            indexChannelsView.setVisibility(View.VISIBLE);
            indexChannelsView.initChannels(indexData.getChannels());
        } else {
            indexChannelsView.setVisibility(View.GONE);
        }
    }

    private void initMiddlesView() {
        if (indexData != null && indexData.getMiddles() != null && indexData.getMiddles().size() > 0) {
            indexMiddlesView.setVisibility(View.VISIBLE);
            indexMiddlesView.initMiddles(indexData.getMiddles());
        } else {
            indexMiddlesView.setVisibility(View.GONE);
        }
    }

    private void onResumeMiddlesView() {
        if (indexMiddlesView != null && indexMiddlesView.getVisibility() == View.VISIBLE) {
            indexMiddlesView.onResume();
        }
    }

    private void onPauseMiddlesView() {
        if (indexMiddlesView != null && indexMiddlesView.getVisibility() == View.VISIBLE) {
            indexMiddlesView.onPause();
        }
    }


    private void initFlashSalesView() {
        if (indexData != null && indexData.getFlash_sales() != null && indexData.getFlash_sales().size() > 0) {
            indexFlashSalesView.setVisibility(View.VISIBLE);
            indexFlashSalesView.initFlashSales(indexData.getFlash_sales());
        } else {
            indexFlashSalesView.setVisibility(View.GONE);
        }
        // The callback is reassigned on every call, whether or not the section is visible.
        indexFlashSalesView.setCallback(indexFlashSalesViewCallback);
    }

    private IndexFlashSalesView.ConnectCallback indexFlashSalesViewCallback = new IndexFlashSalesView.ConnectCallback() {

        @Override
        public void itemCallback() {
            jumpActivity(GoodsListByFlashSalesActivity.class);
        }
    };

    private GoodsGridAdapter.ConnectCallback goodsCallback = new GoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 data) {
            Map<String, Object> objectMap = new HashMap<String, Object>();
            // GoodsInfoActivity receives its values under positional keys "0", "1" and "2":
            // platform id, item id, activity id.
            objectMap.put("0", data.getPlatform_id());
            objectMap.put("1", data.getItem_id());
            objectMap.put("2", data.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, objectMap);
        }
    };

    // Approximate vertical scroll offset from the first visible item's position and height
    private int getScrollYDistance() {
        try {
            // The cast works because GridLayoutManager extends LinearLayoutManager. The estimate
            // multiplies the adapter position by the first visible child's height: position 4,
            // height 300 and top -120 give 4*300+120 = 1320. Any exception yields 0.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    titleHeight = firstVisiableChildView.getHeight();
                    itemHeight = 0;
                    return (position * titleHeight) - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onResume() {
        // Banner and middles are resumed before super.onResume and paused before super.onPause,
        // and only if they are visible.
        onResumeBannerView();
        onResumeMiddlesView();
        super.onResume();
    }

    @Override
    public void onPause() {
        onPauseBannerView();
        onPauseMiddlesView();
        super.onPause();
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {
    }

    public void switchSortTag(String sortTag, boolean type) {

    }

    private GoodsAndAdvertGridAdapter.ConnectCallback goodsAndAdvertCallback = new GoodsAndAdvertGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 data) {
            // Goods tapped in the mixed grid open GoodsInfoActivity with the same positional keys
            // as the plain goods grid.
            Map<String, Object> objectMap = new HashMap<String, Object>();
            objectMap.put("0", data.getPlatform_id());
            objectMap.put("1", data.getItem_id());
            objectMap.put("2", data.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, objectMap);
        }

        @Override
        public void itemCallbackAdvert(int position, IndexGoodsAdvertModel data) {
            // Advert taps reuse the header routing, so they respect need_login the same way.
            indexViewItemCallback(position, data.getTitle(), data.getNeed_login(), data.getTarget_type(), data.getTarget());
        }
    };

    /**
     * Holds the last tapped target so onActivityResult can still open it after login; each tap
     * overwrites all three keys.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    @Override
    public void indexViewItemCallback(int position, String title, int need_login, int target_type, Object target) {
        // TargetActivity receives target type, target and title under positional keys "0", "1" and
        // "2".
        map.put("0", target_type);
        map.put("1", target);
        map.put("2", title);
        // Only need_login == 1 checks for a token; any other value opens the target directly.
        if (need_login == 1) {
            if (TjpUtils.isEmptyBynToken(getContext())) {
                // Log in first; the pending target is opened in onActivityResult
                onStartActivityForResult(1000, getLoginActivity());
            } else {
                jumpActivity(TargetActivity.class, false, map);
            }
        } else {
            jumpActivity(TargetActivity.class, false, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from login request 1000 opens the pending target; if login is
        // cancelled, nothing opens.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (map != null) {
                jumpActivity(TargetActivity.class, false, map);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
