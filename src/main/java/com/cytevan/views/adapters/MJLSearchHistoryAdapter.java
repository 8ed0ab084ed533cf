/*
 * Shows search-history strings as rows in a simple list adapter, each row with the text and a
 * divider below it. convert finds both views through the shared ViewHolder helper and hides the
 * divider on the last row only.
 */
package com.cytevan.views.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;

import java.util.List;

public class MJLSearchHistoryAdapter extends SimpleAdapter<String>{

    public MJLSearchHistoryAdapter(Context mContext, List<String> mData) {
        super(mContext, mData, R.layout.mjl_search_history_item);
    }

    @Override
    public View convert(View convertView, String item, int position) {

        TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_mjl_search_history_item);
        TextView tv_line = (TextView) ViewHolder.get(convertView,com.cytevan.mall.R.id.tv_line);
        // String concatenation turns a null entry into the text "null" instead of failing.
        tv_content.setText(""+item);

        // hide the divider on the last item
        if(position == getCount() - 1){
            tv_line.setVisibility(View.GONE);
        }else{
            // Resetting to VISIBLE matters because a reused row may have been the last row
            // earlier.
            tv_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
