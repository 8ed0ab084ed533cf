/*
 * Renders a list of payment methods as checkable rows and tracks which one the user picked.
 * Tapping an available row has two paths. An alipay_hb_fq row opens a SubPaymentMethodDialog, and
 * the chosen instalment is copied back onto that row. Any other row is selected directly by
 * updateView. Both paths clear the other rows' selected flags, store lastSelectPosition and call
 * notifyDataSetChanged. convert then redraws each row from the model flags instead of from the old
 * check box state.
 */
package com.cytevan.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.PaymentMethodModel;
import com.cytevan.core.business_center.models.mall.SubPaymentMethodModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.view.SubPaymentMethodDialog;
import com.cytevan.mall.view.popup.NotesPopupWindow;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SelectPaymentMethodAdapter extends BaseRecyclerAdapter<PaymentMethodModel> {

    /**
     * Position of the row chosen by the most recent selection; updateView compares against it to
     * skip a refresh. It starts at 0, so if row 0 arrives already selected, tapping it causes no
     * refresh.
     */
    private int lastSelectPosition;
    public SelectPaymentMethodAdapter(Context context,
                                      List<PaymentMethodModel> data) {
        super(context, data, R.layout.item_payment_method);
    }




    /**
     * Opens the instalment picker for one row and does nothing when that row has no sub-methods.
     */
    private void showSubPaymentMethodDialog(int position, final PaymentMethodModel item){
        if(XUtil.isEmpty(item.getSub_payment_methods()))
            return;

        // The dialog is given the sub-method list of a clone of item. onComplete writes its result
        // into item's own list by matching names.
        PaymentMethodModel clone = (PaymentMethodModel) item.clone();
        new SubPaymentMethodDialog((Activity) getContext(), clone.getSub_payment_methods(), new SubPaymentMethodDialog.SelectSubPayListener() {
            @Override
            public void onComplete(SubPaymentMethodModel subPaymentMethodModel) {
                // A null result leaves every row unchanged.
                if(subPaymentMethodModel !=null){
                    for(SubPaymentMethodModel sub : item.getSub_payment_methods()){
                        sub.setSelected(false);
                        // Every sub-method is unselected first. The one whose name equals the
                        // chosen name takes the chosen flag. The parent row becomes selected,
                        // takes that sub-method's param, and gets a description built from
                        // hb_fq_desc with the sub-method's name and desc.
                        if(sub.getName().equals(subPaymentMethodModel.getName())){
                            // 相同设置为选中
                            sub.setSelected(subPaymentMethodModel.isSelected());

                            item.setSelected(true);
                            item.setParam(sub.getParam());
                            item.setSelectedDesc(XResourcesUtil.getString(
                                    R.string.hb_fq_desc,sub.getName(),sub.getDesc()));
                        }
                    }

                    // Every other row is cleared, and this row is recorded as last selected.
                    for(PaymentMethodModel paymentMethodModel : getAllItems()){
                        // This is a reference comparison, so only this exact model object keeps
                        // its flag. Other rows lose only their selected flag here, not their param
                        // or selectedDesc.
                        if(paymentMethodModel != item){
                            paymentMethodModel.setSelected(false);
                        }
                    }
                    lastSelectPosition = position;

                    // A full refresh so convert redraws the check boxes of every row, not just
                    // this one.
                    notifyDataSetChanged();
                }

            }
        }).show();
    }

    /**
     * 选中支付方式,刷新列表
     */
    private void updateView(int position){
        PaymentMethodModel item = getItem(position);
        boolean selected = item.isSelected();
        // Returns early when the tapped row is already selected and was the last one selected,
        // avoiding a needless full refresh.
        if(selected && position == lastSelectPosition)
            return;

        // 清楚其他
        for(PaymentMethodModel paymentMethodModel : getAllItems()){
            // Every row, the tapped one included, loses its selection, selected description and
            // param. An earlier instalment choice is therefore discarded when a plain method is
            // picked.
            paymentMethodModel.setSelected(false);
            paymentMethodModel.setSelectedDesc(null);
            paymentMethodModel.setParam(null);

            // 设置装填，避免影响其他
            for(SubPaymentMethodModel sub : paymentMethodModel.getSub_payment_methods()){
                sub.setSelected(false);
            }
        }

        // The tapped row ends up selected.
        item.setSelected(true);
        lastSelectPosition = position;
        notifyDataSetChanged();

    }

    /**
     * Binds one row entirely from the model, which is why both selection paths only need to change
     * flags and refresh.
     */
    @Override
    public void convert(final View itemView, final PaymentMethodModel itemData, final int position) {
        View itemLayout=itemView;

        final CheckBox cbSelect=(CheckBox) XViewUtil.findById(itemLayout,R.id.cb_select);
        ImageView ivIcon=(ImageView) XViewUtil.findById(itemLayout,R.id.iv_icon);
        ImageView ivIconUnable=(ImageView) XViewUtil.findById(itemLayout,R.id.iv_icon_unable);
        XImageLoader.get().load(ivIcon, itemData.getIcon());
        TextView tvName=(TextView) XViewUtil.findById(itemLayout,R.id.tv_name);
        TextView tvDesc=(TextView) XViewUtil.findById(itemLayout,R.id.tv_desc);
        ImageView tvTips=(ImageView) XViewUtil.findById(itemLayout,R.id.iv_tips);

        tvName.setText(itemData.getName());

        String desc=null;
        if(itemData.isSelected()){
            desc=itemData.getSelectedDesc();
        }else{
            desc=itemData.getDesc();
        }

        // 非分期使用默认描述
        if(!itemData.getType().equals("alipay_hb_fq")){
            desc = itemData.getDesc();
        }

        // A null or empty description hides the line instead of leaving a blank gap.
        tvDesc.setVisibility(XTextUtil.isNotEmpty(desc) ? View.VISIBLE : View.GONE);
        tvDesc.setText(desc);

        tvDesc.setEnabled(itemData.isAvailable());
        tvName.setEnabled(itemData.isAvailable());
        // Unavailable rows hide the check box and show the disabled icon; available rows do the
        // reverse.
        cbSelect.setVisibility(itemData.isAvailable()? View.VISIBLE:View.GONE);
        cbSelect.setChecked(itemData.isSelected());
        ivIconUnable.setVisibility(itemData.isAvailable()?View.GONE:View.VISIBLE);
        // Only the wallet type shows the tips icon, which opens a centred popup with the wallet
        // rule text.
        tvTips.setVisibility(TextUtils.equals(itemData.getType(), "wallet") ? View.VISIBLE : View.GONE);

        if (TextUtils.equals(itemData.getType(), "wallet")) {
            tvTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotesPopupWindow popupWindow = new NotesPopupWindow(getContext(), XResourcesUtil.getString(R.string.wallet_rule_title),"use_mjb_wallet_rule", XResourcesUtil.getString(R.string.wallet_def_info));
                    popupWindow.showAtLocation(itemView.getRootView(), Gravity.CENTER, 0, 0);
                }
            });

        } else {
            // Row views are reused. The tips listener must be cleared for non-wallet rows, or a
            // view recycled from a wallet row would keep its popup handler.
            tvTips.setOnClickListener(null);
        }

        if (!itemData.isAvailable()){
            // For the same reuse reason, an unavailable row drops any click listener left from an
            // earlier binding and stops here, so it cannot be tapped.
            itemView.setOnClickListener(null);
            return;
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tap on an available row is logged with the method name before any
                // selection logic runs.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("支付页")
                        .action("选择付款方式")
                        .actionParam("pay_type", itemData.getName())
                        .build());
                // Instalment rows go through the sub-method dialog; all other types are selected
                // at once.
                if(itemData.getType().equals("alipay_hb_fq")){
                    showSubPaymentMethodDialog(position,itemData);
                }else{
                    updateView(position);
                }
            }
        });
    }
}
