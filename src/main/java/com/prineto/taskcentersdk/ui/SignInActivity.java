/*
 * Sign-in screen that only sets up its appearance and passes lifecycle events to two helpers.
 * initViews looks up the bar, sign card and video card views. It gives them a transparent bar, a
 * white title, dark and gray text and card backgrounds, then configures StatusBarHelper and
 * ActivityLifecycleHelper. Each lifecycle override calls super first, then forwards the same event
 * to StatusBarHelper and ActivityLifecycleHelper in that order.
 */
package com.prineto.taskcentersdk.ui;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prineto.taskcentersdk.R;
import com.prineto.taskcentersdk.helper.ActivityLifecycleHelper;
import com.prineto.taskcentersdk.helper.StatusBarHelper;
import com.prineto.taskcentersdk.base.BaseActivity;

public class SignInActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private TextView titleView;
    private LinearLayout signLayout;
    private TextView signTipsView;
    private TextView progressTextView;
    private LinearLayout videoLayout;
    private TextView videoTipsView;
    private TextView videoTipsSmallView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initViews() {
        rootLayout = findViewById(R.id.mRlBarLayout);
        titleView = findViewById(R.id.mTvTitle);
        signLayout = findViewById(R.id.mLLSignLayout);
        signTipsView = findViewById(R.id.mTvSignTips);
        progressTextView = findViewById(R.id.mTvProgressText);
        videoLayout = findViewById(R.id.mLLVideoLayout);
        videoTipsView = findViewById(R.id.mTvVideoTips);
        videoTipsSmallView = findViewById(R.id.mTvVideoTipsSmall);
        titleView.setTextColor(Color.WHITE);
        titleView.setText("签到");
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // The two tip texts get color_333333. The progress text and the small video tip get
        // color_999999, the same resource used for the status bar below.
        signTipsView.setTextColor(getResources().getColor(R.color.color_333333));
        progressTextView.setTextColor(getResources().getColor(R.color.color_999999));
        videoTipsView.setTextColor(getResources().getColor(R.color.color_333333));
        videoTipsSmallView.setTextColor(getResources().getColor(R.color.color_999999));
        signLayout.setBackgroundResource(R.drawable.shape_sign_card_bg);
        videoLayout.setBackgroundResource(R.drawable.shape_sign_card_bg);
        // The color is set before bind and init, the same order TaskCenterMainOneActivity uses
        // with its white color.
        StatusBarHelper.getInstance().setColor(getResources().getColor(R.color.color_999999));
        StatusBarHelper.getInstance().bind(this);
        StatusBarHelper.getInstance().init();
        // ActivityLifecycleHelper is bound and initialized after StatusBarHelper, which matches
        // the order of the forwarded lifecycle calls below.
        ActivityLifecycleHelper.getInstance().bind(this);
        ActivityLifecycleHelper.getInstance().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarHelper.getInstance().onResume();
        ActivityLifecycleHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatusBarHelper.getInstance().onPause();
        ActivityLifecycleHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatusBarHelper.getInstance().onStop();
        ActivityLifecycleHelper.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the helpers are notified, as in the other overrides here.
        super.onDestroy();
        StatusBarHelper.getInstance().onDestroy();
        ActivityLifecycleHelper.getInstance().onDestroy();
    }
}
