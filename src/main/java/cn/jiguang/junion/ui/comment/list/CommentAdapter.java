/*
 * Renders each comment row of the comment list and turns taps on a row into calls on a
 * CommentActionListener. onCreateItemHolder inflates the row layout into a CommentViewHolder,
 * which looks up its child views once, and onBindItem fills them from a VideoCommentEntity.
 * Binding chooses among three reply layouts from the reply count and the inline reply list, and
 * shows like and reply controls only when commentType is above 1. Each bind attaches a fresh
 * CommentClickListener that holds the bound comment and reads the row position only when it is
 * clicked.
 */
package cn.jiguang.junion.ui.comment.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.adapter.BaseAdapter;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.comment.CommentActionListener;
import cn.jiguang.junion.data.entity.comment.CommentEntity;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.data.user.JGUser;

public class CommentAdapter extends BaseAdapter {

    /**
     * Kept in step with the dialog's comment type; the default of 2 shows the like and reply
     * controls, while 1 or less hides them.
     */
    private int commentType = 2;
    private CommentActionListener clickListener;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int type, Object data) {
        // The second argument is passed on as bindComment's position; the cast assumes every item
        // given to this adapter is a VideoCommentEntity.
        bindComment((CommentViewHolder) holder, type, (VideoCommentEntity) data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    public void setCommentType(int type) {
        this.commentType = type;
    }

    /**
     * Every view type gets the same row layout.
     */
    public CommentViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.jg_item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Each visibility and text is set on every bind because holders are recycled, so a row must
     * not keep state from the comment it showed before.
     */
    public void bindComment(CommentViewHolder holder, int position, VideoCommentEntity commentEntity) {
        holder.comment = commentEntity;

        ImageLoader2.load(holder.avatarView, commentEntity.getAvatar());
        holder.contentView.setText(commentEntity.getContent());
        holder.nameView.setText(commentEntity.getNickname());
        holder.timeView.setText(commentEntity.getCreate_time());
        //二级回复逻辑
        int replyNum = commentEntity.getReply_num();
        // No replies at all: the reply block is hidden and the button shows the plain reply label.
        if (replyNum == 0) {
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyButton.setText(R.string.jg_reply_ta);
        } else {
            if (commentEntity.getReply() != null && commentEntity.getReply().size() > 0) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyButton.setText(R.string.jg_reply_ta);
                // One inline reply fills only the first line; two fill both; three or more fill
                // both lines and show "see all" with the full count. For example, reply_num 5 with
                // three inline replies shows two lines plus a link formatted with 5.
                switch (commentEntity.getReply().size()) {
                    case 1:
                        bindReply(holder.itemView.getContext(), holder.reply1View, (CommentEntity) commentEntity.getReply().get(0));
                        setReplyVisibility(holder, View.VISIBLE, View.GONE, View.GONE);
                        break;
                    case 2:
                        bindReply(holder.itemView.getContext(), holder.reply1View, (CommentEntity) commentEntity.getReply().get(0));
                        bindReply(holder.itemView.getContext(), holder.reply2View, (CommentEntity) commentEntity.getReply().get(1));
                        setReplyVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE);
                        break;
                    default:
                        bindReply(holder.itemView.getContext(), holder.reply1View, (CommentEntity) commentEntity.getReply().get(0));
                        bindReply(holder.itemView.getContext(), holder.reply2View, (CommentEntity) commentEntity.getReply().get(1));
                        holder.allReplyView.setText(String.format(holder.itemView.getContext().getString(R.string.jg_see_all_reply), commentEntity.getReply_num()));
                        setReplyVisibility(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                        break;
                }
            } else {
                // Replies exist but none came inline, so the button carries the count in place of
                // a preview; reply_num 4 gives the reply-count label formatted with 4.
                holder.replyLayout.setVisibility(View.GONE);
                holder.replyButton.setText(String.format(holder.itemView.getContext().getString(R.string.jg_n_reply), commentEntity.getReply_num()));
            }
        }

        if (commentType > 1) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.replyButton.setVisibility(View.VISIBLE);
        } else {
            holder.likeLayout.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
        }

        // A new listener per bind ties clicks to this comment; the one-time lookup of the holder
        // fields is what lets the same holder be rebound.
        CommentClickListener listener = new CommentClickListener(commentEntity, holder);
        holder.likeIcon.setImageResource(commentEntity.isLike() ? R.drawable.jg_ic_liked : R.drawable.jg_ic_like);
        holder.allReplyView.setOnClickListener(listener);
        holder.likeLayout.setOnClickListener(listener);
        holder.likeCountView.setText(String.valueOf(commentEntity.getLike_num()));
        holder.replyButton.setOnClickListener(listener);
        holder.deleteButton.setOnClickListener(listener);

        // The delete button appears only when the comment's user id equals the current user's
        // hash, so users see it on their own comments only.
        holder.deleteButton.setVisibility(TextUtils.equals(commentEntity.getUser_id(), JGUser.getInstance().getUserHash()) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null reply leaves the TextView with whatever text it had before; otherwise it reads
     * "nickname: content".
     */
    private void bindReply(Context context, TextView textView, CommentEntity commentEntity) {
        if (commentEntity == null) {
            return;
        }
        textView.setText(commentEntity.getNickname() + ": " + commentEntity.getContent());
    }

    /**
     * Sets the two reply lines and the "see all" link together so that each bind leaves no stale
     * visibility on a recycled row.
     */
    private void setReplyVisibility(CommentViewHolder holder, int reply1ViewVisible, int reply2ViewVisible, int allReplyViewVisible) {
        holder.reply1View.setVisibility(reply1ViewVisible);
        holder.reply2View.setVisibility(reply2ViewVisible);
        holder.allReplyView.setVisibility(allReplyViewVisible);
    }

    /**
     * While this is null, every tap on a row is ignored.
     */
    public void setClickListener(CommentActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the bound comment and the row's child views, each found once by id when the holder is
     * built.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private VideoCommentEntity comment;
        private TextView nameView;
        private ImageView avatarView;
        private TextView contentView;
        private TextView timeView;
        private TextView replyButton;
        private LinearLayout replyLayout;
        private TextView reply1View;
        private TextView reply2View;
        private TextView allReplyView;
        private LinearLayout likeLayout;
        private ImageView likeIcon;
        public TextView likeCountView;
        private View deleteButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.avatarView = itemView.findViewById(R.id.iv_header);
            this.contentView = itemView.findViewById(R.id.tv_comment);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.replyButton = itemView.findViewById(R.id.btn_reply);
            this.replyLayout = itemView.findViewById(R.id.layout_reply);
            this.reply1View = itemView.findViewById(R.id.tv_reply_1);
            this.reply2View = itemView.findViewById(R.id.tv_reply_2);
            this.allReplyView = itemView.findViewById(R.id.tv_all_reply);
            this.likeLayout = itemView.findViewById(R.id.layout_like);
            this.likeIcon = itemView.findViewById(R.id.iv_like);
            this.likeCountView = itemView.findViewById(R.id.tv_like);
            this.deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }

    /**
     * One listener serves the like area, reply button, "see all" link and delete button, and tells
     * them apart by view id.
     */
    class CommentClickListener implements View.OnClickListener {

        private VideoCommentEntity comment;
        private CommentAdapter.CommentViewHolder holder;

        public CommentClickListener(VideoCommentEntity commentEntity, CommentAdapter.CommentViewHolder holder) {
            this.comment = commentEntity;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) {
                return;
            }
            // Taken at click time, not at bind time, so the position is right even after rows
            // above were inserted or removed.
            int position = holder.getAdapterPosition();
            if (v.getId() == R.id.layout_like) {
                // A comment that is already liked cannot be liked again, so the tap is dropped
                // before the callback.
                if (comment.isLike()) {
                    return;
                }
                clickListener.onLike(comment, position);
            }
            if (v.getId() == R.id.btn_reply) {
                clickListener.onReply(comment, position);
            }
            if (v.getId() == R.id.tv_all_reply) {
                clickListener.onViewAllReplies(comment, position);
            }
            if (v.getId() == R.id.btn_del) {
                clickListener.onDelete(comment, position);
            }
        }
    }
}
