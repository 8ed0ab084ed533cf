/*
 * Test button that toggles the MallBallView in the current activity. It calls display when the
 * view reports it is not shown and hide otherwise.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.R;
import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.widgets.MallBallView;

public class ShowBallTest implements TestButtonInterface{
    MallBallView mallBallView;
    @Override
    public void onClick(Activity activity, View view) {
        // The cast requires the activity's layout to hold a MallBallView under R.id.ball.
        mallBallView  = ((MallBallView)activity.findViewById(R.id.ball));
        if(!mallBallView.isDisplay()){
            mallBallView.display();
        }else{
            mallBallView.hide();
        }

    }

    @Override
    public String title() {
        return "导购小球";
    }


}
