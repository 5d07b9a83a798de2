/*
 * Single-method callback that delivers one int result to its caller.
 */
package app.utils;

public interface IntCallback {
    void onResult(int result);
}
