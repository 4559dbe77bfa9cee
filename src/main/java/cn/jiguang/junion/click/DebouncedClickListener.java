/*
 * Ignores clicks that arrive within the interval after the last handled click and passes the rest
 * to onDebouncedClick; the time is stored after the callback returns, so the interval counts from
 * the end of handling.
 */
package cn.jiguang.junion.click;

import android.view.View;

/**
 * 一个防抖的点击监听器。
 * 如果在间隔期（默认1500毫秒）内再次点击，则无响应。
 * 用法与OnClickListener没什么区别。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long intervalMillis = 1500;
    private long lastClickTime = 0;


    public DebouncedClickListener() {

    }

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }


    @Override
    public void onClick(View v) {
        // The comparison is strict, so with 1500 ms a click exactly 1500 ms later is dropped; with
        // the default interval the first click passes because lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime > intervalMillis) {
            onDebouncedClick(v);
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 规定一个间隔期内只响应一次的点击事件
     *
     * @param view 被点击的view
     */
    public abstract void onDebouncedClick(View view);
}
