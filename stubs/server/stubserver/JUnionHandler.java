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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The video SDK's servers, one instance behind six contexts: /junion/config/ (remote control
 * config, POST with the app key in the body), /junion/conf/ (boot call), /junion/api/ (content,
 * user, like, follow and comment API and the ad config), /junion/static/ (channels, related
 * videos, pictures), /junion/show/ (ads, AES-encoded query) and /junion/data/ (reports and ad
 * tracking, remembered and listed on GET). Content requests must carry the SDK's signature; the
 * signing secret is derived from the access key as the SDK derives it. Follows, likes, users and
 * comments are kept in memory.
 */
public class JUnionHandler implements HttpHandler {

    private static final String SECRET_KEY = "AES_KEY_16_BYTES";
    private static final String SECRET_IV = "AES_IV_16_BYTES_";
    private static final String AD_KEY = "REPLACE_AES_KEY_";
    private static final String AD_IV = "REPLACE_AES_IV__";
    private static final String CONFIG_KEY = "AES_KEY_PLACEHOL";
    private static final String CONFIG_IV = "AES_IV_PLACEHOLD";
    private static final int COMMENT_PAGE = 10;

    private final File dir;
    private final JsonObject control;
    private final JsonArray channels;
    private final Map<String, JsonObject> providers = new HashMap<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final JsonArray topics;
    private final JsonObject adConfig;
    private final JsonObject ads;

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> cursors = new ConcurrentHashMap<>();
    private final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> commentLikes = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger commentIds = new AtomicInteger(100);

