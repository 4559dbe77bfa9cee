/*
 * Holds the replies of one comment, drives paging through ReplyLoader, and makes the like and
 * delete calls, reporting each result to CommentDetailView. start creates the loader once and
 * installs its page callback. Every setComment call then records the video id and requests the
 * next page, whose items are tagged with that id and appended to the shared list. A like or delete
 * that succeeds updates the list in place, and the view is told which index changed.
 */
package cn.jiguang.junion.ui.comment.detail;

import android.content.Context;

import cn.jiguang.junion.R;
import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.BaseEntityOld;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.list.BaseListLoader;
import cn.jiguang.junion.list.PageInfo;
import cn.jiguang.junion.list.PageQuery;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailPresenter implements CommentDetailContract.PagingCallback {

    private static final String EMPTY_ID = "";

    private final Context context;

    private ReplyLoader replyLoader;

    /**
     * A raw list created lazily by getComments; the fragment's adapter shows its contents.
     */
    private List comments;
    private String videoId;
    private CommentDetailContract.CommentDetailView view;

    CommentDetailPresenter(Context context, CommentDetailContract.CommentDetailView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
        // The loader is created once and reused, so its paging position survives repeated start
        // calls.
        if (replyLoader == null) {
            replyLoader = new ReplyLoader();
        }
        loadReplies();
    }

    public void loadReplies() {
        replyLoader.setCallback(new BaseListLoader.PageCallback<VideoCommentEntity>() {
            @Override
            public void onPageLoaded(PageInfo<VideoCommentEntity> pageInfo, PageQuery query) {
                if (view == null) {
                    return;
                }
                // These states are chosen only while nothing is listed yet: NONET for a null page
                // or null items, EMPTY for a page with no items.
                if (getComments().isEmpty()) {
                    if (pageInfo == null || pageInfo.getItems() == null) {
                        view.showLoadState(LoadingView.Type.NONET);
                        return;
                    }
                    if (pageInfo.getItems().isEmpty()) {
                        view.showLoadState(LoadingView.Type.EMPTY);
                        return;
                    }
                }
                // Each reply is tagged with the video id because likeComment and deleteComment
                // later read getVideoId from these entities.
                List<VideoCommentEntity> comments = pageInfo.getPageItems();
                for (VideoCommentEntity comment : comments) {
                    comment.setVideoId(videoId);
                }
                getComments().addAll(comments);
                view.showComments();
            }
        });
    }

    /**
     * Each call requests the next page, so the same method serves the first load, a retry and
     * load-more; start must have run first.
     */
    public void setComment(VideoCommentEntity data) {
        videoId = data.getVideoId();
        replyLoader.setComment(data);
        replyLoader.loadNextPage();
    }

    public boolean hasMoreComments(){
        return replyLoader.getPageInfo().hasMore();
    }

    /**
     * On success the flag is set and the count raised locally without a refetch, for example 4
     * likes become 5, and then the row at index is redrawn.
     */
    public void likeComment(final VideoCommentEntity comment, final int index){
        VideoApi.likeComment(comment.getVideoId(),
                comment.getComment_id(),
                new ResponseCallback<BaseEntityOld>() {
                    @Override
                    public void onSuccess(BaseEntityOld response) {
                        if (response != null  && response.isOk()) {
                            ToastUtil.show(AppContext.get(), R.string.jg_like_comment_success);
                            comment.setIs_like(1);
                            comment.setLike_num(comment.getLike_num() + 1);
                            view.onItemChanged(index);
                        } else if (response != null) {
                            ToastUtil.show(AppContext.get(), context.getString(R.string.jg_like_comment_fail) + response.getRetcode());
                        }
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        ToastUtil.show(AppContext.get(), R.string.jg_like_comment_fail);
                    }

                    @Override
                    public void onError(int code, String url, String serverCode, String logId, String msg) {

                    }
                });
    }

    /**
     * index is the adapter position captured at click time and is used to remove from the list.
     */
    public void deleteComment(final VideoCommentEntity comment, final int index){
        VideoApi.deleteComment(comment.getVideoId(),
                comment.getComment_id(),
                new ResponseCallback<BaseEntityOld>() {
                    @Override
                    public void onSuccess(BaseEntityOld response) {
                        if (response == null) {
                            return;
                        }
                        if (response.isOk()) {
                            ToastUtil.show(AppContext.get(), R.string.jg_comment_del_success);
                            // Because the list is raw, the int argument selects remove-by-index
                            // rather than remove-by-object.
                            getComments().remove(index);
                            // Deleting the last reply leaves the list empty, so it is fully
                            // refreshed and then the empty state is shown; otherwise only that one
                            // row is animated out.
                            if (getComments().isEmpty()) {
                                view.showComments();
                                view.showLoadState(LoadingView.Type.EMPTY);
                            } else {
                                view.onItemRemoved(index, comment);
                            }
                        } else {
                            ToastUtil.show(AppContext.get(), context.getString(R.string.jg_comment_fail) + response.getRetcode());
                        }
                    }

                    @Override
                    public void onFailure(int code, String serverCode, String msg) {
                        ToastUtil.show(AppContext.get(), R.string.jg_comment_del_fail);
                    }

                    @Override
                    public void onError(int code, String url, String serverCode, String logId, String msg) {

                    }
                });
    }

    public List getComments() {
        if (comments == null) {
            comments = new ArrayList<VideoCommentEntity>();
        }
        return comments;
    }
}
