/*
 * Generic supplier interface whose one method returns an instance of T.
 */
package inject;

/** Supplies an instance of T. */
public interface Provider<T> {
  T get();
}
