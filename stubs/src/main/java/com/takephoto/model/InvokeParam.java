package com.takephoto.model;

import java.lang.reflect.Method;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): a TakePhoto call held back until its permissions are answered. */
public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    public Object getTarget() {
        return target;
    }

    public Object[] getArgs() {
        return args;
    }
}
