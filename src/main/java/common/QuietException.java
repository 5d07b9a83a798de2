package common;

public abstract class QuietException extends Exception {
  // True when running under Surefire tests.
  protected static final boolean IN_TEST_MODE =
      System.getProperty("surefire.test.class.path") != null;

  /**
   * One shared zero-length array, which avoids allocating per instance.
   */
  protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

  // prevent illegal subclass
  QuietException() {}

  // Skips capturing a stack trace.
  @Override
  public final synchronized Throwable fillInStackTrace() {
    // Skipping the stack walk keeps construction cheap. Returning null means getStackTrace has no
    // frames.
    return null;
  }
}
