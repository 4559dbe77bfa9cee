package cn.jiguang.junion.ui.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.stream.feed.FeedStreamImpl;
import cn.jiguang.junion.ui.stream.little.CardStreamImpl;
import cn.jiguang.junion.ui.stream.little.LittleVideoStreamImpl;
import cn.jiguang.junion.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards a host embeds in its own pages: a video card from a channel, a single little video,
 * and a row of little videos; each loads from the server and opens the matching player.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {

    @Test
    public void cardsLoadIntoTheHostLayoutAndOpenThePlayers() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(page);
        FrameLayout feedSlot = new FrameLayout(host);
        FrameLayout littleSlot = new FrameLayout(host);
        FrameLayout cardSlot = new FrameLayout(host);
        for (FrameLayout slot : new FrameLayout[]{feedSlot, littleSlot, cardSlot}) {
            page.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1500));
        }

        FeedStreamImpl feed = new FeedStreamImpl();
        feed.option(new StreamOption.Builder().channelId("2").videoNum(2).build()).load(host).into(feedSlot);
        LittleVideoStreamImpl little = new LittleVideoStreamImpl();
        little.option(new StreamOption.Builder().build()).load(host).into(littleSlot);
        // the card asks the same little-video source, which goes on round its pool: it asks second
        JUnionTestSupport.await(() -> JUnionTestSupport.texts(littleSlot).contains("厨房日记 第1集"));
        CardStreamImpl card = new CardStreamImpl();
        // asks for 2, the card row takes at least 4
        card.option(new StreamOption.Builder().videoNum(2).build()).load(host).into(cardSlot);
        JUnionTestSupport.show(host.getWindow().getDecorView(), 1500);

        List<String> feedTexts = JUnionTestSupport.texts(feedSlot);
        assertTrue(feedTexts.toString(), feedTexts.contains("猫咪的一天"));
        List<String> littleTexts = JUnionTestSupport.texts(littleSlot);
        assertTrue(littleTexts.toString(), littleTexts.contains("厨房日记 第1集"));
        RecyclerView row = cardSlot.findViewById(R.id.card_recycler);
        assertEquals(4, row.getAdapter().getItemCount());

        ((ViewGroup) feed.getView()).getChildAt(0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        ((ViewGroup) little.getView()).getChildAt(0).performClick();
        intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JGLittleVideoActivity.class.getName(), intent.getComponent().getClassName());

        row.findViewHolderForAdapterPosition(1).itemView.performClick();
        intent = shadowOf(host).getNextStartedActivity();
        LittlePageConfig config = (LittlePageConfig) intent.getSerializableExtra("page_config");
        List<String> ids = new ArrayList<>();
        for (MediaInfo m : config.mediaList) {
            ids.add(m.getVideo_id());
        }
        assertEquals(4, ids.size());
        assertEquals(ids.get(1), config.nowVideoId);
    }
}
