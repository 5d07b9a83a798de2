package components;

import inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Provider implementation that delays construction of {@code Set<T>} till a consumer actually
 * requests an implementation (get()). Thread safe.
 */
class SetProvider<T> implements Provider<Set<T>> {
  /**
   * Null means unresolved. Once set, it never goes back to null.
   */
  private volatile Set<T> result = null;
  private volatile Set<Provider<T>> contributors;

  SetProvider(Collection<Provider<T>> initialSet) {
    contributors = Collections.newSetFromMap(new ConcurrentHashMap<>());
    contributors.addAll(initialSet);
  }

  /**
   * initialSet must hold only providers of one element type for the set to be consistent.
   */
  static SetProvider<?> create(Collection<Provider<?>> initialSet) {
    // Raw cast; the contributors are only consumed by addAll.
    @SuppressWarnings({"rawtypes", "unchecked"})
    Collection<Provider<Object>> raw = (Collection) initialSet;
    return new SetProvider<>(raw);
  }

  // If you hold the lock, calling this method will resolve all members of `contributors` and store
  // it in result. It is the caller's responsibility to ensure we are still unresolved (the
  // `result == null` check) before calling this method.
  private synchronized void resolve() {
    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
    for (Provider<T> contrib : contributors) {
      set.add(contrib.get());
    }
    // Published only once filled, so a get that skips the lock never sees a partial set.
    result = set;
    // After this, addContributor takes the resolved branch, because result is non-null.
    contributors = null;
  }

  synchronized void addContributor(Provider<T> newContrib) {
    if (result == null) {
      contributors.add(newContrib);
    } else {
      // Already resolved: add the value directly.
      result.add(newContrib.get());
    }
  }

  @Override
  public Set<T> get() {
    if (result == null) {
      synchronized (this) {
        if (result == null) {
          resolve();
        }
      }
    }
    // A read-only view of the live set. Later addContributor values show up in earlier returned
    // views.
    return Collections.unmodifiableSet(result);
  }
}
