/*
 * Holds only the Class object given at construction; no other data travels with the event.
 */
package events;

/** An event of a given class. */
public class Event<T> {
  private final Class<T> eventClass;

  public Event(Class<T> eventClass) {
    this.eventClass = eventClass;
  }

  public Class<T> getEventClass() {
    return eventClass;
  }
}
