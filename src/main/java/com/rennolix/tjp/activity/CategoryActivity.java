package com.rennolix.tjp.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.category.CategoryGridAdapter;
import com.rennolix.tjp.adapter.category.CategoryHorizontalAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.category.v3.BynCategoryUtilsV3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All categories: the top ones on the left, the children of the one chosen on the right; a child
 * opens its goods.
 */
public class CategoryActivity extends BaseProjectFragmentActivity {

    private RecyclerView categoryRecyclerView, childRecyclerView;
    private CategoryHorizontalAdapter categoryAdapter;
    private CategoryGridAdapter childAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.category_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("分类");
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        childRecyclerView = findViewById(R.id.childRecyclerView);
        childRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getCategories();
    }

    private void getCategories() {
        BynCategoryUtilsV3.getInstance(this).getCategoryList(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                List<BynCategoryModelV3> categories = gson.fromJson(model.data, new TypeToken<List<BynCategoryModelV3>>() {
                }.getType());
                initCategories(categories);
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

    private void initCategories(List<BynCategoryModelV3> categories) {
        if (categories.isEmpty()) {
            return;
        }
        categoryAdapter = new CategoryHorizontalAdapter(this, categories, new CategoryHorizontalAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynCategoryModelV3 model) {
                categoryAdapter.setTagId(position);
                childAdapter.setModels(model.getChildren());
                childAdapter.notifyDataSetChanged();
            }
        });
        categoryRecyclerView.setAdapter(categoryAdapter);
        childAdapter = new CategoryGridAdapter(this, categories.get(0).getChildren(), new CategoryGridAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynCategoryModelV3 model) {
                Map<String, Object> data = new HashMap<>();
                data.put("0", model);
                jumpActivity(GoodsListByCategoryActivity.class, false, data);
            }
        });
        childRecyclerView.setAdapter(childAdapter);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
