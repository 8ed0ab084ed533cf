/*
 * ListView adapter for a tutorial ranking list that mixes items still in production (status 1)
 * with requested ones. renumberItems counts the status 1 items and numbers the rest. getView draws
 * each row according to its status, shows a spacer on the row at selectedPosition, and attaches a
 * TutorialClickListener that reads the row index from the button's tag. The items, context and
 * activity fields are shared with that listener and with TutorialRequestCallback, which change
 * items in place.
 */
package com.cytevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.TutorialItem;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends BaseAdapter {
    Context context;
    List<TutorialItem> items = new ArrayList<TutorialItem>();
    /**
     * Index of the row that shows the spacer. renumberItems sets it to the number of status 1
     * items; it stays 0 until that runs.
     */
    int selectedPosition;
    Activity activity;

    public TutorialAdapter(Activity activity, Context context,
                           List<TutorialItem> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public TutorialItem getItemAt(int position) {
        // Out-of-range positions fall back to the first item, and that call itself throws on an
        // empty list.
        return position < items.size() ? items.get(position) : items.get(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void renumberItems() {
        // Status 1 rows get number 0. Each other row is numbered from 1 after subtracting the
        // status 1 rows seen so far: statuses 1,1,2,2 give numbers 0,0,1,2 and selectedPosition 2.
        // If the status 1 rows are not all first, the numbers shift, e.g. statuses 2,1,2 give
        // 1,0,2.
        selectedPosition = 0; // 制作中的个数作为分割点
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStatus() == 1) {
                items.get(i).setNumber(0);
                selectedPosition++;
            } else {
                items.get(i).setNumber(i - selectedPosition + 1);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tutorialadapter_item, null);

        RelativeLayout rl_bg = (RelativeLayout) ViewUtils.findView(
                convertView, R.id.rl_bg);
        final TextView tutor_status_tv = (TextView) ViewUtils.findView(
                convertView, R.id.tutor_status);
        final ScaleImageView imageView = (ScaleImageView) ViewUtils
                .findView(convertView, R.id.imagephoto);
        final ImageView imagephoto_bg = (ImageView) ViewUtils.findView(
                convertView, R.id.imagephoto_bg);
        final TextView title_tv = (TextView) ViewUtils.findView(convertView,
                R.id.title_tv);
        final TextView content_tv = (TextView) ViewUtils.findView(convertView,
                R.id.content_tv);
        final TextView status_tv = (TextView) ViewUtils.findView(convertView,
                R.id.status_tv);
        final TextView tutor_onclick = (TextView) ViewUtils.findView(
                convertView, R.id.tutor_onclick); // 去拉票or同求or支持
        final RelativeLayout space_rl = (RelativeLayout) ViewUtils.findView(
                convertView, R.id.space_rl);

        final TutorialItem item = getItemAt(position);

        // The spacer marks where the status 1 group ends, which holds when those rows come first.
        if (position == selectedPosition) {
            space_rl.setVisibility(View.VISIBLE);
        } else {
            space_rl.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(item.getImageUrl(), imageView);
        // Production rows show the overlay and status line and clear the badge text. Other rows
        // hide both and put getRank into the badge.
        if (item.getStatus() == 1) { // 制作中
            rl_bg.setVisibility(View.VISIBLE);
            status_tv.setVisibility(View.VISIBLE);
            imagephoto_bg.setImageBitmap(ImageUtils
                    .decodeResource(R.drawable.icon_tutoringbg));
            tutor_status_tv
                    .setBackgroundResource(R.drawable.icon_tutoring);
            tutor_status_tv.setText("");
            status_tv.setText("教程制作中!");
            if (item.getWanted() == 1) {
                tutor_onclick.setText("支持");
            } else {
                tutor_onclick.setText("支持");
            }
        } else {
            rl_bg.setVisibility(View.GONE);
            status_tv.setVisibility(View.INVISIBLE);
            imagephoto_bg.setImageBitmap(ImageUtils
                    .decodeResource(R.drawable.icon_tutorbg));
            tutor_status_tv
                    .setBackgroundResource(R.drawable.icon_tutor);
            // Ranked rows display their place in the list, as renumberItems numbers them.
            tutor_status_tv
                    .setText(new StringBuilder(String.valueOf(item.getRank()))
                            .toString());
            // Items already requested (wanted 1) offer to canvass votes by sharing, and others
            // offer to join the request. These match the two branches in TutorialClickListener.
            if (item.getWanted() == 1) {
                tutor_onclick.setText("去拉票");
            } else {
                tutor_onclick.setText("同求");
            }
        }

        title_tv.setText(item.getTitle());
        content_tv.setText(new StringBuilder(String.valueOf(item
                .getRequestCount())).append("人同求").toString());

        // The tag stores the row index for the click to read back. A fresh listener is attached on
        // each bind, so a recycled row points at its current text views.
        tutor_onclick.setTag(position);
        tutor_onclick.setOnClickListener(new TutorialClickListener(this, content_tv, tutor_onclick));

        return convertView;
    }
}
