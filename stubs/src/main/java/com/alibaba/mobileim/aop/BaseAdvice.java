package com.alibaba.mobileim.aop;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a customization of the SDK's screens. */
public abstract class BaseAdvice {
    protected final Pointcut pointcut;

    protected BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
