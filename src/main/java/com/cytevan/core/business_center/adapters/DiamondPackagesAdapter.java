/*
 * Binds each diamond coin package row: the coin count, the description, the price with a yuan unit
 * appended, and an icon taken from the package's description icon.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.DiamondCoinPackageModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class DiamondPackagesAdapter extends BaseRecyclerAdapter<DiamondCoinPackageModel> {


    public DiamondPackagesAdapter(Context context, List<DiamondCoinPackageModel> datas) {
        super(context, datas, R.layout.alert_diamondpkg_item);
    }

    /**
     * Count and description go through string concatenation so that non-string values show as
     * text.
     */
    @Override
    public void convert(View view, DiamondCoinPackageModel item, int position) {
        ((TextView)ViewHolder.get(view, R.id.tv_diamondpkgitem_coins)).setText(""+item.getCount());
        ((TextView)ViewHolder.get(view, R.id.tv_diamondpkgitem_desc)).setText(""+item.getDesc());
        ((TextView)ViewHolder.get(view, R.id.tv_diamondpkgitem_price)).setText(item.getPrice()+"元");
        // Passes the row's icon view and the getDesc_icon source to the shared XImageLoader, which
        // fills the image.
        XImageLoader.get().load((ImageView) ViewHolder.get(view, R.id.iv_diamondpkgitem_icon), item.getDesc_icon());
    }
}
