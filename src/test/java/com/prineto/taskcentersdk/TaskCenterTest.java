package com.prineto.taskcentersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.prineto.taskcentersdk.open.TaskCenterSDK;
import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterInitListener;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;
import com.prineto.taskcentersdk.ui.ShoppingDetailsActivity;
import com.prineto.taskcentersdk.ui.SignInActivity;
import com.prineto.taskcentersdk.ui.TaskCenterMainOneActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The task center against the stand-in server: init, opening the task list, its tasks, the
 * check-in screen and the goods detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    private static StubServer server;
    private static int users;

    private final List<String> events = new ArrayList<>();
    private AppCompatActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        System.setProperty("taskcenter.server", server.url("/taskcenter/"));
        TaskCenterSDK.getInstance().unInit();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private TaskCenterConfig config(int homeType) {
        TaskCenterConfig config = new TaskCenterConfig();
        config.userId = "user" + (++users);
        config.userName = "name";
        config.homeType = homeType;
        return config;
    }

    private void init(String appId, TaskCenterConfig config) throws InterruptedException {
        final int before = events.size();
        TaskCenterSDK.getInstance().init(host, appId, config, new OnTaskCenterInitListener() {
            @Override
            public void initSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void initFail(ErrorMessage errorMessage) {
                events.add("initFail " + errorMessage.code);
            }
        });
        await(() -> events.size() > before);
    }

    private final OnTaskCenterStatusListener status = new OnTaskCenterStatusListener() {
        @Override
        public void openRedPacket(int redPacketMoney) {
            events.add("openRedPacket " + redPacketMoney);
        }

        @Override
        public void bigWheelReward(String prizeName) {
            events.add("bigWheelReward " + prizeName);
        }

        @Override
        public void reSignSuccess(int cardCount) {
            events.add("reSignSuccess " + cardCount);
        }

        @Override
        public void signSuccess(int cashCount) {
            events.add("signSuccess " + cashCount);
        }

        @Override
        public void onShow(int source) {
            events.add("onShow " + source);
        }

        @Override
        public void onClose(int source) {
            events.add("onClose " + source);
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            events.add("onError " + errorMessage.code + " " + errorMessage.message);
        }
    };

    private String last() {
        return events.get(events.size() - 1);
    }

    /** Opens the task centre as the app does and builds the screen it starts. */
    private ActivityController<? extends Activity> launch(Class<? extends Activity> expected) {
        TaskCenterSDK.getInstance().launcherTaskCenter(host, status);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    @Test
    public void initRegistersTheUser() throws Exception {
        init("app1", config(1));
        assertEquals("initSuccess", last());
        assertTrue(TaskCenterSDK.getInstance().isInit());
    }

    @Test
    public void initRefusesMissingArgumentsRepeatsAndServerFailure() throws Exception {
        init("", config(1));
        assertEquals("initFail 10000", last());
        init("app1", null);
        assertEquals("initFail 10003", last());
        init("app1", new TaskCenterConfig());
        assertEquals("initFail 10002", last());
        init("app1", config(1));
        init("app1", config(1));
        assertEquals("initFail 10004", last());

        TaskCenterSDK.getInstance().unInit();
        assertFalse(TaskCenterSDK.getInstance().isInit());
        System.setProperty("taskcenter.server", "http://127.0.0.1:1/");
        init("app1", config(1));
        assertEquals("initFail 20000", last());
    }

    @Test
    public void launcherOpensTheTaskListAndReportsShowAndClose() throws Exception {
        init("app1", config(1));
        ActivityController<? extends Activity> screen = launch(TaskCenterMainOneActivity.class);
        LinearLayout list = screen.get().findViewById(R.id.mLLTaskList);
        await(() -> list.getChildCount() == 5);
        assertEquals("每日签到", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("onShow 1", last());
        screen.pause().stop().destroy();
        assertEquals("onClose 1", last());
    }

    @Test
    public void launcherRefusesWrongCallers() throws Exception {
        TaskCenterSDK.getInstance().launcherTaskCenter(host, status);
        assertEquals("onError 10003 Config为空", last());
        TaskCenterConfig config = config(1);
        config.onlyModel = 1;
        init("app1", config);
        TaskCenterSDK.getInstance().launcherTaskCenter(null, status);
        assertEquals("onError 10001 Activity为空", last());
        TaskCenterSDK.getInstance().launcherTaskCenter(Robolectric.buildActivity(Activity.class).get(), status);
        assertEquals("onError 10005 请传入AppCompatActivity", last());
        TaskCenterSDK.getInstance().launcherTaskCenter(host, status);
        assertEquals("onError 10006 不支持单独启动", last());
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }

    @Test
    public void tasksHandTheirRewardsToTheListener() throws Exception {
        init("app1", config(1));
        Activity screen = launch(TaskCenterMainOneActivity.class).get();
        LinearLayout list = screen.findViewById(R.id.mLLTaskList);
        await(() -> list.getChildCount() == 5);

        list.getChildAt(1).performClick();
        await(() -> last().equals("reSignSuccess 1"));
        list.getChildAt(2).performClick();
        await(() -> last().matches("bigWheelReward (10金币|50金币|谢谢参与)"));
        list.getChildAt(3).performClick();
        await(() -> last().equals("openRedPacket 5"));
        // a task's reward is given once a day, however often its row is tapped
        for (int row = 1; row <= 3; row++) {
            int before = events.size();
            list.getChildAt(row).performClick();
            await(() -> events.size() > before);
            assertEquals("onError 20000 今日已领取", last());
        }
        list.getChildAt(4).performClick();
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShoppingDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("EXTRA_SHOPPING_ID"));
    }

    @Test
    public void checkInOpensTheSignScreenOncePerDay() throws Exception {
        init("app1", config(1));
        Activity screen = launch(TaskCenterMainOneActivity.class).get();
        LinearLayout list = screen.findViewById(R.id.mLLTaskList);
        await(() -> list.getChildCount() == 5);

        list.getChildAt(0).performClick();
        await(() -> last().startsWith("signSuccess"));
        assertEquals("signSuccess 10", last());
        Intent sign = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), sign.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, sign).setup().get();
        assertEquals("签到", ((TextView) signIn.findViewById(R.id.mTvTitle)).getText().toString());

        list.getChildAt(0).performClick();
        await(() -> last().startsWith("onError"));
        assertEquals("onError 20000 今日已签到", last());
    }

    private ShoppingDetailsActivity goods(String id) {
        Intent intent = new Intent(host, ShoppingDetailsActivity.class);
        intent.putExtra("EXTRA_SHOPPING_ID", id);
        intent.putExtra("EXTRA_SHOPPING_TYPE", "1");
        return Robolectric.buildActivity(ShoppingDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void goodsDetailShowsPriceNameAndPager() throws Exception {
        ShoppingDetailsActivity detail = goods("1001");
        TextView price = detail.findViewById(R.id.mTvPrice);
        await(() -> price.getText().length() > 0);
        assertEquals("￥9.90", price.getText().toString());
        assertEquals("保温杯 500ml", ((TextView) detail.findViewById(R.id.mTvName)).getText().toString());
        TextView pos = detail.findViewById(R.id.mTvPhotoPos);
        assertEquals("1/2", pos.getText().toString());
        ((ViewPager) detail.findViewById(R.id.mViewPager)).setCurrentItem(1);
        assertEquals("2/2", pos.getText().toString());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.mllDetailsPhoto)).getChildCount());
    }

    @Test
    public void unknownGoodsLeavesThePageAsLaidOut() throws Exception {
        ShoppingDetailsActivity detail = goods("9999");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) detail.findViewById(R.id.mTvPrice)).getText().toString());
        assertNotNull(detail.findViewById(R.id.mViewPager));
    }
}
