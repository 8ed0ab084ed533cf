package eu.inmite.android.lib.dialogs;

/**
 * Stand-in for android-styled-dialogs (eu.inmite.android.lib.dialogs, not served), under the short name the legacy code's obfuscated build of it calls: told which button of a
 * simple dialog was pressed (b = positive, c = negative), with the dialog's request code.
 */
public interface c {
    void b(int requestCode);

    void c(int requestCode);
}
