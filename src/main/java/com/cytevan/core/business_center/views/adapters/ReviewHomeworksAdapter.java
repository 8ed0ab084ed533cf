/*
 * Binds homework submissions. Already-reviewed rows are tinted grey. Tapping a row opens the
 * review route unless a review exists. Tapping the image opens a one-image viewer. The more icon
 * asks whether to open the homework's course.
 */
package com.cytevan.core.business_center.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.community.HomeworkModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.TimeUtil;
import com.cytevan.core.business_center.widgets.MyTextUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReviewHomeworksAdapter extends BaseRecyclerAdapter<HomeworkModel> {

    public ReviewHomeworksAdapter(Context context, List<HomeworkModel> datas) {
        super(context, datas, R.layout.item_review_homeworks);
    }

    @Override
    public void convert(View convertView, final HomeworkModel item, final int position) {
        ImageView ivImage = ViewHolder.get(convertView, R.id.iv_review_homewroks_adapter_item_img);
        ImageView ivMore = ViewHolder.get(convertView, R.id.iv_review_homewroks_adapter_item_more);
        TextView tvNickname = ViewHolder.get(convertView, R.id.tv_review_homewroks_adapter_item_nickname);
        TextView tvContent = ViewHolder.get(convertView, R.id.tv_review_homewroks_adapter_item_content);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_review_homewroks_adapter_item_time);
        RelativeLayout rlHomerworkItem = ViewHolder.get(convertView, R.id.rl_review_homewroks_adapter_item);

        // A null item binds nothing, so the row keeps whatever the recycled view last showed.
        if (item != null) {
            // Both colours are set explicitly because recycled rows would otherwise keep the
            // previous item's background.
            if (item.review != null) {
                rlHomerworkItem.setBackgroundColor(0xfff2f3f5);
            } else {
                rlHomerworkItem.setBackgroundColor(0xffffffff);
            }
            tvNickname.setText(item.getAuthor().getNickname());
            tvContent.setText(MyTextUtil.replace(item.getContent()));
            // The create time is cast to long, dropping any fractional part.
            tvTime.setText(TimeUtil.getTimeString((long) item.getCreate_time()));
            XImageLoader.get().load(ivImage, item.getCover().getM().getUrl());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.review != null) {
                        XToastUtil.showToast("已经点评过啦");

                    } else {
                        // Both image URLs are passed through Uri.encode so their own "?" and "&"
                        // do not split this query. The id and the adapter position are appended
                        // unencoded.
                        RouteProxy.goActivity((Activity) getContext(), "lorroro://review_homework?id=" + item.getHomework_id() + "&position=" + position + "&homework_url=" + Uri.encode(item.getCover().getM().getUrl()) + "&preview_url=" + Uri.encode(item.getPreview_image().getM().getUrl()));
                    }
                }
            });
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a one-element list so the viewer opens at index 0 on this cover.
                    ArrayList list = new ArrayList<>();
                    list.add(item.getCover());
                    ImageLookActivity.goActivity((Activity) getContext(), new ImageLookIntent(0, ImageLookActivity.ImageLookType.images, list));
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(item.getCourse_id());
                }
            });
        }
    }

    /**
     * Shows a dialog with an empty title. Confirming opens the course route for courseId, and the
     * cancel callback does nothing.
     */
    private void showDialog(final String courseId) {
        XAlertDialogUtil.simpleBaseDialog(getContext(), "", "查看教程详情", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                RouteProxy.goActivity((Activity) getContext(),"lorroro://course?id="+courseId);
            }
        }, "取消", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
            }
        });
    }
}
