/*
 * Hosts the search screen: a SearchView on top and one fragment container that switches between
 * three fragments, for history, keyword suggestions and results. SearchView reports its events to
 * this activity. Typing leads to the keyword screen, an emptied box goes back to history, a
 * submitted search goes to results, and cancel closes the activity. Each fragment is created the
 * first time it is shown and afterwards only hidden and shown again, so its state is kept across
 * switches. The history fragment can also start a search by calling onSearch.
 */
package cn.jiguang.junion.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseActivity;
import cn.jiguang.junion.common.util.ViewUtils;
import cn.jiguang.junion.ui.search.history.SearchHistoryFragment;
import cn.jiguang.junion.ui.search.keyword.KeywordFragment;
import cn.jiguang.junion.ui.search.result.SearchResultFragment;

/**
 * 搜索界面
 */
public final class JGSearchActivity extends JGBaseActivity<Object>
        implements SearchView.CancelListener, SearchView.SearchListener {

    private SearchView searchView;

    private SearchHistoryFragment historyFragment;
    private KeywordFragment keywordFragment;
    private SearchResultFragment searchResultFragment;

    /**
     * A context that is not an Activity has no task to join, so Android requires
     * FLAG_ACTIVITY_NEW_TASK to start the activity from it.
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, JGSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_activity_search, null);
    }

    @Override
    public void initView(View view) {
        searchView = view.findViewById(R.id.search_view);
        searchView.setCancelListener(this);
        searchView.setListener(this);
        // History is the first screen shown, and showing it creates the history fragment that
        // addHistory relies on.
        showHistory();
    }

    public void showHistory() {
        // Hides every fragment first, so only the one chosen below stays visible; showKeyword and
        // showResult follow the same pattern.
        ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                .hideAll();

        if (historyFragment == null) {
            historyFragment = SearchHistoryFragment.newInstance();
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .add2(R.id.fragment_container, historyFragment);
        } else {
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .show2(historyFragment);
        }
    }

    public void showKeyword() {
        ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                .hideAll();

        if (keywordFragment == null) {
            keywordFragment = KeywordFragment.newInstance();
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .add2(R.id.fragment_container, keywordFragment);
        } else {
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .show2(keywordFragment);
        }
    }

    public void showResult() {
        ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                .hideAll();

        if (searchResultFragment == null) {
            searchResultFragment = SearchResultFragment.newInstance();
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .add2(R.id.fragment_container, searchResultFragment);
        } else {
            ViewUtils.FragmentSwitcher.with(getSupportFragmentManager())
                    .show2(searchResultFragment);
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onEmpty() {
        showHistory();
    }

    @Override
    public void onSearch(final String keyword) {
        // 1.记录本次搜索内容
        addHistory(keyword);

        // 2.显示搜索结果界面
        showResult();

        // 3.隐藏输入法，清空搜索框焦点
        searchView.hideInputMethod();
        // The text is set after the result screen is shown. SearchView.setText detaches its text
        // watcher and drops a keyword change still pending from typing, so neither fires
        // onKeywordChanged and switches to the keyword screen.
        searchView.clearEditFocus();

        // 4.搜索
        searchView.setText(keyword);
        // The result search runs 50 ms later on the view's message queue, after showResult has
        // added or shown the fragment; searchResultFragment is already set by then because
        // showResult assigned it.
        searchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchResultFragment.search(keyword);
            }
        }, 50);
    }

    public void addHistory(String keyword) {
        // A search is recorded only once the history fragment exists; initView creates it, so
        // every later search is kept.
        if (historyFragment != null) {
            historyFragment.addHistory(keyword);
        }
    }

    @Override
    public void onKeywordChanged(final String keyword) {
        showKeyword();

        // The same 50 ms deferral applies here, and keywordFragment was just assigned by
        // showKeyword. Each debounced keyword posts its own task, so every one of them reaches the
        // fragment.
        searchView.postDelayed(new Runnable() {
            @Override
            public void run() {
                keywordFragment.search(keyword);
            }
        }, 50);
    }

    /**
     * Emptying the box fires the text watcher, which calls onEmpty and so switches back to
     * history.
     */
    public void clearInput() {
        searchView.clearText();
    }
}
