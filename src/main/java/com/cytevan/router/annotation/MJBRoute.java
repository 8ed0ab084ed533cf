package com.cytevan.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The route urls that open the annotated activity. The route tables under
 * com.cytevan.router.router (AnnotatedRouterTableInitializer$$Module) are written from these.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface MJBRoute {
    String[] value();
}
