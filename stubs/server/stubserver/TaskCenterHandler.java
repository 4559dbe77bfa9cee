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
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The task center server: init registers a user of an app, task/list gives the tasks of
 * tasks.json, sign records one check-in per user and day, task/claim one reward per user, task
 * type and day, goods/detail looks a goods item up in goods.json, images/ serves the picture
 * files. Success is code 0; refusals carry code 20000 and a message.
 */
public class TaskCenterHandler implements HttpHandler {

    private final File dir;
    private final Set<String> users = ConcurrentHashMap.newKeySet();
    private final Map<String, Set<LocalDate>> checkIns = new ConcurrentHashMap<>();
    private final Set<String> claims = ConcurrentHashMap.newKeySet();

    public TaskCenterHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        if (path.startsWith("images/")) {
            File file = new File(dir, path);
            if (file.isFile() && !path.contains("..")) {
                StubServer.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        JsonObject reply;
        switch (path) {
            case "init":
                reply = init(JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject());
                break;
            case "task/list":
                reply = taskList(StubServer.query(exchange));
                break;
            case "task/claim":
                reply = claim(JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject());
                break;
            case "sign":
                reply = sign(JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject());
                break;
            case "goods/detail":
                reply = goodsDetail(StubServer.query(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath());
                break;
            default:
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject init(JsonObject request) {
        String appId = string(request, "appId");
        String userId = string(request, "userId");
        if (appId.isEmpty() || userId.isEmpty()) {
            return error("服务端错误");
        }
        users.add(appId + "/" + userId);
        JsonObject data = new JsonObject();
        data.addProperty("userId", userId);
        return ok(data);
    }

    private JsonObject taskList(Map<String, String> query) throws IOException {
        if (!users.contains(query.get("appId") + "/" + query.get("userId"))) {
            return error("用户未初始化");
        }
        return ok(read("tasks.json"));
    }

    private JsonObject sign(JsonObject request) throws IOException {
        String user = string(request, "appId") + "/" + string(request, "userId");
        if (!users.contains(user)) {
            return error("用户未初始化");
        }
        Set<LocalDate> days = checkIns.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        if (!days.add(LocalDate.now())) {
            return error("今日已签到");
        }
        int cash = 0;
        for (JsonElement task : read("tasks.json").getAsJsonArray()) {
            if (task.getAsJsonObject().get("type").getAsInt() == 1) {
                cash = task.getAsJsonObject().get("reward").getAsInt();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("days", days.size());
        data.addProperty("cash", cash);
        return ok(data);
    }

    private JsonObject claim(JsonObject request) {
        String user = string(request, "appId") + "/" + string(request, "userId");
        if (!users.contains(user)) {
            return error("用户未初始化");
        }
        if (!claims.add(user + "/" + string(request, "type") + "/" + LocalDate.now())) {
            return error("今日已领取");
        }
        return ok(new JsonObject());
    }

    private JsonObject goodsDetail(Map<String, String> query, String base) throws IOException {
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("id").getAsString().equals(query.get("id"))
                    && (query.get("type") == null || goods.get("type").getAsString().equals(query.get("type")))) {
                JsonObject data = new JsonObject();
                data.add("imageList", absolute(goods.getAsJsonArray("imageList"), base));
                data.add("price", goods.get("price"));
                data.add("name", goods.get("name"));
                data.add("detailImages", absolute(goods.getAsJsonArray("detailImages"), base));
                return ok(data);
            }
        }
        return error("商品不存在");
    }

    private static JsonArray absolute(JsonArray paths, String base) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : paths) {
            urls.add(base + path.getAsString());
        }
        return urls;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    private static String string(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 20000);
        reply.addProperty("message", message);
        return reply;
    }
}
