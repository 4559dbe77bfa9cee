/*
 * Loads the replies under one comment ten per page, as a BaseListLoader. setComment records the
 * video and comment ids. requestData, run by the base paging logic, calls VideoApi.getReplyList
 * with a cursor holding the last reply id plus the page number. A successful page moves the cursor
 * and appends its items, with the flag true only for a full page, then notifies the callback. A
 * failure marks the page failed, appends nothing with the flag true, and requests a page again.
 */
package cn.jiguang.junion.ui.comment.detail;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.comment.ReplyListEntity;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.list.BaseListLoader;
import cn.jiguang.junion.list.PageInfo;
import cn.jiguang.junion.list.PageQuery;

import java.util.ArrayList;
import java.util.List;

public class ReplyLoader extends BaseListLoader<VideoCommentEntity> {

    private String videoId;
    private String commentId;
    /**
     * The paging cursor is the id of the last reply received; it is empty before the first page
     * and after an empty page.
     */
    private String lastCommentId = "";

    public ReplyLoader() {
        super();
        // 每页 10 条
        pageInfo = new PageInfo<VideoCommentEntity>(10);
    }

    public void setComment(VideoCommentEntity data) {
        this.videoId = data.getVideoId();
        this.commentId = data.getComment_id();
    }

    @Override
    protected void requestData() {
        // Without a video id no request is sent, so no page callback follows.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        VideoApi.getReplyList(videoId, lastCommentId, commentId, pageInfo.getPage(), new ResponseCallback<ReplyListEntity>() {

            @Override
            public void onSuccess(ReplyListEntity response) {
                onRepliesLoaded(response);
            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                pageInfo.onLoadFailed();
                checkPageInfo();
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {
                pageInfo.onLoadFailed();
                checkPageInfo();
            }
        });
    }

    private void onRepliesLoaded(ReplyListEntity response) {
        PageQuery pageQuery = new PageQuery();
        List<VideoCommentEntity> items = response.getData().getReply();
        if (items == null) {
            items = new ArrayList<VideoCommentEntity>();
        }
        // If a page returns replies whose last id is j, the next request starts after j.
        lastCommentId = items.size() == 0 ? "" : items.get(items.size() - 1).getComment_id();
        // The flag is true only for a full page: 10 items give true and 7 give false.
        appendItems(items, items.size() >= 10);
        notifyCallback(pageQuery);
    }

    /**
     * Appends nothing, with the flag true, then calls requestPage.
     */
    private void checkPageInfo() {
        appendItems(null, true);
        requestPage();
    }

}
