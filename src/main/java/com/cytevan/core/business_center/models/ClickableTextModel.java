package com.cytevan.core.business_center.models;

/**
 * A run of text in a composed text view: its text, its colour (a colour resource) and the route
 * a tap on it opens (none when empty).
 */
public class ClickableTextModel {

    private String text;
    private int color;
    private String appRoute;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getAppRoute() {
        return appRoute;
    }

    public void setAppRoute(String appRoute) {
        this.appRoute = appRoute;
    }
}
