package com.rennolix.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.category.CategoryHorizontalAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.category.v3.BynCategoryUtilsV3;

import java.util.List;

/**
 * The home page's category strip: the home page (a synthetic category with id -2, as the decorated
 * home has it) and the server's top categories. The host hears the loaded list and each change.
 */
public class CategoryFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;
    private CategoryHorizontalAdapter categoryHorizontalAdapter;
    private BynCategoryModelV3 bynCategoryModel;
    private CategoryChangeCallback categoryChangeCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.category_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        BynCategoryUtilsV3.getInstance(getContext()).getCategoryList(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                List<BynCategoryModelV3> categories = gson.fromJson(model.data, new TypeToken<List<BynCategoryModelV3>>() {
                }.getType());
                initCategory(categories);
            }

            @Override
            public void onSuccessCallback(String data) {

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

    private void initCategory(List<BynCategoryModelV3> categories) {
        BynCategoryModelV3 homeCategory = new BynCategoryModelV3();
        homeCategory.setId(-2);
        homeCategory.setLevel(-2);
        homeCategory.setParent_id(-2);
        homeCategory.setName("首页");
        homeCategory.setSname("首页");
        categories.add(0, homeCategory);
        bynCategoryModel = homeCategory;
        categoryHorizontalAdapter = new CategoryHorizontalAdapter(getContext(), categories, new CategoryHorizontalAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynCategoryModelV3 model) {
                categoryHorizontalAdapter.setTagId(position);
                bynCategoryModel = model;
                if (categoryChangeCallback != null) {
                    categoryChangeCallback.categoryChange(position, model);
                }
            }
        });
        recyclerView.setAdapter(categoryHorizontalAdapter);
        if (categoryChangeCallback != null) {
            categoryChangeCallback.initCategory(categories);
        }
    }

    /**
     * The category shown now.
     */
    public BynCategoryModelV3 getBynCategoryModel() {
        return bynCategoryModel;
    }

    public void setCategoryChangeCallback(CategoryChangeCallback categoryChangeCallback) {
        this.categoryChangeCallback = categoryChangeCallback;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    public interface CategoryChangeCallback {
        void categoryChange(int position, BynCategoryModelV3 categoryModel);

        void initCategory(List<BynCategoryModelV3> categoryModels);
    }
}
