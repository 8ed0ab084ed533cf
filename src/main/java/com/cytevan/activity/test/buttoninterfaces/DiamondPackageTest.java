/*
 * Test button that opens DiamondCoinsPackageActivity through its goActivity helper, passing -1 as
 * the second argument; its label reads "my diamonds".
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.activity.user.DiamondCoinsPackageActivity;

public class DiamondPackageTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        DiamondCoinsPackageActivity.goActivity(activity, -1);
    }

    @Override
    public String title() {
        return "我的钻石";
    }
}
