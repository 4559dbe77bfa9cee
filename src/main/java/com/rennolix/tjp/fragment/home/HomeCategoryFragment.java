/*
 * Shows one product category as a scrolling screen. At the top is a header with the category's
 * subcategories in a paged grid and a sort bar; below it is a paged list of goods fetched by
 * category id. getGoods sends a request, and its callback hands the JSON to initView, which builds
 * the adapter and header on the first reply and later appends or replaces items. The shared fields
 * page and sort decide which replies are applied: refresh resets page to 1, load-more raises it,
 * and a failed load-more lowers it again. Scrolling estimates the Y offset to toggle a back-to-top
 * button and the pinned bar headerLin.
 */
package com.rennolix.tjp.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByCategoryActivity;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.rennolix.tjp.view.goods.GoodsFilterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryFragment extends BaseMenuFragment implements View.OnClickListener{

    /**
     * Read from the arguments under key "0". Its id drives every goods request and its children
     * fill the subcategory grid.
     */
    private BynCategoryModelV3 bynCategoryModel;
    private List<BynGoodsModelV3> goods;
    private BynGoodsDataV3 bynGoodsData;
    private LinearLayoutManager linearLayoutManager;
    private GoodsListAdapter goodsListAdapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    RecyclerView categoryRecyclerView;
    CategoryGridAdapter categoryGridAdapter;
    GoodsFilterView goodsFilterView;
    View headerView;
    private RecyclerView recyclerView;
    private LinearLayout headerLin;
    /**
     * Gson target type used by initView to parse the reply's data string into BynGoodsDataV3.
     */
    private Type type = new TypeToken<BynGoodsDataV3>(){}.getType();
    private float screenHeight;
    private float screenWidth;
    private DisplayMetrics localDisplayMetrics;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * 1-based number of the most recently requested page. getGoods compares it with each reply's
     * own page to drop stale replies.
     */
    private int page = 1;
    private GoodsFilterFragment goodsFilterFragment;
    /**
     * position, titleHeight and itemHeight are rewritten by getScrollYDistance on every scroll.
     * They hold the first visible adapter position, that row's height, and the height of any
     * headerLin inside that row (0 if there is none).
     */
    private int position;
    private int titleHeight = 0;
    private int itemHeight = 0;
    /**
     * Starts empty and is passed to the request as is. goodsFilterCallback replaces it when the
     * user picks a sort.
     */
    private String sort = "";
    private ImageButton topBtn;
    /**
     * Rows in the subcategory grid: 1 for up to five children, 2 for more.
     */
    int rows = 1;

    @Override
    public int setFragmentContentView() {
        return R.layout.home_category_fragment;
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
    public void onFragmentCreate() {
        // getGoods reads this category's id, so the arguments must carry it under "0".
        bynCategoryModel = (BynCategoryModelV3) getArguments().getSerializable("0");
        localDisplayMetrics = getResources().getDisplayMetrics();
        // Screen height in pixels; onScrolled uses half of it as the threshold for the back-to-top
        // button.
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        fragmentManager = getChildFragmentManager();
        headerLin = (LinearLayout) view.findViewById(R.id.headerLin);
        // The filter fragment is declared in the layout and found through the child fragment
        // manager. It gets the same callback as the header's filter view, so a sort change from
        // either one takes the same path.
        goodsFilterFragment = (GoodsFilterFragment) fragmentManager.findFragmentById(R.id.goodsFilterFragment);
        goodsFilterFragment.setGoodsFilterCallback(goodsFilterCallback);
        // getFilterType is protected and returns 0 here, so a subclass can pass the fragment a
        // different type.
        goodsFilterFragment.setType(getFilterType());

        View.inflate(getContext(), R.layout.category_header_view, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));

        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarts from page 1 without the loading dialog. The spinner is closed at once
                // rather than when the reply arrives.
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // page is raised before the request so the callback can tell which page it belongs
                // to; onFailureCallback lowers it again.
                page += 1;
                getGoods(sort);
                refreshLayout.finishLoadmore();
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollView = getScrollYDistance();
                // The cast applies to screenHeight before the integer division. For example, 1920
                // px gives a threshold of 960.
                if (scrollView >= (int) screenHeight/2) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.GONE);
                }
                // Scrolling down, the pinned bar appears when the offset lies within itemHeight of
                // titleHeight, or once the first row is off screen. For example, a 600 px first
                // row with a 120 px bar shows it between offsets 480 and 720.
                if (dy > 0) {
                    if ((scrollView >= (titleHeight - itemHeight)
                            && scrollView <= (titleHeight + itemHeight))
                            || position > 0) {
                        showTitle();
                    }
                }else {
                    // Scrolling up, the bar hides only while row 0 is still first visible and the
                    // offset is at or below titleHeight minus itemHeight (480 in that example).
                    if (scrollView <= (titleHeight - itemHeight)
                            && position == 0) {
                        hideTitle();
                    }
                }
            }
        });
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to the top without animating. The scroll listener then
                // re-evaluates the button and the pinned bar.
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void showTitle() {
        // These checks skip the visibility call when the bar is already in the wanted state, since
        // this runs on every scroll event.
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
        // First load of page 1 once the activity exists.
        initGoods(false);
    }

    /**
     * true shows a blocking loading dialog; every caller here passes false.
     */
    private void initGoods(boolean load) {
        if (load) {
            showSweetDialogLoading("加载中...");
        }
        page = 1;
        getGoods(sort);
    }

    private void getGoods(String sort) {
        // Holds the page this request was made for, because the field may change before the reply
        // arrives.
        final int requestPage = page;
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByCategoryId(page, bynCategoryModel.getId(), sort, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel model) {
                // The sort parameter holds the value at call time. The reply is dropped if page
                // has fallen below requestPage or the sort has since changed. For example, page 3
                // is in flight, a refresh sets page to 1, and 1 < 3 drops the late page-3 reply.
                if (page < requestPage || !TextUtils.equals(sort, HomeCategoryFragment.this.sort)) {
                    return;
                }
                initView(model.data, requestPage);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onComplete() {
                // Closes the dialog that initGoods(true) would show.
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Rolls back only if this is still the latest request and not page 1, so the next
                // load-more retries the same page. For example, page 4 fails, page becomes 3, and
                // the next load-more asks for 4 again.
                if (requestPage == page && page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void initView(String data, int dataPage) {
        bynGoodsData = gson.fromJson(data, type);
        // Replies with no data become an empty list, so the adapter is never given null.
        if (bynGoodsData.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = bynGoodsData.getData();
        }

        // The first applied reply, whatever its page, creates the goods adapter. It is wrapped in
        // SmartRecyclerAdapter so the category header sits above the goods.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsListAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            // Later pages are appended item by item. An empty page adds nothing and triggers no
            // redraw.
            if (dataPage > 1) {
                if (goods!=null && goods.size() > 0) {
                    for (BynGoodsModelV3 item : goods) {
                        goodsListAdapter.addItem(item);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }
            } else {
                // A page-1 reply from a refresh or sort change replaces the whole list.
                goodsListAdapter.setModels(goods);
                goodsListAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private View initHeaderView() {
        // The header is inflated once and reused; later calls only refresh its contents.
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), R.layout.category_banner_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            goodsFilterView = headerView.findViewById(R.id.goodsFilterView);
            categoryRecyclerView = headerView.findViewById(R.id.categoryRecyclerView);
        }
        // Brings both sort indicators in line with the current sort before the header is shown.
        switchSortTag(sort, false);
        if (bynCategoryModel != null) {
            if (bynCategoryModel.getChildren()!=null && bynCategoryModel.getChildren().size() > 0) {
                // The grid has 5 columns per page, so up to 5 children fit one 82 dp row. More
                // need two rows at 164 dp; for example, 8 children give rows = 2 and pages of 10
                // cells scrolling sideways.
                if (bynCategoryModel.getChildren().size() <= 5) {
                    rows = 1;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dip2px(getContext(), 82));
                    categoryRecyclerView.setLayoutParams(params);
                } else {
                    rows = 2;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dip2px(getContext(), 164));
                    categoryRecyclerView.setLayoutParams(params);
                }

                // The layout manager is built once, with the row count of that moment. Later calls
                // only swap the adapter's data.
                if (categoryGridAdapter == null) {
                    PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(
                            rows,
                            5,
                            PagerGridLayoutManager.HORIZONTAL
                    );
                    categoryGridAdapter = new CategoryGridAdapter(getContext(), bynCategoryModel.getChildren(), categoryCallback);
                    categoryRecyclerView.setLayoutManager(layoutManager);
                    categoryRecyclerView.setAdapter(categoryGridAdapter);
                } else {
                    categoryGridAdapter.setModels(bynCategoryModel.getChildren());
                    categoryGridAdapter.notifyDataSetChanged();
                }
            }
        }
        // Registers the shared sort callback on the header's filter view on every header build.
        initGoodsFilterView();
        return headerView;
    }

    private void initGoodsFilterView() {
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback = new GoodsFilterView.GoodsFilterCallback() {
        @Override
        public void filterChange(String sort) {
            // Both indicators are updated, then the new sort is stored before reloading. getGoods
            // therefore sends the new value, and replies for the old sort fail the equality check.
            switchSortTag(sort, false);
            HomeCategoryFragment.this.sort = sort;
            initGoods(false);
        }

        @Override
        public void filterCouponChange(int couponSwitch) {

        }
    };

    /**
     * 切换 排序标签
     */
    public void switchSortTag(String sortTag, boolean isBottom) {
        // goodsFilterView stays null until the first reply builds the header. The header's view is
        // always told isBottom = false; only the fragment gets the caller's flag.
        if (goodsFilterView!=null) {
            goodsFilterView.switchSortTag(sortTag, false);
        }
        if (goodsFilterFragment!=null) {
            goodsFilterFragment.switchSortTag(sortTag,isBottom);
        }
    }

    private CategoryGridAdapter.ConnectCallback categoryCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 item) {
            // Opens the tapped subcategory's goods list, passing it under key "0".
            Map data = new HashMap<>();
            data.put("0", item);
            jumpActivity(GoodsListByCategoryActivity.class, false, data);
        }
    };

    private GoodsListAdapter.ConnectCallback goodsCallback = new GoodsListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 item) {
            // The goods detail screen gets platform id, item id and activity id under keys "0",
            // "1" and "2".
            Map data = new HashMap<>();
            data.put("0", item.getPlatform_id());
            data.put("1", item.getItem_id());
            data.put("2", item.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, data);
        }
    };

    @Override
    public void onClick(View v) {
    }

    protected int getFilterType() {
        return 0;
    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public void post() {

    }


    /**
     * Estimates the scroll offset by assuming every row above the first visible one is as tall as
     * it. For example, position 2, height 300 and top −50 give 650. Any exception gives 0.
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            if (layoutManager == null) {
                return 0;
            }
            // Side effect: updates the fields that onScrolled compares against.
            position = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager
                    .findViewByPosition(position);
            if (firstVisiableChildView==null) {
                return 0;
            }
            titleHeight = firstVisiableChildView.getHeight();
            // If the first visible row holds a view with id headerLin, its height becomes
            // itemHeight; otherwise itemHeight stays 0.
            LinearLayout headerLin = firstVisiableChildView.findViewById(R.id.headerLin);
            itemHeight = 0;
            if (headerLin!=null) {
                itemHeight = headerLin.getHeight();
            }
            return (position) * titleHeight - firstVisiableChildView.getTop();
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
