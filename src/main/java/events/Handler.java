/*
 * Declares the single callback through which a subscribed handler receives each Event of its type.
 */
package events;

/** Receives the events of the class it is subscribed to. */
public interface Handler<T> {
  void handle(Event<T> event);
}
