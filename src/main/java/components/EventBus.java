package components;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import events.Event;
import events.ExecutorPublisher;
import events.Handler;
import events.Publisher;

/**
 * Dispatches events to the handlers subscribed to their type.
 *
 * <p>This class is thread-safe. Events published before the queue is drained are held back and
 * delivered by {@link #drainQueue()}.
 */
class EventBus implements Publisher, ExecutorPublisher {

  /**
   * Guarded by this. The inner maps are concurrent so that publish can iterate a type's entries
   * after getHandlers has released the lock, even while subscribe adds handlers.
   */
  private final Map<Class<?>, ConcurrentHashMap<Handler<Object>, Executor>> handlersByType =
      new HashMap<>();
  private final Executor defaultExecutor;
  /**
   * Non-null until drainQueue runs. While it is set, publish only appends here. drainQueue sets it
   * to null once and nothing restores it.
   */
  private Queue<Event<?>> queue = new ArrayDeque<>();

  EventBus(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  // Returns the handlers registered for the event's type, or an empty set if there are none.
  private synchronized Set<Map.Entry<Handler<Object>, Executor>> getHandlers(Event<?> event) {
    Map<Handler<Object>, Executor> allHandlers = handlersByType.get(event.getEventClass());
    if (allHandlers == null) {
      return Collections.emptySet();
    }
    return allHandlers.entrySet();
  }

  /**
   * Registers a handler to receive events of a particular type. This method accepts a {@code
   * Executor} which specifies where a handler should be executed.
   */
  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, Handler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);

    // The first subscription for a type creates its map. Subscribing the same handler again
    // replaces its executor rather than adding a second entry.
    if (!handlersByType.containsKey(type)) {
      handlersByType.put(type, new ConcurrentHashMap<Handler<Object>, Executor>());
    }

    ConcurrentHashMap<Handler<Object>, Executor> handlers = handlersByType.get(type);
    // Handlers are stored under the exact subscribed class and are only looked up by the event's
    // class.
    @SuppressWarnings("unchecked")
    Handler<Object> castHandler = (Handler<Object>) handler;
    handlers.put(castHandler, executor);
  }

  /**
   * Swaps the queue out under the lock and then publishes outside it. publish therefore sees a
   * null queue and dispatches in the original order. A second call finds null and does nothing.
   */
  void drainQueue() {
    Queue<Event<?>> localEventQueue;
    synchronized (this) {
      localEventQueue = queue;
      if (localEventQueue != null) {
        queue = null;
      } else {
        localEventQueue = null;
      }
    }

    if (localEventQueue != null) {
      for (Event<?> event : localEventQueue) {
        publish(event);
      }
    }
  }

  /**
   * Publishes an event to all registered subscribers. The handlers registered by {@code subscribe}
   * are passed this event.
   *
   * @param event is the event to offer to all handlers subscribed to this {@code Class<?>}.
   */
  @SuppressWarnings("unchecked")
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      if (queue != null) {
        queue.add(event);
        return;
      }
    }

    // Each handler gets its own task on the executor it subscribed with, so handlers of one event
    // may run concurrently.
    for (final Map.Entry<Handler<Object>, Executor> entry : getHandlers(event)) {
      entry.getValue().execute(() -> dispatch(entry, event));
    }
  }

  private static void dispatch(final Map.Entry<Handler<Object>, Executor> entry, Event event) {
    Handler<Object> handler = entry.getKey();
    handler.handle(event);
  }

  @Override
  public <T> void subscribe(Class<T> type, Handler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }
}
