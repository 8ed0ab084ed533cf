/*
 * Click handler for a tutorial row's action button. It reads the row index from the clicked view's
 * tag and acts on the adapter's shared item list.
 */
package com.cytevan.adapter;

import android.view.View;
import android.widget.TextView;

import com.cytevan.util.ShareHelper;
import com.cytevan.util.UserManager;

class TutorialClickListener implements View.OnClickListener {
    final TutorialAdapter adapter;
    private final TextView requestView;
    private final TextView countView;

    TutorialClickListener(TutorialAdapter adapter, TextView content_tv, TextView tutor_onclick) {
        this.adapter = adapter;
        this.countView = content_tv;
        this.requestView = tutor_onclick;
    }

    @Override
    public void onClick(View v) {
        final Integer position = (Integer) v.getTag();
        // Wanted 0 requires login first, and TutorialRequestCallback then sends the request and
        // updates the row's text views. Otherwise the item is shared with its share id and image
        // URL, and the share config is then initialised with the adapter's activity.
        if (adapter.items.get(position).getWanted() == 0) { // 同求
            UserManager.getInstance().requireLogin(adapter.context, new TutorialRequestCallback(this,position,countView,requestView));

        } else { // 拉票
            ShareHelper.getInstance().share(adapter.context,
                    adapter.items.get(position).getShareId(),
                    adapter.items.get(position).getImageUrl(),
                    "小伙伴们，我正在示例应用求图片教程，快来帮忙一起求，把我要的顶起来", 101, null);
            ShareHelper.getInstance().initShareConfig(adapter.activity);
        }
    }
}
