package com.taobao.weex.adapter;

/** Stand-in for the Weex SDK (com.taobao.weex): the size a drawable is wanted at. */
public class DrawableStrategy {
    public int width;
    public int height;
}
