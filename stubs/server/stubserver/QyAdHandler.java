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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The QY ad server, on its two hosts. adx: api/spread/sdk/config gives the config of the app id
 * asked for (config.json), api/spread/detail the ads of the placement asked for (ads.json),
 * api/spread/click resolves a download click into a link and a fresh click id, img/ and apk/ serve
 * files. jl: pull/list gives the reward videos of the placement (videos.json). Every other request
 * (report beacons, tracking URLs, usage) is recorded, and beacons lists the recorded ones in order.
 */
public class QyAdHandler implements HttpHandler {

    private final File dir;
    private final String host;
    private final List<String> beacons = new CopyOnWriteArrayList<>();
    private final AtomicInteger clicks = new AtomicInteger();

    public QyAdHandler(File dir, String host) {
        this.dir = dir;
        this.host = host;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        Map<String, String> query = StubServer.query(exchange);
        if (path.startsWith("api/spread/img/") || path.startsWith("api/spread/apk/")) {
            File file = new File(dir, path.substring("api/spread/".length()));
            if (file.isFile() && !path.contains("..")) {
                StubServer.send(exchange, 200, path.contains("/img/") ? "image/png" : "application/vnd.android.package-archive",
                        Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        JsonElement reply;
        switch (host + ":" + path) {
            case "adx:api/spread/sdk/config":
                reply = read("config.json").getAsJsonObject().get(query.getOrDefault("appId", ""));
                if (reply == null) {
                    StubServer.send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                break;
            case "adx:api/spread/detail":
                reply = byPlacement("ads.json", query.get("posId"));
                break;
            case "jl:pull/list":
                reply = byPlacement("videos.json", query.get("posId"));
                break;
            case "adx:api/spread/click":
                reply = click(query);
                break;
            case "adx:beacons":
            case "jl:beacons":
                JsonArray list = new JsonArray();
                for (String beacon : beacons) {
                    list.add(beacon);
                }
                reply = list;
                break;
            default:
                String raw = exchange.getRequestURI().getRawQuery();
                beacons.add(path + (raw == null ? "" : "?" + raw));
                StubServer.send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The entries whose posId is the placement asked for, in file order; [] when none.
     */
    private JsonArray byPlacement(String name, String posId) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : read(name).getAsJsonArray()) {
            if (element.getAsJsonObject().get("posId").getAsString().equals(posId)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * A download click: records it under a new click id and answers the APK link of the package
     * asked for (the "fsname=package_version.apk" form the client reads the package from).
     */
    private JsonObject click(Map<String, String> query) {
        String clickId = "clk" + clicks.incrementAndGet();
        String pkg = query.getOrDefault("pkg", "");
        beacons.add("api/spread/click?pkg=" + pkg + "&clickid=" + clickId);
        JsonObject data = new JsonObject();
        data.addProperty("dstlink", "http://adx.sdkhost.example/api/spread/apk/" + pkg + ".apk?fsname=" + pkg + "_1.0.apk");
        data.addProperty("clickid", clickId);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }
}
