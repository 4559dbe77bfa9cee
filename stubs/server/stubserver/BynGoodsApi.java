package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The goods calls of the Biyingniao API, which BynHandler hands over. The catalog is goods.json
 * with what goods_list.json adds: fields for goods.json's items (matched by item_id) and more
 * goods; each has a mall_id (1 Taobao, 2 Tmall, 3 JD, 4 Pinduoduo), a category_id and
 * activity_types. The lists (v3/goods/tb/own by activity type, .../category by a category and its
 * children, .../search by a keyword in the title, v3/goods/{tb,jd,pdd}/list the mall's goods with
 * the keyword in the title, if any, and at most max_price, if any, v3/goods/album the goods of an
 * album of albums.json in its order, v2/goods/hot with the adverts index.json puts on each page,
 * v2/goods/similar of the same category) are paged (page, page_size) after the sort ("" as
 * listed, "sales", "price_asc", "price_desc", "tk_rate"), in the v3 shape (numbers, platform_id 1
 * Taobao or Tmall, 2 JD, 3 Pinduoduo). v3/goods/{tb,jd}/activity are the links of an activity of
 * activities.json on that platform (refused when it is unknown or over), the long one naming the
 * user. goods/home is index.json's sections with, for mode 1, the flash sales;
 * v2/goods/flash_sales are the sessions of flash_sales.json, the latest started by this machine's
 * clock on (status 1), earlier ones 2, later ones 0. v2/goods/detail is the goods item in the v2
 * shape with the user's favourite mark and the Taobao coupon page (files/coupon.html) or the JD
 * deep link. The user is the token's: v2/user/check and the favourites (kept per user, latest
 * first; the list shows the catalog's item, or what was posted for one it lacks) answer 401
 * without one.
 */
class BynGoodsApi {

    private final File dir;
    private final Map<Integer, LinkedHashMap<String, JsonObject>> favourites = new HashMap<>();

    BynGoodsApi(File dir) {
        this.dir = dir;
    }

    /** The Taobao and Tmall malls: the tb calls list only their goods. */
    private static final List<Integer> TAOBAO = List.of(1, 2);

    private static boolean taobao(JsonObject goods) {
        return TAOBAO.contains(goods.get("mall_id").getAsInt());
    }

    /**
     * The answer of a goods call, null when the action is none; user is null without a login.
     */
    synchronized JsonObject answer(String action, Map<String, String> form, JsonObject user) throws IOException {
        String itemId = form.getOrDefault("item_id", "");
        switch (action) {
            case "goods/home":
                JsonObject index = read("index.json").getAsJsonObject();
                JsonObject home = new JsonObject();
                for (String key : new String[]{"banners", "zones", "channels", "middles"}) {
                    home.add(key, index.get(key));
                }
                if ("1".equals(form.get("mode"))) {
                    home.add("flash_sales", sessions());
                }
                return ok(home);
            case "v2/goods/hot":
                return ok(hot(form));
            case "v3/goods/tb/own":
                int type = number(form, "activity_type", 0);
                return ok(page(list(g -> taobao(g) && g.getAsJsonArray("activity_types").contains(new JsonPrimitive(type)), form), form));
            case "v3/goods/tb/category":
                List<Integer> ids = categoryIds(number(form, "category_id", 0));
                return ok(page(list(g -> taobao(g) && ids.contains(g.get("category_id").getAsInt()), form), form));
            case "v3/goods/tb/search":
                String keyword = form.getOrDefault("keyword", "").trim().toLowerCase();
                return ok(page(list(g -> taobao(g) && !keyword.isEmpty() && Accounts.string(g, "title").toLowerCase().contains(keyword), form), form));
            case "v3/goods/tb/list":
            case "v3/goods/jd/list":
            case "v3/goods/pdd/list":
                List<Integer> malls = action.contains("/tb/") ? TAOBAO : action.contains("/jd/") ? List.of(3) : List.of(4);
                String words = form.getOrDefault("keyword", "").trim().toLowerCase();
                String max = form.getOrDefault("max_price", "");
                return ok(page(list(g -> malls.contains(g.get("mall_id").getAsInt())
                        && Accounts.string(g, "title").toLowerCase().contains(words)
                        && (max.isEmpty() || decimal(g, "discount_price").compareTo(new BigDecimal(max)) <= 0), form), form));
            case "v3/goods/album":
                JsonObject album = null;
                for (JsonElement element : read("albums.json").getAsJsonArray()) {
                    if (Accounts.string(element.getAsJsonObject(), "id").equals(form.getOrDefault("album_id", ""))) {
                        album = element.getAsJsonObject();
                    }
                }
                if (album == null) {
                    return Accounts.reply(4004, "专辑不存在", null);
                }
                List<JsonObject> goods = new ArrayList<>();
                for (JsonElement id : album.getAsJsonArray("item_ids")) {
                    goods.add(find(id.getAsString()));
                }
                return ok(page(goods, form));
            case "v3/goods/tb/activity":
            case "v3/goods/jd/activity":
                return activity(action.contains("/tb/"), form.getOrDefault("activity_info", ""), user);
            case "v2/goods/similar":
                JsonObject item = find(itemId);
                int category = item == null ? 0 : item.get("category_id").getAsInt();
                return ok(page(list(g -> g.get("category_id").getAsInt() == category && !Accounts.string(g, "item_id").equals(itemId), form), form));
            case "v2/goods/detail":
                return detail(find(itemId), form.getOrDefault("activity_id", ""), user);
            case "v2/goods/flash_sales":
                return ok(sessions());
            case "v3/category/list":
                return ok(read("categories.json"));
            case "v2/user/check":
                return user == null ? Accounts.reply(401, "请先登录", null) : ok(null);
            case "v2/goods/collect":
            case "v2/goods/collect/cancel":
            case "v2/goods/collect/list":
                return user == null ? Accounts.reply(401, "请先登录", null) : favourite(action, form, user);
            default:
                return null;
        }
    }

