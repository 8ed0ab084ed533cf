package eu.inmite.android.lib.dialogs;

/**
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs, not served), under the short name the legacy code's obfuscated build of it calls: told that a simple
 * dialog was cancelled (d), with its request code.
 */
public interface b {
    void d(int requestCode);
}
