/*
 * Shows a vertical list of essay categories, loaded one page at a time from YzCollegeUtils, with
 * pull-to-refresh and load-more from a TwinklingRefreshLayout. The page field is shared by the
 * refresh listener, the network callback and initView. Refresh sets it to 1 and load-more
 * increments it. initView reads it to decide whether to replace the adapter's models or add to
 * them. Tapping a category, or an essay inside a category's horizontal list, opens another
 * activity with values under the keys "0" and "1".
 */
package com.rennolix.tjp.fragment.menu;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.college.EssayInfoActivity;
import com.rennolix.tjp.activity.college.EssayListByIdActivity;
import com.rennolix.tjp.adapter.essay.EssayCategoryAdapter;
import com.rennolix.tjp.adapter.essay.EssayHorizontalListAdapter;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.rennolix.model.EssayCategoryData;
import com.rennolix.tjp.rennolix.model.EssayCategoryModel;
import com.rennolix.tjp.rennolix.model.EssayModel;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.college.YzCollegeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CollegeFragment extends BaseMenuFragment {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private int page = 1;
    private EssayCategoryData essayCategoryData;
    /**
     * Built once from an anonymous TypeToken so gson.fromJson parses each response as
     * EssayCategoryData.
     */
    private Type type = new TypeToken<EssayCategoryData>() {}.getType();
    private List<EssayCategoryModel> essayCategoryModels;
    private EssayCategoryAdapter collegeCategoryAdapter;

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout)view.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        ProgressLayout headerView = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        headerView.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.college_fragment;
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Going back to page 1 makes initView replace the list instead of adding to it.
                page = 1;
                initData();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The next page number is set before the request; onFailureCallback steps it back
                // if the request fails.
                page++;
                initData();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initData();
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    private void initData(){
       YzCollegeUtils.getInstance(getContext()).getCollegeList(page, new YzHttpCallback(){

           @Override
           public void onSuccessCallback(String est) {

           }

           @Override
           public void onSuccessCallback(String est, YzBaseModel yzBaseModel) {
               // Only this overload is used; the model's data field holds the JSON text of the
               // category list.
               initView(yzBaseModel.data);
           }

           @Override
           public void onFailureCallback(int error, String msg) {
                // A failed load-more steps page back so the same page is requested again.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
           }

           @Override
           public void onComplete() {

           }

           @Override
           public void onAuthorizationFailureCallback() {

           }
       });
    }

    private void initView(String data){
        // Each response is parsed into a new EssayCategoryData, replacing the one from the
        // previous call.
        essayCategoryData = gson.fromJson(data,type);
        // A missing list becomes an empty one, so the adapter is always given a non-null list.
        if (essayCategoryData.getData() == null){
            essayCategoryModels = new ArrayList<>();
        }else{
            essayCategoryModels = essayCategoryData.getData();
        }

        // The first response creates the adapter with whatever page it contains; later responses
        // update the existing adapter. For example, on page 3 a response with two categories adds
        // both to the end, while on page 1 setModels replaces the whole list.
        if (collegeCategoryAdapter == null){
            collegeCategoryAdapter = new EssayCategoryAdapter(
                    getContext(),
                    essayCategoryModels,
                    callback,
                    childCallback);
            recyclerView.setAdapter(collegeCategoryAdapter);
        }else {
            if (page > 1){
                // An empty later page leaves the list as it was and skips the redraw.
                if (essayCategoryModels != null && essayCategoryModels.size() > 0){
                    for (EssayCategoryModel model : essayCategoryModels) {
                        collegeCategoryAdapter.addItem(model);
                    }
                    collegeCategoryAdapter.notifyDataSetChanged();
                }
            }else {
                collegeCategoryAdapter.setModels(essayCategoryModels);
                collegeCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by EssayCategoryAdapter when a category row is tapped; passes the category id under
     * "0" and its title under "1" to EssayListByIdActivity.
     */
    private EssayCategoryAdapter.ConnectCallback callback = new EssayCategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayCategoryModel essayCategoryModel) {
            Map map = new HashMap<>();
            map.put("0",essayCategoryModel.getId());
            map.put("1",essayCategoryModel.getTitle());
            jumpActivity(EssayListByIdActivity.class,false,map);
        }
    };

    /**
     * Passed into EssayCategoryAdapter so taps on essays inside each category's horizontal list
     * reach this fragment; opens EssayInfoActivity with the essay's URL and title.
     */
    private EssayHorizontalListAdapter.ConnectCallback childCallback = new EssayHorizontalListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayModel essayModel) {
            Map map = new HashMap<>();
            map.put("0",essayModel.getUrl());
            map.put("1",essayModel.getTitle());
            jumpActivity(EssayInfoActivity.class,false,map);
        }
    };


    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
