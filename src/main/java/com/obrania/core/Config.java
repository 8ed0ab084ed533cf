package com.obrania.core;

/**
 * Settings of the live and video views.
 */
public class Config {
    /**
     * Shows the players' own log overlay on their video views.
     */
    public static boolean DEBUG = false;
}
