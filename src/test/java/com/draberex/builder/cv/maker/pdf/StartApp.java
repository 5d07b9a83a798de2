/*
 * Entry point that runs AppStartRun through JUnitCore, prints each failure's stack trace, and
 * exits with status 0 on success or 1 otherwise.
 */
package com.draberex.builder.cv.maker.pdf;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Starts the app under Robolectric (see AppStartRun) and prints each screen it reaches: `mvn -q test-compile exec:java`. */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStartRun.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
