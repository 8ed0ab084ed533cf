package com.cytevan.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static boolean method (Activity/Context, Intent) of a routed activity that may take over
 * the route before the activity opens. An empty value applies to every route of the activity;
 * RouteProxy finds these methods by reflection.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MJBRouteIntercept {
    String value() default "";
}
