package com.alibaba.mobileim.aop;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): where a customization plugs into the SDK's screens. */
public class Pointcut {
}
