package app.analytics.util;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorHolder {

    private static final ThreadPoolExecutor executor;

    static {
        // Core threads may time out, so every worker exits after 30 idle seconds. The queue is
        // unbounded, so submissions are never rejected for lack of space.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int corePoolSize = Math.max(cpuCount, 4); // 核心线程数
        int maxPoolSize = Math.max(cpuCount, 4); // 最大线程数
        int keepAliveTimeOut = 30; // 线程保持空闲时间
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTimeOut,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override

            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                // The atomic counter gives each thread of this pool a unique name, numbered from
                // 1.
                thread.setName("OneMTUtil-thread-" + threadNumber.getAndIncrement());
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
