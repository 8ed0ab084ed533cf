/*
 * Shows a full-screen popup with a grid of string tags and hands the tapped tag to a listener. The
 * constructor builds SearchTagAdapter over the given list using the default item layout.
 * setItemLayoutId swaps in another layout by rebuilding the adapter, and setSelectTag highlights
 * the matching item. The showAsDropDown override sizes the window below the anchor and sets an
 * entry animation. Any touch that reaches the root view dismisses the popup.
 */
package com.cytevan.community.view.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareSearchPopupWindow extends PopupWindow {
    private Context context;
    private GridView gridView;
    private View view;
    private SearchTagAdapter adapter;
    private List<String> list = new ArrayList<>();
    private int itemLayoutId = R.layout.item_share_search_pop_tag;
    private OnSelectTagListener onSelectTagListener;
    private String selectTag;
    public ShareSearchPopupWindow(Context context, int numColumns, List<String> list) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.share_search_pop, null);
        gridView = (GridView) view.findViewById(R.id.gv_share_search_pop);
        gridView.setNumColumns(numColumns);
        // This must be assigned before the adapter is created, because SearchTagAdapter's
        // constructor reads the list and itemLayoutId fields at that moment.
        this.list = list;
        adapter = new SearchTagAdapter(context);
        gridView.setAdapter(adapter);
        initPopup();
        initListener();
    }

    private void initListener() {
        // Returns true, so the root view consumes the touch that dismisses the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void initPopup() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        setBackgroundDrawable(dw);
        setFocusable(true);
        setAnimationStyle(R.style.AnimFade);
    }

    /**
     * The new layout only takes effect by building a new adapter, because the layout id is read
     * only in the adapter's constructor. This also gives the grid a bottom padding of dp10.
     */
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        adapter = new SearchTagAdapter(context);
        gridView.setPadding(0,0,0,XResourcesUtil.getDimensionPixelSize(R.dimen.dp10));
        gridView.setAdapter(adapter);
    }

    public void setOnSelectTagListener(OnSelectTagListener onSelectTagListener) {
        this.onSelectTagListener = onSelectTagListener;
    }

    /**
     * Refreshes the adapter so visible items are recolored. A null value matches no item.
     */
    public void setSelectTag(String selectTag) {
        this.selectTag = selectTag;
        adapter.notifyDataSetChanged();
    }

    public class SearchTagAdapter extends SimpleAdapter<String> {

        public SearchTagAdapter(Context context) {
            super(context, list, itemLayoutId);
        }

        /**
         * Item views may be reused, so text, color and view tag are reset on every bind. The click
         * reads the item back from the view tag, so it reports the item currently bound.
         */
        @Override
        public View convert(View convertView, String item, int position) {
            TextView textView = (TextView) ViewHolder.get(convertView, R.id.tv_item);
            // Sort category headers are shown as "all"
            if (item.equals(XResourcesUtil.getString(R.string.findshare_sort_shape))
                    || item.equals(XResourcesUtil.getString(R.string.findshare_sort_color))
                    || item.equals(XResourcesUtil.getString(R.string.findshare_sort_tag))) {
                textView.setText(XResourcesUtil.getString(R.string.findshare_all));
            } else {
                textView.setText(item + "");
            }
            // Compares the raw item, so a sort header shown as "all" is highlighted only when
            // selectTag equals the header string itself.
            if (item.equals(selectTag)) {
                textView.setTextColor(XResourcesUtil.getColor(R.color.main_color));
            } else {
                textView.setTextColor(XResourcesUtil.getColor(R.color.text_color_666666));
            }
            textView.setTag(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a click does nothing, and the popup is not dismissed
                    // either.
                    if (onSelectTagListener != null) {
                        onSelectTagListener.complete((String) textView.getTag());
                        ShareSearchPopupWindow.this.dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    public interface OnSelectTagListener {
        void complete(String tag);
    }

    /**
     * Does nothing when the Activity is missing or finishing. Before Android N it drops down with
     * no offset. From N on it uses the same height rule as OpusCategoryPopup.show: 1800 + 60 - 300
     * - 100 gives 1760 px, shown at y 400 with Gravity.TOP.
     */
    @Override
    public void showAsDropDown(View anchor) {

        final Activity contextActivity = XViewUtil.getContextActivity(context);
        if (contextActivity == null || contextActivity.isFinishing())
            return;

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            super.showAsDropDown(anchor, 0, 0);
        } else {
            // Fill the visible area below the anchor and place the popup right under it
            int[] anchorLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            final int y = anchorLocation[1];
            Rect visibleFrame = new Rect();
            anchor.getWindowVisibleDisplayFrame(visibleFrame);
            int statusHeight = XScreenUtil.getStatusHeight(getContentView().getContext());
            int height = visibleFrame.height() + statusHeight - y - anchor.getHeight();
            this.setHeight(height);
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(anchor, Gravity.TOP, 0, y + anchor.getHeight());
                }
            });
        }

        // The push_top_in animation is set on both paths. From Android N on, it is set before the
        // posted showAtLocation runs.
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_top_in));
        }
    }
}
