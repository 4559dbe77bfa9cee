package cn.jiguang.junion.ui.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.player.ylplayer.JGPlayerConfig;
import cn.jiguang.junion.ui.little.relate.RelateBottomDialog;
import cn.jiguang.junion.ui.little.relate.RelateLoadingDialog;
import cn.jiguang.junion.ui.little.topic.TopicBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Topics and related videos around the little-video player: the topic sheet jumps the feed to
 * the chosen topic, a topic page shows its topic in the footer, the related sheet opens the
 * player on the tapped video, and the end of a related page offers to go back.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRelateTest {

    private static JGLittleVideoActivity open(LittlePageConfig config) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JGLittleVideoActivity.start(host, config);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(JGLittleVideoActivity.class, intent).setup().get();
    }

    private static JGLittleVideoFragment fragment(JGLittleVideoActivity screen) {
        return (JGLittleVideoFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof MediaInfo) {
                ids.add(((MediaInfo) o).getVideo_id());
            }
        }
        return ids;
    }

    private static View shown(View root, String text) {
        for (TextView v : JUnionTestSupport.find(root, TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void topicSheetMovesTheFeedToTheChosenTopic() throws Exception {
        JUnionTestSupport.initSdk();
        JGLittleVideoActivity screen = open(LittlePageConfig.DefaultConfig());
        View root = screen.getWindow().getDecorView();
        LittleVideoPresenter2 presenter = JUnionTestSupport.presenter(fragment(screen));
        JUnionTestSupport.await(() -> ids(presenter.getMediaList()).size() == 7 && presenter.getTopicList() != null);
        String enter = screen.getString(R.string.jg_topic_enter);
        JUnionTestSupport.await(() -> {
            JUnionTestSupport.layout(root);
            return shown(root, enter) != null;
        });
        shown(root, enter).performClick();
        JUnionTestSupport.settle(200);
        TopicBottomDialog sheet = (TopicBottomDialog) fragment(screen).getChildFragmentManager()
                .findFragmentByTag(TopicBottomDialog.class.getSimpleName());
        assertNotNull(sheet);
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        JUnionTestSupport.show(sheetRoot, 500);
        assertTrue(JUnionTestSupport.texts(sheetRoot).contains("家常美食"));
        assertTrue(JUnionTestSupport.texts(sheetRoot).contains("城市街头"));

        // the second topic starts with u5, the fifth video of the feed (ads are placed in between)
        RecyclerView topics = sheetRoot.findViewById(R.id.recycle_view);
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        JUnionTestSupport.await(() -> {
            JUnionTestSupport.layout(root);
            return presenter.getCurrentMedia() != null && "u5".equals(presenter.getCurrentMedia().getVideo_id());
        });
        assertEquals(presenter.getCurrentMedia(), presenter.getMediaList().get(presenter.getCurrentIndex()));
    }

    @Test
    public void topicPageShowsItsTopicInTheFooter() throws Exception {
        JUnionTestSupport.initSdk();
        AtomicReference<TopicList> got = new AtomicReference<>();
        VideoApi.getTopicList(2, new ResponseCallback<TopicList>() {
            @Override
            public void onSuccess(TopicList result) {
                got.set(result);
            }

            @Override
            public void onFailure(int code, String message, String result) {
            }
        });
        JUnionTestSupport.await(() -> got.get() != null);
        TopicList.TopicEntity food = got.get().getTopicList().get(0);
        JGLittleVideoActivity screen = open(LittlePageConfig.DefaultConfig().setLittleType(YLLittleType.TOPIC)
                .setMediaList(food.getVideo_list()).setExtra(got.get()).setAdEnable(false));
        View root = screen.getWindow().getDecorView();
        JUnionTestSupport.settle(300);
        JUnionTestSupport.layout(root);
        assertNotNull(shown(root, "家常美食"));
        assertNotNull(shown(root, "1.2万人在看"));
        LittleVideoPresenter2 presenter = JUnionTestSupport.presenter(fragment(screen));
        assertEquals("[u1, u2, u7]", ids(presenter.getMediaList()).toString());
    }

    @Test
    public void relatedSheetOpensThePlayerFromTheTappedVideo() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelateBottomDialog sheet = RelateBottomDialog.newInstance("u1");
        sheet.show(host.getSupportFragmentManager(), "relate");
        JUnionTestSupport.settle(100);
        View root = sheet.getDialog().getWindow().getDecorView();
        JUnionTestSupport.show(root, 1000);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.contains("厨房日记 第2集"));
        assertTrue(texts.contains("一分钟学做面包"));

        RecyclerView grid = JUnionTestSupport.find(root, RecyclerView.class).get(0);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JGLittleVideoActivity.class.getName(), intent.getComponent().getClassName());
        LittlePageConfig config = (LittlePageConfig) intent.getSerializableExtra("page_config");
        assertEquals(YLLittleType.RELATE, config.littleType);
        // starts at the tapped video and wraps round to the ones before it
        assertEquals("[u4, u5, u6, u7, u2, u3]", ids(config.mediaList).toString());
    }

    @Test
    public void endOfRelatedPageOffersToGoBack() throws Exception {
        JUnionTestSupport.initSdk();
        JGPlayerConfig.config().setVideoLoop(false);
        try {
            MediaInfo a = new MediaInfo();
            a.setVideo_id("u6");
            MediaInfo b = new MediaInfo();
            b.setVideo_id("u7");
            List<MediaInfo> list = new ArrayList<>();
            list.add(a);
            list.add(b);
            JGLittleVideoActivity screen = open(LittlePageConfig.DefaultConfig().setLittleType(YLLittleType.RELATE)
                    .setMediaList(list).setNowVideoId("u7").setAdEnable(false));
            View root = screen.getWindow().getDecorView();
            JUnionTestSupport.settle(300);
            JUnionTestSupport.layout(root);
            LittleVideoPresenter2 presenter = JUnionTestSupport.presenter(fragment(screen));
            assertEquals(1, presenter.getCurrentIndex());
            presenter.onVideoEnd();
            JUnionTestSupport.settle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RelateLoadingDialog);
            dialog.findViewById(R.id.text_back).performClick();
            assertTrue(screen.isFinishing());
        } finally {
            JGPlayerConfig.config().setVideoLoop(true);
        }
    }
}
