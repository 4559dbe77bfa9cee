/*
 * Connects the history fragment to its model: the model reports back through showEmpty and
 * showHistory, and fragment actions pass through to the model. It also owns a banner ad engine,
 * which is created once the view is ready and receives the fragment's resume, pause and destroy
 * events.
 */
package cn.jiguang.junion.ui.search.history;

import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.service.AdEngineService;

import java.util.List;

public class SearchHistoryPresenter extends BasePresenter<SearchHistoryFragment, SearchHistoryModel> {

    private IJGAdEngine adEngine;

    /**
     * Runs once the fragment's views exist (in onCreate, before them, showing the history would
     * reach views not made yet).
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        model.loadHistory();

        // Created after the history is loaded; the engine is then given the fragment's ad
        // container to fill.
        adEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.BANNER);

        runWithView(new Runnable() {
            @Override
            public void run() {
                view.get().loadAd(adEngine);
            }
        });
    }

    public void showEmpty() {
        // view.get() can return null, and when no fragment is attached the update is dropped.
        SearchHistoryFragment fragment = view.get();
        if (fragment != null) {
            fragment.showHistory(null);
            fragment.setClearAllVisible(false);
        }
    }

    public void showHistory(List<HistoryEntity> history) {
        SearchHistoryFragment fragment = view.get();
        if (fragment != null) {
            fragment.showHistory(history);
            fragment.setClearAllVisible(true);
        }
    }

    public void addHistory(String keyword) {
        model.addHistory(keyword);
    }

    public void saveHistory() {
        model.saveHistory();
    }

    public void clearHistory() {
        model.clearHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adEngine stays null until onViewCreated runs, hence this check and the ones in onPause
        // and onDestroy.
        if (adEngine != null) {
            adEngine.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adEngine != null) {
            adEngine.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adEngine != null) {
            adEngine.onDestroy();
        }
    }
}
