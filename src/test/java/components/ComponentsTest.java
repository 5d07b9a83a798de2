/*
 * Plain JUnit tests of EventBus, LazyProvider and SetProvider. The executors are lists that only
 * collect Runnables, so the test decides when a handler actually runs. The SetProvider tests
 * expect get() to return a set that later contributors extend. A get() during another thread's
 * resolve must wait and see every value.
 */
package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import events.Event;
import inject.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ComponentsTest {

    @Test
    public void eventBusHoldsEventsUntilDrainThenRunsEachHandlerOfTheClassOnItsExecutor() {
        List<Runnable> onDefault = new ArrayList<>();
        List<Runnable> onOwn = new ArrayList<>();
        List<Object> got = new ArrayList<>();
        // onDefault::add is the bus's default executor; it queues each Runnable without running
        // it.
        EventBus bus = new EventBus(onDefault::add);
        // This handler has its own executor, onOwn; the next one uses the default.
        bus.subscribe(String.class, onOwn::add, e -> got.add("own"));
        bus.subscribe(String.class, e -> got.add(e));
        // The Integer handler must never be dispatched for a String event.
        bus.subscribe(Integer.class, e -> got.add("int"));

        Event<String> event = new Event<>(String.class);
        // publish only queues the event: no executor receives anything until drainQueue.
        bus.publish(event);
        assertTrue(onDefault.isEmpty() && onOwn.isEmpty());

        // Draining hands one Runnable per matching String handler to that handler's executor.
        // onDefault holding just one proves the Integer handler got none.
        bus.drainQueue();
        assertEquals(1, onOwn.size());
        assertEquals(1, onDefault.size());
        assertTrue(got.isEmpty());
        onOwn.get(0).run();
        onDefault.get(0).run();
        // The order follows when the Runnables were run, not subscription order. The plain handler
        // receives the event object itself.
        assertEquals(Arrays.asList("own", event), got);
    }

    @Test
    public void lazyProviderResolvesOnce() {
        AtomicInteger calls = new AtomicInteger();
        Object value = new Object();
        LazyProvider<Object> lazy = new LazyProvider<>(() -> {
            calls.incrementAndGet();
            return value;
        });
        // Building the LazyProvider does not call the supplier; the two gets share one call.
        assertEquals(0, calls.get());
        assertSame(value, lazy.get());
        assertSame(value, lazy.get());
        assertEquals(1, calls.get());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setProviderGivesTheContributedValues() {
        Provider<?> a = () -> "a";
        Provider<?> b = () -> "b";
        // create returns a wildcard-typed provider, hence the unchecked cast.
        SetProvider<String> provider = (SetProvider<String>) SetProvider.create(Arrays.asList(a, b));
        Set<String> values = provider.get();
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), values);

        provider.addContributor(() -> "c");
        // values is the same set get() returned earlier, so a contributor added later shows up in
        // it without another get.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), values);
    }

    /** A get while another thread is still resolving waits for the full set. */
    @Test
    @SuppressWarnings("unchecked")
    public void setProviderGetDuringResolveGivesTheFullSet() throws Exception {
        CountDownLatch inside = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Provider<?> slow = () -> {
            inside.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return "slow";
        };
        Provider<?> fast = () -> "fast";
        // fast comes first, so the first thread has resolved "fast" and is stuck inside slow when
        // the second get starts.
        SetProvider<String> provider = (SetProvider<String>) SetProvider.create(Arrays.asList(fast, slow));
        Thread first = new Thread(provider::get);
        first.start();
        inside.await();
        Set<String> seen = new HashSet<>();
        Thread second = new Thread(() -> seen.addAll(provider.get()));
        second.start();
        // BLOCKED means the second thread is waiting for a monitor, so slow is released only once
        // the second get is waiting, or has already ended.
        while (second.isAlive() && second.getState() != Thread.State.BLOCKED) {
            Thread.onSpinWait();
        }
        release.countDown();
        first.join();
        second.join();
        // join gives a happens-before edge, so seen, filled by the second thread, is read safely
        // here.
        assertEquals(new HashSet<>(Arrays.asList("fast", "slow")), seen);
    }
}
