package cn.jiguang.junion.reprotlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.common.LocalStorage;
import cn.jiguang.junion.control.ControlManager;
import cn.jiguang.junion.data.user.JGUser;

import cn.jiguang.junion.reprotlib.body.UserEvent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports reach the report server with their content, only for the report kinds the control
 * config enables; users log in (a kept token is checked, not replaced) and out.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportAndUserTest {

    private static String reports() throws Exception {
        try (InputStream in = new URL(JUnionTestSupport.server().url("/junion/data/report/log")).openStream()) {
            JsonArray list = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data");
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("report")) {
                    sb.append(o.get("report")).append('\n');
                }
            }
            return sb.toString();
        }
    }

    @Test
    public void reportsCarryTheirContentAndFollowTheControlSwitches() throws Exception {
        Application app = JUnionTestSupport.initSdk();
        // the control config is fetched and stored by one start and applied by the next
        ControlManager.init(app);
        JUnionTestSupport.await(() -> !LocalStorage.getControlConfig("").isEmpty());
        ControlManager.init(app);
        assertFalse(ControlManager.isEnabled("apierr"));
        ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_SHARE, "cp3", "v-report-1", 1);
        ReportManager.getInstance().reportApiState(500, "E1", "/video/report-test", "127.0.0.1", "log-1", "fail");
        JUnionTestSupport.await(() -> {
            try {
                return reports().contains("v-report-1");
            } catch (Exception e) {
                return false;
            }
        });
        String sent = reports();
        assertTrue(sent.contains("click_share"));
        // "apierr" is switched off in the control config
        JUnionTestSupport.settle(300);
        assertFalse(reports().contains("/video/report-test"));
    }

    @Test
    public void loginKeepsAValidTokenAndLogoutEndsTheSession() throws Exception {
        JUnionTestSupport.initSdk();
        JGUser user = JGUser.getInstance();
        user.logout();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        JGUser.LoginStateChange listener = states::add;
        user.addListener(listener);

        // a user name is required: nothing happens without one
        user.login("", "", "", "report-user");
        JUnionTestSupport.settle(300);
        assertFalse(user.isLogin());

        user.login("小蓝", "", "", "report-user");
        JUnionTestSupport.await(user::isLogin);
        assertEquals("[true]", states.toString());
        assertFalse(user.isValid());
        assertTrue(user.getUserHash().startsWith("h"));
        String token = user.getToken();

        // logging in again with the kept token only checks it
        user.login("小蓝", "", "", "report-user");
        JUnionTestSupport.settle(500);
        assertEquals(token, user.getToken());
        assertEquals("[true]", states.toString());

        user.logout();
        assertFalse(user.isLogin());
        assertEquals("", user.getUserJson());
        assertEquals("[true, false]", states.toString());
        // the feeds that the logout reloads answer within this test, not in the next one's setup
        JUnionTestSupport.settle(500);
    }
}
