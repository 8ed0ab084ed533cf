/*
 * Pairs a source class and a target class; the fields are package-private and can be reassigned
 * within the package.
 */
package com.cytevan.router.router;

public class HistoryItem {

    Class<?> from;
    Class<?> to;

    public HistoryItem(Class<?> from, Class<?> to) {
        this.from = from;
        this.to = to;
    }

    public Class<?> getFrom() {
        return from;
    }

    public Class<?> getTo() {
        return to;
    }

}
