/*
 * TestButtonInterface entry that only supplies a title; its click handler is empty, so tapping it
 * does nothing.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

public class EducationModelTest implements TestButtonInterface {

    @Override
    public void onClick(Activity context, View view) {
    }

    @Override
    public String title() {
        return "教育模块化";
    }
}
