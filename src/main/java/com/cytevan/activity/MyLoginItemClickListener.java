/*
 * Opens a detail screen for a tapped list item, but only on tab 52. Taps on other tabs build an
 * Intent and then do nothing.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.ShareItem;

class MyLoginItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MyLoginActivity activity;
    MyLoginItemClickListener(MyLoginActivity activity){this.activity = activity;}

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        Intent goDetail = new Intent();
        switch(activity.currentTab){
            case 52: {
                // Items on this tab are cast to ShareItem. A null item is skipped; otherwise its
                // id goes to SpecialTopicActivity under "Topic_id".
                ShareItem shareItem = (ShareItem)activity.listView.getItemAtPosition(position);
                if (shareItem != null) {
                    goDetail.setClass(activity, SpecialTopicActivity.class);
                    goDetail.putExtra("Topic_id", shareItem.getId());
                    activity.startActivity(goDetail);
                }
            }
            break;
        }
    }
}
