/*
 * Row click handler for the settings list in MySettingActivity. It routes to the phone value of
 * the Contact at the clicked position, but only when that contact has a name.
 */
package com.cytevan.activity;

import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.model.Contact;
import com.cytevan.util.UrlRouter;

class SettingItemClickListener implements PLA_AdapterView.OnItemClickListener {
    final MySettingActivity activity;

    SettingItemClickListener(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> adapterView, View view, int position, long id) {
        Contact item = (Contact)this.activity.listView.s(position);
        // Rows that are null, or whose name is null or empty, are ignored, so no route is
        // attempted for them.
        if(item != null && item.getName() != null && !item.getName().equals("")) {
            UrlRouter.getInstance().route(this.activity, item.getPhone());
        }

    }
}
