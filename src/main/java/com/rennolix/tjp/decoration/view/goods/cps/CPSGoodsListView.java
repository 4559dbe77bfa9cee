/*
 * Fills one RecyclerView with goods or brand coupons described by loosely typed remote data.
 * initGoods converts the object into RemoteData with a Jackson mapper and clears earlier item
 * decorations. From choose_good_style it picks a goods layout, a vertical list for sort_style "1"
 * and otherwise a two-column grid, or a coupon list, then passes the data to getGoods or getBrand.
 * Those two keep their adapters across calls, re-attaching one when another is showing and
 * replacing or appending items according to page. Item taps come back through callback or
 * couponCallback and go on to cpsCallback.
 */
package com.rennolix.tjp.decoration.view.goods.cps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponListAdapter;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsItemCallback;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration4;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration2;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.goods.cps.data.AppData;
import com.rennolix.tjp.decoration.view.goods.cps.data.RemoteData;

import java.util.ArrayList;
import java.util.List;

public class CPSGoodsListView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Chooses between replacing adapter items (1) and appending them (above 1) in getGoods and
     * getBrand; it starts at 1 and this class does not change it.
     */
    private int page = 1;

    private List<BynGoodsModelV3> goods;

    private List<BynCouponModelV3> brand_list;

    /**
     * Overwritten from sort_style by each initGoods call and read by getGoods to choose the list
     * adapter for "1" or the grid adapter for any other value.
     */
    private String sortStyle = "1";

    private ConstraintLayout rootView;
    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private GoodsListAdapter goodsListAdapter;
    private GoodsGridAdapter goodsGridAdapter;
    private CouponListAdapter couponListAdapter;

    /**
     * Shared by both goods adapters. cpsCallback is checked at tap time, so a callback set after
     * the adapters exist still gets taps, and a tap while it is null is dropped.
     */
    private GoodsItemCallback callback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSBynGoodsConnectCallback(position, model);
            }
        }
    };

    private CouponListAdapter.ConnectCallback couponCallback = new CouponListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponModelV3 model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSBynCouponConnectCallback(position, model);
            }
        }
    };

    //---------------------------------------------------
    // Constructor
    //---------------------------------------------------
    public CPSGoodsListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called from every constructor. Both layout managers are built once here and swapped onto the
     * RecyclerView by initGoods, so changing style creates no new ones.
     */
    private void initView() {

        // Runs before any initGoods conversion; unknown keys in the input are then ignored instead
        // of failing it.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext())
                .inflate(R.layout.cps_goods_list_view, this, true);

        rootView = findViewById(R.id.rootView);
        recyclerView = findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    public void initGoods(Object o) {

        try {

            RemoteData remoteData = objectMapper.convertValue(o, RemoteData.class);

            // The brand style replaces this colour with a fixed grey below.
            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());

            sortStyle = remoteData.getSort_style();

            // Removes each decoration from index 0 until none is left, so repeated initGoods calls
            // do not stack dividers; this also happens when the style matches no branch, which
            // leaves no divider.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }

            // Style values other than "1" to "4" leave the layout manager and adapter as they
            // were. A null style throws here, and the catch below takes it with the decorations
            // already removed.
            if (remoteData.getChoose_good_style().equals("1") || remoteData.getChoose_good_style().equals("2") ||
                    remoteData.getChoose_good_style().equals("3")) {

                if (remoteData.getSort_style().equals("1")) {

                    // Earlier decorations are removed above, so only the divider for the current
                    // style is on.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration2(getContext()));
                    }

                    recyclerView.setLayoutManager(linearLayoutManager);

                } else {

                    if (recyclerView.getItemDecorationCount() == 0) {
                        // The grid divider also receives the preview colour.
                        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration4(getContext(), remoteData.getPreview_color()));
                    }

                    recyclerView.setLayoutManager(gridLayoutManager);
                }

                // A null app_data makes getGoods return early with the adapter unchanged.
                getGoods(remoteData.getApp_data());

            } else if (remoteData.getChoose_good_style().equals("4")) {

                setBaseBackgroundColor(recyclerView, "#F5F5F5");

                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration3(getContext()));
                }

                recyclerView.setLayoutManager(linearLayoutManager);

                // Coupons come from brand_list on the same remote data, not from app_data.
                getBrand(remoteData.getBrand_list());
            }

        } catch (Exception e) {
            // Any exception from conversion or the setup above ends here, so initGoods never
            // throws to its caller; steps done before the failure stay applied.
            e.printStackTrace();
        }
    }

    private void getGoods(AppData model) {

        if (model == null) {
            return;
        }

        // A null goods_list throws here and is caught in initGoods; null data becomes an empty
        // list, so the adapter never gets null.
        if (model.getGoods_list().getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = model.getGoods_list().getData();
        }

        // Only one adapter is attached at a time. Switching sort style creates or reuses the other
        // adapter, and a reused adapter is re-attached to the RecyclerView here when not current.
        if (sortStyle.equals("1")) {

            if (goodsListAdapter == null) {

                goodsListAdapter = new GoodsListAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsListAdapter);

            } else {

                if (recyclerView.getAdapter() != goodsListAdapter) {
                    recyclerView.setAdapter(goodsListAdapter);
                }

                // With page 1 the new list replaces the adapter's models; above 1 each item is
                // appended in order, so 10 shown plus 10 new gives 20.
                if (page > 1) {
                    for (BynGoodsModelV3 good : goods) {
                        goodsListAdapter.addItem(good);
                    }
                } else {
                    goodsListAdapter.setModels(goods);
                }

                goodsListAdapter.notifyDataSetChanged();
            }

            goodsListAdapter.notifyDataSetChanged();

        } else {

            if (goodsGridAdapter == null) {

                goodsGridAdapter = new GoodsGridAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsGridAdapter);

            } else {

                if (recyclerView.getAdapter() != goodsGridAdapter) {
                    recyclerView.setAdapter(goodsGridAdapter);
                }

                if (page > 1) {
                    if (goods != null && goods.size() > 0) {

                        for (BynGoodsModelV3 good : goods) {
                            goodsGridAdapter.addItem(good);
                        }

                        goodsGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    goodsGridAdapter.setModels(goods);

                    goodsGridAdapter.notifyDataSetChanged();
                }
            }

            goodsGridAdapter.notifyDataSetChanged();
        }
    }

    private void getBrand(List<BynCouponModelV3> list) {

        // A null list is treated as no coupons, so the adapter never receives null.
        if (list == null) {
            brand_list = new ArrayList<>();
        } else {
            brand_list = list;
        }

        // The first call creates and attaches the coupon adapter. Later calls re-attach it when a
        // goods adapter is showing, then replace or append by page as getGoods does.
        if (couponListAdapter == null) {

            couponListAdapter = new CouponListAdapter(getContext(), brand_list, "", couponCallback);
            recyclerView.setAdapter(couponListAdapter);

        } else {

            if (recyclerView.getAdapter() != couponListAdapter) {
                recyclerView.setAdapter(couponListAdapter);
            }

            if (page > 1) {

                for (BynCouponModelV3 brand : brand_list) {
                    couponListAdapter.addItem(brand);
                }
            } else {
                couponListAdapter.setModels(brand_list);
            }

            couponListAdapter.notifyDataSetChanged();
        }

        couponListAdapter.notifyDataSetChanged();
    }
}
