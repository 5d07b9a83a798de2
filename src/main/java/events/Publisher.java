/*
 * Declares one method that accepts an Event of any type parameter.
 */
package events;

/** Publishes events to their subscribers. */
public interface Publisher {
  void publish(Event<?> event);
}
