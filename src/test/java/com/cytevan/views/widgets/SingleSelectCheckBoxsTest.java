/*
 * Each test builds a SingleSelectCheckBoxs on a Robolectric activity, feeds it SpecModelResult
 * lists that carry only names, and inspects the CheckBox children it creates. One test reads the
 * labels through a recursive walk after a second setData; the other builds the widget with the
 * one-argument constructor and clicks the first box.
 */
package com.cytevan.views.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cytevan.core.business_center.models.mall.SpecModelResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spec checkboxes show one box per spec of the list last given. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectCheckBoxsTest {

    /**
     * Only the name is set; the labels read back below come from it.
     */
    private static List<SpecModelResult> specs(String... names) {
        List<SpecModelResult> list = new ArrayList<>();
        for (String name : names) {
            SpecModelResult spec = new SpecModelResult();
            spec.setName(name);
            list.add(spec);
        }
        return list;
    }

    /**
     * Appends each CheckBox's trimmed text in depth-first order and descends only through
     * ViewGroups.
     */
    private static void labels(View view, List<String> into) {
        if (view instanceof CheckBox) {
            into.add(((CheckBox) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void aNewListReplacesTheBoxesShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleSelectCheckBoxs boxes = new SingleSelectCheckBoxs(activity, null);
        boxes.setData(specs("红色", "蓝色"));
        // If the second call added its boxes to the first, five labels would be collected instead
        // of three.
        boxes.setData(specs("小号", "中号", "大号"));

        List<String> shown = new ArrayList<>();
        labels(boxes, shown);
        assertEquals(Arrays.asList("小号", "中号", "大号"), shown);
    }

    @Test
    public void boxesMadeInCodeShowAndTakeATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleSelectCheckBoxs boxes = new SingleSelectCheckBoxs(activity);
        boxes.setData(specs("红色", "蓝色"));

        // getViews()[0] is the first spec's view; its CheckBox is found by the "single_select_chk"
        // id.
        CheckBox first = (CheckBox) boxes.getViews()[0].findViewById(com.cytevan.activity.R.id.single_select_chk);
        first.performClick();
        assertTrue(first.isChecked());
    }
}
