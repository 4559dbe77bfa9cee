/*
 * Lazily creates one process-wide holder of four executors and runs submitted tasks on its
 * eight-thread fixed pool.
 */
package com.garbefen.topflowengine.core;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;

    private ExecutorService fixedPool;      // 固定线程池
    private ExecutorService singlePool;     // 单线程池
    private ExecutorService cachedPool;     // 缓存线程池
    private ScheduledExecutorService scheduledPool; // 定时任务线程池

    /**
     * Handler() binds to the Looper of the constructing thread, so the first getInstance call must
     * come from a thread that has one, or construction throws.
     */
    private final Handler handler = new Handler();

    private ThreadPoolManager() {
        initPools();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private void initPools() {
        // All four pools are created together when the singleton is built.
        fixedPool = Executors.newFixedThreadPool(8);
        singlePool = Executors.newSingleThreadExecutor();
        cachedPool = Executors.newCachedThreadPool();
        scheduledPool = Executors.newScheduledThreadPool(5);
    }

    /**
     * 执行任务（默认使用固定线程池）
     */
    public void execute(Runnable runnable) {
        // Tasks beyond eight running ones wait in the pool's unbounded queue rather than being
        // rejected.
        fixedPool.execute(runnable);
    }

}
