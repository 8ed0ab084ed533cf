package com.cytevan.model;

/**
 * A row of TopicAdapter: an image url or a text, chosen by selected.
 */
public class SelectableItem {

    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean getSelected() {
        return selected;
    }
}
