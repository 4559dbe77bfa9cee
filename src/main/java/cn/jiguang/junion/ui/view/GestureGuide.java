/*
 * Shows a looping gesture hint over the screen. The inflated guide layout fills this FrameLayout,
 * and playGuideAnimation moves the gesture image up and down. A tap anywhere records the guide as
 * shown in GuidePrefs and removes the overlay from its parent. dismiss cancels and drops the
 * animation first, so a later playGuideAnimation builds a new one.
 */
package cn.jiguang.junion.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jiguang.junion.R;
import cn.jiguang.junion.prefs.GuidePrefs;
import cn.jiguang.junion.common.util.ScreenUtils;

public class GestureGuide extends FrameLayout {

    private ImageView gestureImage;
    private View gestureContainer;
    AnimatorSet animator;

    public GestureGuide(Context context) {
        super(context);
        initView();
    }


    public GestureGuide( Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jg_layout_guide,null);
        gestureImage = view.findViewById(R.id.img_gesture);
        gestureContainer = view.findViewById(R.id.gesture_container);
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                GuidePrefs.setGuideShown(true);
                dismiss();
            }
        });
        addView(view);
    }

    public void playGuideAnimation(){
        if(animator == null){
            float curPos = gestureImage.getTranslationY();
            // The target translation is minus half the container height plus 28dp. For example, a
            // 400px container with 28dp equal to 56px gives -200 + 56 = -144. Before layout the
            // height is 0, so the target is just 28dp.
            float endPos = gestureContainer.getHeight()/(-2F) + ScreenUtils.dpToPx(getContext(),28);
            animator = new AnimatorSet();
            ObjectAnimator  objectAnimator = ObjectAnimator.ofFloat(gestureImage,"translationY",
                    curPos,endPos+5,endPos);
            objectAnimator.setStartDelay(100);
            objectAnimator.setDuration(1000);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            // Each cycle goes from the start, to 5px past the target, then to the target, and
            // REVERSE plays it back. It runs 1 s per pass after a 100 ms delay, with 500 repeats.
            objectAnimator.setRepeatCount(500);
            this.animator.play(objectAnimator);
            this.animator.start();
        }
    }

    public void dismiss(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        ViewParent viewParent =  getParent();
        if(viewParent instanceof ViewGroup){
            ((ViewGroup) viewParent).removeView(this);
        }
    }
}
