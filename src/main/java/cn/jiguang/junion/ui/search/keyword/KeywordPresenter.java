/*
 * Forwards a chosen keyword to the hosting JGSearchActivity, which runs the search before the
 * keyword is added to history; a null entry, a missing view or another host activity does nothing.
 */
package cn.jiguang.junion.ui.search.keyword;

import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.ui.search.JGSearchActivity;

public class KeywordPresenter extends BasePresenter<KeywordFragment, Object> {

    public void selectKeyword(SearchEntity entity) {
        if (entity == null || this.view.get()==null) {
            return;
        }
        if (this.view.get().getActivity() instanceof JGSearchActivity) {
            JGSearchActivity searchActivity = (JGSearchActivity) this.view.get().getActivity();
            searchActivity.onSearch(entity.getTitle());
            searchActivity.addHistory(entity.getTitle());
        }
    }
}
