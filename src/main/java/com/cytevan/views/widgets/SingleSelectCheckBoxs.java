/*
 * Shows SpecModelResult items as checkboxes packed into wrapping rows, with at most one box
 * checked. setData rebuilds everything: one checkbox per item, tagged with its index and item,
 * then measured and grouped into rows no wider than mMaxW inside the inflated root. A click
 * updates mSelectPosition, unchecks the other boxes and reports position, item and checked state
 * to the OnSelectListener.
 */
package com.cytevan.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorroro.im.R;
import com.cytevan.core.business_center.models.mall.SpecModelResult;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectCheckBoxs extends LinearLayout {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private WindowManager wm ;

    /**
     * Index of the checked item, or -1 when none is checked; it is set only by clicks.
     */
    private int mSelectPosition = -1;

    @SuppressLint("UseSparseArrays")
    private List<SpecModelResult> mSpecList = new ArrayList<>();

    private SpecModelResult mSpecModelResult;

    public OnSelectListener mOnSelectListener;

    private List<View> mItemViews = new ArrayList<>();
    /**屏幕宽*/
    private int mSrcW;

    /**允许放置子view的最大宽度*/
    private int mMaxW;

    private List<List<View>> mAllLineView = new ArrayList<>();

    private LinearLayout mLlytRoot;


    public interface OnSelectListener{
        void onSelect(int position, SpecModelResult spec, boolean isSelect);
    }

    public SingleSelectCheckBoxs(Context context) {
        this(context, null);
    }

    public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mSrcW = wm.getDefaultDisplay().getWidth();
        // The row width limit is the default display width minus R.dimen.dp85 in pixels, computed
        // once here.
        mMaxW = mSrcW - XResourcesUtil.getDimensionPixelSize(R.dimen.dp85);

    }

    private LinearLayout getNewRow(){
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(lp);
        return ll;
    }

    private void initView() {
        // Both lists and the rows shown are rebuilt from mSpecList on every setData call.
        mItemViews.clear();
        mAllLineView.clear();
        removeAllViews();

        // With this as root and attach true, inflate adds the layout to this view and returns
        // this, so findViewById below searches that new content.
        View llControl = mLayoutInflater.inflate(com.cytevan.job.R.layout.view_single_select_chk,this);

        mLlytRoot = (LinearLayout)llControl.findViewById(com.cytevan.job.R.id.single_select_root);

        if (mSpecList != null && mSpecList.size() != 0) {
            for (int i = 0; i < mSpecList.size(); i++) {
                // Inflated without a parent, so the layout attributes on the item's root tag are
                // ignored; addView into a row later gives it default row params.
                final View view = mLayoutInflater.inflate(com.cytevan.activity.R.layout.item_single_select,null);
                final CheckBox chk = (CheckBox) view.findViewById(com.cytevan.activity.R.id.single_select_chk);
                chk.setOnClickListener(new ItemClickListener());
                chk.setText("   "+mSpecList.get(i).getName()+"   ");
                chk.setTag(com.cytevan.activity.R.id.tag_spec_position,i);
                chk.setTag(com.cytevan.activity.R.id.tag_spec_data,mSpecList.get(i));
                mItemViews.add(view);
            }
            lineView();
        }
    }

    private void lineView(){

        int len = mItemViews.size();
        int allWidth = 0;
        List<View> mLineViews = new ArrayList<>();
        for(int i=0; i<len; i++){
            View view = mItemViews.get(i);
            measureView(view);
            int width = view.getMeasuredWidth();
            // Worked example with mMaxW 600 and widths 250, 250, 200: the sums 250 and 500 fit,
            // but 500 plus 200 is 700, so the third item starts row two. The check runs before
            // adding, so an item wider than mMaxW closes the current row and starts a new one.
            if (allWidth+width>mMaxW) {

                mAllLineView.add(mLineViews);

                mLineViews = new ArrayList<>();
                allWidth = 0;
            }
            mLineViews.add(view);
            allWidth+=width;
        }
        // Adds the last row, which is still open.
        mAllLineView.add(mLineViews);
        for (int i=0; i<mAllLineView.size(); i++) {
            LinearLayout layout = getNewRow();
            for (int j=0; j<mAllLineView.get(i).size(); j++) {
                layout.addView(mAllLineView.get(i).get(j));
            }
            mLlytRoot.addView(layout);

        }
    }

    private void notifyAllItemView(int position) {
        for (View view : mItemViews) {
            final CheckBox chk = (CheckBox) view.findViewById(com.cytevan.activity.R.id.single_select_chk);
            // Unchecks each box whose stored index differs from mSelectPosition, which the only
            // caller passes as position, so just the clicked box stays checked.
            if ((Integer)(chk.getTag(com.cytevan.activity.R.id.tag_spec_position)) != mSelectPosition)
                chk.setChecked(false);
        }
    }

    /**
     * 将checkbox宽度设为适配子view宽度
     */
    private void resetItemWidth(View v){
        LinearLayout llItem = (LinearLayout) v.findViewById(com.cytevan.activity.R.id.item_single_select_root);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        llItem.setLayoutParams(layoutParams);
    }


    public View[] getViews() {
        return mItemViews.toArray(new View[mItemViews.size()]);
    }

    /**
     * 测量一个view的宽高
     */
    public void measureView(View view) {
        if (view == null) {
            return;
        }
        // UNSPECIFIED in both directions lets each item report its natural content width for the
        // row packing.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    public void setData(List<SpecModelResult> list){
        // Keeps the caller's list reference and rebuilds all rows; a null or empty list leaves
        // only the empty root container.
        this.mSpecList = list;
        initView();
    }

    /**
     * 选择结果回调监听
     * @param listener 监听
     */
    public void setOnSelectListener(OnSelectListener listener){
        mOnSelectListener = listener;
    }

    private class ItemClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            CheckBox chk = (CheckBox)v;
            // CheckBox toggles its state before the click listener runs, so isChecked is the new
            // state.
            if (chk.isChecked()) {
                mSelectPosition = (int)(chk.getTag(com.cytevan.activity.R.id.tag_spec_position));
                notifyAllItemView(mSelectPosition);
            }else
                mSelectPosition = -1;

            // Unchecking reports position -1 with the spec of the box just unchecked and isSelect
            // false.
            mSpecModelResult = (SpecModelResult) chk.getTag(com.cytevan.activity.R.id.tag_spec_data);
            if (mOnSelectListener != null)
                mOnSelectListener.onSelect(mSelectPosition,mSpecModelResult,chk.isChecked());
        }

    }

}
