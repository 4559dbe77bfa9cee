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
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Birds house-ad server: init answers an app of apps.json with its switches and remembers it,
 * ad/{placement} serves that placement's ad of ads.json (file paths made absolute, a fresh uuid
 * each time) to an initialised app, upload and event record what is posted, records lists them
 * for an app, files/ serves the ad files. Success is code 200.
 */
public class BirdsHandler implements HttpHandler {

    private final File dir;
    private final Set<String> apps = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();

    public BirdsHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        if (path.startsWith("files/")) {
            File file = new File(dir, path);
            if (file.isFile() && !path.contains("..")) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                        : "application/vnd.android.package-archive";
                StubServer.send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        JsonObject reply;
        if (path.equals("init")) {
            reply = init(JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject());
        } else if (path.startsWith("ad/")) {
            reply = ad(path.substring(3), StubServer.query(exchange).get("appId"),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getHttpContext().getPath());
        } else if (path.equals("upload") || path.equals("event")) {
            JsonObject record = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
            JsonElement appId = record.get("appId");
            reply = record(appId == null ? "" : appId.getAsString(), path + "s", record);
        } else if (path.equals("records")) {
            String appId = StubServer.query(exchange).get("appId");
            reply = ok(records.computeIfAbsent(appId == null ? "" : appId, k -> empty()));
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject init(JsonObject request) throws IOException {
        JsonElement appId = request.get("appId");
        for (JsonElement element : read("apps.json").getAsJsonArray()) {
            JsonObject app = element.getAsJsonObject();
            if (appId != null && app.get("appId").getAsString().equals(appId.getAsString())) {
                apps.add(appId.getAsString());
                return ok(app);
            }
        }
        return error(201, "AppID不存在");
    }

    private JsonObject ad(String placement, String appId, String base) throws IOException {
        if (appId == null || !apps.contains(appId)) {
            return error(206, "未初始化");
        }
        JsonElement ad = read("ads.json").getAsJsonObject().get(placement);
        if (ad == null) {
            return error(201, "暂无广告");
        }
        JsonObject data = ad.getAsJsonObject();
        data.addProperty("uuid", UUID.randomUUID().toString());
        for (String key : new String[]{"flyerLOGO", "videoUrl", "deepLink", "h5Url"}) {
            if (data.has(key) && data.get(key).getAsString().startsWith("files/")) {
                data.addProperty(key, base + data.get(key).getAsString());
            }
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement picture : data.getAsJsonArray("pictureUrls")) {
            pictures.add(base + picture.getAsString());
        }
        data.add("pictureUrls", pictures);
        return ok(data);
    }

    private JsonObject record(String appId, String kind, JsonObject record) {
        if (!apps.contains(appId)) {
            return error(206, "未初始化");
        }
        JsonObject lists = records.computeIfAbsent(appId, k -> empty());
        synchronized (lists) {
            lists.getAsJsonArray(kind).add(record);
        }
        return ok(new JsonObject());
    }

    private static JsonObject empty() {
        JsonObject lists = new JsonObject();
        lists.add("uploads", new JsonArray());
        lists.add("events", new JsonArray());
        return lists;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
