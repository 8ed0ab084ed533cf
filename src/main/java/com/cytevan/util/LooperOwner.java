package com.cytevan.util;

/**
 * What starts a LooperThread, the thread that closes the app's screens from a looper of its own;
 * the thread keeps it as its owner.
 */
interface LooperOwner {
}
