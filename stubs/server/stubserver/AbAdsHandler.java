package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AB ad server (its address is the domain given to the SDK's init): sdk/config answers the
 * remote config that config.json holds for the asked appId (an unknown one is refused with a code
 * other than 0), ad/get the ads that ads.json holds for each asked placement (at most adCount
 * each), media/ serves the files with the content type their name gives. Ad requests,
 * impressions, clicks (posted, or the GET of a click url), event reports and crash logs are kept,
 * and records/&lt;kind&gt; lists what was kept. In the data files "{base}" stands for this
 * server's address. Success is code 0.
 */
public class AbAdsHandler implements HttpHandler {

    private final File dir;
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();

    public AbAdsHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath().substring(context.length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + context;
        if (path.startsWith("media/")) {
            File file = new File(dir, path);
            if (file.isFile() && !path.contains("..")) {
                String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
                StubServer.send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if (path.startsWith("records/")) {
            JsonArray list = new JsonArray();
            for (JsonObject o : records.getOrDefault(path.substring("records/".length()), new CopyOnWriteArrayList<>())) {
                list.add(o);
            }
            StubServer.send(exchange, 200, "application/json; charset=utf-8", list.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        switch (path) {
            case "sdk/config":
                JsonObject configRequest = request(exchange);
                keep("config", configRequest);
                JsonElement config = read("config.json", base).get(configRequest.has("appId") ? configRequest.get("appId").getAsString() : "");
                reply = config == null ? refuse("unknown appId") : ok(config.getAsJsonObject());
                break;
            case "ad/get":
                JsonObject adRequest = request(exchange);
                keep("request", adRequest);
                reply = ads(adRequest, base);
                break;
            case "ad/impression":
                keep("impression", request(exchange));
                reply = ok(new JsonObject());
                break;
            case "ad/click":
                keep("click", request(exchange));
                reply = ok(new JsonObject());
                break;
            case "ad/event":
                keep("event", request(exchange));
                reply = ok(new JsonObject());
                break;
            case "sdk/crash":
                keep("crash", request(exchange));
                reply = ok(new JsonObject());
                break;
            default:
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    // a posted JSON body, or the query of a GET
    private static JsonObject request(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = StubServer.body(exchange);
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
        JsonObject query = new JsonObject();
        for (Map.Entry<String, String> e : StubServer.query(exchange).entrySet()) {
            query.addProperty(e.getKey(), e.getValue());
        }
        return query;
    }

    private void keep(String kind, JsonObject request) {
        records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(request);
    }

    private JsonObject read(String name, String base) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
    }

    private JsonObject ads(JsonObject request, String base) throws IOException {
        JsonObject byPlacement = read("ads.json", base);
        int count = request.has("adCount") ? Math.max(1, request.get("adCount").getAsInt()) : 1;
        JsonArray ads = new JsonArray();
        if (request.has("placementIds")) {
            for (JsonElement id : request.getAsJsonArray("placementIds")) {
                JsonArray forId = byPlacement.has(id.getAsString()) ? byPlacement.getAsJsonArray(id.getAsString()) : new JsonArray();
                for (int i = 0; i < forId.size() && i < count; i++) {
                    JsonObject ad = forId.get(i).getAsJsonObject().deepCopy();
                    ad.addProperty("placementId", id.getAsString());
                    ads.add(ad);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("ads", ads);
        return ok(data);
    }

    private static JsonObject refuse(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.add("data", data);
        return reply;
    }
}
