/*
 * Runnable that posts one log description to the server's Logs endpoint. It sends a JSON object
 * holding the ADShow medium code, the device serial, the description and the local time of the
 * run. Any exception while building or sending is printed and swallowed, so the thread running it
 * ends normally.
 */
package app.analytics.util;

import android.os.Build;

import com.umeng.analytics.provb.h.ADShow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.net.api.ApiLogCallback;
import app.net.api.ApiService;
import app.net.api.HttpMethod;
import app.net.api.HttpRequest;

/**
 * <p/>
 * 将日志描述上报到服务器
 */
final class PostLogTask implements Runnable {

    final String description;

    PostLogTask(String description) {
        this.description = description;
    }

    @Override
    public final void run() {
        try {
            JSONObject object = new JSONObject();
            object.put("MediumCode", ADShow.MediumCode);
            object.put("serial_no", Build.SERIAL);
            object.put("Description", description);
            // The time is taken when run executes, not when the task was created, in the default
            // locale and time zone.
            object.put("LogTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ApiService apiService = ApiService.getInstance();
            String body = object.toString();
            HttpRequest.Builder builder = new HttpRequest.Builder().setUrl(System.getProperty("app.analytics.server", "https://m.analytics.example:8091/api/") + "Logs");
            builder.method = HttpMethod.POST;
            HttpRequest.Builder headerBuilder = builder.addHeader("Content-Type", "application/json; charset=UTF-8");
            headerBuilder.body = body;
            HttpRequest request = HttpRequest.create(headerBuilder, new ApiLogCallback(apiService));
            // The request is handed off asynchronously, and ApiLogCallback handles the response.
            // The result never reaches the code that logged the error.
            request.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
