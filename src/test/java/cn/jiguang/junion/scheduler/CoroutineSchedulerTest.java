package cn.jiguang.junion.scheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jiguang.junion.common.executor.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs are pooled: one that has run serves the next task that is scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineSchedulerTest {

    @Test
    public void cancellingARunTaskLeavesTheTaskThatReusedItsJob() {
        List<String> ran = new ArrayList<>();
        ScheduledTask first = CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, () -> ran.add("first"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, () -> ran.add("second"), 800);
        // a late cancel of the task that already ran, as a presenter does before its next preload
        first.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("[first, second]", ran.toString());
    }
}
