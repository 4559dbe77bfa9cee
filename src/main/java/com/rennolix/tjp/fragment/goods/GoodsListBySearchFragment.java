/*
 * Fragment that shows a paged goods list for a category, a keyword or an activity type, with
 * itself as the HTTP callback. It reads the search type and value from its arguments, asks
 * BynTaoBaoGoodsUtilsV3 for one page at a time, and merges each response into a header-wrapped
 * adapter. An empty-data child fragment replaces the list when page 1 comes back empty. A filter
 * header and a filter child fragment share one callback that resets to page 1 with the new sort. A
 * scroll listener estimates the offset to toggle a back-to-top button and a sticky header.
 */
package com.rennolix.tjp.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.activity.GoodsListBySearchActivity;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.fragment.error.DataEmptyFragment;
import com.rennolix.tjp.fragment.home.GoodsFilterFragment;
import com.rennolix.tjp.view.goods.GoodsFilterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GoodsListBySearchFragment extends BaseProjectFragment implements View.OnClickListener, BynHttpCallback {
    /**
     * getGoods issues a request only for the category, keyword and activity-type values; the other
     * types start no request here.
     */
    public static final int SEARCH_TYPE_CATEGORY = 0;
    public static final int SEARCH_TYPE_KEYWORD = 1;
    public static final int SEARCH_TYPE_ACTIVITY_TYPE = 2;
    public static final int SEARCH_TYPE_ALBUM = 4;
    public static final int SEARCH_TYPE_TB_MATERIAL = 5;
    public static final int SEARCH_TYPE_PDD_TOP = 6;

    /**
     * Returned by getFilterType and passed to both filter widgets; this class returns
     * FILTER_TYPE_SEARCH.
     */
    public static final int FILTER_TYPE_SEARCH = 0;
    public static final int FILTER_TYPE_ALBUM = 1;

    protected int searchType;
    protected String searchValue;

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private ImageButton topBtn;
    private LinearLayout headerLin;

    @Override
    public void post(Object msg) {
        // The message must be a String, otherwise the cast throws ClassCastException; the list
        // then restarts from page 1 with the new value.
        searchValue = (String)msg;
        initGoods(false);
    }

    @Override
    public void post() {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
    }

    @Override
    public void onFragmentCreate() {
        if (getActivity() instanceof GoodsListBySearchActivity) {
            activity = (GoodsListBySearchActivity)getActivity();
        }
        // Arguments are keyed "0" (type, default 1 = keyword) and "1" (value, default empty);
        // getArguments() must be non-null here.
        searchType = getArguments().getInt("0", 1);
        searchValue = getArguments().getString("1", "");

        // Screen height feeds the back-to-top threshold in the scroll listener.
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws when the fragment is not attached to a Context.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        fragmentManager = getChildFragmentManager();
        headerLin = view.findViewById(R.id.headerLin);

        // The filter fragment must be declared in the layout under this id, otherwise the next
        // line fails with a null reference.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        goodsFilterFragment.setType(getFilterType());

        View.inflate(getContext(), R.layout.category_header_view, null);

        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
        topBtn = view.findViewById(R.id.topBtn);
    }

    protected int getFilterType() {
        return 0;
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initGoods(false);
                refreshLayout.finishRefreshing();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request; onFailureCallback steps it back if that
                // request fails.
                page++;
                getGoods(sort);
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
                // This call also refreshes position, titleHeight and itemHeight, which the
                // conditions below read.
                int scrollY = getScrollYDistance();
                // Half a screen: on a 1920 px tall screen the button appears once the offset
                // reaches 960 px.
                if (scrollY >= (int) screenHeight / 2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }
                if (dy > 0) {
                    //  向下
                    if (scrollY >= titleHeight - itemHeight && scrollY <= titleHeight + itemHeight || position > 0) {
                        showTitle();
                    }
                } else {
                    //  向上
                    if (scrollY <= titleHeight - itemHeight && position == 0) {
                        hideTitle();
                    }
                }
            }
        });

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void showTitle() {
        // The visibility is changed only when it differs, so repeated scroll events leave the view
        // untouched.
        if (headerLin.getVisibility() == View.GONE) {
            headerLin.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitle() {
        if (headerLin.getVisibility() == View.VISIBLE) {
            headerLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentActivityCreated() {

        initGoods(false);
    }

    /**
     * isShow only controls the loading dialog; the request always restarts at page 1 with the
     * current sort.
     */
    protected void initGoods(boolean isShow) {
        if (isShow) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;

        getGoods(sort);
    }

    private void getGoods(String sort) {
        this.sort = sort;
        getGoods();
    }

    public void getGoods() {
        switch (searchType) {
            case SEARCH_TYPE_CATEGORY:
                // Category and activity-type values go through Integer.parseInt, so an empty or
                // non-numeric searchValue throws NumberFormatException.
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(page, Integer.parseInt(searchValue), sort, this);
                break;
            case SEARCH_TYPE_KEYWORD:
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(page, searchValue, sort, this);
                break;
            case SEARCH_TYPE_ACTIVITY_TYPE:
                BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(page, Integer.parseInt(searchValue), sort, this);
                break;
        }
    }

    protected List<BynGoodsModelV3> initBynGoods(String data) {
        // Gson parses with the stored TypeToken type; a null data list becomes an empty list so
        // callers can iterate safely.
        BynGoodsDataV3 model = gson.fromJson(data, type);

        return model.getData() == null ? new ArrayList<BynGoodsModelV3>() : model.getData();
    }

    @Override
    public void onSuccessCallback(String data) {

    }

    @Override
    public void onSuccessCallback(String url, BynBaseModel model) {
        initView(model.data);
    }

    private void initView(String data) {
        // goods now holds only this response's page, not the whole list.
        goods = initBynGoods(data);

        fragmentTransaction = fragmentManager.beginTransaction();
        // On page 1 the error view is removed when goods arrived, and added when the page is empty
        // and the error fragment is not attached yet. Later pages always remove it.
        if (page == 1) {
            if (goods != null && goods.size() != 0) {
                fragmentTransaction.remove(getErrorFragment());
                // commitAllowingStateLoss lets the commit go through even after the fragment's
                // state has been saved, instead of throwing.
                fragmentTransaction.commitAllowingStateLoss();
                visibilityErrorViewFrame(View.GONE);
            } else {
                // When the empty view is already showing, nothing changes and the adapter is
                // refreshed with the empty page below.
                if (getErrorFragment().isAdded()) {

                } else {
                    goods = new ArrayList<>();
                    fragmentTransaction.add(getErrorViewFrame().getId(), getErrorFragment());
                    fragmentTransaction.commitAllowingStateLoss();
                    visibilityErrorViewFrame(View.VISIBLE);
                    initAdapter();
                }
            }
        } else {
            fragmentTransaction.remove(getErrorFragment());
            fragmentTransaction.commitAllowingStateLoss();
            visibilityErrorViewFrame(View.GONE);
        }
        initAdapter();
    }

    private void initAdapter() {
        // The first response creates the adapter and its header wrapper whatever page it is. After
        // that, pages above 1 are appended item by item and page 1 replaces the models.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);

        } else {
            if (page > 1) {
                for (BynGoodsModelV3 model : goods) {
                    goodsListAdapter.addItem(model);
                }
            } else {
                goodsListAdapter.setModels(goods);
            }
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    protected View initHeaderView() {
        // The header is inflated once and cached; only the sort highlight is re-applied on every
        // call.
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), getHeaderView(), null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            goodsFilterView = headerView.findViewById(R.id.goodsFilterView);
            goodsFilterView.setType(getFilterType());

            categoryRecyclerView = headerView.findViewById(R.id.categoryRecyclerView);

            initGoodsFilterView();
        }
        switchSortTag(sort, false);

        return headerView;
    }

    protected int getHeaderView() {
        return R.layout.category_banner_view;
    }

    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    /**
     * The header filter view always receives false for percentage; only the filter fragment gets
     * the passed flag.
     */
    public void switchSortTag(String sort, boolean percentage) {
        if (goodsFilterView != null) {
            goodsFilterView.switchSortTag(sort, false);
        }
        if (goodsFilterFragment != null) {
            goodsFilterFragment.switchSortTag(sort, percentage);
        }
    }

    /**
     * Estimates the offset as firstVisiblePosition × firstChildHeight − firstChild.top, which
     * assumes rows of equal height; e.g. position 3, height 300, top −120 gives 900 + 120 = 1020
     * px.
     */
    private int getScrollYDistance() {
        // This local shadows the field and stays 0, so 0 is returned when the layout manager or
        // the first visible child is missing or an exception is caught.
        int position = 0;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                this.position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(this.position);
                if (firstVisiableChildView != null) {
                    titleHeight = firstVisiableChildView.getHeight();
                    LinearLayout linearLayout = firstVisiableChildView.findViewById(R.id.headerLin);
                    itemHeight = 0;
                    if (linearLayout != null) {
                        itemHeight = linearLayout.getHeight();
                    }
                    return (this.position) * titleHeight - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onFailureCallback(int code, String msg) {
        // Undoes the load-more increment so the same page is retried next time; page 1 is never
        // decremented.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onComplete() {
        // Runs after each request ends and closes the loading dialog opened by initGoods(true) or
        // onResume.
        dismissSweetAlertLoadingDialog();
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns an empty string when the host is not a GoodsListBySearchActivity.
     */
    public String getParentSearchValue() {
        if (activity != null) {
            return activity.getParentSearchValue();
        }
        return "";
    }

    @Override
    public void onResume() {
        // When the host activity's keyword is empty the user is prompted; when it differs from the
        // current value the list reloads from page 1 with a loading dialog.
        if (activity != null) {
            if (TextUtils.isEmpty(getParentSearchValue())) {
                showToast("请先输入关键词");
            } else {
                if (!getParentSearchValue().equals(searchValue)) {
                    searchValue = getParentSearchValue();
                    showSweetDialogLoading("加载中...");
                    initGoods(false);
                }
            }
        }
        super.onResume();
    }

    /**
     * Created once and reused. Argument "0" is the image and "1" the message, and its reload
     * button restarts the list with a loading dialog.
     */
    private BaseFragment getErrorFragment() {
        if (dataEmptyFragment == null) {
            dataEmptyFragment = new DataEmptyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("0", R.drawable.data_null);
            bundle.putString("1", "很遗憾，没有找到此商品");
            dataEmptyFragment.setArguments(bundle);
            dataEmptyFragment.setReloadCallback(reloadCallback);
        }
        return dataEmptyFragment;
    }

    private DataEmptyFragment.ReloadCallback reloadCallback = new DataEmptyFragment.ReloadCallback() {
        @Override
        public void reload() {
            page = 1;
            initGoods(true);
        }
    };

    @Override
    public boolean isErrorView() {
        return true;
    }

    private GoodsListBySearchActivity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private DataEmptyFragment dataEmptyFragment;
    private DisplayMetrics localDisplayMetrics;

    /**
     * One-based page index, shared by load more, failure rollback and initView.
     */
    protected int page = 1;

    /**
     * Runtime type handed to gson.fromJson in initBynGoods.
     */
    private Type type = new TypeToken<BynGoodsDataV3>(){}.getType();

    private List<BynGoodsModelV3> goods;

    private GoodsListAdapter goodsListAdapter;

    private float screenHeight;
    private float screenWidth;

    /**
     * Written by getScrollYDistance and read by the scroll listener's show/hide conditions.
     */
    private int position;
    private int titleHeight = 0;
    private int itemHeight = 0;
    View headerView;
    CategoryGridAdapter categoryGridAdapter;
    RecyclerView categoryRecyclerView;
    private GoodsFilterFragment goodsFilterFragment;
    GoodsFilterView goodsFilterView;
    /**
     * Starts empty and is sent as-is until a filter change sets it.
     */
    protected String sort = "";
    int rows = 1;

    /**
     * Used by both the filter fragment and the header filter view. A change updates both
     * highlights, stores the sort and reloads from page 1 without a dialog.
     */
    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {
        @Override
        public void filterChange(String sort) {
            switchSortTag(sort, false);
            GoodsListBySearchFragment.this.sort = sort;
            initGoods(false);
        }

        @Override
        public void filterCouponChange(int couponTag) {
            // filterChangeBase is empty here, so the coupon tag has no effect in this class.
            filterChangeBase(couponTag);
        }
    };

    public void filterChangeBase(int couponTag) {

    }

    private CategoryGridAdapter.ConnectCallback categoryCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 model) {
            Map<String, Object> params = new HashMap<>();
            params.put("0", model);
            jumpActivity(GoodsListByCategoryActivity.class, false, params);
        }
    };

    /**
     * Opens the goods detail screen with extras "0" platform id, "1" item id and "2" activity id.
     */
    private GoodsListAdapter.ConnectCallback goodsCallback = new GoodsListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            Map<String, Object> params = new HashMap<>();
            params.put("0", model.getPlatform_id());
            params.put("1", model.getItem_id());
            params.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, params);
        }
    };
}
