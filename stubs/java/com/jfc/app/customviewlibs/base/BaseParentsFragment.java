package com.jfc.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Stand-in for the author's unpublished base library (com.jfc.app.customviewlibs), written from
 * its subclasses: onCreate calls onFragmentCreate(); the view is inflated from
 * setFragmentContentView() into root_view, then onFindTitleView() when isTitleView(),
 * findFragmentViewById(), setFragmentListener(); onActivityCreated calls
 * onFragmentActivityCreated(). The jump helpers work as the activity's do.
 */
public abstract class BaseParentsFragment extends Fragment {

    protected View root_view;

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
        return root_view;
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
        startActivity(new Intent(getActivity(), cls));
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