    public JUnionHandler(File dir) throws IOException {
        this.dir = dir;
        control = read("control.json").getAsJsonObject();
        channels = read("channels.json").getAsJsonArray();
        for (JsonElement e : read("providers.json").getAsJsonArray()) {
            providers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : read("videos.json").getAsJsonArray()) {
            videos.add(e.getAsJsonObject());
        }
        topics = read("topics.json").getAsJsonArray();
        adConfig = read("adconfig.json").getAsJsonObject();
        ads = read("ads.json").getAsJsonObject();
        for (JsonElement e : read("comments.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            JsonArray replies = c.has("reply") ? c.remove("reply").getAsJsonArray() : new JsonArray();
            comments.add(c);
            for (JsonElement r : replies) {
                r.getAsJsonObject().addProperty("parent", c.get("comment_id").getAsString());
                comments.add(r.getAsJsonObject());
            }
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath().substring(context.length() - 1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/junion";
        if (path.startsWith("/img/")) {
            File file = new File(dir, path.substring(1));
            if (file.isFile() && !path.contains("..")) {
                StubServer.send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        try {
            if (context.endsWith("/config/")) {
                reply = control(JsonParser.parseString(StubServer.body(exchange)).getAsJsonObject(), base);
            } else if (context.endsWith("/data/")) {
                reply = data(exchange, path, q);
            } else if (context.endsWith("/show/")) {
                reply = ad(q, base);
            } else if (path.startsWith("/comment/")) {
                reply = checkCommentSign(q) ? comment(path, q, base) : old(401, "bad sign");
            } else if (!checkSign(exchange.getRequestURI().getRawPath(), q)) {
                reply = error("401", "bad sign");
            } else {
                reply = content(path, q, base);
            }
        } catch (RuntimeException e) {
            reply = error("500", String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- control config and reports ----

    private JsonObject control(JsonObject request, String base) {
        String appKey = request.has("app_key") ? request.get("app_key").getAsString() : "";
        JsonObject apps = control.getAsJsonObject("apps");
        int enabled = apps.has(appKey) ? apps.get(appKey).getAsInt() : control.get("default").getAsInt();
        String supplier = control.get("supplier").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("enabled", enabled);
        JsonArray order = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("name", supplier);
        first.addProperty("order", 0);
        order.add(first);
        reply.add("ad", order);
        reply.add("content", order);
        JsonObject domain = new JsonObject();
        domain.addProperty("api", base + "/static");
        domain.addProperty("apidy", base + "/api");
        domain.addProperty("report", base + "/data");
        domain.addProperty("conf", base + "/conf");
        domain.addProperty("ad", base + "/show");
        JsonObject s = new JsonObject();
        s.addProperty("name", supplier);
        s.add("domain", domain);
        s.add("report", control.get("report"));
        JsonArray suppliers = new JsonArray();
        suppliers.add(s);
        reply.add("suppliers", suppliers);
        return reply;
    }

    private JsonObject data(HttpExchange exchange, String path, Map<String, String> q) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("/report/log")) {
            JsonObject reply = ok();
            JsonArray list = new JsonArray();
            reports.forEach(list::add);
            reply.add("data", list);
            return reply;
        }
        JsonObject record = new JsonObject();
        record.addProperty("path", path);
        if (path.equals("/track")) {
            record.addProperty("event", q.getOrDefault("e", ""));
            record.addProperty("pid", q.getOrDefault("pid", ""));
        } else {
            String body = StubServer.body(exchange);
            record.addProperty("body", body);
            try {
                // the SDK posts a report as Base64 of its JSON
                record.add("report", JsonParser.parseString(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                // kept as sent
            }
        }
        reports.add(record);
        return ok();
    }

    /**
     * Query parameters as the SDK signs them: a name without "=" counts with an empty value.
     */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String name = i < 0 ? pair : pair.substring(0, i);
                String value = i < 0 ? "" : pair.substring(i + 1);
                if (!name.isEmpty() && !params.containsKey(decode(name))) {
                    params.put(decode(name), decode(value));
                }
            }
        }
        return params;
    }

    private static String decode(String text) {
        return java.net.URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    // ---- signatures ----

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signing secret of an app: MD5 of the Base64 of the AES-encrypted access key + "1".
     */
    static String secret(String accessKey) {
        return md5(Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, SECRET_KEY, SECRET_IV,
                (accessKey + "1").getBytes(StandardCharsets.UTF_8))));
    }

    static byte[] aes(int mode, String key, String iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private boolean checkSign(String rawPath, Map<String, String> q) {
        String sign = q.get("sign");
        String accessKey = q.get("access_key");
        if (sign == null || accessKey == null || accessKey.isEmpty()) {
            return false;
        }
        StringBuilder text = new StringBuilder(rawPath);
        for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().isEmpty()) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            String key = secret(accessKey) + q.get("timestamp");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().trim().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(sign);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkCommentSign(Map<String, String> q) {
        String sign = q.get("sign");
        String app = q.get("app");
        if (sign == null || app == null || app.isEmpty()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return md5(sb.append(secret(app)).toString()).equals(sign);
    }

    // ---- content ----

    private JsonObject content(String path, Map<String, String> q, String base) {
        switch (path) {
            case "/app/init": {
                JsonObject reply = ok();
                JsonObject d = new JsonObject();
                d.addProperty("service_domain", base + "/api");
                reply.add("data", d);
                return reply;
            }
            case "/ad/config": {
                JsonObject reply = ok();
                reply.addProperty("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, CONFIG_KEY, CONFIG_IV,
                        adConfig.toString().getBytes(StandardCharsets.UTF_8))));
                return reply;
            }
            case "/video/channels":
                return list(channels);
            case "/video/feed":
                return feed("feed:" + q.get("udid") + ":" + q.get("channel_id"), filter(q.get("channel_id"), 1), q.get("load_type"), 4, base);
            case "/video/ugc/feed":
                return feed("ugc:" + q.get("udid"), filter(null, 2), q.get("load_type"), parse(q.get("sz"), 8), base);
            case "/video/relate": {
                JsonObject v = video(q.get("id"));
                List<JsonObject> related = new ArrayList<>();
                for (JsonObject o : videos) {
                    if (v != null && o != v && str(o, "channel").equals(str(v, "channel"))
                            && o.get("video_type").getAsInt() == v.get("video_type").getAsInt()) {
                        related.add(o);
                    }
                }
                return media(related, base, q.get("user_hash"));
            }
            case "/video/detail": {
                JsonObject v = video(q.get("id"));
                if (v == null) {
                    return error("404", "no such video");
                }
                JsonObject reply = ok();
                reply.add("data", expand(v, base, q.get("user_hash")));
                return reply;
            }
            case "/video/play": {
                JsonObject reply = ok();
                JsonArray urls = new JsonArray();
                if (video(q.get("id")) != null) {
                    urls.add(base + "/static/media/" + q.get("id") + ".mp4");
                }
                reply.add("data", urls);
                return reply;
            }
            case "/cp/info": {
                JsonObject p = providers.get(q.get("cp_id"));
                if (p == null) {
                    return error("404", "no such creator");
                }
                JsonObject reply = ok();
                reply.add("data", provider(p.get("id").getAsString(), base));
                return reply;
            }
            case "/cp/videos": {
                List<JsonObject> own = new ArrayList<>();
                for (JsonObject o : videos) {
                    if (str(o, "cp").equals(q.get("cp_id")) && String.valueOf(o.get("video_type").getAsInt()).equals(q.get("video_type"))) {
                        own.add(o);
                    }
                }
                return media(page(own, parse(q.get("pg"), 1), parse(q.get("sz"), 20)), base, null);
            }
            case "/video/search": {
                String keyword = q.getOrDefault("keyword", "").toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : videos) {
                    if (!keyword.isEmpty() && str(o, "title").toLowerCase().contains(keyword)
                            && String.valueOf(o.get("video_type").getAsInt()).equals(q.get("video_type"))) {
                        found.add(o);
                    }
                }
                return media(page(found, parse(q.get("pg"), 1), parse(q.get("sz"), 8)), base, null);
            }
            case "/video/topics": {
                JsonObject reply = ok();
                JsonArray list = new JsonArray();
                for (JsonElement e : topics) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    JsonArray vl = new JsonArray();
                    for (JsonElement id : t.remove("videos").getAsJsonArray()) {
                        JsonObject v = video(id.getAsString());
                        if (v != null && String.valueOf(v.get("video_type").getAsInt()).equals(q.get("video_type"))) {
                            vl.add(expand(v, base, null));
                        }
                    }
                    t.addProperty("cover", base + "/static/" + str(t, "cover"));
                    t.addProperty("video_num", vl.size());
                    t.add("video_list", vl);
                    list.add(t);
                }
                reply.add("data", list);
                return reply;
            }
            case "/video/ugc/album":
                return album(q, base);
            case "/video/subfeed": {
                // type: 0 videos, 1 little videos; num: how many; each call goes on round the pool
                List<JsonObject> pool = filter(q.get("channel_id"), "1".equals(q.get("type")) ? 2 : 1);
                AtomicInteger cursor = cursors.computeIfAbsent("sub:" + q.get("udid") + ":" + q.get("type") + ":" + q.get("channel_id"), k -> new AtomicInteger());
                List<JsonObject> res = new ArrayList<>();
                int n = Math.min(parse(q.get("num"), 1), pool.size());
                for (int i = 0; i < n; i++) {
                    res.add(pool.get(cursor.getAndIncrement() % pool.size()));
                }
                return media(res, base, null);
            }
            case "/video/hot": {
                List<JsonObject> hot = new ArrayList<>(videos);
                hot.sort((a, b) -> likeCount(b) - likeCount(a));
                return media(hot.subList(0, Math.min(5, hot.size())), base, null);
            }
            case "/user/login":
                return login(q);
            case "/user/token": {
                boolean valid = false;
                for (JsonObject u : users.values()) {
                    valid |= str(u, "yltoken").equals(q.get("token"));
                }
                JsonObject reply = ok();
                JsonObject d = new JsonObject();
                d.addProperty("valid", valid);
                reply.add("data", d);
                return reply;
            }
            case "/video/like":
                return toggle(likes, q, "video");
            case "/video/like/check":
                return check(likes, q, "video");
            case "/user/follow":
                return toggle(follows, q, "cp");
            case "/user/follow/check":
                return check(follows, q, "cp");
            case "/user/follow/cps": {
                List<String> ids = new ArrayList<>(follows.getOrDefault(q.get("user_hash"), Collections.emptySet()));
                Collections.sort(ids);
                JsonArray cps = new JsonArray();
                for (String id : page(ids, parse(q.get("pg"), 1), parse(q.get("sz"), 5))) {
                    cps.add(provider(id, base));
                }
                JsonObject reply = ok();
                JsonObject d = new JsonObject();
                d.add("cp", cps);
                reply.add("data", d);
                return reply;
            }
            case "/user/follow/videos": {
                Set<String> followed = follows.getOrDefault(q.get("user_hash"), Collections.emptySet());
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : videos) {
                    if (followed.contains(str(o, "cp"))) {
                        list.add(o);
                    }
                }
                return media(page(list, parse(q.get("pg"), 1), 10), base, q.get("user_hash"));
            }
            default:
                return null;
        }
    }

    /**
     * Pages of a list in order: load type 2 (first) starts over, 1 (refresh) and 0 (more) give the
     * next page; past the end the answer is empty.
     */
    private JsonObject feed(String key, List<JsonObject> pool, String loadType, int size, String base) {
        AtomicInteger cursor = cursors.computeIfAbsent(key, k -> new AtomicInteger());
        if ("2".equals(loadType)) {
            cursor.set(0);
        }
        int start = cursor.getAndIncrement() * size;
        return media(start >= pool.size() ? new ArrayList<>() : pool.subList(start, Math.min(pool.size(), start + size)), base, null);
    }

    /**
     * Episodes of an album next to order_num: load type 0 those before it, 1 those after it, at
     * most 8.
     */
    private JsonObject album(Map<String, String> q, String base) {
        List<JsonObject> eps = new ArrayList<>();
        for (JsonObject o : videos) {
            if (o.has("album_info") && str(o.getAsJsonObject("album_info"), "album_id").equals(q.get("album_id"))) {
                eps.add(o);
            }
        }
        eps.sort((a, b) -> order(a) - order(b));
        int at = parse(q.get("order_num"), 0);
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject o : eps) {
            if ("0".equals(q.get("load_type")) ? order(o) < at : order(o) > at) {
                res.add(o);
            }
        }
        if ("0".equals(q.get("load_type"))) {
            res = res.subList(Math.max(0, res.size() - 8), res.size());
        } else {
            res = res.subList(0, Math.min(8, res.size()));
        }
        return media(res, base, null);
    }

