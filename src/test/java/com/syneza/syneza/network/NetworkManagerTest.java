/*
 * Tests NetworkManager's request queue with Work runnables that record their start and then block
 * on a latch, so the test decides when each request finishes. started is a synchronized list
 * because Work may run off the main thread. delivered is written only by listeners, which the
 * first test asserts run on the main thread. waitFor idles the main looper in 10 ms steps for up
 * to ten seconds so results get delivered, then fails if the condition still does not hold.
 */
package com.syneza.syneza.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.syneza.syneza.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request queue: tags, listeners on the main thread, one at a time, halting. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    @Before
    public void freshProcess() {
        TestProcess.fresh();
    }

    final List<String> started = Collections.synchronizedList(new ArrayList<>());
    final List<String> delivered = new ArrayList<>();

    class Work extends NetworkManager.NetworkRunnable {
        final String name;
        final CountDownLatch gate;
        Work(String name, CountDownLatch gate) { this.name = name; this.gate = gate; }
        /**
         * Records the start, then blocks for up to ten seconds; an interruption is rethrown
         * unchecked because run declares no checked exceptions.
         */
        @Override public Object run(NetworkManager networkManager, String id) {
            started.add(name);
            try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
            return name + "-done";
        }
    }

    void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("condition reached", condition.getAsBoolean());
    }

    @Test
    public void queuedRequestsRunOneAtATimeAndReachTheirTagsListenersOnTheMainThread() throws Exception {
        NetworkManager manager = NetworkManager.Companion.initialise(RuntimeEnvironment.getApplication());
        NetworkManager.NetworkRequestListener listener = new NetworkManager.NetworkRequestListener() {
            @Override public void onComplete(NetworkManager.NetworkRequest<?> request) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                delivered.add(request.getTag() + "=" + request.getResponse());
                // The listener releases each delivered request with finish; the request tagged
                // other has no listener and is never finished, which is why getLatest still
                // returns it below.
                manager.finish(request);
            }
        };
        // The listener is registered for tags a and b only, so three runs but is never delivered.
        manager.addListener(new String[] { "a", "b" }, listener);
        CountDownLatch first = new CountDownLatch(1);
        // A latch with count zero never blocks, so two and three complete as soon as they start.
        CountDownLatch open = new CountDownLatch(0);
        manager.enqueue(new NetworkManager.NetworkRequest<>("a", new Work("one", first)));
        manager.enqueue(new NetworkManager.NetworkRequest<>("b", new Work("two", open)));
        manager.enqueue(new NetworkManager.NetworkRequest<>("other", new Work("three", open)));
        waitFor(() -> started.contains("one"));
        // The 100 ms pause gives the queue time to start two if it were going to, so the check
        // passes only when two really waits for one.
        Thread.sleep(100);
        assertEquals("the second waits for the first", List.of("one"), started);

        first.countDown();
        // Releasing the first latch lets the rest run in order; three requests started and two
        // deliveries are expected.
        waitFor(() -> started.size() == 3 && delivered.size() == 2);
        assertEquals(List.of("a=one-done", "b=two-done"), delivered);
        assertEquals("an unfinished request stays the latest of its tag", "three-done",
                manager.getLatest("other").getResponse());
        manager.removeListener(new String[] { "a", "b" }, listener);
    }

    @Test
    public void haltedQueueHoldsEnqueuedRequestsWhileDispatchedOnesRun() throws Exception {
        NetworkManager manager = NetworkManager.Companion.initialise(RuntimeEnvironment.getApplication());
        NetworkManager.NetworkRequestListener listener = new NetworkManager.NetworkRequestListener() {
            @Override public void onComplete(NetworkManager.NetworkRequest<?> request) {
                delivered.add(request.getTag());
            }
        };
        manager.addListener(new String[] { "queued", "dispatched" }, listener);
        CountDownLatch open = new CountDownLatch(0);
        // While the queue is halted, enqueue only holds its request, whereas dispatch runs its
        // request at once.
        manager.setHaltQueue(true);
        manager.enqueue(new NetworkManager.NetworkRequest<>("queued", new Work("queued", open)));
        manager.dispatch(new NetworkManager.NetworkRequest<>("dispatched", new Work("dispatched", open)));
        waitFor(() -> delivered.contains("dispatched"));
        Thread.sleep(100);
        // Only the dispatched request has started, even after the pause.
        assertEquals(List.of("dispatched"), started);

        // Lifting the halt lets the held request run, so it is delivered after the dispatched one.
        manager.setHaltQueue(false);
        waitFor(() -> delivered.contains("queued"));
        assertEquals(List.of("dispatched", "queued"), delivered);
        manager.removeListener(new String[] { "queued", "dispatched" }, listener);
    }
}
