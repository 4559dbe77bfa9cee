package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The Biyingniao API (the app's goods server, context /byn/). Forms are posted to api/...; the
 * header "token" names the user, and a call that needs one answers 401 for an unknown token. The
 * v3 accounts of users.json (SMS codes, logins, register, password reset, push token: see
 * Accounts), the v3 user info and the v2 one (name, phone, avatar); the goods recognition over
 * BynGoodsApi's catalogue: v2/search/tkl finds the goods one of whose links (goods.json's Taobao
 * password or JD link) is the text, v2/search/keyword the goods titled so, else the first whose title holds it, and
 * v3/search/deep tries both; no goods found answers no data. The goods calls (lists, detail,
 * favourites, categories, home, flash sales) go to BynGoodsApi, the coupon, order and life calls
 * to BynCouponApi. records/sms and records/users list the codes sent and the users; files/ serves
 * the files. Answers are {code, msg, data}, success 200; "{base}" in the data files stands for
 * this server's address.
 */
public class BynHandler implements HttpHandler {

    private final File dir;
    private final Accounts accounts;
    private final BynGoodsApi goodsApi;
    private final BynCouponApi coupons;

    private final Accounts appAccounts;

    /** appAccounts: the app's Yz accounts, whose tokens the goods calls also take. */
    public BynHandler(File dir, Accounts appAccounts) throws IOException {
        this.dir = dir;
        this.appAccounts = appAccounts;
        accounts = new Accounts(read("users.json").getAsJsonObject(), "real_name");
        goodsApi = new BynGoodsApi(dir);
        coupons = new BynCouponApi(dir, accounts);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath().substring(context.length());
        if (path.startsWith("files/")) {
            StubServer.file(exchange, dir, path);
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
        if (action.startsWith("v3/")) {
            JsonObject reply = accounts.answer(action.substring(3), form, token);
            if (reply != null) {
                return reply;
            }
        }
        switch (action) {
            case "v2/search/tkl":
                return Accounts.reply(200, "success", goods(form.get("tkl"), null));
            case "v2/search/keyword":
                return Accounts.reply(200, "success", goods(null, form.get("keyword")));
            case "v3/search/deep":
                return Accounts.reply(200, "success", goods(form.get("keyword"), form.get("keyword")));
            case "v3/user/info":
            case "v2/user/info":
                JsonObject user = accounts.user(token);
                if (user == null) {
                    return Accounts.reply(401, "请先登录", null);
                }
                if (action.equals("v3/user/info")) {
                    return Accounts.reply(200, "success", Accounts.view(user));
                }
                JsonObject v2 = new JsonObject();
                v2.addProperty("name", Accounts.string(user, "real_name"));
                v2.addProperty("phone", Accounts.string(user, "phone"));
                v2.addProperty("avatar", Accounts.string(user, "avatar"));
                return Accounts.reply(200, "success", v2);
            default:
                JsonObject known = accounts.user(token);
                JsonObject goods = goodsApi.answer(action, form, known != null ? known : appAccounts.user(token));
                return goods != null ? goods : coupons.answer(action, form, token);
        }
    }

    /**
     * The catalogue's goods one of whose links (goods.json) is link, else the one titled keyword,
     * else the first whose title holds keyword; JSON null when none or both are empty.
     */
    private JsonElement goods(String link, String keyword) throws IOException {
        String linked = null;
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            if (link != null && !link.isEmpty() && element.getAsJsonObject().getAsJsonArray("links").contains(new JsonPrimitive(link))) {
                linked = Accounts.string(element.getAsJsonObject(), "item_id");
            }
        }
        JsonObject holding = null;
        for (JsonObject goods : goodsApi.catalog()) {
            String title = Accounts.string(goods, "title");
            if (Accounts.string(goods, "item_id").equals(linked) || keyword != null && !keyword.isEmpty() && title.equals(keyword)) {
                return goods;
            }
            if (holding == null && keyword != null && !keyword.isEmpty() && title.contains(keyword)) {
                holding = goods;
            }
        }
        return holding == null ? JsonNull.INSTANCE : holding;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }
}
