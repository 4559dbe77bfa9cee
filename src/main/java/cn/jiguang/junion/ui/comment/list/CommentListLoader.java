/*
 * Loads a video's comments in pages of 10 from VideoApi for the base list loader. Each request
 * sends the video id, the id of the last comment received and the page number; on success the page
 * is appended and the last id becomes the cursor for the next page. A failed call rolls the page
 * back, appends nothing while still marking more pages as available, and calls requestPage.
 */
package cn.jiguang.junion.ui.comment.list;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.comment.CommentListEntity;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.list.BaseListLoader;
import cn.jiguang.junion.list.PageInfo;
import cn.jiguang.junion.list.PageQuery;

import java.util.ArrayList;
import java.util.List;

public class CommentListLoader extends BaseListLoader<VideoCommentEntity> {

    private String videoId;
    /**
     * Empty before the first page and after an empty page; otherwise the id of the last comment in
     * the newest page.
     */
    private String lastCommentId = "";

    public CommentListLoader() {
        // The page size of 10 matches the hasMore test in onCommentsLoaded.
        pageInfo = new PageInfo<VideoCommentEntity>(10);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void requestData() {
        // Without a video id no request is made and no callback runs, so the caller must set the
        // id before loading.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        VideoApi.getCommentList(videoId, lastCommentId, pageInfo.getPage(), new ResponseCallback<CommentListEntity>() {
            @Override
            public void onSuccess(CommentListEntity entity) {
                // An answer whose retcode is not 200 carries no comments and counts as a failure.
                if (entity != null && entity.isOk()) {
                    onCommentsLoaded(entity);
                } else {
                    // The page counter goes back so that the next request asks for the same page
                    // again.
                    pageInfo.rollback();
                    checkPageInfo();
                }
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                pageInfo.rollback();
                checkPageInfo();
            }
        });
    }

    private void onCommentsLoaded(CommentListEntity entity) {
        PageQuery pageQuery = new PageQuery();
        entity.getData().getComment_num();
        List<VideoCommentEntity> entities = entity.getData().getComments();
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // An empty page clears the cursor to the empty string.
        lastCommentId = entities.size() == 0 ? "" : entities.get(entities.size() - 1).getComment_id();

        // A full page of 10 or more means more may follow; 7 items, for example, marks the list as
        // finished.
        appendItems(entities, entities.size() >= 10);

        notifyCallback(pageQuery);
    }

    /**
     * Appending null with hasMore true keeps the list open for more pages after a failure.
     */
    private void checkPageInfo() {
        appendItems(null, true);
        requestPage();
    }

}
