/*
 * Shows headline entries two per row: each list item is a HeadLineBeen pair, and getView binds the
 * first model to the top text and icon and the second model to the bottom ones. Tapping a title
 * logs a statistics event with the title and route, then opens that route through RouteProxy using
 * the context cast to an Activity. Rows are recycled through convertView, so each bind sets or
 * clears both click listeners again.
 */
package com.cytevan.community.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.mall.HeadlineModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeadlineAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and, cast to Activity, to start the route target on click.
     */
    Context context;
    /**
     * The constructor replaces this with the caller's list reference, which is read directly, so
     * later changes to that list appear after the adapter is notified.
     */
    List<HeadLineBeen> list = new ArrayList<>();

    public HeadlineAdapter(Context context, List<HeadLineBeen> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HeadLineBeen getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent; the ViewHolder lookups below work the same on a fresh or
            // a recycled row.
            convertView = View.inflate(context, R.layout.mall_headline_item, null);
        }
        TextView hotTopicTexts1 = ViewHolder.get(convertView, R.id.tv_mall_headline_text1);
        TextView hotTopicTexts2 = ViewHolder.get(convertView, R.id.tv_mall_headline_text2);
        ImageView imageView1 = ViewHolder.get(convertView, R.id.iv_mall_headline_icon1);
        ImageView imageView2 = ViewHolder.get(convertView, R.id.iv_mall_headline_icon2);

        HeadlineModel model1 = getItem(position).headLineModel1;
        HeadlineModel model2 = getItem(position).headLineModel2;

        // A missing half of a pair is replaced by a blank model, so both slots still bind. A blank
        // first slot's click still fires and sends the blank model's title and route; a blank
        // second slot gets no click action.
        if (model1 == null) {
            model1 = new HeadlineModel();
        }
        boolean blank2 = model2 == null;
        if (model2 == null) {
            model2 = new HeadlineModel();
        }
        hotTopicTexts1.setText(model1.getTitle());//设置标题1的设置文本
        headlineViewOnClick(hotTopicTexts1,model1);
        XImageLoader.get().load(imageView1,model1.getIcon());
        hotTopicTexts2.setText(model2.getTitle());//设置标题2的设置文本
        // Clearing the listener matters on recycled rows, because a row that earlier showed a full
        // pair would otherwise keep the old second headline's click.
        if (blank2) {
            hotTopicTexts2.setOnClickListener(null);
        } else {
            headlineViewOnClick(hotTopicTexts2,model2);
        }
        XImageLoader.get().load(imageView2,model2.getIcon());
        return convertView;
    }

    /**
     * Creates one listener per bind that captures the model, so the title and route sent are the
     * ones from bind time. The title is joined with "", so a null title is logged as the text
     * "null".
     */
    void headlineViewOnClick(View view, final HeadlineModel headLineModel  ) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStatisticsUtil.onEvent("clickHeadlinesOnMallIndex","title" ,headLineModel.getTitle() + "","approute",headLineModel.getApp_route());
                RouteProxy.goActivity((Activity) context, headLineModel.getApp_route());
            }
        });
    }

    /**
     * Data for one row: two models, either of which may be null; getView substitutes blank models
     * for nulls.
     */
    public static class HeadLineBeen {
        public HeadlineModel headLineModel1;
        public HeadlineModel headLineModel2;


        public HeadLineBeen(HeadlineModel headlineModel1, HeadlineModel  headlineModel2) {
            this.headLineModel1 = headlineModel1;
            this.headLineModel2 = headlineModel2;

        }
    }
}
