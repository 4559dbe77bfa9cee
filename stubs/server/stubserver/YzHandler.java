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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Yunzhong API (the app's CPS server, context /yz/). Forms are posted to api/...; the header
 * "token" names the user, and a call that needs one answers 401 for an unknown token. The accounts
 * of users.json (SMS codes, logins, register, invitation codes, password reset, push token,
 * cancellation: see Accounts) and the user info (with fans, the users the user invited); the
 * newest version of app_version.json for the asked package; the page setting of
 * page_setting.json; the advert tasks of adverts.json, the rewards given since (a video task's once
 * a day, by the machine's clock and zone; task_id names the task, else the first video task) and their log; the
 * WeChat pay parameters of a user's order of orders.json, signed with the merchant key of
 * pay.json. records/sms and records/users list the codes sent and the users; files/ serves the
 * files, h5/ the page of the H5 app (its route, after #, stays in the browser); the Mine, college and coupon calls are YzMineApi's, the home page's decoration
 * YzDecorationApi's. Answers are {code, msg, data},
 * success 200; "{base}" in the data files stands for this server's address.
 */
public class YzHandler implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    private final File dir;
    final Accounts accounts;
    private final Map<Integer, JsonArray> rewards = new ConcurrentHashMap<>();
    private final YzMineApi mine;
    private final YzDecorationApi decoration;

    public YzHandler(File dir) throws IOException {
        this.dir = dir;
        accounts = new Accounts(read("users.json").getAsJsonObject(), "name");
        mine = new YzMineApi(dir, accounts);
        decoration = new YzDecorationApi(dir);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath().substring(context.length());
        if (path.startsWith("files/") || path.equals("h5/")) {
            StubServer.file(exchange, dir, path.equals("h5/") ? "h5/index.html" : path);
            return;
        }
        JsonElement reply = null;
        if (path.equals("records/sms")) {
            reply = accounts.sms(StubServer.query(exchange).get("phone"));
        } else if (path.equals("records/users")) {
            reply = accounts.users();
        } else if (path.startsWith("api/")) {
            reply = api(path.substring(4), StubServer.form(exchange), exchange.getRequestHeaders().getFirst("token"));
        }
        if (reply == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        int status = reply.isJsonObject() && reply.getAsJsonObject().get("code").getAsInt() == 401 ? 401 : 200;
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + context;
        StubServer.send(exchange, status, "application/json; charset=utf-8",
                reply.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject api(String action, Map<String, String> form, String token) throws IOException {
        JsonObject reply = accounts.answer(action, form, token);
        if (reply != null) {
            return reply;
        }
        switch (action) {
            case "app/version":
                JsonElement version = read("app_version.json").getAsJsonObject().get(form.getOrDefault("package", ""));
                return version == null ? Accounts.reply(4004, "应用不存在", null) : Accounts.reply(200, "success", version);
            case "app/page_setting":
                return Accounts.reply(200, "success", read("page_setting.json"));
            case "user/info":
            case "advert/flyers":
            case "advert/flyers/reward":
            case "advert/flyers/log":
            case "order/pay/wx":
                JsonObject user = accounts.user(token);
                return user == null ? Accounts.reply(401, "请先登录", null) : member(action, user, form);
            default:
                JsonObject answer = mine.answer(action, form, accounts.user(token));
                return answer != null ? answer : decoration.answer(action);
        }
    }

    private JsonObject member(String action, JsonObject user, Map<String, String> form) throws IOException {
        int id = user.get("id").getAsInt();
        JsonArray log = rewards.computeIfAbsent(id, k -> new JsonArray());
        switch (action) {
            case "user/info":
                JsonObject view = Accounts.view(user);
                view.addProperty("fans", accounts.invited(id));
                return Accounts.reply(200, "success", view);
            case "advert/flyers":
                JsonObject adverts = read("adverts.json").getAsJsonObject();
                synchronized (log) {
                    adverts.addProperty("information", String.format(adverts.get("information").getAsString(), log.size()));
                }
                return Accounts.reply(200, "success", adverts);
            case "advert/flyers/reward":
                for (JsonElement element : read("adverts.json").getAsJsonObject().getAsJsonArray("task")) {
                    JsonObject task = element.getAsJsonObject();
                    String taskId = Accounts.string(task, "id");
                    if (task.get("type").getAsInt() == 1 && taskId.equals(form.getOrDefault("task_id", taskId))) {
                        String today = LocalDate.now().toString();
                        synchronized (log) {
                            for (JsonElement given : log) {
                                if (Accounts.string(given.getAsJsonObject(), "task_id").equals(taskId)
                                        && Accounts.string(given.getAsJsonObject(), "created_at").startsWith(today)) {
                                    return Accounts.reply(4010, "今日已领取，明天再来", null);
                                }
                            }
                        }
                        JsonObject reward = new JsonObject();
                        reward.addProperty("task_id", taskId);
                        reward.addProperty("remark", Accounts.string(task, "remark"));
                        reward.addProperty("reward_number", Accounts.string(task, "reward_number"));
                        reward.addProperty("reward_name", Accounts.string(task, "reward_name"));
                        reward.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                        synchronized (log) {
                            reward.addProperty("id", log.size() + 1);
                            log.add(reward);
                        }
                        return Accounts.reply(200, "奖励已到账：+" + Accounts.string(task, "reward_number")
                                + Accounts.string(task, "reward_name"), null);
                    }
                }
                return Accounts.reply(4004, "暂无奖励任务", null);
            case "advert/flyers/log":
                int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
                JsonArray items = new JsonArray();
                synchronized (log) {
                    for (int i = log.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && items.size() < PAGE_SIZE; i--) {
                        items.add(log.get(i));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("data", items);
                data.addProperty("page", page);
                return Accounts.reply(200, "success", data);
            default:
                return pay(id, form);
        }
    }

    /**
     * The WeChat pay parameters of the order, as an app payment is signed: MD5 of the sorted
     * fields with the merchant key, upper case.
     */
    private JsonObject pay(int id, Map<String, String> form) throws IOException {
        String orderPayId = form.getOrDefault("order_pay_id", "");
        for (JsonElement element : read("orders.json").getAsJsonArray()) {
            JsonObject order = element.getAsJsonObject();
            if (!Accounts.string(order, "order_pay_id").equals(orderPayId)) {
                continue;
            }
            if (order.get("user_id").getAsInt() != id || !String.valueOf(id).equals(form.get("user_id"))) {
                return Accounts.reply(4003, "订单不属于当前用户", null);
            }
            JsonObject merchant = read("pay.json").getAsJsonObject();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepayId = "wx" + hex("SHA-256", orderPayId + "/" + order.get("amount").getAsInt() + "/" + timestamp).substring(0, 30);
            JsonObject config = new JsonObject();
            config.addProperty("appId", Accounts.string(merchant, "app_id"));
            config.addProperty("partnerid", Accounts.string(merchant, "partner_id"));
            config.addProperty("prepayId", prepayId);
            config.addProperty("nonceStr", nonce);
            config.addProperty("timestamp", timestamp);
            config.addProperty("paySign", hex("MD5", "appid=" + Accounts.string(merchant, "app_id") + "&noncestr=" + nonce
                    + "&package=Sign=WXPay&partnerid=" + Accounts.string(merchant, "partner_id") + "&prepayid=" + prepayId
                    + "&timestamp=" + timestamp + "&key=" + Accounts.string(merchant, "key")).toUpperCase());
            JsonObject data = new JsonObject();
            data.add("config", config);
            data.addProperty("redirect_url", Accounts.string(order, "redirect_url"));
            return Accounts.reply(200, "success", data);
        }
        return Accounts.reply(4004, "订单不存在", null);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }
}
