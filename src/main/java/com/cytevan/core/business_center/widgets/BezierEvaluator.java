/*
 * Animator evaluator that moves a PointF along a cubic Bezier curve from the start value, through
 * two fixed control points, to the end value.
 */
package com.cytevan.core.business_center.widgets;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔 数学公式
 */

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;
    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // a, b, c and d are the Bernstein weights, which always sum to 1; at t = 0.5 they are
        // 0.125, 0.375, 0.375 and 0.125. A new point is returned on each call.
        float timeLeft = 1.0f - t;
        PointF point = new PointF();//结果
        //xy点都得算一下
        float a = timeLeft * timeLeft * timeLeft;
        float b = 3 * timeLeft * timeLeft * t;
        float c = 3 * timeLeft * t * t;
        float d = t * t * t;
        point.x = a * startValue.x
                + b * controlPoint1.x
                + c * controlPoint2.x
                + d * endValue.x;
        point.y = a * startValue.y
                + b * controlPoint1.y
                + c * controlPoint2.y
                + d * endValue.y;
        return point;
    }
}
