/*
 * Lays out a list of strings or ArticleTagModel items as tag-like TextViews that wrap onto as many
 * horizontal rows as needed. initView inflates a root container into this view once, builds one
 * item view per element and hands them to lineView. lineView measures each item at its natural
 * size, fills rows up to mMaxW and appends each row to the root. Item styling uses
 * textBackgroundDrawable and textColor as they stand when initView runs, so their setters must be
 * called before it. Only ArticleTagModel items get a click handler, which logs an event and passes
 * the TextView to the listener.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.community.ArticleTagModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class GridTextviews extends LinearLayout {
    private Context mContext;
    /**
     * Row width budget in pixels: screen width minus the margin attribute, fixed at construction.
     */
    private int mMaxW;
    private List<View> mItemViews = new ArrayList<View>();
    private LinearLayout mLlytRoot;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private int itemHeight;
    /**
     * Rows built by lineView, each a list of item views; emptied at the start of every initView.
     */
    private List<List<View>> mAllLineView = new ArrayList<List<View>>();
    private int textBackgroundDrawable = R.drawable.corners_ff5577_ring_whitebg_radius3;
    private int textColor = R.color.main_color;

    public interface OnItemClickListener {
        void onItemClick(TextView textView);
    }

    private LinearLayout getNewRow() {
        LinearLayout llRow = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llRow.setOrientation(LinearLayout.HORIZONTAL);
        llRow.setLayoutParams(layoutParams);
        return llRow;
    }

    /**
     * Splits items into rows: an item starts a new row when adding its width would exceed mMaxW.
     * With mMaxW 300 and widths 120, 150, 90, the first two fit (270), but 90 would make 360, so
     * the second row begins with it. The last row is added after the loop.
     */
    private void lineView() {
        int count = mItemViews.size();
        int lineW = 0;
        List<View> tempItemViewes = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            View itemView = mItemViews.get(i);
            measureView(itemView);
            int w = itemView.getMeasuredWidth();
            if (lineW + w > mMaxW) {
                mAllLineView.add(tempItemViewes);
                tempItemViewes = new ArrayList<View>();
                lineW = 0;
            }
            tempItemViewes.add(itemView);
            lineW += w;
        }
        mAllLineView.add(tempItemViewes);


        // Each row becomes its own horizontal LinearLayout, appended to the root in order.
        for (int i = 0; i < mAllLineView.size(); i++) {
            LinearLayout newRowLL = getNewRow();
            for (int j = 0; j < mAllLineView.get(i).size(); j++) {
                newRowLL.addView(mAllLineView.get(i).get(j));
            }
            mLlytRoot.addView(newRowLL);
        }

    }

    /**
     * Returns a new array of the inflated item roots, not the inner TextViews, in input order.
     */
    public View[] getViews() {
        return mItemViews.toArray(new View[mItemViews.size()]);
    }


    /**
     * Rebuilds from scratch: the root is cleared and both lists are emptied, so a second call
     * replaces the earlier items. Null or empty input leaves the root empty.
     */
    public <T> void initView(List<T> items) {
        mItemViews.clear();
        mAllLineView.clear();
        if (mLlytRoot == null) {
            // Inflated with this view as parent, so the root is attached only on the first call;
            // later calls reuse mLlytRoot.
            View view = mLayoutInflater.inflate(R.layout.view_single_select_chk, this);
            mLlytRoot = (LinearLayout) view.findViewById(R.id.single_select_root);
        }
        mLlytRoot.removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View itemView = mLayoutInflater.inflate(R.layout.item_grid_textview, null);
            final TextView textView = (TextView) itemView.findViewById(R.id.tv_item_grid);
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, itemHeight
            ));
            textView.setBackgroundResource(textBackgroundDrawable);
            // textColor holds a color resource id, resolved here rather than stored as a color
            // value.
            textView.setTextColor(getResources().getColor(textColor));

            if (items.get(i) instanceof String) {
                // Plain strings are padded with two spaces on each side and get no click handler.
                textView.setText("  " + items.get(i).toString() + "  ");
            } else if (items.get(i) instanceof ArticleTagModel) {
                textView.setText(((ArticleTagModel) items.get(i)).getName());
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventStatisticsUtil.onUMEvent("clickTagOnArticleDetailsPage");
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(textView);
                        }
                    }
                });
            }

            mItemViews.add(itemView);
        }
        lineView();
    }

    public GridTextviews(Context context) {
        this(context, null);
    }

    public GridTextviews(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.GridTextviews);
        // Defaults are raw pixels: 30 for the margin and 25 for item height when the attributes
        // are absent.
        int margin = type.getDimensionPixelOffset(R.styleable.GridTextviews_margin_left_with_right, 30);
        itemHeight = type.getDimensionPixelOffset(R.styleable.GridTextviews_item_height, 25);

        type.recycle();
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row limit comes from the screen width, not this view's width. The one-argument
        // constructor delegates here, so both set mContext, mLayoutInflater and mMaxW.
        mMaxW = XScreenUtil.getScreenWidth() - margin;
    }

    /**
     * Measures with both specs UNSPECIFIED so getMeasuredWidth reports the child's natural width,
     * unconstrained by any parent; null is ignored.
     */
    public void measureView(View child) {
        if (child == null) return;
        int childW = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childW, childH);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setTextBackgroundDrawable(int textBackgroundDrawable) {
        this.textBackgroundDrawable = textBackgroundDrawable;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
