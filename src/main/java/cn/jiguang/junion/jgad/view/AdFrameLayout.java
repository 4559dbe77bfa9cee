package cn.jiguang.junion.jgad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;

/**
 * 广告容器view
 */
public class AdFrameLayout extends FrameLayout implements AdTouchInfo {
    float dScreenX;
    float dScreenY;
    float dViewX;
    float dViewY;

    float uScreenX;
    float uScreenY;
    float uViewX;
    float uViewY;

    long downTime;
    long upTime;

    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dScreenX = ev.getRawX();
                dScreenY = ev.getRawY();
                dViewX = ev.getX();
                dViewY = ev.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                uScreenX = ev.getRawX();
                uScreenY = ev.getRawY();
                uViewX = ev.getX();
                uViewY = ev.getY();
                upTime = System.currentTimeMillis();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public float getDScreenX() {
        return dScreenX;
    }

    @Override
    public float getDScreenY() {
        return dScreenY;
    }

    @Override
    public float getDViewX() {
        return dViewX;
    }

    @Override
    public float getDViewY() {
        return dViewY;
    }

    @Override
    public float getUScreenX() {
        return uScreenX;
    }

    @Override
    public float getUScreenY() {
        return uScreenY;
    }

    @Override
    public float getUViewX() {
        return uViewX;
    }

    @Override
    public float getUViewY() {
        return uViewY;
    }

    @Override
    public long getDownTime() {
        return downTime;
    }

    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public int getAdHeight() {
        return getHeight();
    }

    @Override
    public int getAdWith() {
        return getWidth();
    }
}
