package com.prineto.taskcentersdk.http.callback;

import com.prineto.taskcentersdk.open.error.ErrorMessage;

/**
 * Result of a task center request, delivered on the main thread.
 */
public interface ResponseCallback {

    void onSuccess(String json);

    void onFailure(ErrorMessage errorMessage);
}
