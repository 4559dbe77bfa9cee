/*
 * Keeps the comments shown for one video and reports list changes to a CommentView. start creates
 * a CommentListLoader and registers the page callback; setVideoId, which needs start to have run
 * first, gives the loader its id and asks for the first page. Each loaded page is tagged with the
 * video id, appended to the shared comments list, and reported as an insert range. Like and delete
 * call VideoApi, then on success change the entity or the list and tell the view by position.
 */
package cn.jiguang.junion.ui.comment.list;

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

public class CommentListPresenter implements CommentContract.CommentPresenter {

    private static final String EMPTY_ID = "";

    private final Context context;

    /**
     * Created lazily by getComments; item indexes here are the positions reported to the view.
     */
    private List comments;
    private CommentContract.CommentView view;
    private CommentListLoader loader;
    private String videoId;

    public CommentListPresenter(Context context, CommentContract.CommentView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void start() {
        // The loader is made only once, so a second start keeps its paging state and only
        // re-registers the callback.
        if (loader == null) {
            loader = new CommentListLoader();
        }
        loadComments();
    }

    public void loadComments() {
        loader.setCallback(new BaseListLoader.PageCallback<VideoCommentEntity>() {
            @Override
            public void onPageLoaded(PageInfo<VideoCommentEntity> pageInfo, PageQuery pageQuery) {
                if (view == null) {
                    return;
                }

                // Loading states apply only while nothing is shown yet: no page data gives the
                // no-network state and an empty result gives the empty state; after that, empty
                // pages just insert nothing.
                if (getComments().isEmpty()) {
                    if (pageInfo == null || pageInfo.getAllItems() == null) {
                        view.showState(LoadingView.Type.NONET);
                        return;
                    }
                    if (pageInfo.getAllItems().isEmpty()) {
                        view.showState(LoadingView.Type.EMPTY);
                        return;
                    }
                }

                List<VideoCommentEntity> baseModelList = pageInfo.getPageItems();
                for (VideoCommentEntity videoCommentListEntity : baseModelList) {
                    // Each comment gets the video id so that like and delete can send it later.
                    videoCommentListEntity.setVideoId(videoId);
                }
                int preSize = comments.size();
                comments.addAll(baseModelList);
                // Reports where the new items begin: 10 comments already shown plus a page of 10
                // gives onItemsInserted(10, 10).
                view.onItemsInserted(preSize, baseModelList.size());
            }
        });
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        // Needs start to have run first, since the loader is created there.
        loader.setVideoId(videoId);
        loader.loadNextPage();
    }

    public boolean hasMore() {
        return loader.getPageInfo().hasMore();
    }

    public void likeComment(final VideoCommentEntity commentEntity, final int position) {
        VideoApi.likeComment(commentEntity.getVideoId(), commentEntity.getComment_id(), new ResponseCallback<BaseEntityOld>() {
            @Override
            public void onSuccess(BaseEntityOld baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.isOk()) {
                        ToastUtil.show(AppContext.get(), R.string.jg_like_comment_success);
                        // The like is applied locally (flag set, count plus one) and not reloaded,
                        // so the row is refreshed from the changed entity.
                        commentEntity.setIs_like(1);
                        commentEntity.setLike_num(commentEntity.getLike_num() + 1);
                        view.onItemLiked(position);
                    } else {
                        // The failure toast has the server's retcode appended.
                        ToastUtil.show(AppContext.get(), context.getString(R.string.jg_like_comment_fail) + baseEntity.getRetcode());
                    }
                }
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                ToastUtil.show(AppContext.get(), R.string.jg_like_comment_fail);
            }
        });
    }

    public void deleteComment(final VideoCommentEntity commentEntity, final int position) {
        VideoApi.deleteComment(commentEntity.getVideoId(), commentEntity.getComment_id(), new ResponseCallback<BaseEntityOld>() {
            @Override
            public void onSuccess(BaseEntityOld baseEntity) {
                if (baseEntity != null) {
                    if (baseEntity.isOk()) {
                        ToastUtil.show(AppContext.get(), R.string.jg_comment_del_success);
                        // Removal uses the position from when the request was sent, so it assumes
                        // the list has not shifted since then.
                        getComments().remove(position);
                        // The row is removed either way; the last removal also switches the view
                        // to its empty state.
                        if (getComments().isEmpty()) {
                            view.onItemRemoved(position, commentEntity);
                            view.showState(LoadingView.Type.EMPTY);
                        } else {
                            view.onItemRemoved(position, commentEntity);
                        }
                    } else {
                        ToastUtil.show(AppContext.get(), context.getString(R.string.jg_comment_del_fail) + baseEntity.getRetcode());
                    }
                }
            }

            @Override
            public void onError(int code, String url, String serverCode, String logId, String msg) {

            }

            @Override
            public void onFailure(int code, String serverCode, String msg) {
                ToastUtil.show(AppContext.get(), R.string.jg_comment_del_fail);
            }
        });
    }

    public List getComments() {
        if (comments == null) {
            comments = new ArrayList();
        }
        return comments;
    }
}
