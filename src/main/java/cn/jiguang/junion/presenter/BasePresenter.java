package cn.jiguang.junion.presenter;

/**
 * A presenter of a contract: start begins its work.
 */
public interface BasePresenter {
    void start();
}
