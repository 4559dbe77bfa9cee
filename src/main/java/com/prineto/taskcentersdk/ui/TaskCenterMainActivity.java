/*
 * Task center main screen whose content is driven by TaskListHelper. initViews binds this activity
 * to the helper and calls init. Each lifecycle override calls super first, then forwards the same
 * event to the helper.
 */
package com.prineto.taskcentersdk.ui;

import com.prineto.taskcentersdk.R;
import com.prineto.taskcentersdk.helper.TaskListHelper;
import com.prineto.taskcentersdk.base.BaseActivity;

public class TaskCenterMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center_main;
    }

    @Override
    protected void initViews() {
        // bind comes before init, the same order used in TaskCenterMainOneActivity.
        TaskListHelper.getInstance().bind(this);
        TaskListHelper.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskListHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskListHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TaskListHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskListHelper.getInstance().onDestroy();
    }
}
