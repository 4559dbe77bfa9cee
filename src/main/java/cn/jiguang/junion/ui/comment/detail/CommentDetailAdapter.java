/*
 * Renders rows of the comment-detail list as a delegate inside a DelegateAdapter. Each holder
 * caches its row views once. Binding fills in the avatar, text, name, time, like icon and like
 * count, and shows the delete button only on comments written by the current user. Clicks go
 * through a listener created on each bind, which looks up the row's current adapter position and
 * forwards the action to a CommentActionListener.
 */
package cn.jiguang.junion.ui.comment.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.adapter.BaseAdapter;
import cn.jiguang.junion.comment.CommentActionListener;
import cn.jiguang.junion.data.entity.comment.VideoCommentEntity;
import cn.jiguang.junion.data.user.JGUser;

public class CommentDetailAdapter extends BaseAdapter {

    /**
     * When no listener is set, every row click is ignored.
     */
    private CommentActionListener listener;

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // The casts assume every item is a VideoCommentEntity and every holder came from
        // createViewHolder.
        bindViewHolder((CommentViewHolder) holder, position, (VideoCommentEntity) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    public CommentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        int layoutId = R.layout.jg_item_comment_detail;
        View view = inflater.inflate(layoutId, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * A new click listener is made on each bind, so a recycled holder reports the comment it
     * currently shows, not an earlier one.
     */
    public void bindViewHolder(CommentViewHolder holder, int position, final VideoCommentEntity comment) {
        holder.comment = comment;
        ImageLoader2.load(holder.avatarView, comment.getAvatar());
        holder.contentView.setText(comment.getContent());
        holder.nameView.setText(comment.getNickname());
        holder.timeView.setText(comment.getCreate_time());

        ActionClickListener actionClickListener = new ActionClickListener(comment, holder);
        // The icon follows isLike; after a successful like, the presenter flips the flag and the
        // row is rebound.
        holder.likeIcon.setImageResource((comment.isLike() ? R.drawable.jg_ic_liked : R.drawable.jg_ic_like));
        holder.likeLayout.setOnClickListener(actionClickListener);
        holder.likeCountView.setText(String.valueOf(comment.getLike_num()));
        holder.deleteButton.setOnClickListener(actionClickListener);
        // Delete is shown only when the comment's user id equals the logged-in user's hash.
        holder.deleteButton.setVisibility(TextUtils.equals(comment.getUser_id(), JGUser.getInstance().getUserHash()) ? View.VISIBLE : View.GONE);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * One instance is shared by the like layout and the delete button, and the clicked view's id
     * decides the action.
     */
    class ActionClickListener implements View.OnClickListener {

        private VideoCommentEntity comment;
        private CommentViewHolder holder;

        public ActionClickListener(VideoCommentEntity comment, CommentViewHolder holder) {
            this.comment = comment;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The position is read at click time rather than at bind time, so insertions or
            // removals since the bind are reflected.
            int index = holder.getAdapterPosition();
            if (v.getId() == R.id.layout_like) {
                // An already-liked comment ignores further like taps; there is no unlike path
                // here.
                if (comment.isLike()) {
                    return;
                }
                listener.onLike(comment, index);
            }
            if (v.getId() == R.id.btn_reply) {
                listener.onReply(comment, index);
            }
            if (v.getId() == R.id.tv_all_reply) {
                listener.onViewAllReplies(comment, index);
            }
            if (v.getId() == R.id.btn_del) {
                listener.onDelete(comment, index);
            }
        }
    }

    /**
     * The views are looked up once per holder and reused across rebinds.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private VideoCommentEntity comment;

        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private ImageView avatarView;
        private LinearLayout likeLayout;
        private ImageView likeIcon;
        public TextView likeCountView;
        private View deleteButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_header);
            contentView = itemView.findViewById(R.id.tv_comment);
            timeView = itemView.findViewById(R.id.tv_time);
            likeLayout = itemView.findViewById(R.id.layout_like);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCountView = itemView.findViewById(R.id.tv_like);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }

    }

}
