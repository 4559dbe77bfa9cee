/*
 * Builds the home screen from the stored decoration JSON. When the first component is "U_topmenu",
 * it shows the top background, search box and tab menu, styles them from that component's remote
 * data, and shows one child fragment per category tab in mainView, building each one on its first
 * selection and hiding the rest. Otherwise it hides those views and adds a DecorationHomeFragment
 * to mainView. Tab changes reach setTabSelection through categoryChangeCallback, and search taps
 * go to the inherited cpsCallback.
 */
package com.rennolix.tjp.decoration.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.decoration.model.DecorationData;
import com.rennolix.tjp.decoration.view.search.CPSSearchView;
import com.rennolix.tjp.decoration.view.topmenu.CPSTopBgView;
import com.rennolix.tjp.decoration.view.topmenu.CPSTopMenuView;
import com.rennolix.tjp.decoration.view.topmenu.data.RemoteData;
import com.rennolix.tjp.fragment.home.CategoryFragment;
import com.rennolix.tjp.utils.MenuUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorationFragment extends DecorationBaseFragment {
    /**
     * Jackson mapper that binds the untyped remote_data object to RemoteData.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private Type type = new TypeToken<DecorationData>() {
    }.getType();
    private FragmentManager fragmentManager;
    /**
     * The transaction begun in findFragmentViewById is committed only by the non-top-menu branch;
     * each tab switch begins and commits its own, because a transaction can be committed only
     * once.
     */
    private FragmentTransaction fragmentTransaction;
    private BaseFragment currentFragment;
    private Bundle bundle = new Bundle();
    /**
     * Maps category id to its child fragment; a null value marks a category whose fragment is not
     * built yet.
     */
    private Map<Integer, BaseFragment> homeChildFragments;
    /**
     * initCategory registers the given list and selects its first entry.
     */
    private CategoryFragment.CategoryChangeCallback categoryChangeCallback = new CategoryFragment.CategoryChangeCallback() {
        @Override
        public void categoryChange(int position, BynCategoryModelV3 category) {
            setTabSelection(position, category);
        }

        @Override
        public void initCategory(List<BynCategoryModelV3> list) {
            initHomeChildFragments(list);
            initTabSelection(list.get(0));
        }
    };
    private CPSTopBgView titleImg;
    private CPSSearchView cpsSearchView;
    private CPSTopMenuView cpsTopMenuView;
    private LinearLayout viewNeedOffset;

    public DecorationFragment() {
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.decoration_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // With FAIL_ON_UNKNOWN_PROPERTIES off, remote_data may carry fields RemoteData does not
        // declare; with it on, convertValue would throw and initCPSTopMenuView's catch would leave
        // the menu unset.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        titleImg = (CPSTopBgView) view.findViewById(R.id.titleImg);
        cpsSearchView = (CPSSearchView) view.findViewById(R.id.cpsSearchView);
        cpsTopMenuView = (CPSTopMenuView) view.findViewById(R.id.cpsTopMenuView);
        viewNeedOffset = view.findViewById(R.id.viewNeedOffset);

        cpsSearchView.setCpsCallback(cpsCallback);
    }

    @Override
    public void setFragmentListener() {
    }

    @Override
    public void onFragmentActivityCreated() {
        initDecorationView();
    }

    private void initDecorationView() {

        // A missing or empty decoration skips all setup and leaves the views as the layout defines
        // them.
        DecorationData decorationData = gson.fromJson(yzSpImp.getDecorateInfo(), type);
        if (decorationData == null || decorationData.getDatas() == null || decorationData.getDatas().size() == 0) {
            return;
        }
        // Only the first component decides which layout is used.
        if (decorationData.getDatas().get(0).getComponent_key().equals("U_topmenu")) {
            titleImg.setVisibility(View.VISIBLE);
            cpsSearchView.setVisibility(View.VISIBLE);
            cpsTopMenuView.setVisibility(View.VISIBLE);
            initCPSTopMenuView(decorationData.getDatas().get(0).getRemote_data());
        } else {
            titleImg.setVisibility(View.GONE);
            cpsSearchView.setVisibility(View.GONE);
            cpsTopMenuView.setVisibility(View.GONE);
            DecorationHomeFragment fragment = new DecorationHomeFragment();
            fragmentTransaction.add(R.id.mainView, fragment);
            fragmentTransaction.commit();
        }
    }

    private void initCPSTopMenuView(Object remote_data) {
        try {
            // Gson leaves remote_data as an untyped object, a map for a JSON object, which
            // convertValue then binds to RemoteData.
            RemoteData remoteData = objectMapper.convertValue(remote_data, RemoteData.class);
            cpsTopMenuView.setTabColor(remoteData.getTab_color());
            cpsTopMenuView.setTabActiveColor(remoteData.getTab_active_color());
            cpsSearchView.setFontSize(remoteData.getFont_size());
            cpsSearchView.setFontColor(remoteData.getFont_color());
            cpsSearchView.setCateColor(remoteData.getCate_color());
            cpsSearchView.setCateFontColor(remoteData.getCate_font_color());
            cpsSearchView.setSearchColor(remoteData.getSearch_color());
            cpsSearchView.setSearchTitle(remoteData.getSearch_title());
            // isColor "1" tints with a solid color; any other value uses the image. A missing
            // preview_color leaves the top background as it is.
            if (remoteData.getPreview_color() != null && "1".equals(remoteData.getPreview_color().getIsColor())) {
                titleImg.setIconTint(true, remoteData.getPreview_color().getColor());
            } else if (remoteData.getPreview_color() != null) {
                titleImg.setIconTint(false, remoteData.getPreview_color().getImage());
            }

            // A home tab with id, level and parent id -2 is put at index 0, so tab 0 is home and
            // its fragment is keyed by -2. Example: app_data [A, B] becomes tabs [首页, A, B].
            BynCategoryModelV3 homeCategory = new BynCategoryModelV3();
            homeCategory.setId(-2);
            homeCategory.setLevel(-2);
            homeCategory.setParent_id(-2);
            homeCategory.setName("首页");
            homeCategory.setSname("首页");
            // This inserts into the list returned by getApp_data, so the menu, the fragment map
            // and the first selection all see the home entry.
            remoteData.getApp_data().add(0, homeCategory);
            cpsTopMenuView.initTopMenu(remoteData.getApp_data());
            cpsTopMenuView.setCategoryChangeCallback(categoryChangeCallback);

            initHomeChildFragments(remoteData.getApp_data());
            initTabSelection(remoteData.getApp_data().get(0));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("UseSparseArrays")
    private void initHomeChildFragments(List<BynCategoryModelV3> categorys) {

        if (categorys == null || categorys.size() <= 0) return;

        if (homeChildFragments == null) homeChildFragments = new HashMap<>();
        for (BynCategoryModelV3 category : categorys) {
            if (!homeChildFragments.containsKey(category.getId())) homeChildFragments.put(category.getId(), null);
        }
    }

    private void initTabSelection(BynCategoryModelV3 homeCategory) {
        setTabSelection(0, homeCategory);
    }

    /**
     * Example: the first tap on category id 7 finds no fragment, builds one through MenuUtils,
     * gives it a new bundle holding the category under "0", adds it to mainView and makes it
     * current; a later tap on id 7 shows that fragment again. homeChildFragments must exist first,
     * because hideFragment iterates it.
     */
    private void setTabSelection(int index, BynCategoryModelV3 category) {

        if (category == null) return;

        fragmentTransaction = fragmentManager.beginTransaction();
        // Every built fragment is hidden first, so only the selected one is visible after the
        // commit.
        hideFragment(fragmentTransaction);
        if (homeChildFragments.get(category.getId()) == null) {
            homeChildFragments.put(category.getId(), MenuUtils.getInstance(getContext()).buildHomeChildFragment(category));
            // each child fragment needs its own arguments bundle
            bundle = new Bundle();
            bundle.putSerializable("0", category);
            homeChildFragments.get(category.getId()).setArguments(bundle);
            fragmentTransaction.add(R.id.mainView, homeChildFragments.get(category.getId()));
            setCurrentFragment(homeChildFragments.get(category.getId()));
        } else {
            // currentFragment is updated on revisits as well as when a fragment is first created.
            setCurrentFragment(homeChildFragments.get(category.getId()));
            fragmentTransaction.show(homeChildFragments.get(category.getId()));
            if (homeChildFragments.get(category.getId()).isAdded()) {
                // Called directly because showing a hidden fragment does not run its onResume;
                // this happens only when the fragment is already added.
                homeChildFragments.get(category.getId()).onResume();
            }
        }

        fragmentTransaction.commit();
    }

    /**
     * Null placeholders are skipped because no fragment exists for them yet.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        for (BaseFragment fragment : homeChildFragments.values()) {
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object value) {
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the translucent status bar, with viewNeedOffset, each time the fragment
        // resumes.
        setSysTranslucentTitleColor(0, viewNeedOffset, false);
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
