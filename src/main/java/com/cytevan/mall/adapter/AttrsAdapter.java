/*
 * Binds each attribute filter to a pill-shaped text button. If an attribute has a chosen option,
 * the button shows that option's name in the highlighted style; otherwise it shows the attribute's
 * own name in the plain style. Taps go to one optional listener, along with the row view and
 * position.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

import java.util.List;

public class AttrsAdapter extends SimpleAdapter<AttrsModel> {

    private OnItemClickListener onItemClickListener;

    public AttrsAdapter(Context context, List<AttrsModel> data ){
        super(context,data, R.layout.item_goods_search_result_attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View convert(final View convertView, AttrsModel  item, final int position) {
        final TextView btnAttr = ViewHolder.get(convertView, R.id.btn_attrs);
        AttrsOptionsModel selectOptions = item.selectOptions;
        // An option named "全部" counts as no choice, so the button falls back to the attribute
        // name. selectOptions.getName() must not be null here, or equals throws.
        if(selectOptions != null && !selectOptions.getName().equals("全部")){
            btnAttr.setText(item.selectOptions.getName());
            btnAttr.setBackgroundResource(R.drawable.corners_pink_ring_whitebg_radius15);
            btnAttr.setTextColor(XResourcesUtil.getColor(R.color.main_color));
        }else{
            btnAttr.setText(item.getName());
            btnAttr.setBackgroundResource(R.drawable.corners_cccccc_ring_whitebg_radius15);
            btnAttr.setTextColor(XResourcesUtil.getColor(R.color.black_font));
        }

        btnAttr.invalidate();
        // A new listener is set on every bind, so a recycled view reports the position of its
        // current row. The listener field is read at click time, so a listener set after binding
        // still receives clicks.
        btnAttr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AttrsAdapter.this.onItemClickListener != null){
                    AttrsAdapter.this.onItemClickListener.OnItemClickListener(convertView,position);
                }
            }
        });
        return convertView;
    }


    public interface OnItemClickListener {
        void OnItemClickListener(View v, int position);
    }
}
