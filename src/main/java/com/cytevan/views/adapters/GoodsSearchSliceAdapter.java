/*
 * Lists goods results in the combined search, with a thumbnail and a name whose matching keyword
 * is colored in the main color. A tap logs a statistics event and a page hit under the combined
 * search result page. It then opens the goods' own app route when it has one, or falls back to the
 * goods detail screen by id.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RouteUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class GoodsSearchSliceAdapter extends SimpleAdapter<GoodsModel> {

    public static final String TAG = GoodsSearchSliceAdapter.class.getSimpleName();
    private Context mContext;

    public GoodsSearchSliceAdapter(Context context, List<GoodsModel> datas) {
        super(context, datas, R.layout.search_slice_sub_item_goods);
        this.mContext = context;
    }
    /**
     * Read on every bind, so set it before the list is shown or refreshed; rows already bound keep
     * the highlight they were drawn with.
     */
    private String mKeyword;

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public View convert(View convertView, final GoodsModel item, int position) {
        RoundedView rvThumbnail = ViewHolder.get(convertView, R.id.iv_thumbnail);
        TextView tvDesc = ViewHolder.get(convertView, R.id.tv_desc);
        rvThumbnail.setImageURL(item.getPreview().getCover());
        tvDesc.setText(XTextUtil.convertKeywordColorSpan(item.getPreview().getName(), mKeyword, R.color.main_color));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("点击搜索结果")
                        .actionParam("type","商品结果")
                        .build());
                // A non-empty app_route takes priority; the detail screen fallback passes only the
                // goods id, with empty strings and 0 for its other arguments.
                if(XTextUtil.isNotEmpty(item.getApp_route())){
                    // The context is cast to Activity, so the adapter must be created with an
                    // Activity context.
                    RouteProxy.goActivity((Activity) mContext, item.getApp_route());
                }else {
                    RouteUtil.Companion.gotoGoodsDetail((Activity) mContext, item.getGoods_id(),"",0,"");
                }
            }
        });
        return convertView;
    }

    private static final String PAGE_NAME = "综合搜索结果页";
}
