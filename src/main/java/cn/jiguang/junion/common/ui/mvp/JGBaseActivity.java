package cn.jiguang.junion.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.jiguang.junion.ui.UIBaseActivity;

/**
 * Activity twin of JGBaseFragment: presenter P from its type argument, content from
 * onCreateContentView, views found in initView; isFullScreen hides the status bar.
 */
public abstract class JGBaseActivity<P> extends UIBaseActivity {

    protected P presenter;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    protected boolean isFullScreen() {
        return false;
    }

    private BasePresenter base() {
        return presenter instanceof BasePresenter ? (BasePresenter) presenter : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        presenter = JGBaseFragment.createPresenter(this);
        if (base() != null) {
            base().onAttach();
            base().readArguments();
            base().init();
            base().onCreate();
        }
        View view = onCreateContentView(getLayoutInflater());
        setContentView(view);
        initView(view);
        if (base() != null) {
            base().onViewCreated();
            base().loadData();
            base().onLoad();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (base() != null) {
            base().onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (base() != null) {
            base().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (base() != null) {
            base().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (base() != null) {
            base().onDestroy();
        }
    }
}
