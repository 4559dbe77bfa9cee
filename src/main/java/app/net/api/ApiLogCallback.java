/*
 * Callback that only logs: responses at debug level and failure messages at error level, both
 * under the ApiService tag.
 */
package app.net.api;

import android.util.Log;

public final class ApiLogCallback implements ApiCallback {
    final ApiService service;

    public ApiLogCallback(ApiService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(HttpResponse response) {
        Log.d("ApiService", "report:" + response);
    }

    @Override
    public final void onError(Throwable exception) {
        Log.e("ApiService", "report:" + exception.getMessage());
    }
}
