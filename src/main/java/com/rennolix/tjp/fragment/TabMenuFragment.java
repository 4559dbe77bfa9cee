package com.rennolix.tjp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.menu.TabMenuAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.model.TabMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar. A tap asks the host through MenuChangeCallback, and the bar moves its
 * selection only when the host accepts.
 */
public class TabMenuFragment extends BaseProjectFragment {

    protected List<TabMenuModel> tabMenuModelList = new ArrayList<>();
    private TabMenuModel tabMenuModel;
    private TabMenuAdapter tabMenuAdapter;
    private MenuChangeCallback menuChangeCallback;

    /**
     * The default menu; the first tab starts selected.
     */
    @Override
    public void onFragmentCreate() {
        tabMenuModelList = new ArrayList<>();
        tabMenuModelList.add(new TabMenuModel(0, "首页", 1, "#777777", "#E8352E", ""));
        tabMenuModelList.add(new TabMenuModel(1, "视频", 3, "#777777", "#E8352E", ""));
        tabMenuModelList.add(new TabMenuModel(2, "商学院", 6, "#777777", "#E8352E", ""));
        tabMenuModelList.add(new TabMenuModel(3, "我的", 7, "#777777", "#E8352E", ""));
        setTabMenuModel(tabMenuModelList.get(0));
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.tab_menu_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabMenuAdapter = new TabMenuAdapter(getContext(), tabMenuModelList, new TabMenuAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, TabMenuModel model) {
                switchTabMenuView(position);
            }
        });
        tabMenuAdapter.setTagId(tabMenuModelList.indexOf(tabMenuModel));
        recyclerView.setAdapter(tabMenuAdapter);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    /**
     * Selects the tab at index as if it were tapped.
     */
    public void switchTabMenuView(int index) {
        TabMenuModel model = tabMenuModelList.get(index);
        if (menuChangeCallback != null && !menuChangeCallback.menuChange(index, model)) {
            return;
        }
        setTabMenuModel(model);
        tabMenuAdapter.setTagId(index);
    }

    public TabMenuModel getTabMenuModel() {
        return tabMenuModel;
    }

    public void setTabMenuModel(TabMenuModel tabMenuModel) {
        this.tabMenuModel = tabMenuModel;
    }

    public List<TabMenuModel> getTabMenuModelList() {
        return tabMenuModelList;
    }

    public void setMenuChangeCallback(MenuChangeCallback menuChangeCallback) {
        this.menuChangeCallback = menuChangeCallback;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    public interface MenuChangeCallback {
        /**
         * Returns false to keep the current tab selected.
         */
        boolean menuChange(int index, TabMenuModel tabMenuModel);
    }
}
