/*
 * A scroll footer that shows one topic's title and view text, next to an album image that wiggles
 * sideways for as long as the view stays attached.
 */
package cn.jiguang.junion.ui.little.topic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.overlay.ScrollFooterView;

public class TopicBottomView extends ScrollFooterView {

    TextView titleView;
    TextView descView;

    ObjectAnimator animator;

    public TopicBottomView(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        View view = inflate(context, R.layout.jg_layout_topic_bottom, this);
        titleView = findViewById(R.id.text_topic_title);
        descView = findViewById(R.id.text_topic_desc);

        View albumView = findViewById(R.id.img_album);
        // The image moves to -3, 3 and -3 and then holds at 0 for the remaining keyframes. The
        // motion therefore fills only the first three of 21 equal keyframe intervals. With REVERSE
        // repeat, each backward pass ends with that wiggle and the next forward pass starts with
        // it.
        animator = ObjectAnimator.ofFloat(albumView, "translationX", -3, 3, -3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        return view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches in the top third are refused before they reach any child. With a height of 300,
        // any y below 100 returns false.
        if (ev.getY() < getHeight() / 3f) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void bindTopic(TopicList.TopicEntity topicEntity) {
        // A null topic leaves the previous title and description on screen.
        if (topicEntity == null) {
            return;
        }
        titleView.setText(topicEntity.getTitle());
        descView.setText(topicEntity.getView_dis());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The infinite animator is cancelled on detach and set to null, so a later detach skips
        // the cancel.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
