/*
 * A full-screen, dimmed popup that lists one attribute's options in a grid and lets the user
 * toggle several of them. setData copies the attribute's options into the list the adapter
 * renders. Tapping an option flips its selected flag in place, and reset clears all flags. Submit
 * joins the selected names and values with commas and passes them, together with the option list
 * of a clone of the attribute, to OnSelectOptionListener, then dismisses. Submit reads data, so
 * setData must have run first.
 */
package com.cytevan.mall.view;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.R;

import java.util.ArrayList;
import java.util.List;

public class AttrsMultipleOptionsPopup extends PopupWindow {
    private View view;
    private Context context;
    private GridView gridView;
    private AttrsOptionsAdapter adapter;
    /**
     * Shared with the adapter through its constructor. It holds the same option objects as data's
     * options, so toggling a cell changes those objects.
     */
    private List<AttrsOptionsModel> list = new ArrayList<>();
    private TextView tvReset, tvSubmit;
    private AttrsModel data;
    private OnSelectOptionListener onSelectOptionListener;
    /**
     * Accumulate the comma-joined names and values of the selected options during submit; they are
     * emptied only in setData.
     */
    private StringBuffer selectedName,selectedValue;
    /**
     * Height given to the grid when the options need more than MAX_ROW rows.
     */
    private static int MAX_HEIGHT= XResourcesUtil.getDimensionPixelSize(R.dimen.dp300);
    private static int MAX_ROW  = 7;
    public AttrsMultipleOptionsPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_attrs_multiple_options, null);
        gridView=(GridView)view.findViewById(R.id.gv_options);
        adapter=new AttrsOptionsAdapter(context);
        tvReset=(TextView)view.findViewById(R.id.tv_reset);
        tvSubmit=(TextView)view.findViewById(R.id.tv_submit);
        gridView.setAdapter(adapter);

        initPopup();
        initListener();

        selectedName = new StringBuffer();
        selectedValue = new StringBuffer();
    }

    private void initListener(){
        // Any touch that reaches the root view, rather than being handled by a child, closes the
        // popup without reporting a selection.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the flags and redraws; it neither reports to the listener nor
                // dismisses.
                for (AttrsOptionsModel model : list) {
                    model.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectOptionListener != null) {
                    // Example: if A (value 1) and B (value 2) are selected, the name becomes
                    // "A,B," and the value becomes "1,2,". The trailing comma is cut off below.
                    for (AttrsOptionsModel model : list) {
                        if (model.isSelected()) {
                            selectedName.append( model.getName());
                            selectedValue.append( model.getValue());
                            selectedName.append(",");
                            selectedValue.append(",");
                        }
                    }
                    List<AttrsOptionsModel> attrsOptionsModels = ((AttrsModel) data.clone()).getOptions();
                    // With nothing selected, the reported name is the attribute's own name and the
                    // value is empty.
                    if (XTextUtil.isEmpty(selectedName.toString())) {
                        onSelectOptionListener.complete(attrsOptionsModels, data.getName(), "");
                    } else {
                        String name = selectedName.substring(0, selectedName.length() - 1).toString();
                        String value = selectedValue.substring(0, selectedValue.length() - 1).toString();
                        onSelectOptionListener.complete(attrsOptionsModels, name, value);
                    }
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
    }
    private void initPopup() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the popup matches its parent, this semi-transparent black fills the area around
        // the content.
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setAnimationStyle(R.style.AnimFade);
    }

    public void setData(AttrsModel data) {
        this.data = data;
        selectedValue.setLength(0);
        selectedName.setLength(0);
        this.list.clear();
        this.list.addAll(data.getOptions());

        int size = list.size();
        // Rows are counted two options per row, rounding up. Example: 15 options give 8 rows,
        // which is more than MAX_ROW (7), so the grid is capped at MAX_HEIGHT. 14 options give 7
        // rows, so the grid wraps its content.
        int row = size % 2 !=0?size/2+1:size/2;

        boolean hasScroll = row-MAX_ROW>0;
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // Edits the grid's existing layout params object in place, just before the adapter
        // refresh.
        layoutParams.height = hasScroll? MAX_HEIGHT : ViewGroup.LayoutParams.WRAP_CONTENT;

        adapter.notifyDataSetChanged();
    }

    public void setOnSelectOptionListener(OnSelectOptionListener onSelectOptionListener) {
        this.onSelectOptionListener = onSelectOptionListener;
    }

    public class AttrsOptionsAdapter extends SimpleAdapter<AttrsOptionsModel>{

        public AttrsOptionsAdapter(Context context){
            super(context, list, R.layout.item_attr_option);
        }

        @Override
        public View convert(View view, final AttrsOptionsModel attrsOptionsModel, int position) {
            final TextView textView = ViewHolder.get(view, R.id.tv_option);

            textView.setText(attrsOptionsModel.getName());
            ImageView imageView = ViewHolder.get(view, R.id.iv_select);
            if (attrsOptionsModel.isSelected()) {
                textView.setTextColor(0xFFFF5577);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(XResourcesUtil.getColor(R.color.black_font));
                imageView.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind and captures this cell's model. A tap logs a
            // statistics event, flips the flag and redraws all cells.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatisticsUtil.onEvent("clickAttrsOptionsOnGoodsSearchResultPage", "optionsName", "" + attrsOptionsModel.getName());
                    boolean isSelected = attrsOptionsModel.isSelected();
                    attrsOptionsModel.setSelected(!isSelected);

                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    @Override
    public void showAsDropDown(View view) {
        // Below Android N the standard drop-down placement is used. From N on, the popup is placed
        // at the anchor's bottom edge, with a height that reaches the bottom of the visible frame.
        // Example: frame height 1800, status bar 60, anchor top y 300 and anchor height 100 give a
        // height of 1460, shown at y 400.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.showAsDropDown(view,0,0);
        }else{
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int y = location[1];
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            int height = XScreenUtil.getStatusHeight(this.getContentView().getContext());
            this.setHeight(rect.height()+height-y - view.getHeight());
            this.showAtLocation(view, Gravity.TOP, 0, y + view.getHeight());
        }

        // The content view gets the slide-in animation each time the popup is shown.
        if (this.view != null) {
            this.view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_top_in));
        }
    }

    public interface OnSelectOptionListener{
        void complete(List<AttrsOptionsModel> list, String name, String value);
    }
}
