package com.rennolix.tjp.fragment.goods.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsItemCallback;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration3;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paged list of goods under a title bar (argument "2"): one column, or two where isGrid(). Pull
 * to refresh reloads page 1, load more appends the next page; a goods opens its detail. Each
 * subclass asks its call for the page, answering to this fragment. The list targets' arguments:
 * "0" the mode (1 the platform's goods, 2 a keyword search, 6 the same by sales), "1" the target,
 * a YzTargetType carrying the keyword in modes 2 and 6.
 */
public abstract class GoodsListFragment extends BaseProjectFragment implements BynHttpCallback {

    protected int page = 1;
    private final List<BynGoodsModelV3> goods = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private TwinklingRefreshLayout twinklingRefreshLayout;

    protected abstract void getGoods();

    protected boolean isGrid() {
        return false;
    }

    protected String getKeyword() {
        Serializable target = getArguments().getSerializable("1");
        return target instanceof YzTargetType ? ((YzTargetType) target).getKeyword() : "";
    }

    protected String getSort() {
        return getArguments().getInt("0", 1) == 6 ? "sales" : "";
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_list_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (isGrid()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration3(getContext(), null));
            adapter = new GoodsGridAdapter(getContext(), goods, goodsCallback);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(getContext()));
            adapter = new GoodsListAdapter(getContext(), goods, goodsCallback);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setFragmentListener() {
        setTitleView(getArguments().getString("2"));
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getGoods();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getGoods();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        getGoods();
    }

    @Override
    public void onSuccessCallback(String url, BynBaseModel model) {
        BynGoodsDataV3 data = gson.fromJson(model.data, BynGoodsDataV3.class);
        if (page == 1) {
            goods.clear();
        }
        if (data.getData() != null) {
            goods.addAll(data.getData());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessCallback(String data) {

    }

    @Override
    public void onFailureCallback(int code, String msg) {
        if (page > 1) {
            page--;
        }
        showToast(msg);
    }

    @Override
    public void onAuthorizationFailureCallback() {

    }

    @Override
    public void onComplete() {

    }

    private GoodsItemCallback goodsCallback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            Map<String, Object> params = new HashMap<>();
            params.put("0", model.getPlatform_id());
            params.put("1", model.getItem_id());
            params.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, params);
        }
    };

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
