package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TopFlow server: config answers an app key of apps.json with its config, Base64-encoded in
 * "result" (empty for a key whose config is null); dau and event record what is posted;
 * reward/verify accepts a valid order once; reward/code swaps an order, once, for an advertiseCode
 * derived from it; records lists what was recorded for an app key. Success is code 2000; an
 * unknown key 9000; a bad or used order 4001/4002.
 */
public class TopFlowHandler implements HttpHandler {

    private final File dir;
    private final Set<String> orders = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    public TopFlowHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        JsonObject reply;
        switch (path) {
            case "config":
                reply = config(StubServer.query(exchange).get("appKey"));
                break;
            case "records":
                reply = code(2000, "success");
                reply.add("result", lists(StubServer.query(exchange).get("appKey")));
                break;
            case "dau":
            case "event":
            case "reward/verify":
            case "reward/code":
                JsonObject request = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
                reply = post(path, request);
                break;
            default:
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject config(String appKey) throws IOException {
        for (JsonElement element : JsonParser.parseString(Files.readString(new File(dir, "apps.json").toPath())).getAsJsonArray()) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("appKey").getAsString().equals(appKey)) {
                JsonObject reply = code(2000, "success");
                reply.addProperty("result", app.get("config").isJsonNull() ? ""
                        : Base64.getEncoder().encodeToString(app.get("config").toString().getBytes(StandardCharsets.UTF_8)));
                return reply;
            }
        }
        return code(9000, "媒体不存在");
    }

    private JsonObject post(String path, JsonObject request) {
        String order = string(request, "order");
        switch (path) {
            case "dau":
                record(string(request, "key"), "dau", request);
                return code(2000, "success");
            case "event":
                record(string(request, "appKey"), "events", request);
                return code(2000, "success");
            case "reward/verify":
                if (order.isEmpty() || !request.has("valid") || !request.get("valid").getAsBoolean()) {
                    return code(4001, "订单无效");
                }
                return orders.add("verify/" + order) ? code(2000, "success") : code(4002, "订单已使用");
            default:
                if (order.isEmpty()) {
                    return code(4001, "订单无效");
                }
                if (!orders.add("code/" + order)) {
                    return code(4002, "订单已使用");
                }
                JsonObject reply = code(2000, "success");
                JsonObject result = new JsonObject();
                result.addProperty("advertiseCode", advertiseCode(order));
                reply.add("result", result);
                return reply;
        }
    }

    private static String advertiseCode(String order) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(order.getBytes(StandardCharsets.UTF_8));
            StringBuilder code = new StringBuilder("AC");
            for (int i = 0; i < 6; i++) {
                code.append(String.format("%02X", digest[i]));
            }
            return code.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject lists(String appKey) {
        return records.computeIfAbsent(appKey == null ? "" : appKey, k -> {
            JsonObject lists = new JsonObject();
            lists.add("dau", new JsonArray());
            lists.add("events", new JsonArray());
            return lists;
        });
    }

    private void record(String appKey, String kind, JsonObject request) {
        JsonObject lists = lists(appKey);
        synchronized (lists) {
            lists.getAsJsonArray(kind).add(request);
        }
    }

    private static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject code(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
