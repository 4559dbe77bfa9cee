package cn.jiguang.junion.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.CpIsFollowEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.UgcIsLike;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.category.ChannelFragment;
import cn.jiguang.junion.ui.comment.list.CommentDialog;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions on a feed row and on the detail header: a like toggles on and off (on the server
 * too when logged in), share goes to the host's share callback, comment opens the comments, and
 * follow toggles on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeShareFollowTest {

    private static int check(boolean video, String id) throws InterruptedException {
        List<Integer> state = new ArrayList<>();
        if (video) {
            VideoApi.checkUgcLike(id, JGUser.getInstance().getUserHash(), new ResponseCallback<UgcIsLike>() {
                @Override
                public void onSuccess(UgcIsLike data) {
                    state.add(data.getData().video.get(0).islike);
                }
            });
        } else {
            VideoApi.checkFollowCp(id, JGUser.getInstance().getUserHash(), new ResponseCallback<CpIsFollowEntity>() {
                @Override
                public void onSuccess(CpIsFollowEntity data) {
                    state.add(data.getData().cp.get(0).islike);
                }
            });
        }
        JUnionTestSupport.await(() -> !state.isEmpty());
        return state.get(0);
    }

    private static boolean find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) || find(f.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    private static View row(View root, String title) {
        for (RecyclerView list : JUnionTestSupport.find(root, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (JUnionTestSupport.texts(row).contains(title)) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void feedRowLikeShareAndComment() throws Exception {
        JUnionTestSupport.initSdk();
        JGUser.getInstance().logout();
        JGUser.getInstance().login("小绿", "", "13900000000", "like-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
        List<MediaInfo> shared = new ArrayList<>();
        FeedConfig.getInstance().setShareCallback((context, media) -> shared.add(media));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChannelFragment()).commitNow();
            View root = host.getWindow().getDecorView();
            JUnionTestSupport.show(root, 2000);
            View v1 = row(root, "城市夜景航拍");
            TextView likes = v1.findViewById(R.id.tv_like);
            assertEquals("120", likes.getText().toString());

            v1.findViewById(R.id.rl_like).performClick();
            JUnionTestSupport.settle(300);
            assertEquals("121", likes.getText().toString());
            assertEquals(1, check(true, "v1"));
            v1.findViewById(R.id.rl_like).performClick();
            JUnionTestSupport.settle(300);
            assertEquals("120", likes.getText().toString());
            assertEquals(0, check(true, "v1"));

            v1.findViewById(R.id.ic_share).performClick();
            assertEquals("v1", shared.get(0).getVideo_id());

            v1.findViewById(R.id.rl_comment).performClick();
            JUnionTestSupport.settle(200);
            // with the list player style the comments open over the feed
            assertTrue(find(host.getSupportFragmentManager(), CommentDialog.class));
        } finally {
            FeedConfig.getInstance().setShareCallback(null);
            JGUser.getInstance().logout();
            JUnionTestSupport.settle(500);
        }
    }

    @Test
    public void detailHeaderFollowTogglesOnAndOff() throws Exception {
        JUnionTestSupport.initSdk();
        JGUser.getInstance().logout();
        JGUser.getInstance().login("小绿", "", "13900000000", "follow-toggle-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            VideoActivity.start(host, "v3");
            VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            View root = screen.getWindow().getDecorView();
            JUnionTestSupport.show(root, 2000);
            assertEquals(0, check(false, "cp3"));
            root.findViewById(R.id.bt_video_follow).performClick();
            JUnionTestSupport.show(root, 500);
            assertEquals(1, check(false, "cp3"));
            root.findViewById(R.id.bt_video_follow).performClick();
            JUnionTestSupport.show(root, 500);
            assertEquals(0, check(false, "cp3"));
            assertFalse(root.findViewById(R.id.bt_video_follow).isSelected());
        } finally {
            JGUser.getInstance().logout();
            JUnionTestSupport.settle(500);
        }
    }
}
