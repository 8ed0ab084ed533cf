package com.cytevan.core.support.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * The value of the field named name, declared by the class of target or a superclass (any
     * visibility); null when there is no such field or it cannot be read.
     */
    public static Object getFieldValue(Object target, String name) {
        if (target == null) return null;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Exception e) {
                XLogUtil.log().e("getFieldValue " + name, e);
                return null;
            }
        }
        return null;
    }

    /**
     * Calls the static method methodName of the class named className with args (matched by
     * count and type); its result, or null when the class or method is missing or the call fails.
     */
    public static Object invokeStatic(String className, String methodName, Object... args) {
        try {
            Class<?> type = Class.forName(className);
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && matches(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        } catch (Exception e) {
            XLogUtil.log().e("invokeStatic " + className + "." + methodName, e);
        }
        return null;
    }

    /**
     * A new instance of type, made by its constructor whose parameters take args.
     *
     * @throws InstantiationException when type has no such constructor or is abstract
     */
    public static Object construct(Class<?> type, Object... args)
            throws IllegalAccessException, InvocationTargetException, InstantiationException {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        throw new InstantiationException("no constructor of " + type.getName() + " takes these arguments");
    }

    private static boolean matches(Class<?>[] parameterTypes, Object[] args) {
        int count = args == null ? 0 : args.length;
        if (parameterTypes.length != count) return false;
        for (int i = 0; i < count; i++) {
            if (args[i] != null && !wrap(parameterTypes[i]).isInstance(args[i])) return false;
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
