package com.cytevan.model;

/**
 * The result of a legacy request: selected tells success, key holds the server message or a
 * returned id (set as extra), value the returned value (a text or a number). The shop-claim screens
 * read them as isSuccess, getMessage and getData.
 */
public class KeyValueItem {

    private String key;
    private Object value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    /** The server message (key). */
    public String getMessage() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** The returned value (value). */
    public Object getData() {
        return value;
    }

    public boolean getSelected() {
        return selected;
    }

    /** Whether the request succeeded (selected). */
    public boolean isSuccess() {
        return selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExtra(String extra) {
        this.key = extra;
    }
}
