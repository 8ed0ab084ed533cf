/*
 * The test shows a TutorDialogFragment over a plain FragmentActivity, which implements no dialog
 * listener. It finds the confirm button by its label in the dialog window's view tree, taps it,
 * and expects only onConfirm to have been heard. The main looper is idled after the show, so the
 * dialog exists before the search, and again after the tap, so that work the tap posted runs
 * before the check.
 */
package com.cytevan.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cytevan.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutor dialog tells its caller's callback which button was tapped, also when the activity
 * showing it listens to no dialog buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorDialogFragmentTest {

    /**
     * Depth-first search for the first Button whose text equals the label. It returns null when no
     * button matches, so a missing button fails the test at the click.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theConfirmTapReachesTheCallbackWithoutADialogListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        TutorDialogFragment dialog = new TutorDialogFragment("3", new TutorDialogFragment.Callback() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        dialog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        button(root, activity.getString(R.string.dialog_tutorpositive)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing the list's text catches both a missing confirm and an extra cancel.
        assertEquals("[confirm]", heard.toString());
    }
}
