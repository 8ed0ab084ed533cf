/*
 * Shows a full-screen, half-transparent multi-choice popup that lists the given strings in a
 * three-column grid, with entries from currentSelected marked in advance. Each string is wrapped
 * in a ChoiceItemModel. That same model list is handed to ChoiceItemAdapter and later read by the
 * submit handler, which reports the names of the selected models through OnCheckCompleteListener.
 * The listener and the selection limit are read only when submit is tapped, so they can be set any
 * time before then.
 */
package com.cytevan.job.view.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.job.ChoiceItemModel;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.job.R;
import com.cytevan.job.view.adapter.ChoiceItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class BenefitsPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView mSubmit;
    private TextView mCancle;

    private OnCheckCompleteListener mListener;
    private List<ChoiceItemModel> data;
    /**
     * Upper bound on how many items submit accepts. The default of 0 means no bound.
     */
    int maxSelectCout;

    public BenefitsPopupWindow(Context context,
                               final List<String> data,
                               List<String> currentSelected
    ) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_benefits_popup, null);
        RecyclerView recyclerView = mMenuView.findViewById(R.id.recyclerView);

        mSubmit = (TextView) mMenuView.findViewById(R.id.submit);
        mCancle = (TextView) mMenuView.findViewById(R.id.cancle);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Models are built in the order of data, which fixes both the grid order and the order of
        // names reported on submit.
        this.data = new ArrayList<>();
        for (String str : data) {
            ChoiceItemModel job = new ChoiceItemModel();
            job.setName(str);
            // An entry is preselected when any string in currentSelected equals it. A null or
            // empty currentSelected leaves every item unselected, and repeated matches only set
            // the same flag again.
            if (currentSelected != null && !currentSelected.isEmpty()) {
                for (String select : currentSelected) {
                    if (str.equals(select)) {
                        job.setSelect(true);
                    }
                }
            }
            this.data.add(job);
        }

        recyclerView.setAdapter(new ChoiceItemAdapter(context, this.data));

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7F000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听,触摸即销毁弹出框
        setListener();
    }

    private void setListener() {
        // Any touch that reaches the root view itself dismisses the popup, and returning true
        // consumes the event.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();

                return true;
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener, submit just dismisses. Selected names are collected in list
                // order. For example, with maxSelectCout 3 and four selected items, a toast shows
                // and the popup stays open, while with maxSelectCout 0 all four are reported and
                // the popup closes.
                if (mListener != null) {
                    List<String> jobs = new ArrayList<>();
                    if (data == null || data.size() == 0) {

                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isSelect()) {
                                jobs.add(data.get(i).getName());
                            }
                        }
                    }

                    if (jobs.size() > maxSelectCout && maxSelectCout != 0) {
                        XToastUtil.showToast("最多选择" + maxSelectCout + "个");
                    } else {
                        mListener.onCheckCompleteListener(jobs);
                        dismiss();
                    }
                } else dismiss();

            }
        });

        mCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setMaxSelectCout(int maxSelectCout) {
        this.maxSelectCout = maxSelectCout;
    }

    public interface OnCheckCompleteListener {
        void onCheckCompleteListener(List<String> selecteddata);
    }


    public void setOnCheckCompleteListener(OnCheckCompleteListener listener) {
        this.mListener = listener;
    }
}