    private JsonObject favourite(String action, Map<String, String> form, JsonObject user) throws IOException {
        LinkedHashMap<String, JsonObject> kept = favourites.computeIfAbsent(user.get("id").getAsInt(), id -> new LinkedHashMap<>());
        String itemId = form.getOrDefault("item_id", "");
        if (action.endsWith("/list")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject posted : kept.values()) {
                JsonObject goods = find(Accounts.string(posted, "item_id"));
                list.add(0, goods != null ? goods : posted);
            }
            return ok(page(list, form));
        }
        if (itemId.isEmpty()) {
            return Accounts.reply(4000, "参数错误", null);
        }
        kept.remove(itemId);
        if (action.endsWith("/cancel")) {
            return Accounts.reply(200, "已取消收藏", null);
        }
        JsonObject posted = new JsonObject();
        for (String key : new String[]{"mall_id", "item_id", "price", "title", "cover_image"}) {
            posted.addProperty(key, form.getOrDefault(key, ""));
        }
        posted.addProperty("discount_price", form.getOrDefault("price", ""));
        kept.put(itemId, posted);
        return Accounts.reply(200, "收藏成功", null);
    }

    private JsonObject activity(boolean taobao, String id, JsonObject user) throws IOException {
        for (JsonElement element : read("activities.json").getAsJsonArray()) {
            JsonObject activity = element.getAsJsonObject();
            if (Accounts.string(activity, "id").equals(id) && activity.get("platform").getAsInt() == (taobao ? 1 : 3)) {
                if (activity.get("status").getAsInt() != 1) {
                    return Accounts.reply(4005, "活动已结束", null);
                }
                String link = "{base}files/activity.html?id=" + URLEncoder.encode(id, StandardCharsets.UTF_8);
                String full = link + "&uid=" + (user == null ? 0 : user.get("id").getAsInt());
                JsonObject links = new JsonObject();
                links.addProperty(taobao ? "click_url" : "clickURL", full);
                links.addProperty(taobao ? "short_click_url" : "shortURL", link);
                return ok(links);
            }
        }
        return Accounts.reply(4004, "活动不存在", null);
    }

    /** activity: the coupon activity the client names, else the catalogue's. */
    private JsonObject detail(JsonObject goods, String activity, JsonObject user) {
        if (goods == null) {
            return Accounts.reply(4040, "商品不存在", null);
        }
        JsonObject detail = goods.deepCopy();
        detail.remove("category_id");
        detail.remove("activity_types");
        String itemId = Accounts.string(goods, "item_id");
        detail.addProperty("is_collect", user != null && favourites.getOrDefault(user.get("id").getAsInt(), new LinkedHashMap<>()).containsKey(itemId));
        if (goods.get("mall_id").getAsInt() == 3) {
            String params = "{\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + itemId + "\"}";
            detail.addProperty("deep_link", "openapp.jdmobile://virtual?params=" + URLEncoder.encode(params, StandardCharsets.UTF_8));
        } else {
            detail.addProperty("coupon_click_url", "{base}files/coupon.html?item_id=" + itemId + "&activity_id=" + (activity.isEmpty() ? Accounts.string(goods, "activity_id") : activity));
        }
        return ok(detail);
    }

    private JsonObject hot(Map<String, String> form) throws IOException {
        List<JsonObject> hot = list(g -> g.getAsJsonArray("activity_types").contains(new JsonPrimitive(1)), form);
        JsonArray items = page(hot, form).getAsJsonArray("data");
        int page = number(form, "page", 1);
        for (JsonElement element : read("index.json").getAsJsonObject().getAsJsonArray("adverts")) {
            JsonObject advert = element.getAsJsonObject().deepCopy();
            if (advert.remove("page").getAsInt() == page) {
                int at = Math.min(advert.remove("index").getAsInt(), items.size());
                JsonArray placed = new JsonArray();
                for (int i = 0; i < items.size(); i++) {
                    if (i == at) {
                        placed.add(advert);
                    }
                    placed.add(items.get(i));
                }
                if (at == items.size()) {
                    placed.add(advert);
                }
                items = placed;
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private JsonArray sessions() throws IOException {
        JsonArray sessions = read("flash_sales.json").getAsJsonArray();
        int on = -1;
        for (int i = 0; i < sessions.size(); i++) {
            if (!LocalTime.parse(Accounts.string(sessions.get(i).getAsJsonObject(), "show_time")).isAfter(LocalTime.now())) {
                on = i;
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < sessions.size(); i++) {
            JsonObject session = sessions.get(i).getAsJsonObject();
            int status = i == on ? 1 : i < on ? 2 : 0;
            JsonObject shown = new JsonObject();
            shown.addProperty("show_time", Accounts.string(session, "show_time"));
            shown.addProperty("desc", status == 1 ? "抢购中" : status == 2 ? "已开抢" : "即将开始");
            shown.addProperty("status", status);
            shown.addProperty("is_active", status == 1 ? 1 : 0);
            JsonArray goods = new JsonArray();
            for (JsonElement element : session.getAsJsonArray("goods")) {
                JsonObject flash = element.getAsJsonObject();
                JsonObject item = find(Accounts.string(flash, "item_id"));
                BigDecimal price = new BigDecimal(Accounts.string(flash, "flash_price"));
                int fen = price.multiply(item.get("tk_rate").getAsBigDecimal()).setScale(0, RoundingMode.HALF_UP).intValue();
                JsonObject g = new JsonObject();
                for (String key : new String[]{"item_id", "title", "cover_image", "coupon_money", "price"}) {
                    g.add(key, item.get(key));
                }
                g.addProperty("discount_price", price.toPlainString());
                g.addProperty("fl_commission", BigDecimal.valueOf(fen, 2).toPlainString());
                g.addProperty("fl_commission_amount", fen);
                g.add("tk_rate", item.get("tk_rate"));
                g.add("sold_num", flash.get("sold_num"));
                g.add("total_num", flash.get("total_num"));
                g.addProperty("status", status);
                goods.add(g);
            }
            shown.add("data", goods);
            answer.add(shown);
        }
        return answer;
    }

    /**
     * The category and its children.
     */
    private List<Integer> categoryIds(int id) throws IOException {
        List<Integer> ids = new ArrayList<>();
        ids.add(id);
        for (JsonElement top : read("categories.json").getAsJsonArray()) {
            if (top.getAsJsonObject().get("id").getAsInt() == id) {
                for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                    ids.add(child.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    /**
     * The catalog goods that pass, in the form's sort.
     */
    private List<JsonObject> list(Predicate<JsonObject> pass, Map<String, String> form) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : catalog()) {
            if (pass.test(goods)) {
                list.add(goods);
            }
        }
        switch (form.getOrDefault("sort", "")) {
            case "sales":
                list.sort(Comparator.comparing((JsonObject g) -> sales(Accounts.string(g, "month_sales"))).reversed());
                break;
            case "price_asc":
                list.sort(Comparator.comparing((JsonObject g) -> new BigDecimal(Accounts.string(g, "discount_price"))));
                break;
            case "price_desc":
                list.sort(Comparator.comparing((JsonObject g) -> new BigDecimal(Accounts.string(g, "discount_price"))).reversed());
                break;
            case "tk_rate":
                list.sort(Comparator.comparing((JsonObject g) -> decimal(g, "tk_rate")).reversed());
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * "1.2万" as 12000.
     */
    private static BigDecimal sales(String sales) {
        return sales.endsWith("万") ? new BigDecimal(sales.substring(0, sales.length() - 1)).multiply(BigDecimal.valueOf(10000))
                : new BigDecimal(sales);
    }

    /**
     * {data: the page's goods in the v3 shape}.
     */
    private static JsonObject page(List<JsonObject> list, Map<String, String> form) {
        int size = number(form, "page_size", 20);
        int from = (number(form, "page", 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            data.add(v3(list.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        return page;
    }

    private static JsonObject v3(JsonObject goods) {
        JsonObject v3 = new JsonObject();
        for (String key : new String[]{"item_id", "title", "coupon_money_text", "activity_id", "cover_image", "month_sales",
                "fl_commission", "shop_name"}) {
            v3.addProperty(key, Accounts.string(goods, key));
        }
        v3.addProperty("coupon_money", decimal(goods, "coupon_money").intValue());
        v3.addProperty("coupon_explain_money", decimal(goods, "coupon_explain_money"));
        v3.addProperty("price", decimal(goods, "price"));
        v3.addProperty("discount_price", decimal(goods, "discount_price"));
        v3.addProperty("tk_rate", decimal(goods, "tk_rate"));
        v3.addProperty("fl_commission_amount", decimal(goods, "fl_commission_amount").intValue());
        v3.addProperty("platform_icon", Accounts.string(goods, "mall_icon"));
        int mall = decimal(goods, "mall_id").intValue();
        v3.addProperty("platform_id", mall == 1 || mall == 2 ? 1 : mall == 3 ? 2 : mall == 4 ? 3 : 0);
        v3.addProperty("is_tmall", mall == 2);
        return v3;
    }

    /**
     * A field as a number, 0 when absent or empty.
     */
    private static BigDecimal decimal(JsonObject object, String key) {
        String value = Accounts.string(object, key);
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static int number(Map<String, String> form, String key, int otherwise) {
        try {
            return Integer.parseInt(form.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JsonObject find(String itemId) throws IOException {
        for (JsonObject goods : catalog()) {
            if (Accounts.string(goods, "item_id").equals(itemId)) {
                return goods;
            }
        }
        return null;
    }

    /**
     * goods.json (without the links) with goods_list.json's fields and goods.
     */
    List<JsonObject> catalog() throws IOException {
        Map<String, JsonObject> catalog = new LinkedHashMap<>();
        for (JsonElement element : read("goods.json").getAsJsonArray()) {
            JsonObject goods = element.getAsJsonObject();
            goods.remove("links");
            catalog.put(Accounts.string(goods, "item_id"), goods);
        }
        for (JsonElement element : read("goods_list.json").getAsJsonArray()) {
            JsonObject more = element.getAsJsonObject();
            JsonObject goods = catalog.computeIfAbsent(Accounts.string(more, "item_id"), id -> new JsonObject());
            for (Map.Entry<String, JsonElement> field : more.entrySet()) {
                goods.add(field.getKey(), field.getValue());
            }
        }
        return new ArrayList<>(catalog.values());
    }

    private static JsonObject ok(JsonElement data) {
        return Accounts.reply(200, "success", data);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }
}
