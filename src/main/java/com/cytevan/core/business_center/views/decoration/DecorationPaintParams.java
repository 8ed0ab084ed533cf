/*
 * Holds the stroke settings (color, width, join, cap, style, anti-aliasing) that
 * BaseItemDecoration copies into its Paint. Instances come from the Builder, whose constructor
 * fills in defaults that each builder method may override. build copies the builder fields through
 * the public setters, and those setters also let callers change an instance after it is built.
 */
package com.cytevan.core.business_center.views.decoration;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * decorationpaint params
 */

public class DecorationPaintParams{

    //颜色
    private int              color;
    //宽度
    private int              width;
    //边接
    private Paint.Join       join;
    //笔头
    private Paint.Cap        cap;
    //填充样式（空心、实心等）
    private Paint.Style      style;
    //是否抗锯齿
    private boolean          antiAlias;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Paint.Cap getCap() {
        return cap;
    }

    public int getColor() {
        return color;
    }

    public Paint.Join getJoin() {
        return join;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setCap(Paint.Cap cap) {
        this.cap = cap;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setJoin(Paint.Join join) {
        this.join = join;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Private so that instances are made only through Builder.build. Each call creates a fresh
     * object, so one builder can produce several independent params.
     */
    private DecorationPaintParams(Builder builder) {
        setColor(builder.color);
        setWidth(builder.width);
        setJoin(builder.join);
        setCap(builder.cap);
        setStyle(builder.style);
        setAntiAlias(builder.antiAlias);
    }

    public static final class Builder {
        private int              color;
        private int              width;
        private Paint.Join       join;
        private Paint.Cap        cap;
        private Paint.Style      style;
        private boolean          antiAlias;

        /**
         * Defaults are the fixed color parsed from the hex string, width 0 (which Android's Paint
         * treats as a one-pixel hairline stroke), bevel joins, butt caps, stroke style and
         * anti-aliasing on.
         */
        private Builder() {
            color = Color.parseColor("#e9e9e9");
            width = 0;
            join = Paint.Join.BEVEL;
            cap = Paint.Cap.BUTT;
            style = Paint.Style.STROKE;
            antiAlias = true;
        }

        public Builder antiAlias(boolean antiAlias) {
            this.antiAlias = antiAlias;
            return this;
        }

        /**
         * Takes a snapshot of the current builder fields, so later builder calls do not alter
         * params that were already built.
         */
        public DecorationPaintParams build() {
            return new DecorationPaintParams(this);
        }

        public Builder cap(Paint.Cap cap) {
            this.cap = cap;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder join(Paint.Join join) {
            this.join = join;
            return this;
        }

        public Builder style(Paint.Style style) {
            this.style = style;
            return this;
        }

        /**
         * Stored as an int, so fractional stroke widths cannot be set through the builder.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