    private JsonObject login(Map<String, String> q) {
        String userId = q.getOrDefault("user_id", "");
        if (userId.isEmpty() || q.getOrDefault("nickname", "").isEmpty()) {
            return error("400", "user_id and nickname are required");
        }
        JsonObject user = new JsonObject();
        user.addProperty("yltoken", md5(userId + System.nanoTime()));
        user.addProperty("user_hash", "h" + md5(userId).substring(0, 12));
        user.addProperty("mhash", md5(q.getOrDefault("phone", "")));
        user.addProperty("isValid", !q.getOrDefault("phone", "").isEmpty());
        user.addProperty("nickname", q.get("nickname"));
        users.put(str(user, "yltoken"), user);
        JsonObject reply = ok();
        reply.add("data", user);
        return reply;
    }

    private JsonObject toggle(Map<String, Set<String>> store, Map<String, String> q, String kind) {
        String hash = q.getOrDefault("user_hash", "");
        if (hash.isEmpty()) {
            return error("403", "login required");
        }
        Set<String> set = store.computeIfAbsent(hash, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(q.get("is_del"))) {
            set.remove(q.get("id"));
        } else {
            set.add(q.get("id"));
        }
        return ok();
    }

    private JsonObject check(Map<String, Set<String>> store, Map<String, String> q, String kind) {
        Set<String> set = store.getOrDefault(q.getOrDefault("user_hash", ""), Collections.emptySet());
        JsonArray items = new JsonArray();
        for (String id : q.getOrDefault("ids", "").split(",")) {
            if (!id.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("islike", set.contains(id) ? 1 : 0);
                items.add(item);
            }
        }
        JsonObject reply = ok();
        JsonObject d = new JsonObject();
        d.add(kind, items);
        reply.add("data", d);
        return reply;
    }

