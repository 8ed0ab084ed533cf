package com.cytevan.router.interceptor;

/**
 * Rewrites a url before the router matches it.
 */
public interface IMappingConfig {
    String map(String url);
}
