package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The Biyingniao v3 calls of the coupon screens, which BynHandler hands the actions it does not
 * know: the brands of coupons.json, a brand's coupons, a coupon by its id; and the logged-in
 * user's orders of orders.json by channel (the index in the app's channel list, 0 all). Pages of
 * 10. And the life coupons of life.json: life/promote the page of each service by its code,
 * v3/life/promote the page of a platform for the user and phone posted (30501 when the platform
 * is offline).
 */
class BynCouponApi {

    private static final int PAGE_SIZE = 10;
    private final File dir;
    private final Accounts accounts;

    BynCouponApi(File dir, Accounts accounts) {
        this.dir = dir;
        this.accounts = accounts;
    }

    /**
     * The answer of action (the path after api/), null when it is none of these.
     */
    JsonObject answer(String action, Map<String, String> form, String token) throws IOException {
        JsonObject catalogue = read("coupons.json").getAsJsonObject();
        int page = Math.max(1, number(form.get("page"), 1));
        JsonArray list = new JsonArray();
        switch (action) {
            case "v3/coupon/brands":
                return Accounts.reply(200, "success", page(catalogue.getAsJsonArray("brands"), page));
            case "v3/coupon/list":
                for (JsonElement coupon : catalogue.getAsJsonArray("coupons")) {
                    if (coupon.getAsJsonObject().get("brand_id").getAsInt() == number(form.get("brand_id"), 0)) {
                        list.add(coupon);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
            case "v3/coupon/detail":
                for (JsonElement coupon : catalogue.getAsJsonArray("coupons")) {
                    if (coupon.getAsJsonObject().get("id").getAsInt() == number(form.get("id"), 0)) {
                        return Accounts.reply(200, "success", coupon);
                    }
                }
                return Accounts.reply(4004, "卡券不存在", null);
            case "v3/order/list":
                JsonObject user = accounts.user(token);
                if (user == null) {
                    return Accounts.reply(401, "请先登录", null);
                }
                int channel = number(form.get("channel"), 0);
                for (JsonElement element : read("orders.json").getAsJsonArray()) {
                    JsonObject order = element.getAsJsonObject();
                    if (order.get("user_id").getAsInt() == user.get("id").getAsInt()
                            && (channel == 0 || order.get("channel").getAsInt() == channel)) {
                        list.add(order);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
            case "life/promote":
                JsonObject pages = new JsonObject();
                for (JsonElement service : read("life.json").getAsJsonObject().getAsJsonArray("services")) {
                    String code = service.getAsJsonObject().get("code").getAsString();
                    pages.addProperty(code, "{base}files/life.html?service=" + code);
                }
                return Accounts.reply(200, "success", pages);
            case "v3/life/promote":
                for (JsonElement element : read("life.json").getAsJsonObject().getAsJsonArray("platforms")) {
                    JsonObject platform = element.getAsJsonObject();
                    if (platform.get("id").getAsString().equals(form.get("platform_id"))) {
                        if (platform.get("status").getAsInt() != 1) {
                            return Accounts.reply(30501, "该服务已下线", null);
                        }
                        JsonObject link = new JsonObject();
                        link.addProperty("click_url", "{base}files/life.html?platform=" + platform.get("id").getAsString()
                                + "&uid=" + number(form.get("user_id"), 0) + "&phone=" + URLEncoder.encode(form.getOrDefault("phone", ""), StandardCharsets.UTF_8));
                        return Accounts.reply(200, "success", link);
                    }
                }
                return Accounts.reply(4004, "平台不存在", null);
            default:
                return null;
        }
    }

    private static JsonObject page(JsonArray all, int page) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < all.size() && items.size() < PAGE_SIZE; i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        data.addProperty("page", page);
        return data;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }
}
