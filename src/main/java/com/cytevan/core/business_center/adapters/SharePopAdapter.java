/*
 * Binds the share target tiles of a popup, each showing an icon and a label from its Shareable. A
 * non-empty icon URL is loaded through XImageLoader; otherwise the icon is decoded into a bitmap
 * from the item's local resource ID.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.widgets.popup.shares.base.Shareable;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class SharePopAdapter extends BaseRecyclerAdapter<Shareable> {


    public SharePopAdapter(Context context, List<Shareable> datas) {
        super(context, datas, R.layout.sharepop_item);
    }

    @Override
    public void convert(View view, Shareable item, int position) {
        // The remote icon wins whenever a URL is set, so getResID is used only for items without a
        // URL.
        if (XTextUtil.isNotEmpty(item.getIconUrl())) {
            XImageLoader.get().show((ImageView) XViewUtil.findById(view, R.id.iv_sharepop_image), XTextUtil.isEmpty(item.getIconUrl(), ""));
        } else {
            ((ImageView) XViewUtil.findById(view, R.id.iv_sharepop_image)).setImageBitmap(XResourcesUtil.getResourceToBitmap(item.getResID()));
        }
        ((TextView) XViewUtil.findById(view, R.id.tv_sharepop_text)).setText(item.getText());
    }

}
