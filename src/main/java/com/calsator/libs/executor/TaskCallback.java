package com.calsator.libs.executor;

/**
 * Work run on the SDK's pool; its result goes to the TaskListener.
 */
public interface TaskCallback {
    Object call() throws Exception;
}
