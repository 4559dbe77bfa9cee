package cn.jiguang.junion.scheduler;

import android.os.Handler;

import cn.jiguang.junion.common.executor.Dispatcher;

/**
 * A thread or looper that runs posted Jobs and reports its state to the scheduler.
 */
public interface Worker {
    Handler getHandler();

    /** This worker, or null when it refuses the job (it is quitting). */
    Worker post(Job job);

    void cancel(Runnable runnable);

    boolean tryQuit();

    boolean isBusy();

    boolean isAvailable();

    boolean keepAlive();

    void recycle();

    Dispatcher getDispatcher();

    /**
     * Raised by a worker thread to its scheduler.
     */
    interface WorkerCallback {
        /**
         * 返回值<br/>
         * true：有任务需要执行<br/>
         * false：无任务执行
         */
        boolean onIdle(Worker worker);

        /**
         * 线程被销毁
         */
        void onDead(Worker worker);
    }

}
