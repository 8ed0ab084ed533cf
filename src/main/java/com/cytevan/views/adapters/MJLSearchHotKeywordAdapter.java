/*
 * Shows hot search keywords, one keyword string per row, in a layout chosen by the caller.
 */
package com.cytevan.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.SearchKeywordModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

/**
 * 功能描述：搜索热词 adapter
 */
public class MJLSearchHotKeywordAdapter extends SimpleAdapter<SearchKeywordModel> {

    /**
     * Whatever layout the caller passes must contain a TextView with id tv_key, since convert
     * looks it up on each row.
     */
    public MJLSearchHotKeywordAdapter(Context context, List<SearchKeywordModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public View convert(View convertView, SearchKeywordModel item, int position) {
        TextView tvKey = ViewHolder.get(convertView,R.id.tv_key);
        tvKey.setText(item.getKeyword());
        return convertView;
    }
}
