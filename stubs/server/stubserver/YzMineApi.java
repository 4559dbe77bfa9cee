package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Yunzhong calls of the Mine, college and coupon screens, which YzHandler hands the actions it
 * does not know. For the logged-in user: the orders of mine_orders.json by channel (the index in
 * the app's channel list, 0 all) and, as promote orders, those of the users the user invited; a
 * withdrawal, refused above the balance and lowering it; the fans (the users the user invited);
 * the messages of messages.json (user_id 0: everyone); the coupon orders: placed against a SKU of
 * ../byn/coupons.json (the catalogue the Biyingniao server shows), checked for its quantity and
 * type rules, its price and its stock less what was ordered, then unpaid (nothing here pays),
 * listed newest first before the user's orders of coupon_orders.json. For anyone: the essay
 * categories of college.json with their essays, and the brand and brand logo of a coupon. Pages
 * of 10.
 */
class YzMineApi {

    private static final int PAGE_SIZE = 10;
    private final File dir;
    private final Accounts accounts;
    private final List<JsonObject> couponOrders = new ArrayList<>();

    YzMineApi(File dir, Accounts accounts) {
        this.dir = dir;
        this.accounts = accounts;
    }

    /**
     * The answer of action, null when it is none of these; user is the token's user or null.
     */
    synchronized JsonObject answer(String action, Map<String, String> form, JsonObject user) throws IOException {
        int page = Math.max(1, number(form.get("page"), 1));
        switch (action) {
            case "college/list":
                return Accounts.reply(200, "success", page(read("college.json").getAsJsonArray(), page));
            case "college/essays":
                JsonObject category = find(read("college.json").getAsJsonArray(), "id", form.get("id"));
                return category == null ? Accounts.reply(4004, "分类不存在", null)
                        : Accounts.reply(200, "success", page(category.getAsJsonArray("essays"), page));
            case "coupon/brand":
                JsonObject brand = find(catalogue().getAsJsonArray("brands"), "id", form.get("brand_id"));
                return brand == null ? Accounts.reply(4004, "品牌不存在", null) : Accounts.reply(200, "success", brand);
            case "coupon/info":
                JsonObject coupon = find(catalogue().getAsJsonArray("coupons"), "id", form.get("id"));
                if (coupon == null) {
                    return Accounts.reply(4004, "卡券不存在", null);
                }
                JsonObject info = new JsonObject();
                info.add("brand_logo", find(catalogue().getAsJsonArray("brands"), "id", Accounts.string(coupon, "brand_id")).get("logo"));
                return Accounts.reply(200, "success", info);
            case "mine/orders":
            case "mine/promote_orders":
            case "mine/withdrawal":
            case "mine/fans":
            case "mine/messages":
            case "coupon/order":
            case "coupon/orders":
                return user == null ? Accounts.reply(401, "请先登录", null) : member(action, form, user, page);
            default:
                return null;
        }
    }

    private JsonObject member(String action, Map<String, String> form, JsonObject user, int page) throws IOException {
        int id = user.get("id").getAsInt();
        JsonArray list = new JsonArray();
        switch (action) {
            case "mine/orders":
            case "mine/promote_orders":
                int channel = number(form.get("channel"), 0);
                for (JsonElement element : read("mine_orders.json").getAsJsonArray()) {
                    JsonObject order = element.getAsJsonObject();
                    int buyer = order.get("user_id").getAsInt();
                    boolean mine = action.equals("mine/orders") ? buyer == id : fans(id).contains(buyer);
                    if (mine && (channel == 0 || order.get("channel").getAsInt() == channel)) {
                        list.add(order);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
            case "mine/withdrawal":
                BigDecimal balance = new BigDecimal(Accounts.string(user, "balance_amount"));
                BigDecimal amount;
                try {
                    amount = new BigDecimal(form.getOrDefault("amount", ""));
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                if (amount.signum() <= 0 || amount.scale() > 2) {
                    return Accounts.reply(4011, "请输入正确的提现金额", null);
                }
                if (amount.compareTo(balance) > 0) {
                    return Accounts.reply(4012, "余额不足", null);
                }
                user.addProperty("balance_amount", balance.subtract(amount).setScale(2).toPlainString());
                JsonObject left = new JsonObject();
                left.add("balance_amount", user.get("balance_amount"));
                return Accounts.reply(200, "提现申请已提交", left);
            case "mine/fans":
                List<Integer> fans = fans(id);
                for (JsonElement element : accounts.users()) {
                    JsonObject fan = element.getAsJsonObject();
                    if (fans.contains(fan.get("id").getAsInt())) {
                        JsonObject shown = new JsonObject();
                        shown.add("name", fan.get("name"));
                        shown.add("avatar", fan.get("avatar"));
                        shown.addProperty("phone", Accounts.string(fan, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        list.add(shown);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
            case "mine/messages":
                for (JsonElement element : read("messages.json").getAsJsonArray()) {
                    int to = element.getAsJsonObject().get("user_id").getAsInt();
                    if (to == 0 || to == id) {
                        list.add(element);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
            case "coupon/order":
                return order(form, id);
            default:
                for (int i = couponOrders.size() - 1; i >= 0; i--) {
                    if (couponOrders.get(i).get("user_id").getAsInt() == id) {
                        list.add(couponOrders.get(i));
                    }
                }
                for (JsonElement element : read("coupon_orders.json").getAsJsonArray()) {
                    if (element.getAsJsonObject().get("user_id").getAsInt() == id) {
                        list.add(element);
                    }
                }
                return Accounts.reply(200, "success", page(list, page));
        }
    }

    private JsonObject order(Map<String, String> form, int id) throws IOException {
        JsonObject coupon = find(catalogue().getAsJsonArray("coupons"), "id", form.get("coupon_id"));
        JsonObject sku = coupon == null ? null : find(coupon.getAsJsonArray("skus"), "id", form.get("sku_id"));
        if (sku == null) {
            return Accounts.reply(4004, "卡券不存在", null);
        }
        int quantity = number(form.get("quantity"), 0);
        String account = form.getOrDefault("account", "");
        int ordered = 0;
        for (JsonObject order : couponOrders) {
            if (order.get("sku_id").getAsInt() == sku.get("id").getAsInt()) {
                ordered += order.get("quantity").getAsInt();
            }
        }
        if (sku.get("status").getAsInt() == 2) {
            return Accounts.reply(4013, "已售罄", null);
        }
        if (quantity < 1) {
            return Accounts.reply(4000, "参数错误", null);
        }
        if (sku.get("type").getAsInt() == 1 && quantity > 1) {
            return Accounts.reply(4014, "直充类型每次最大购买数为1", null);
        }
        if (sku.get("type").getAsInt() == 1 && account.isEmpty()) {
            return Accounts.reply(4015, "请填写充值账户", null);
        }
        if (!Accounts.string(sku, "sale_price").equals(form.get("sale_price"))) {
            return Accounts.reply(4017, "价格已变动，请刷新", null);
        }
        if (ordered + quantity > sku.get("stock").getAsInt()) {
            return Accounts.reply(4016, "库存不足", null);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", couponOrders.size() + 1);
        order.addProperty("order_no", "C" + System.currentTimeMillis() + (couponOrders.size() + 1));
        order.addProperty("user_id", id);
        order.add("sku_id", sku.get("id"));
        order.addProperty("order_sn", order.get("order_no").getAsString());
        order.addProperty("goods_name", Accounts.string(coupon, "name") + " " + Accounts.string(sku, "name"));
        order.addProperty("quantity", quantity);
        order.addProperty("account", account);
        order.addProperty("amount", new BigDecimal(Accounts.string(sku, "sale_price")).multiply(BigDecimal.valueOf(quantity)).toPlainString());
        order.addProperty("status_name", "待支付");
        order.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        couponOrders.add(order);
        JsonObject placed = new JsonObject();
        placed.add("order_id", order.get("order_id"));
        placed.add("order_no", order.get("order_no"));
        return Accounts.reply(200, "下单成功", placed);
    }

    /**
     * The ids of the users the user with this id invited.
     */
    private List<Integer> fans(int id) {
        List<Integer> fans = new ArrayList<>();
        for (JsonElement element : accounts.users()) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("inviter_id") && user.get("inviter_id").getAsInt() == id) {
                fans.add(user.get("id").getAsInt());
            }
        }
        return fans;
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

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (Accounts.string(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonObject catalogue() throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir.getParentFile(), "byn/coupons.json").toPath())).getAsJsonObject();
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }
}
