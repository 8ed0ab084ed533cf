/*
 * Shows a full-screen dropdown listing a generic list, rendering each item as a string or as a
 * region name. The current selection tag is highlighted, and tapping a row passes its text to the
 * listener and closes the popup. The adapter holds the same list instance, so setData changes it
 * in place and notifies the adapter. On API 24 only, showAsDropDown works out its own height and
 * position below the anchor.
 */
package com.cytevan.job.view.view.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.job.R;

import java.util.ArrayList;
import java.util.List;

public class JobSearchPopupWindow<T> extends PopupWindow {

    /**
     * The adapter is given this exact list, so after construction it must be changed in place,
     * never reassigned.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Compared with each row's displayed text to choose the highlight colour.
     */
    private String selectTag;
    private Context mContext;
    private ListAdapter mAdapter;
    private View mView;
    private ListView listView;
    private OnSelectTagListener mOnSelectTagListener;

    public JobSearchPopupWindow(Context context, List<T> list) {
        super(context);
        this.mContext = context;
        mView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_select_pop, null);
        listView = (ListView) mView.findViewById(R.id.lv_select_pop);

        // A non-null caller list is used as is, not copied, so setData later clears and refills
        // the caller's list too; with null, the empty default list stays.
        if (list != null) {
            this.mList = list;
        }
        mAdapter = new ListAdapter(context);
        listView.setAdapter(mAdapter);

        initPopup();
        initListener();

    }

    /**
     * "职位" and "全城" both map to "全部", so the all-row is highlighted for them; a null tag throws
     * NullPointerException.
     */
    public void setSelectTag(String tag) {
        if (tag.equals("职位") || tag.equals("全城")) {
            this.selectTag = "全部";
        } else
            this.selectTag = tag;

        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null list leaves the contents unchanged. With needAll, a region named "全部" goes first, so
     * three regions become four rows.
     */
    public void setData(List<T> list, boolean needAll) {
        if (list != null) {
            mList.clear();
            if (needAll) {
                RegionModelResult regionAll = new RegionModelResult();
                regionAll.setName("全部");
                mList.add((T) regionAll);
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnSelectTagListener(OnSelectTagListener onSelectTagListener) {
        mOnSelectTagListener = onSelectTagListener;
    }

    private void initListener() {
        // A touch that reaches the root view and is not taken by the list dismisses the popup, and
        // returning true consumes it.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Every API but 24 uses the plain dropdown. On 24 the height is status bar height plus
        // visible frame height, minus anchor top and anchor height; for example 60 + 1800 − 300 −
        // 100 = 1460, shown at y = 400.
        if (Build.VERSION.SDK_INT != 24) {
            super.showAsDropDown(anchor, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorLoc = location[1];
            Rect rect = new Rect();
            anchor.getWindowVisibleDisplayFrame(rect);
            int screenHeight = XScreenUtil.getStatusHeight(getContentView().getContext());
            int windowHeight = rect.height();
            int h = screenHeight + windowHeight;
            setHeight(h - anchorLoc - anchor.getHeight());
            showAtLocation(anchor, Gravity.TOP, 0, anchorLoc + anchor.getHeight());
        }

        if (mView != null) {
            // The content also slides in from the top, on top of the window's fade animation
            // style.
            mView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_top_in));
        }
    }


    private void initPopup() {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black behind the list, with alpha 0x7f in ARGB.
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
    }

    /**
     * Inner class, so it reads the outer mList, selectTag and listener directly.
     */
    public class ListAdapter extends SimpleAdapter {

        public ListAdapter(Context context) {
            super(context, mList, R.layout.job_seach_pop_adapter_item);
        }

        @Override
        public View convert(View convertView, Object item, int position) {
            final TextView textView = ViewHolder.get(convertView, R.id.tv_job_search_pop_adapter_item);
            // The string form is only the default text; String items and RegionModelResult items
            // then get their text set explicitly, and any other type keeps its string form.
            textView.setText(item + "");

            if (item instanceof String) {
                textView.setText(item + "");
            } else if (item instanceof RegionModelResult) {
                textView.setText(((RegionModelResult) item).getName());
            }

            // A match against the selection text uses the highlight colour; any other row is reset
            // to black_font, since recycled rows may carry the earlier colour.
            if (textView.getText().equals(selectTag)) {
                textView.setTextColor(0xffff5577);
            } else {
                textView.setTextColor(XResourcesUtil.getColor(R.color.black_font));
            }


            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing and the popup stays open.
                    if (mOnSelectTagListener != null) {
                        mOnSelectTagListener.complete(textView.getText().toString());
                        dismiss();
                    }
                }
            });
            return convertView;
        }

    }

    public interface OnSelectTagListener {
        void complete(String tag);
    }
}
