package com.cytevan.core.business_center.network.base;

/**
 * Keeps the one RxThrowableHandler, created on first use.
 */
final class RxThrowableHandlerHolder {

    private static final RxThrowableHandler INSTANCE = new RxThrowableHandler();

    private RxThrowableHandlerHolder() {
    }

    static RxThrowableHandler getInstance() {
        return INSTANCE;
    }
}
