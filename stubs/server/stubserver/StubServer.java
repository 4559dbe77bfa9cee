package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers, on 127.0.0.1: one handler per server, each answering from the
 * data files under stubs/data. Started by the README's start command (main, port argument) and by
 * the tests in-process on a free port.
 */
public class StubServer {

    private final HttpServer server;

    public StubServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/taskcenter/", new TaskCenterHandler(new File(dataDir, "taskcenter")));
        server.createContext("/birds/", new BirdsHandler(new File(dataDir, "birds")));
        server.createContext("/topflow/", new TopFlowHandler(new File(dataDir, "topflow")));
        server.createContext("/qys/adx/", new QyAdHandler(new File(dataDir, "qys"), "adx"));
        server.createContext("/qys/jl/", new QyAdHandler(new File(dataDir, "qys"), "jl"));
        server.createContext("/abads/", new AbAdsHandler(new File(dataDir, "abads")));
        YzHandler yz = new YzHandler(new File(dataDir, "yz"));
        server.createContext("/yz/", yz);
        server.createContext("/byn/", new BynHandler(new File(dataDir, "byn"), yz.accounts));
        JUnionHandler junion = new JUnionHandler(new File(dataDir, "junion"));
        for (String host : new String[]{"config", "conf", "api", "static", "show", "data"}) {
            server.createContext("/junion/" + host + "/", junion);
        }
        FadHandler fad = new FadHandler(new File(dataDir, "fad"));
        for (String host : new String[]{"analytics", "api", "files"}) {
            server.createContext("/fad/" + host + "/", fad);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String context) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + context;
    }

    public void stop() {
        server.stop(0);
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            return buf.toString(StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of a posted form (application/x-www-form-urlencoded). */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return params(body(exchange));
    }

    private static Map<String, String> params(String q) {
        Map<String, String> params = new HashMap<>();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** Serves the file at path (below dir), 404 when there is none. */
    static void file(HttpExchange exchange, File dir, String path) throws IOException {
        File file = new File(dir, path);
        if (file.isFile() && !path.contains("..")) {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : "application/vnd.android.package-archive";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8901, new File("stubs/data"));
        System.out.println("stub server on " + server.url("/"));
    }
}
