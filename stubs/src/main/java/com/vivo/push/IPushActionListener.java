package com.vivo.push;

/** Stand-in for the vivo push SDK (com.vivo.push): hears the state code of a push action (0 and 1 mean done). */
public interface IPushActionListener {
    void onStateChanged(int state);
}
