package events;

import java.util.concurrent.Executor;

/** Lets handlers subscribe to an event class, on a given executor or the default one. */
public interface ExecutorPublisher {
  <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler);

  <T> void subscribe(Class<T> type, Handler<? super T> handler);
}
