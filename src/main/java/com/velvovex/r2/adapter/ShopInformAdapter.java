/*
 * ListView adapter that shows shop information as key/value rows from a ShopInfoHelpBean. Row 0
 * uses a layout with a round head image; every other row uses a text layout. Views are reused per
 * view type, and each kind of holder fills only the fields its layout has. setShopInfoHelpBean
 * must be called before the list is shown; setHeadBitmap optionally replaces the image load for
 * row 0.
 */
package com.velvovex.r2.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.velvovex.r2.bean.ShopInfoHelpBean;
import com.velvovex.r2.commonview.CircleImageView;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.StringTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 功能：门店信息
 */
public class ShopInformAdapter extends BaseAdapter {
    /**
     * Two view types, matching the 0 and 1 returned by getItemViewType.
     */
    private static final int TYPECOUNT = 2;
    private LayoutInflater inflater;
    private Context context;
    private List<ShopInfoHelpBean.Item> itemList;
    /**
     * When set, shown in row 0 in place of loading the image from the item's value.
     */
    private Bitmap headBitmap;

    public ShopInformAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setShopInfoHelpBean(ShopInfoHelpBean shopInfoHelpBean) {
        // Stores only the bean's list reference; the list is not refreshed here.
        this.itemList = shopInfoHelpBean.getItemList();
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(itemList) ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the head row; all other rows are text rows.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return TYPECOUNT;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A head-row holder leaves infoText and arrowView null, and a text-row holder leaves
        // headImage null.
        if (view == null) {
            viewHolder = new ViewHolder();
            if (getItemViewType(i) == 0) {
                view = inflater.inflate(R.layout.shopinform_item01, viewGroup, false);
                viewHolder.descText = (TextView) view.findViewById(R.id.shopinfor_item_id_desc);
                viewHolder.headImage = (CircleImageView) view.findViewById(R.id.shopinform_item_id_head);
            } else {
                view = inflater.inflate(R.layout.shopinform_item02, viewGroup, false);
                viewHolder.descText = (TextView) view.findViewById(R.id.shopinfor_item_id_desc);
                viewHolder.infoText = (TextView) view.findViewById(R.id.shopinform_item_id_info);
                viewHolder.arrowView = view.findViewById(R.id.shopinform_item_id_arrow);
            }
            AutoUtils.autoSize(view);
            view.setTag(viewHolder);
        }
        // Because recycled views come back only for their own view type, the holder's fields match
        // this row's layout.
        viewHolder = (ViewHolder) view.getTag();
        ShopInfoHelpBean.Item item = itemList.get(i);
        if (getItemViewType(i) == 0) {
            // Always null in a head-row holder, so this guard only matters if holders are mixed.
            if (viewHolder.infoText != null) {
                viewHolder.infoText.setText("");
            }
            // Without a bitmap, the item's value, the context and the shopdefhead drawable are
            // passed to GlideWrapper.loadImg.
            if (headBitmap == null) {
                GlideWrapper.loadImg(context, item.getValue(), viewHolder.headImage, R.drawable.shopdefhead);
            } else {
                viewHolder.headImage.setImageBitmap(headBitmap);
            }
        } else {
            // headImage is null in text-row holders, so this normally does nothing.
            if (viewHolder.headImage != null) {
                viewHolder.headImage.setBackgroundDrawable(null);
            }
            viewHolder.infoText.setText(StringTools.solveEmptyStr(item.getValue()));
        }
        viewHolder.descText.setText(StringTools.solveEmptyStr(item.getKey()));
        return view;
    }

    static class ViewHolder {
        TextView descText;
        CircleImageView headImage;
        TextView infoText;
        View arrowView;
    }
}
