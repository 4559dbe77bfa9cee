/*
 * Hosts the home tab. A CategoryFragment from the layout supplies the category list and the
 * selected category. For each selected category, MenuUtils builds a child fragment that is shown
 * in the mainView container. homeChildFragments maps each category id to its child: the entry
 * starts as null, the child is created and added on first selection, and after that it is only
 * shown again while all other created children are hidden. currentFragment tracks the visible
 * child so this fragment's onResume and onPause reach it. initCategory must come before
 * categoryChange, because setTabSelection reads the map that initCategory builds.
 */
package com.rennolix.tjp.fragment.menu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.CategoryActivity;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.home.CategoryFragment;
import com.rennolix.tjp.utils.MenuUtils;
import com.rennolix.tjp.view.index.IndexBgView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMenuFragment {

    private LinearLayout viewNeedOffset,categoryBtn,msgBtn;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CategoryFragment categoryFragment;
    private Map<Integer, BaseFragment> homeChildFragments;
    private BaseFragment currentFragment;
    private Bundle bundle = new Bundle();
    private IndexBgView titleImg;

    @Override
    @SuppressLint("CommitTransaction")
    public void onFragmentCreate() {
        fragmentManager = getChildFragmentManager();
        // Only an initial transaction; setTabSelection opens a new one each time, since a
        // committed FragmentTransaction cannot be reused.
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.home_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        viewNeedOffset = (LinearLayout)view.findViewById(R.id.viewNeedOffset);
        // The category fragment is found through the child fragment manager, which needs
        // fragmentManager from onFragmentCreate.
        categoryFragment = (CategoryFragment)fragmentManager.findFragmentById(R.id.categoryFragment);
        // From here on, category loads and selections in CategoryFragment drive the child
        // fragments below.
        categoryFragment.setCategoryChangeCallback(categoryChangeCallback);
        categoryBtn = (LinearLayout)view.findViewById(R.id.categoryBtn);
        msgBtn = (LinearLayout)view.findViewById(R.id.msgBtn);
    }

    @Override
    public void setFragmentListener() {
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CategoryActivity.class);
            }
        });
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(getLoginActivity(),false,"0",0);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object event) {

    }

    @SuppressLint("UseSparseArrays")
    private void initHomeChildFragments(List<BynCategoryModelV3> categoryModels){
        // A null or empty list leaves the map unset.
        if (categoryModels != null && categoryModels.size() > 0){
            homeChildFragments = new HashMap<>();
            for (BynCategoryModelV3 model : categoryModels) {
                // Ids are stored with null values and the fragments are built later, when first
                // selected; duplicate ids share one entry.
                homeChildFragments.put(model.getId(),null);
            }
        }
    }

    private void initTabSelection(){
        // Selects the category CategoryFragment currently reports; if that is null,
        // setTabSelection returns without changing anything.
        setTabSelection(0,categoryFragment.getBynCategoryModel());
    }

    private void setTabSelection(int index,BynCategoryModelV3 categoryModel){
        if (categoryModel == null) return;
        fragmentTransaction = fragmentManager.beginTransaction();
        // All existing children are hidden first, so only the selected one is visible after the
        // commit.
        hideFragment(fragmentTransaction);
        // A null value covers both an id that is registered but not yet built and an id missing
        // from the map; either way a new child is built and added.
        if (homeChildFragments.get(categoryModel.getId()) == null){
            homeChildFragments.put(categoryModel.getId(), MenuUtils.getInstance(getContext()).buildHomeChildFragment(categoryModel));
            // each child fragment needs its own arguments bundle
            bundle = new Bundle();
            // The child gets its category model under key "0".
            bundle.putSerializable("0", categoryModel);
            homeChildFragments.get(categoryModel.getId()).setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, homeChildFragments.get(categoryModel.getId()));
            setCurrentFragment(homeChildFragments.get(categoryModel.getId()));
        }else {
            setCurrentFragment(homeChildFragments.get(categoryModel.getId()));
            fragmentTransaction.show(homeChildFragments.get(categoryModel.getId()));
            if (homeChildFragments.get(categoryModel.getId()).isAdded()) {
                // Fragments that are already added get onResume called directly, because hide and
                // show do not run their lifecycle callbacks.
                homeChildFragments.get(categoryModel.getId()).onResume();
            }
        }
        fragmentTransaction.commit();
    }

    private void hideFragment( FragmentTransaction transaction) {
        for (BaseFragment fragment : homeChildFragments.values()) {
            // Entries that are still null have no fragment yet and are skipped.
            if (fragment != null) transaction.hide(fragment);
        }
    }

    private CategoryFragment.CategoryChangeCallback categoryChangeCallback = new CategoryFragment.CategoryChangeCallback() {
        @Override
        public void categoryChange(int position, BynCategoryModelV3 categoryModel) {
            setTabSelection(position,categoryModel);
        }

        @Override
        public void initCategory(List<BynCategoryModelV3> categoryModels) {
            initHomeChildFragments(categoryModels);
            initTabSelection();
        }
    };

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible child is resumed along with this fragment; hidden children are not.
        if (currentFragment != null) currentFragment.onResume();
        setSysTranslucentTitleColor(0, viewNeedOffset, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches onResume so the visible child is paused with this fragment.
        if (currentFragment != null) currentFragment.onPause();
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

}
