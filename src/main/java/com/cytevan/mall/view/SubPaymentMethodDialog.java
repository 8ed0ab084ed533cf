/*
 * Lets the user pick one sub-payment option from a list in a dialog sized to the screen, and
 * reports the choice through a listener. The inner adapter keeps a single selection by clearing
 * every model's flag before setting the tapped one, records that model in selectedData and logs a
 * tracking event for each change. The submit view dismisses the dialog and then calls onComplete
 * with selectedData, but only if a row was tapped while this dialog was open; the top spacer only
 * dismisses. show() sizes the window to the display and skips showing for a finishing activity.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.SubPaymentMethodModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SubPaymentMethodDialog extends Dialog {

    private Activity context;
    private SelectSubPayListener selectSubPayListener;
    /**
     * Set only by the adapter when a row is tapped; an item already flagged in the input list is
     * not copied here, so submitting without a tap reports nothing.
     */
    private SubPaymentMethodModel selectedData;

    public SubPaymentMethodDialog(Activity context, List<SubPaymentMethodModel> subPaymentMethod,SelectSubPayListener selectSubPayListener) {
        super(context, R.style.MyDialog);
        this.context = context;

        setContentView(R.layout.view_sub_payment_method);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        recyclerView.setAdapter(new SubPaymentMethodAdapter(subPaymentMethod));

        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        this.selectSubPayListener = selectSubPayListener;
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs; with a null listener or no tapped
                // row, submit simply closes it.
                dismiss();
                if(SubPaymentMethodDialog.this.selectSubPayListener != null&&selectedData != null){
                    SubPaymentMethodDialog.this.selectSubPayListener.onComplete(selectedData);
                }
            }
        });

        findViewById(R.id.v_top_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        if (context != null && !context.isFinishing()) {
            Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = display.getWidth(); // 设置dialog宽度为屏幕宽度
            attributes.height = display.getHeight(); // 设置dialog高度为屏幕高度
            getWindow().setAttributes(attributes);
            super.show();
        }
    }

    public class SubPaymentMethodAdapter extends BaseRecyclerAdapter<SubPaymentMethodModel> {
        //上次选中状态的位置，-1表示没有选中
        private int lastSelectPosition = -1;

        /**
         * Scans the input to find the preselected row: if several are flagged the last one wins,
         * and if none is flagged the position stays -1. A null list would throw at datas.size().
         */
        public SubPaymentMethodAdapter(List<SubPaymentMethodModel> datas) {
            super(context, datas, R.layout.item_sub_payment_method);
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelected()) {
                    lastSelectPosition = i;
                }
            }
        }

        /**
         * Handles a row tap. Tapping the row that is already selected and recorded returns early
         * with no event or redraw. Otherwise every item is cleared, the tapped one gets the
         * opposite of its old flag, and it is stored as selectedData. Example: lastSelectPosition
         * 0, tap row 2, so all flags become false, row 2 becomes true and lastSelectPosition
         * becomes 2.
         */
        private void updateView(int position) {
            SubPaymentMethodModel data = getItem(position);
            boolean oldChecked = data.isSelected();
            if (oldChecked && lastSelectPosition == position) {
                return;
            }


            // Logged before the state changes, once per accepted tap, with the option's param as
            // fq_type.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("支付页")
                    .action("选择花呗分期方式")
                    .actionParam("fq_type", data.getParam())
                    .build());

            for (SubPaymentMethodModel sub : getAllItems()) {
                sub.setSelected(false);
            }
            data.setSelected(!oldChecked);
            selectedData = data;
            // A full refresh is needed because the previously checked row must also be redrawn
            // unchecked, not just the tapped one.
            notifyDataSetChanged();
            lastSelectPosition = position;
        }


        @Override
        public void convert(View convertView, SubPaymentMethodModel data, int position) {
            CheckBox cbSelect = XViewUtil.findById(convertView, R.id.cb_select);
            ImageView ivLable = XViewUtil.findById(convertView, R.id.iv_label);
            // Rows are recycled, so both branches set visibility; an empty label URL hides the
            // image instead of leaving a stale one.
            if(XTextUtil.isEmpty(data.getLabel())){
                ivLable.setVisibility(View.GONE);
            }else {
                ivLable.setVisibility(View.VISIBLE);
                XImageLoader.get().load(ivLable,data.getLabel());
            }

            TextView tvName = XViewUtil.findById(convertView, R.id.tv_name);
            TextView tvDesc = XViewUtil.findById(convertView, R.id.tv_desc);
            tvName.setText(data.getName());
            tvDesc.setText(data.getDesc());

            cbSelect.setChecked(data.isSelected());

            // The listener is reset on every bind so the captured position always matches the data
            // now shown in this row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateView(position);
                }
            });

        }
    }

    /**
     * Callback that receives the chosen option when submit is pressed with a selection.
     */
    public interface SelectSubPayListener {
        void onComplete(SubPaymentMethodModel subPaymentMethodModel);
    }
}
