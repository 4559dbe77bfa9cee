/*
 * Consumes every touch and feeds it to a GestureDetector that tells single taps from double taps.
 * A double tap notifies the listener and adds an image at the touch point. The image pops in,
 * tilts by a random angle, then flies up, grows and fades, and is removed when its animation ends.
 * A single tap is reported only if it is not confirmed within 500 ms of the last double tap, and
 * the two handlers share that timestamp.
 */
package cn.jiguang.junion.uibase.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.junion.R;

import java.util.Random;

public class LikeView extends RelativeLayout {

    private OnGestureListener gestureListener;
    private GestureDetector gestureDetector;
    /**
     * Candidate tilt angles in degrees; nextInt(8) picks one of these eight entries for each
     * double tap.
     */
    private float rotations[] = new float[]{-20f, -25f, 5f, 0f, 5f, 10f, 15f, 20f};
    /**
     * Written by onDoubleTap and read by onSingleTapConfirmed.
     */
    private long lastDoubleTapTime = 0;

    public LikeView(Context context) {
        super(context);
        initGestureDetector();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    /**
     * Called from every constructor; calling it again replaces the detector.
     */
    public void initGestureDetector(){
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                long currentTime = System.currentTimeMillis();
                // Example: after a double tap at t=1000, a tap confirmed at t=1300 is dropped and
                // one confirmed at t=1600 is reported.
                if (currentTime - lastDoubleTapTime > 500) {
                    if (gestureListener != null) {
                        gestureListener.onSingleTap();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastDoubleTapTime = System.currentTimeMillis();
                if(gestureListener != null){
                    gestureListener.onDoubleTap2();
                }

                // The listener has already been told about the double tap, so it hears it even
                // when no image is drawn.
                final Context context = getContext();
                if(context == null){
                    return false;
                }
                final ImageView view = new ImageView(context);
                // The image is 300×300 px, and the margins put its horizontal centre on the touch
                // x and its bottom edge on the touch y. A tap at (500, 800) gives left 350 and top
                // 500.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
                layoutParams.leftMargin = (int) (e.getX() - 150);
                layoutParams.topMargin = (int) (e.getY() - 300);

                view.setImageDrawable(context.getResources().getDrawable(R.drawable.jg_icon_double_click_like));
                addView(view, layoutParams);

                AnimatorSet set = new AnimatorSet();
                // All animators run together and their start delays set the order. From 0 to 100
                // ms the image scales and fades in, and the zero-length rotation jumps to the
                // chosen angle. From 150 to 200 ms it settles to 1x. From 400 ms it rises 600 px
                // over 800 ms, fades over 300 ms and grows over 700 ms, so the set ends at 1200
                // ms.
                set.play(createScaleAnimator(view, "scaleX", 2f, 0.9f, 100l, 0l))
                        .with(createScaleAnimator(view, "scaleY", 2f, 0.9f, 100l, 0l))//缩放动画，2倍缩到0.9倍
                        .with(createRotateAnimator(view, 0l, 0l, rotations[new Random().nextInt(8)]))//旋转动画
                        .with(createAlphaAnimator(view, 0f, 1f, 100l, 0l))
                        .with(createScaleAnimator(view, "scaleX", .9f, 1f, 50l, 150l))
                        .with(createScaleAnimator(view, "scaleY", .9f, 1f, 50l, 150l))
                        .with(createTranslateYAnimator(view, 0f, -600f, 800l, 400l))//消失动画，朝上边飞出，并宽高变大到3倍
                        .with(createAlphaAnimator(view, 1f, 0f, 300l, 400l))
                        .with(createScaleAnimator(view, "scaleX", 1f, 3f, 700l, 400l))
                        .with(createScaleAnimator(view, "scaleY", 1f, 3f, 700l, 400l));
                set.start();
                // Added after start(), but the set runs for over a second, so the end callback
                // still fires; removeViewInLayout drops the image without requesting a new layout
                // pass.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeViewInLayout(view);
                    }
                });

                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnGestureListener(OnGestureListener onGestureListener){
        this.gestureListener = onGestureListener;
    }

    /**
     * 缩放动画
     *
     * @param imageView 加载的控件
     * @param xy        X 轴/Y 轴 String
     * @param start     初始大小
     * @param end       改变后大小
     * @param duration  动画持续时间
     * @param startTime 动画延迟开始时间
     * @return ObjectAnimator
     */
    private ObjectAnimator createScaleAnimator(View imageView, String xy, Float start, Float end, Long duration, Long startTime) {
        // ObjectAnimator finds the setter from the property name, so xy must be "scaleX" or
        // "scaleY".
        ObjectAnimator set = ObjectAnimator.ofFloat(imageView, xy, start, end);
        set.setInterpolator(new LinearInterpolator());
        set.setStartDelay(startTime);
        set.setDuration(duration);
        return set;
    }

    /**
     * 旋转动画
     *
     * @param mView     加载的控件
     * @param duration  动画持续时间
     * @param startTime 动画延迟开始时间
     * @return ObjectAnimator
     */
    private ObjectAnimator createRotateAnimator(View mView, Long duration, Long startTime, float... rs) {
        // With a single value in rs, ObjectAnimator starts from the view's current rotation; with
        // duration 0 the view lands straight on the end angle.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(mView, "rotation", rs);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setStartDelay(startTime);
        rotation.setDuration(duration);
        return rotation;
    }

    /**
     * 透明度动画
     *
     * @param mView     设置的控件
     * @param from      开始透明度
     * @param to        结束透明度
     * @param duration  动画持续时间
     * @param startTime 动画延迟开始时间
     * @return ObjectAnimator
     */
    private ObjectAnimator createAlphaAnimator(View mView, Float from, Float to, Long duration, Long startTime) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startTime);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Y轴移动动画
     *
     * @param mView     目标控件
     * @param from      开始坐标
     * @param to        结束坐标
     * @param duration  动画持续时间
     * @param startTime 动画延迟开始时间
     * @return ObjectAnimator
     */
    private ObjectAnimator createTranslateYAnimator(View mView, Float from, Float to, Long duration, Long startTime) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startTime);
        animator.setDuration(duration);
        return animator;
    }

    public interface OnGestureListener {
        void onSingleTap();

        void onDoubleTap2();
    }
}
