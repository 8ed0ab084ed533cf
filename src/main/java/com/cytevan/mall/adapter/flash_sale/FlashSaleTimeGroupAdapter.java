/*
 * Binds each time-slot group to a row showing its title and status text. Each row's container is
 * set to a quarter of the screen width, so four slots span the screen.
 */
package com.cytevan.mall.adapter.flash_sale;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.domain.model.FlashSaleGroupBean;

import java.util.List;

public class FlashSaleTimeGroupAdapter extends BaseRecyclerAdapter<FlashSaleGroupBean> {
	int width;

	public FlashSaleTimeGroupAdapter(Context context, List<FlashSaleGroupBean> datas) {
		super(context, datas, R.layout.flash_sale_time_item);
		// Computed once, when the adapter is built, with integer division; for example, a
		// 1080-pixel width gives 270 per row.
		width = XScreenUtil.getScreenWidth() / 4;
	}

	@Override
	public void convert(View itemView, FlashSaleGroupBean item, int position) {
		LinearLayout timeContainer = XViewUtil.findById(itemView, R.id.ll_time);
		timeContainer.getLayoutParams().width = width;

		TextView time = (TextView)XViewUtil.findById(itemView, R.id.tv_time);
		TextView status = XViewUtil.findById(itemView, R.id.tv_status);
		status.setText(item.getStatusDesc());
		time.setText(item.getTitle());
	}
	
}
