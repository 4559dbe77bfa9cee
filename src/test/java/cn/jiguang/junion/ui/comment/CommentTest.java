package cn.jiguang.junion.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.comment.AddCommentEntity;
import cn.jiguang.junion.data.net.Urls;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.ui.comment.add.AddCommentFragment;
import cn.jiguang.junion.ui.comment.detail.CommentDetailFragment;
import cn.jiguang.junion.ui.comment.list.CommentDialog;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Comments on a video: the list from the server, liking and writing need a login, a comment
 * written after login shows at the top and can be deleted by its writer, a reply shows in the
 * replies page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static View row(View root, String text) {
        RecyclerView list = root.findViewById(R.id.rv_video);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_comment);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static AddCommentFragment sendBox(FragmentActivity host) {
        return (AddCommentFragment) host.getSupportFragmentManager().findFragmentByTag(AddCommentFragment.class.getSimpleName());
    }

    /**
     * Opens a video's comment list over host and lets it load for ms; returns the dialog's window.
     */
    private static View openComments(FragmentActivity host, String videoId, long ms) throws InterruptedException {
        CommentDialog dialog = CommentDialog.newInstance(videoId, 2, 0);
        dialog.show(host.getSupportFragmentManager(), "comments");
        JUnionTestSupport.settle(100);
        View root = dialog.getDialog().getWindow().getDecorView();
        JUnionTestSupport.show(root, ms);
        return root;
    }

    private static void send(FragmentActivity host, String text) throws InterruptedException {
        AddCommentFragment box = sendBox(host);
        assertNotNull(box);
        View boxRoot = box.getDialog().getWindow().getDecorView();
        ((EditText) boxRoot.findViewById(R.id.et_content)).setText(text);
        boxRoot.findViewById(R.id.tv_send).performClick();
        JUnionTestSupport.await(() -> sendBox(host) == null);
    }

    @Test
    public void commentsNeedLoginThenAddLikeReplyAndDeleteOwn() throws Exception {
        JUnionTestSupport.initSdk();
        JGUser.getInstance().logout();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = openComments(host, "v1", 1000);
        assertTrue(JUnionTestSupport.texts(root).contains("拍得真好"));
        assertTrue(JUnionTestSupport.texts(root).contains("路人甲"));
        View c1 = row(root, "拍得真好");
        assertEquals("3", ((TextView) c1.findViewById(R.id.tv_like)).getText().toString());

        // not logged in: like and write are refused with a hint, nothing is sent
        c1.findViewById(R.id.layout_like).performClick();
        assertEquals(host.getString(R.string.jg_like_comment_must_login), ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.layout_add_comment).performClick();
        JUnionTestSupport.settle(100);
        assertNull(sendBox(host));

        JGUser.getInstance().login("小红", "", "13800000000", "comment-test-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());

        // like: counted on the server and shown
        c1.findViewById(R.id.layout_like).performClick();
        JUnionTestSupport.show(root, 500);
        assertEquals("4", ((TextView) row(root, "拍得真好").findViewById(R.id.tv_like)).getText().toString());

        // write: the new comment shows first, with a delete button for its writer only
        root.findViewById(R.id.layout_add_comment).performClick();
        JUnionTestSupport.settle(100);
        send(host, "学到了");
        JUnionTestSupport.show(root, 500);
        View mine = row(root, "学到了");
        assertNotNull(mine);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.GONE, row(root, "拍得真好").findViewById(R.id.btn_del).getVisibility());

        // reply to c1: shown under it and in its replies page
        row(root, "拍得真好").findViewById(R.id.btn_reply).performClick();
        JUnionTestSupport.settle(100);
        send(host, "说得对");
        JUnionTestSupport.show(root, 500);
        assertTrue(JUnionTestSupport.texts(root).stream().anyMatch(t -> t.contains("说得对")));
        row(root, "拍得真好").findViewById(R.id.tv_all_reply).performClick();
        JUnionTestSupport.settle(200);
        CommentDetailFragment detail = (CommentDetailFragment) host.getSupportFragmentManager()
                .findFragmentByTag(CommentDetailFragment.class.getSimpleName());
        assertNotNull(detail);
        View detailRoot = detail.getDialog().getWindow().getDecorView();
        JUnionTestSupport.show(detailRoot, 1000);
        assertTrue(JUnionTestSupport.texts(detailRoot).contains("同感"));
        assertTrue(JUnionTestSupport.texts(detailRoot).contains("说得对"));
        detail.dismiss();
        JUnionTestSupport.settle(100);

        // delete own: confirmed, gone from the list and from the server
        row(root, "学到了").findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        JUnionTestSupport.show(root, 500);
        assertNull(row(root, "学到了"));
        CommentDialog again = CommentDialog.newInstance("v1", 2, 0);
        again.show(host.getSupportFragmentManager(), "again");
        JUnionTestSupport.settle(100);
        View root2 = again.getDialog().getWindow().getDecorView();
        JUnionTestSupport.show(root2, 1000);
        assertTrue(JUnionTestSupport.texts(root2).contains("拍得真好"));
        assertFalse(JUnionTestSupport.texts(root2).contains("学到了"));
        JGUser.getInstance().logout();
        JUnionTestSupport.settle(500);
    }

    @Test
    public void aSecondPageOfCommentsShowsBelowTheFirst() throws Exception {
        JUnionTestSupport.initSdk();
        JGUser.getInstance().login("小红", "", "13800000000", "comment-test-user");
        JUnionTestSupport.await(() -> JGUser.getInstance().isLogin());
        AtomicInteger sent = new AtomicInteger();
        for (int i = 1; i <= 11; i++) {
            VideoApi.addComment("v-pages", String.format("评论%02d", i), 1, "", 1, new ResponseCallback<AddCommentEntity>() {
                @Override
                public void onSuccess(AddCommentEntity data) {
                    sent.incrementAndGet();
                }
            });
            int n = i;
            JUnionTestSupport.await(() -> sent.get() == n);
        }
        // newest first: the first page holds 11 to 02, the second page 01
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = openComments(host, "v-pages", 2000);
        List<String> texts = JUnionTestSupport.texts(root);
        assertEquals(texts.indexOf("评论02"), texts.lastIndexOf("评论02"));
        assertTrue(texts.indexOf("评论01") > texts.indexOf("评论02"));
        JGUser.getInstance().logout();
        JUnionTestSupport.settle(500);
    }

    @Test
    public void anErrorAnswerForTheListShowsTheNetworkError() throws Exception {
        JUnionTestSupport.initSdk();
        // this address answers the list request with an error and no comments
        Urls.setCommentUrl(JUnionTestSupport.server().url("/junion/config"));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            View root = openComments(host, "v1", 1000);
            assertEquals(LoadingView.Type.NONET, ((LoadingView) root.findViewById(R.id.loading_view)).getType());
        } finally {
            Urls.setCommentUrl(null);
        }
    }
}
