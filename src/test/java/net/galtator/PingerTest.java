/*
 * Tests Pinger against the loopback address three ways: a blocking ping, an async run of three
 * pings reported through a listener, and an async run with no host, which must fail. Recorder
 * gathers the async callbacks. Its latch is released by onStats or onError, whichever comes first,
 * and not by onPingResult, so await returns only after a run has ended.
 */
package net.galtator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.galtator.result.PingResult;
import net.galtator.result.PingStats;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PingerTest {

    /**
     * Collects what one pingAsync run reports.
     */
    public static class Recorder implements Pinger.PingListener {
        public final List<PingResult> results = new ArrayList<>();
        /**
         * A count of one means the first of onStats or onError releases await.
         */
        public final CountDownLatch done = new CountDownLatch(1);
        public PingStats stats;
        /**
         * Stays null unless onError is called, which lets the error test check that stats never
         * arrived.
         */
        public Exception error;

        @Override
        public void onError(Exception exception) {
            error = exception;
            done.countDown();
        }

        @Override
        public void onPingResult(PingResult pingResult) {
            results.add(pingResult);
        }

        @Override
        public void onStats(PingStats pingStats) {
            stats = pingStats;
            done.countDown();
        }

        public Recorder await() throws InterruptedException {
            // Fails the test if neither closing callback comes within 20 seconds, rather than
            // blocking forever.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void pingsLoopbackThroughSystemPing() throws Exception {
        PingResult result = Pinger.forHost("127.0.0.1").setTimeout(1000).ping();

        assertTrue(result.reachable);
        assertFalse(result.hasError());
        assertTrue(result.fullString, result.fullString.contains("127.0.0.1"));
        // The result holds only the time part of the ping output, while fullString holds the whole
        // line that names the host.
        assertTrue(result.result.startsWith("time="));
        assertTrue(result.getTimeTaken() > 0);
    }

    @Test
    public void asyncRunReportsEachPingAndItsStats() throws Exception {
        Recorder recorder = new Recorder();
        // With setCount(3), the run must report three results and stats with pingCount 3 and no
        // packets lost.
        Pinger.forHost("127.0.0.1").setCount(3).pingAsync(recorder);
        recorder.await();

        assertEquals(3, recorder.results.size());
        assertEquals(3, recorder.stats.pingCount);
        assertEquals(0, recorder.stats.packetsLost);
        assertTrue(recorder.stats.minTime > 0 && recorder.stats.minTime <= recorder.stats.maxTime);
    }

    @Test
    public void noHostReportsErrorWithoutStats() throws Exception {
        Recorder listener = new Recorder();
        // A Pinger made without forHost has no address, so the run ends in onError with "Address
        // is null" and onStats is never called.
        new Pinger().pingAsync(listener);
        listener.await();

        assertNotNull(listener.error);
        assertEquals("Address is null", listener.error.getMessage());
        assertNull(listener.stats);
    }
}
