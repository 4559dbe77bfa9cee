package cn.jiguang.junion.ui.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.follow.FollowFragment;
import cn.jiguang.junion.ui.follow.FollowPresenter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The creator page (header and videos), following a creator (only when logged in), the follow feed
 * with the followed creator's videos, and the list of followed creators.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatorFollowTest {

    static void login(String userId) throws InterruptedException {
        JGUser.getInstance().logout();
        JGUser.getInstance().login("小红", "", "13800000000", userId);
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
    }

    private boolean followed(String cpId) throws InterruptedException {
        final List<Integer> state = new ArrayList<>();
        VideoApi.checkFollowCp(cpId, JGUser.getInstance().getUserHash(), new ResponseCallback<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity data) {
                state.add(data.getData().cp.get(0).islike);
            }
        });
        JUnionTestSupport.await(() -> !state.isEmpty());
        return state.get(0) == 1;
    }

    @Test
    public void creatorPageFollowAndFollowFeed() throws Exception {
        JUnionTestSupport.initSdk();
        login("creator-test-user");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Provider cp = new Provider();
        cp.setId("cp1");
        CpDetailActivity.start(host, cp, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CpDetailActivity page = Robolectric.buildActivity(CpDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        JUnionTestSupport.show(root, 2500);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.contains("小明影视"));
        assertTrue(texts.contains("城市夜景航拍"));
        assertTrue(texts.contains("周末露营指南"));
        assertFalse(texts.contains("新能源汽车试驾"));

        assertFalse(followed("cp1"));
        root.findViewById(R.id.tv_follow).performClick();
        JUnionTestSupport.show(root, 1000);
        assertTrue(followed("cp1"));

        // The follow feed shows the followed creator's videos.
        FollowFragment follow = new FollowFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        View feed = host.getWindow().getDecorView();
        JUnionTestSupport.show(feed, 2500);
        List<String> feedTexts = JUnionTestSupport.texts(feed);
        assertTrue(feedTexts.contains("城市夜景航拍"));
        assertFalse(feedTexts.contains("猫咪的一天"));

        // A like on a video without a known creator flips its like.
        FollowPresenter2 followPresenter = JUnionTestSupport.presenter(follow);
        MediaInfo video = followPresenter.getMediaList().get(0);
        video.setProvider(null);
        int liked = video.getIsLike();
        RecyclerView rows = feed.findViewById(R.id.recycle_follow);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_like).performClick();
        assertEquals((liked + 1) % 2, video.getIsLike());
        // The like is taken back, as other tests count this video's likes.
        JUnionTestSupport.settle(300);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_like).performClick();
        JUnionTestSupport.settle(300);
        assertEquals(liked, video.getIsLike());

        CpFollowActivity list = Robolectric.buildActivity(CpFollowActivity.class).setup().get();
        JUnionTestSupport.show(list.getWindow().getDecorView(), 1500);
        assertEquals("小明影视", JUnionTestSupport.texts(list.getWindow().getDecorView()).get(1));
    }
}