    // ---- comments ----

    private JsonObject comment(String path, Map<String, String> q, String base) {
        JsonObject user = users.get(q.getOrDefault("yltoken", ""));
        switch (path) {
            case "/comment/list":
            case "/comment/replies": {
                boolean replies = path.endsWith("replies");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : comments) {
                    boolean isReply = c.has("parent");
                    if (str(c, "video_id").equals(q.get("video_id")) && isReply == replies
                            && (!replies || str(c, "parent").equals(q.get("comment_id")))) {
                        list.add(c);
                    }
                }
                Collections.reverse(list);
                JsonArray items = new JsonArray();
                for (JsonObject c : page(list, parse(q.get("pg"), 1), COMMENT_PAGE)) {
                    items.add(shown(c, user, !replies));
                }
                JsonObject reply = old(200, "");
                JsonObject d = new JsonObject();
                d.add(replies ? "reply" : "comments", items);
                d.addProperty("comment_num", list.size());
                reply.add("data", d);
                return reply;
            }
            case "/comment/add": {
                if (user == null) {
                    return old(403, "login required");
                }
                if (q.getOrDefault("content", "").isEmpty()) {
                    return old(400, "empty comment");
                }
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", "c" + commentIds.incrementAndGet());
                c.addProperty("video_id", q.get("video_id"));
                c.addProperty("user_id", str(user, "user_hash"));
                c.addProperty("nickname", str(user, "nickname"));
                c.addProperty("content", q.get("content"));
                c.addProperty("like_num", 0);
                if ("2".equals(q.get("type"))) {
                    c.addProperty("parent", q.get("comment_id"));
                }
                comments.add(c);
                JsonObject reply = old(200, "");
                reply.add("data", shown(c, user, false));
                return reply;
            }
            case "/comment/like": {
                if (user == null) {
                    return old(403, "login required");
                }
                Set<String> liked = commentLikes.computeIfAbsent(q.getOrDefault("comment_id", ""), k -> ConcurrentHashMap.newKeySet());
                if (!liked.remove(str(user, "user_hash"))) {
                    liked.add(str(user, "user_hash"));
                }
                return old(200, "");
            }
            case "/comment/delete": {
                for (JsonObject c : comments) {
                    if (str(c, "comment_id").equals(q.get("comment_id"))) {
                        if (user == null || !str(c, "user_id").equals(str(user, "user_hash"))) {
                            return old(403, "not your comment");
                        }
                        comments.removeIf(x -> x == c || str(x, "parent").equals(str(c, "comment_id")));
                        return old(200, "");
                    }
                }
                return old(404, "no such comment");
            }
            default:
                return null;
        }
    }

    private JsonObject shown(JsonObject c, JsonObject user, boolean withReplies) {
        JsonObject o = c.deepCopy();
        o.remove("parent");
        Set<String> liked = commentLikes.getOrDefault(str(c, "comment_id"), Collections.emptySet());
        o.addProperty("like_num", c.get("like_num").getAsInt() + liked.size());
        o.addProperty("is_like", user != null && liked.contains(str(user, "user_hash")) ? 1 : 0);
        if (withReplies) {
            JsonArray replies = new JsonArray();
            for (JsonObject r : comments) {
                if (str(r, "parent").equals(str(c, "comment_id"))) {
                    replies.add(shown(r, user, false));
                }
            }
            o.addProperty("reply_num", replies.size());
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(2, replies.size()); i++) {
                first.add(replies.get(i));
            }
            o.add("reply", first);
        }
        return o;
    }

    // ---- ads ----

    /**
     * The ad query is one parameter, ex: Base64 of the AES-encrypted "k=v&..." list; pid names the
     * ad.
     */
    private JsonObject ad(Map<String, String> q, String base) {
        String ex = q.get("ex");
        if (ex == null) {
            return error("400", "no query");
        }
        Map<String, String> params = new HashMap<>();
        String plain = new String(aes(Cipher.DECRYPT_MODE, AD_KEY, AD_IV, Base64.getMimeDecoder().decode(ex)), StandardCharsets.UTF_8);
        for (String pair : plain.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        String pid = params.getOrDefault("pid", "");
        if (!ads.has(pid)) {
            return error("204", "no ad");
        }
        JsonObject reply = ok();
        reply.addProperty("pid", pid);
        JsonArray materials = ads.getAsJsonObject(pid).getAsJsonArray("materials").deepCopy();
        for (JsonElement m : materials) {
            JsonObject mo = m.getAsJsonObject();
            mo.addProperty("img_url", base + "/static/" + str(mo, "img_url"));
        }
        reply.add("materials", materials);
        if (ads.getAsJsonObject(pid).has("extra")) {
            reply.add("extra", ads.getAsJsonObject(pid).get("extra"));
        }
        JsonObject report = new JsonObject();
        for (String event : new String[]{"show", "click"}) {
            JsonObject r = new JsonObject();
            JsonArray urls = new JsonArray();
            urls.add(base + "/data/track?e=" + event + "&pid=" + pid + "&ts=__TS__");
            r.add("urls", urls);
            report.add(event, r);
        }
        reply.add("report", report);
        return reply;
    }

    // ---- helpers ----

    private List<JsonObject> filter(String channel, int videoType) {
        List<JsonObject> res = new ArrayList<>();
        for (JsonObject o : videos) {
            if (o.get("video_type").getAsInt() == videoType && (channel == null || str(o, "channel").equals(channel))) {
                res.add(o);
            }
        }
        return res;
    }

    private JsonObject video(String id) {
        for (JsonObject o : videos) {
            if (str(o, "video_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private int likeCount(JsonObject v) {
        int n = v.get("like_num").getAsInt();
        for (Set<String> s : likes.values()) {
            n += s.contains(str(v, "video_id")) ? 1 : 0;
        }
        return n;
    }

    private int order(JsonObject v) {
        return v.getAsJsonObject("album_info").get("order_num").getAsInt();
    }

    private JsonObject provider(String id, String base) {
        JsonObject p = providers.get(id).deepCopy();
        p.addProperty("avatar", base + "/static/" + str(p, "avatar"));
        int fans = 0;
        for (Set<String> s : follows.values()) {
            fans += s.contains(id) ? 1 : 0;
        }
        int count = 0;
        for (JsonObject o : videos) {
            count += str(o, "cp").equals(id) ? 1 : 0;
        }
        p.addProperty("fans", fans);
        p.addProperty("videos", count);
        return p;
    }

    private JsonObject expand(JsonObject v, String base, String userHash) {
        JsonObject o = v.deepCopy();
        o.add("provider", provider(str(v, "cp"), base));
        o.addProperty("image", base + "/static/" + str(v, "image"));
        o.addProperty("f_img", base + "/static/" + str(v, "f_img"));
        o.addProperty("like_num", likeCount(v));
        int count = 0;
        for (JsonObject c : comments) {
            count += str(c, "video_id").equals(str(v, "video_id")) && !c.has("parent") ? 1 : 0;
        }
        o.addProperty("comment_num", count);
        if (userHash != null) {
            o.addProperty("is_like", likes.getOrDefault(userHash, Collections.emptySet()).contains(str(v, "video_id")) ? 1 : 0);
        }
        if (o.has("album_info")) {
            o.getAsJsonObject("album_info").addProperty("icon", base + "/static/" + str(o.getAsJsonObject("album_info"), "icon"));
        }
        return o;
    }

    private JsonObject media(List<JsonObject> list, String base, String userHash) {
        JsonArray data = new JsonArray();
        for (JsonObject v : list) {
            data.add(expand(v, base, userHash));
        }
        return list(data);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int start = Math.max(0, page - 1) * size;
        return start >= list.size() ? new ArrayList<>() : list.subList(start, Math.min(list.size(), start + size));
    }

    private static JsonObject list(JsonArray data) {
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "ok");
        return reply;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject old(int retcode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", retcode);
        reply.addProperty("msg", msg);
        return reply;
    }
}
