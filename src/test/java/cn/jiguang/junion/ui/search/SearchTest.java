package cn.jiguang.junion.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.prefs.GuidePrefs;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.search.keyword.KeywordFragment;
import cn.jiguang.junion.ui.search.result.SearchResultFragment;
import cn.jiguang.junion.ui.search.result.SearchResultPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Search: the screen a host opens, a keyword searched over the little videos, the results, the
 * keyword kept in the history, and a result opening the little-video player.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchShowsResultsKeepsHistoryAndOpensPlayer() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JGSearchActivity.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<JGSearchActivity> controller =
                Robolectric.buildActivity(JGSearchActivity.class, intent).setup();
        JGSearchActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        screen.showHistory();
        JUnionTestSupport.show(root, 500);
        screen.onSearch("厨房");
        JUnionTestSupport.show(root, 2000);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.contains("厨房日记 第1集"));
        assertTrue(texts.contains("厨房日记 第4集"));
        assertFalse(texts.contains("街头舞蹈"));

        RecyclerView results = JUnionTestSupport.find(root, RecyclerView.class).get(1);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        JUnionTestSupport.settle(200);
        assertEquals(JGLittleVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the history is written when the history fragment stops
        controller.pause().stop();
        JUnionTestSupport.settle(200);
        assertTrue(GuidePrefs.getHistoryJson().contains("厨房"));
    }

    @Test
    public void theSearchKeyRightAfterTypingKeepsTheResults() throws Exception {
        JUnionTestSupport.initSdk();
        JGSearchActivity screen = Robolectric.buildActivity(JGSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        EditText box = root.findViewById(R.id.edit_search);
        box.setText("厨房");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        JUnionTestSupport.show(root, 1000);
        assertTrue(JUnionTestSupport.texts(root).contains("厨房日记 第1集"));
        // the typed keyword does not switch to the keyword screen after the search
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof KeywordFragment));
    }

    @Test
    public void aSearchRightAfterOpeningIsKeptInTheHistory() throws Exception {
        JUnionTestSupport.initSdk();
        ActivityController<JGSearchActivity> controller = Robolectric.buildActivity(JGSearchActivity.class).setup();
        JUnionTestSupport.show(controller.get().getWindow().getDecorView(), 500);
        controller.get().onSearch("街头");
        JUnionTestSupport.settle(200);
        controller.pause().stop();
        JUnionTestSupport.settle(200);
        assertTrue(GuidePrefs.getHistoryJson().contains("街头"));
    }

    private static SearchResultPresenter search(JGSearchActivity screen, String keyword) throws Exception {
        screen.onSearch(keyword);
        JUnionTestSupport.show(screen.getWindow().getDecorView(), 1000);
        return JUnionTestSupport.presenter(screen.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof SearchResultFragment).findFirst().get());
    }

    @Test
    public void anEmptyNextPageEndsLoadMore() throws Exception {
        JUnionTestSupport.initSdk();
        JGSearchActivity screen = Robolectric.buildActivity(JGSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        SearchResultPresenter presenter = search(screen, "厨房");
        presenter.loadMore();
        JUnionTestSupport.show(root, 1000);
        assertFalse(presenter.hasMore());
        assertTrue(JUnionTestSupport.texts(root).contains("暂时没有更多了"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgainByThePlayer() throws Exception {
        JUnionTestSupport.initSdk();
        JGSearchActivity screen = Robolectric.buildActivity(JGSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        SearchResultPresenter presenter = search(screen, "厨房");
        Urls.setCommonUrl(JUnionTestSupport.server().url("/junion/missing"));
        try {
            presenter.loadMore();
            JUnionTestSupport.settle(1000);
        } finally {
            Urls.setCommonUrl(null);
        }
        // the player opened from a result asks next for the page after the last one shown (page 1)
        RecyclerView results = JUnionTestSupport.find(root, RecyclerView.class).get(1);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        JUnionTestSupport.settle(200);
        LittlePageConfig config = (LittlePageConfig) shadowOf(screen).getNextStartedActivity().getSerializableExtra("page_config");
        assertEquals(1, config.nowPage);
    }
}
