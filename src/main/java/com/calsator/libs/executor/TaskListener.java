package com.calsator.libs.executor;

public interface TaskListener {
    void onSuccess(Object result);

    void onError(Exception e);
}
