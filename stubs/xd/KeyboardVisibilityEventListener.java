// Stand-in for the keyboard-visibility library's listener (KeyboardVisibilityEventListener).
package xd;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
