package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The user book of one app server (Yunzhong or Biyingniao): the users of its users.json ("defaults"
 * filled into each of "users") and those registered since, the tokens issued at login, the SMS
 * codes sent (the last one per phone and type, good once), the invitation codes (each user's
 * recommend_code), the push tokens and the cancellations (a cancelled user can no longer log in,
 * get codes or invite). answer() serves the account requests the two servers share.
 */
class Accounts {

    private final JsonObject defaults;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final JsonArray sms = new JsonArray();
    private final String nameKey;
    private final Random random = new Random();

    /**
     * nameKey is the field of the user's name ("name" or "real_name").
     */
    Accounts(JsonObject book, String nameKey) {
        this.nameKey = nameKey;
        defaults = book.getAsJsonObject("defaults");
        for (JsonElement user : book.getAsJsonArray("users")) {
            users.add(withDefaults(user.getAsJsonObject()));
        }
    }

    /**
     * The user a token was issued to, null for an unknown token.
     */
    synchronized JsonObject user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * The answer of an account request (action is the path after the server's api prefix), null
     * when the action is no account request.
     */
    synchronized JsonObject answer(String action, Map<String, String> form, String token) {
        String phone = form.getOrDefault("phone", "");
        JsonObject user = find("phone", phone);
        switch (action) {
            case "sms/send":
                return send(phone, form.getOrDefault("type", ""), user);
            case "login/sms":
                if (user == null) {
                    return reply(4004, "该手机号未注册", null);
                }
                return used(phone, "1", form.get("code")) ? login(user) : reply(4002, "验证码错误", null);
            case "login/password":
                if (user == null || !string(user, "password").equals(form.get("password"))) {
                    return reply(4003, "手机号或密码错误", null);
                }
                return login(user);
            case "login/wx":
                user = find("wx_code", form.get("code"));
                return user == null ? reply(4008, "微信授权失败", null) : login(user);
            case "register":
                return register(phone, form, user);
            case "invitation/check":
                JsonObject inviter = find("recommend_code", form.get("invitation_code"));
                if (inviter == null || inviter.has("cancelled")) {
                    return reply(4006, "邀请码无效", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("name", string(inviter, nameKey));
                data.addProperty("avatar", string(inviter, "avatar"));
                return reply(200, "success", data);
            case "password/reset":
                if (user == null) {
                    return reply(4004, "该手机号未注册", null);
                }
                if (user.has("cancelled")) {
                    return reply(4007, "账号已注销", null);
                }
                if (!used(phone, "3", form.get("code"))) {
                    return reply(4002, "验证码错误", null);
                }
                if (form.getOrDefault("password", "").length() < 6) {
                    return reply(4009, "密码至少6位", null);
                }
                user.addProperty("password", form.get("password"));
                return reply(200, "密码已重置", null);
            case "user/push_token":
            case "user/cancellation":
                user = user(token);
                if (user == null) {
                    return reply(401, "请先登录", null);
                }
                if (action.equals("user/push_token")) {
                    user.addProperty("push_token", form.getOrDefault("push_token", ""));
                    return reply(200, "success", null);
                }
                JsonObject cancelled = user;
                cancelled.addProperty("cancelled", true);
                tokens.values().removeIf(u -> u == cancelled);
                return reply(200, "账号已注销", null);
            default:
                return null;
        }
    }

    private JsonObject send(String phone, String type, JsonObject user) {
        if (!phone.matches("1\\d{10}")) {
            return reply(4001, "手机号格式错误", null);
        }
        if (!type.matches("[123]")) {
            return reply(4000, "参数错误", null);
        }
        if (user != null && user.has("cancelled")) {
            return reply(4007, "账号已注销", null);
        }
        if (type.equals("2") && user != null) {
            return reply(4005, "该手机号已注册", null);
        }
        if (!type.equals("2") && user == null) {
            return reply(4004, "该手机号未注册", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        JsonObject record = new JsonObject();
        record.addProperty("phone", phone);
        record.addProperty("type", Integer.parseInt(type));
        record.addProperty("code", code);
        record.addProperty("time", Instant.now().toString());
        sms.add(record);
        return reply(200, "验证码已发送", null);
    }

    private JsonObject register(String phone, Map<String, String> form, JsonObject user) {
        if (!phone.matches("1\\d{10}")) {
            return reply(4001, "手机号格式错误", null);
        }
        if (user != null) {
            return reply(4005, "该手机号已注册", null);
        }
        if (!used(phone, "2", form.get("code"))) {
            return reply(4002, "验证码错误", null);
        }
        String password = form.getOrDefault("password", "");
        if (password.length() < 6) {
            return reply(4009, "密码至少6位", null);
        }
        String invitation = form.getOrDefault("invitation_code", "");
        JsonObject inviter = find("recommend_code", invitation);
        if (!invitation.isEmpty() && (inviter == null || inviter.has("cancelled"))) {
            return reply(4006, "邀请码无效", null);
        }
        int id = 0;
        for (JsonObject u : users) {
            id = Math.max(id, u.get("id").getAsInt());
        }
        JsonObject added = new JsonObject();
        added.addProperty("id", id + 1);
        added.addProperty(nameKey, "用户" + phone.substring(7));
        added.addProperty("phone", phone);
        added.addProperty("password", password);
        added.addProperty("recommend_code", "R" + (id + 1));
        if (inviter != null) {
            added.addProperty("inviter_id", inviter.get("id").getAsInt());
        }
        users.add(withDefaults(added));
        return login(users.get(users.size() - 1));
    }

    private JsonObject login(JsonObject user) {
        if (user.has("cancelled")) {
            return reply(4007, "账号已注销", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return reply(200, "登录成功", data);
    }

    /**
     * Takes the code sent for phone and type; true when it matches.
     */
    private boolean used(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject user : users) {
            if (value != null && !value.isEmpty() && value.equals(string(user, key))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject withDefaults(JsonObject user) {
        JsonObject full = defaults.deepCopy();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            full.add(field.getKey(), field.getValue());
        }
        return full;
    }

    /**
     * The user as the user info answers it: without the password, the WeChat code and the marks.
     */
    static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        for (String key : new String[]{"password", "wx_code", "push_token", "cancelled"}) {
            view.remove(key);
        }
        return view;
    }

    /**
     * How many users the user with this id invited.
     */
    synchronized int invited(int id) {
        int count = 0;
        for (JsonObject user : users) {
            if (user.has("inviter_id") && user.get("inviter_id").getAsInt() == id) {
                count++;
            }
        }
        return count;
    }

    /**
     * The codes sent, to one phone or (phone null) all.
     */
    synchronized JsonArray sms(String phone) {
        JsonArray list = new JsonArray();
        for (JsonElement record : sms) {
            if (phone == null || phone.equals(string(record.getAsJsonObject(), "phone"))) {
                list.add(record.deepCopy());
            }
        }
        return list;
    }

    /**
     * Every user as stored (push token and cancellation included), without the password.
     */
    synchronized JsonArray users() {
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            JsonObject copy = user.deepCopy();
            copy.remove("password");
            list.add(copy);
        }
        return list;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }
}
