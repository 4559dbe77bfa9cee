/*
 * Process-wide singleton wrapping a fixed pool of seven threads; the holder class creates it
 * lazily on the first getInstance call. execute submits runnables directly, while
 * executeWithCallback wraps a callback and listener in a CallbackTask.
 */
package com.calsator.libs.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 核心线程池管理，默认7条线程
 */

public class TaskExecutor {

    private final ExecutorService executorService = Executors.newFixedThreadPool(7);

    private TaskExecutor(){}

    public static TaskExecutor getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public void executeWithCallback(TaskCallback callback, TaskListener listener){
        // A null callback is dropped without notice and nothing is submitted; a null listener is
        // still passed on.
        if(callback == null){
            return;
        }
        executorService.execute(new CallbackTask(callback,listener));
    }

    public void execute(Runnable runnable){
        executorService.execute(runnable);
    }
}
