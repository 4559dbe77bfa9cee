package cn.jiguang.junion.common.ui.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.ui.BaseV4Fragment;
import cn.jiguang.junion.common.util.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment with a presenter P created from its type argument, whose lifecycle hooks it drives.
 * Subclasses build their view in onCreateContentView and find their views in initView; with
 * useEvent they receive EventBus2 events while they exist.
 */
public abstract class JGBaseFragment<P> extends BaseV4Fragment {

    protected P presenter;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    protected boolean useEvent() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Object owner) {
        Type type = owner.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (type instanceof ParameterizedType) {
            Type p = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (p instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) p)) {
                try {
                    P presenter = (P) ((Class<?>) p).newInstance();
                    ((BasePresenter) presenter).attachView(owner);
                    return presenter;
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create presenter " + p, e);
                }
            }
        }
        return null;
    }

    private BasePresenter base() {
        return presenter instanceof BasePresenter ? (BasePresenter) presenter : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (presenter == null) {
            presenter = createPresenter(this);
        }
        if (base() != null) {
            base().onAttach();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (base() != null) {
            base().readArguments();
            base().init();
            base().onCreate();
        }
        if (useEvent()) {
            EventBus2.getInstance().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateContentView(inflater);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (base() != null) {
            base().onViewCreated();
            base().loadData();
            base().onLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (base() != null) {
            base().onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (base() != null) {
            base().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (base() != null) {
            base().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEvent()) {
            EventBus2.getInstance().unregister(this);
        }
        if (base() != null) {
            base().onDestroy();
        }
    }
}
