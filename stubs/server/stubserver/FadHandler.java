package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The servers of app.* (the FAD SDK): on analytics/ the stats (Total) and error log (Logs) uploads,
 * on api/ the device upload (Device); each JSON object posted is recorded under its host and path,
 * and {host}/records lists them. files/ serves the APKs of stubs/data/fad/files.
 */
public class FadHandler implements HttpHandler {

    private final File dir;
    private final JsonObject records = new JsonObject();

    public FadHandler(File dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getHttpContext().getPath().substring("/fad/".length());
        String path = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        if (host.equals("files/")) {
            File file = new File(dir, "files/" + path);
            if (file.isFile() && !path.contains("..")) {
                StubServer.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (records) {
            if (path.equals("records")) {
                JsonObject lists = records.getAsJsonObject(host);
                reply = lists == null ? reply : lists;
            } else if (exchange.getRequestMethod().equals("POST")) {
                JsonObject record;
                try {
                    record = JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject();
                } catch (JsonSyntaxException | IllegalStateException e) {
                    StubServer.send(exchange, 400, "text/plain", new byte[0]);
                    return;
                }
                if (!records.has(host)) {
                    records.add(host, new JsonObject());
                }
                JsonObject lists = records.getAsJsonObject(host);
                if (!lists.has(path)) {
                    lists.add(path, new JsonArray());
                }
                lists.getAsJsonArray(path).add(record);
                reply.addProperty("code", 200);
                reply.addProperty("count", lists.getAsJsonArray(path).size());
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
