package events;

/** An event of a given class, carrying its payload. */
public class Event<T> {
  private final Class<T> eventClass;
  private final T payload;

  public Event(Class<T> eventClass, T payload) {
    this.eventClass = eventClass;
    this.payload = payload;
  }

  public Class<T> getEventClass() {
    return eventClass;
  }

  public T getPayload() {
    return payload;
  }
}
