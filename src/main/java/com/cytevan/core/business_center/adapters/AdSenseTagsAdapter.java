/*
 * Binds each AdSenseBean to a row of the b1_adsense_tags_item layout, showing its title as text
 * and its mark image only when one is given.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class AdSenseTagsAdapter extends BaseRecyclerAdapter<AdSenseBean> {

    public AdSenseTagsAdapter(final Context context, List<AdSenseBean> mDatas) {
        super(context, mDatas, R.layout.b1_adsense_tags_item);
    }

    @Override
    public void convert(View itemView, AdSenseBean interlude, int position) {
        // A null entry returns before any view is touched, so that row's title and image are left
        // as they were.
        if (interlude == null) {
            return;
        }

        TextView tv_interlude_tag = (TextView) ViewHolder.get(itemView, R.id.tv_interlude_tag);
        tv_interlude_tag.setText(interlude.getTitle());

        ImageView iv_interlude_tag = (ImageView) ViewHolder.get(itemView, R.id.iv_interlude_tag);
        // When the mark image is empty the image view is set to GONE, so it takes no space in the
        // row; otherwise it is shown and loaded from that value.
        if (!XTextUtil.isEmpty(interlude.getMark_image())){
            iv_interlude_tag.setVisibility(View.VISIBLE);
            XImageLoader.get().load(iv_interlude_tag, interlude.getMark_image());
        }else {
            iv_interlude_tag.setVisibility(View.GONE);
        }
    }

}
