package com.jfc.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs), written from
 * its subclasses: onCreate calls onFragmentCreate(); the view is inflated from
 * setFragmentContentView() into root_view, then onFindTitleView() when isTitleView(),
 * findFragmentViewById(), setFragmentListener(); onActivityCreated calls
 * onFragmentActivityCreated(). When isErrorView(), an error frame (hidden, for the fragment's
 * empty or error view) lies over root_view. The jump helpers work as the activity's do.
 */
public abstract class BaseParentsFragment extends Fragment {

    protected View root_view;
    private FrameLayout errorViewFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(setFragmentContentView(), container, false);
        if (isTitleView()) {
            onFindTitleView();
        }
        findFragmentViewById(root_view, savedInstanceState);
        setFragmentListener();
        if (!isErrorView()) {
            return root_view;
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(root_view);
        errorViewFrame = new FrameLayout(inflater.getContext());
        errorViewFrame.setId(View.generateViewId());
        errorViewFrame.setVisibility(View.GONE);
        frame.addView(errorViewFrame);
        return frame;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated();
    }

    public abstract int setFragmentContentView();

    public abstract void onFragmentCreate();

    public abstract void findFragmentViewById(View view, Bundle savedInstanceState);

    public abstract void setFragmentListener();

    public abstract void onFragmentActivityCreated();

    protected abstract boolean isTitleView();

    protected abstract boolean isIntentAnimation();

    protected void onFindTitleView() {
    }

    public boolean isErrorView() {
        return false;
    }

    public FrameLayout getErrorViewFrame() {
        return errorViewFrame;
    }

    public void visibilityErrorViewFrame(int visibility) {
        errorViewFrame.setVisibility(visibility);
    }

    public View getRoot_view() {
        return root_view;
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void jumpActivity(Class<?> cls, boolean finish, Map<String, ?> extras) {
        startActivity(BaseParentsFragmentActivity.putExtras(new Intent(getActivity(), cls), extras));
        if (finish) {
            finishActivity();
        }
    }

    public void jumpActivity(Class<?> cls, boolean finish, String key, Object value) {
        startActivity(BaseParentsFragmentActivity.putExtra(new Intent(getActivity(), cls), key, value));
        if (finish) {
            finishActivity();
        }
    }

    public void jumpActivityAndFinish(Class<?> cls) {
        jumpActivityAndFinish(cls, false);
    }

    /** With clearTask the new screen starts a fresh task in place of every open one. */
    public void jumpActivityAndFinish(Class<?> cls, boolean clearTask) {
        Intent intent = new Intent(getActivity(), cls);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finishActivity();
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls, Map<String, ?> extras) {
        startActivityForResult(BaseParentsFragmentActivity.putExtras(new Intent(getActivity(), cls), extras), requestCode);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public int getDisplayMetricsWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getDisplayMetricsHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
