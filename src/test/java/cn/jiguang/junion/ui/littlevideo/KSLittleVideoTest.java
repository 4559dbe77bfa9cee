package cn.jiguang.junion.ui.littlevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-column short-video feed: the little videos from the server in a grid, a tap opening the
 * vertical player from that video on, the creator's head opening the creator page.
 */
@RunWith(RobolectricTestRunner.class)
public class KSLittleVideoTest {

    @Test
    public void gridShowsLittleVideosAndOpensThePlayerAtTheTap() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KSLittleVideoFragment grid = KSLittleVideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        View root = host.getWindow().getDecorView();
        JUnionTestSupport.show(root, 1500);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.contains("厨房日记 第1集"));
        assertTrue(texts.contains("一分钟学做面包"));

        RecyclerView list = root.findViewById(R.id.rv_video);
        KSLittleVideoPresenter presenter = JUnionTestSupport.presenter(grid);
        assertEquals(7, presenter.getMediaList().size());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JGLittleVideoActivity.class.getName(), intent.getComponent().getClassName());
        LittlePageConfig config = (LittlePageConfig) intent.getSerializableExtra("page_config");
        assertEquals(YLLittleType.KS, config.littleType);
        List<String> ids = new ArrayList<>();
        for (MediaInfo m : config.mediaList) {
            ids.add(m.getVideo_id());
        }
        assertEquals("[u4, u5, u6, u7]", ids.toString());

        View head = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_head);
        head.performClick();
        assertEquals(CpDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
