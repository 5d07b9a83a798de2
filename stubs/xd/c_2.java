// Stand-in for the keyboard-visibility library's listener (KeyboardVisibilityEventListener) under its obfuscated name.
package xd;

public interface c_2 {
    void a(boolean isOpen);
}
