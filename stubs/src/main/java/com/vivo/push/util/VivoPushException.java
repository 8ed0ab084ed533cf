package com.vivo.push.util;

/** Stand-in for the vivo push SDK (com.vivo.push): the manifest is not set up for vivo push. */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
