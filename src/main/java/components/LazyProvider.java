/*
 * Calls the wrapped provider's get at most once, using double-checked locking on a volatile field,
 * then nulls the provider reference.
 */
package components;

import inject.Provider;

/** Resolves the wrapped provider once, on first use, and caches the result. */
public class LazyProvider<T> implements Provider<T> {
  /**
   * A private sentinel is used rather than null, so a provider that returns null still counts as
   * resolved and is never called twice.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  public LazyProvider(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  @SuppressWarnings({"unchecked", "NullAway"})
  public T get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          instance = result = provider.get();
          provider = null;
        }
      }
    }
    return (T) result;
  }

}
