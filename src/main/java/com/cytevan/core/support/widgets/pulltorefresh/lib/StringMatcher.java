package com.cytevan.core.support.widgets.pulltorefresh.lib;

/**
 * Matching of an index letter against a row's text, for section indexers.
 */
public class StringMatcher {

    /**
     * True when value starts with keyword, letters compared without regard to case. Null or empty
     * keywords match nothing.
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || keyword.isEmpty() || keyword.length() > value.length()) {
            return false;
        }
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
