package common;

/**
 * Shared exception instance without a stack trace; a fresh instance is created when running
 * under tests.
 */
public final class PreallocatedException extends QuietException {
  private static final PreallocatedException INSTANCE;

  static {
    // Outside tests every caller throws this same object.
    INSTANCE = new PreallocatedException();
    // Clears the stack trace of the shared instance.
    INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
  }

  /** Singleton private constructor */
  private PreallocatedException() {}

  public static PreallocatedException getInstance() {
    // Under tests, each call gets its own instance.
    return IN_TEST_MODE ? new PreallocatedException() : INSTANCE;
  }
}
