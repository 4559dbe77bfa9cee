/*
 * Task center screen with its own layout that combines the setups of SignInActivity and
 * TaskCenterMainActivity: a white status bar color, ActivityLifecycleHelper, and the
 * TaskListHelper task list. initViews sets the color, then binds and initializes each helper in
 * turn. Every lifecycle override calls super first, then forwards the event to StatusBarHelper,
 * ActivityLifecycleHelper and TaskListHelper in the order they were set up.
 */
package com.prineto.taskcentersdk.ui;

import com.prineto.taskcentersdk.R;
import com.prineto.taskcentersdk.helper.ActivityLifecycleHelper;
import com.prineto.taskcentersdk.helper.StatusBarHelper;
import com.prineto.taskcentersdk.helper.TaskListHelper;
import com.prineto.taskcentersdk.base.BaseActivity;

public class TaskCenterMainOneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center_main_one;
    }

    @Override
    protected void initViews() {
        // The color is set before StatusBarHelper's bind and init, the same order SignInActivity
        // uses with its gray color.
        StatusBarHelper.getInstance().setColor(getResources().getColor(R.color.color_ffffff));
        StatusBarHelper.getInstance().bind(this);
        StatusBarHelper.getInstance().init();
        ActivityLifecycleHelper.getInstance().bind(this);
        ActivityLifecycleHelper.getInstance().init();
        TaskListHelper.getInstance().bind(this);
        TaskListHelper.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.getInstance().onResume();
        ActivityLifecycleHelper.getInstance().onResume();
        TaskListHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatusBarHelper.getInstance().onPause();
        ActivityLifecycleHelper.getInstance().onPause();
        TaskListHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatusBarHelper.getInstance().onStop();
        ActivityLifecycleHelper.getInstance().onStop();
        TaskListHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarHelper.getInstance().onDestroy();
        ActivityLifecycleHelper.getInstance().onDestroy();
        TaskListHelper.getInstance().onDestroy();
    }
}
