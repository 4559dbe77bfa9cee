package cn.jiguang.junion.common.ui.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.jiguang.junion.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The logic half of a screen. Its view V (a JGBaseFragment or JGBaseActivity) is held weakly
 * under three names (view, viewRef, mViewRef); its model M is created from the second type
 * argument. The view calls the lifecycle hooks in order: onAttach, readArguments, init, onCreate,
 * onViewCreated, loadData, onLoad, onStart, onResume, onPause, onDestroy.
 */
public abstract class BasePresenter<V, M> {

    private static final Handler main = new Handler(Looper.getMainLooper());

    protected WeakReference<V> view = new WeakReference<>(null);
    protected WeakReference<V> viewRef = view;
    protected WeakReference<V> mViewRef = view;
    protected M model;

    @SuppressWarnings("unchecked")
    public void attachView(V v) {
        view = new WeakReference<>(v);
        viewRef = view;
        mViewRef = view;
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (model == null && type instanceof ParameterizedType) {
            Type m = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (m instanceof Class && BaseModel.class.isAssignableFrom((Class<?>) m)) {
                try {
                    model = (M) ((Class<?>) m).newInstance();
                    ((BaseModel) model).attach(this);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create model " + m, e);
                }
            }
        }
    }

    protected Context getContext() {
        V v = view.get();
        if (v instanceof Fragment) {
            return ((Fragment) v).getContext();
        }
        if (v instanceof Context) {
            return (Context) v;
        }
        return null;
    }

    protected void onAttach() {
    }

    protected void readArguments() {
    }

    protected void init() {
    }

    protected void onCreate() {
    }

    protected void onViewCreated() {
    }

    public void loadData() {
    }

    protected void onLoad() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
        if (model instanceof BaseModel) {
            ((BaseModel) model).release();
        }
    }

    /**
     * Runs r on the main thread, unless the view is gone by then.
     */
    public void runOnView(final Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isViewAlive()) {
                r.run();
            }
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAlive()) {
                    r.run();
                }
            }
        });
    }

    public void runOnUiThread(Runnable r) {
        runOnView(r);
    }

    public void postToView(Runnable r) {
        runOnView(r);
    }

    public void runWithView(Runnable r) {
        runOnView(r);
    }

    private boolean isViewAlive() {
        V v = view.get();
        if (v instanceof Fragment) {
            return ((Fragment) v).getActivity() != null;
        }
        if (v instanceof Activity) {
            return !((Activity) v).isFinishing();
        }
        return v != null;
    }

    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void toast(String msg) {
        showToast(msg);
    }
}
