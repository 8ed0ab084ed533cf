/*
 * Records the chosen spinner position on the activity and stores the matching identity on the
 * current user. It also moves the flow indicator to the same position.
 */
package com.cytevan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cytevan.util.UserManager;

class MyContentPerfectSpinnerListener implements AdapterView.OnItemSelectedListener{
    final MyContentPerfectActivity activity;
    MyContentPerfectSpinnerListener(MyContentPerfectActivity activity){this.activity = activity;}


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        // Identity counts down from 4: position 0 gives 4 and position 3 gives 1.
        int hobbyId = 4 - activity.selectedPosition;
        UserManager.getInstance().getUser().setIdentity(hobbyId);
        activity.flowIndicator.a(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
