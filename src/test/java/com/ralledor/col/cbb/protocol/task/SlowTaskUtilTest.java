/*
 * Exercises SlowTaskUtil's keyed background tasks. A task reports RUNNING until its callable
 * returns, then SUCESS with the returned value or FAILURE with the thrown exception and no data.
 * Removing a key makes its result null. The tasks run on other threads, so the test holds the
 * first one on a latch and polls for the end.
 */
package com.ralledor.col.cbb.protocol.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SlowTaskUtilTest {
    /**
     * Polls up to 100 times at 20 ms, about two seconds, then returns whatever is reported, so a
     * stuck task fails the next assertion instead of hanging the test.
     */
    private static TaskResult awaitEnd(String key) throws InterruptedException {
        for (int i = 0; i < 100 && SlowTaskUtil.getSlowTaskResult(key).getTaskState() == TaskState.RUNNING; i++) {
            TimeUnit.MILLISECONDS.sleep(20);
        }
        return SlowTaskUtil.getSlowTaskResult(key);
    }

    @Test
    void runningThenSuccessThenFailureAndRemove() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        assertEquals(TaskState.RUNNING, SlowTaskUtil.runSlowTask("ok", () -> {
            release.await();
            return "done";
        }).getTaskState());
        // A second start under a key that is still running reports RUNNING, and the later "done"
        // shows that the first callable's result is kept, not "other".
        assertEquals(TaskState.RUNNING, SlowTaskUtil.runSlowTask("ok", () -> "other").getTaskState());
        // Only after this does the first callable return, so the two RUNNING checks above cannot
        // race its end.
        release.countDown();
        TaskResult ok = awaitEnd("ok");
        assertEquals(TaskState.SUCESS, ok.getTaskState());
        assertEquals("done", ok.getTaskResultData());

        SlowTaskUtil.runSlowTask("bad", () -> {
            throw new IllegalStateException("boom");
        });
        TaskResult bad = awaitEnd("bad");
        assertEquals(TaskState.FAILURE, bad.getTaskState());
        assertNull(bad.getTaskResultData());
        assertTrue(bad.getTaskExceptionData() instanceof IllegalStateException);

        SlowTaskUtil.removeSlowTask("ok");
        assertNull(SlowTaskUtil.getSlowTaskResult("ok"));
    }
}
