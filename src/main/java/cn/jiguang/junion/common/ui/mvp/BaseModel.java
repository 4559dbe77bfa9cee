package cn.jiguang.junion.common.ui.mvp;

/**
 * The data half of a screen: it loads and keeps data and tells its presenter (also reachable as
 * view).
 */
public abstract class BaseModel<P> {

    protected P presenter;
    protected P view;

    public void attach(P presenter) {
        this.presenter = presenter;
        this.view = presenter;
    }

    public void release() {
    }
}
