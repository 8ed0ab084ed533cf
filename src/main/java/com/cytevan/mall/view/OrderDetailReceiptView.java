/*
 * Shows the invoice section of an order detail screen from a ReceiptModel. A null model hides the
 * whole view. A model with invoicing enabled picks a status heading and fills the title, phone,
 * content and type lines. A model with invoicing disabled shows fixed texts and hides three of
 * those lines. Every call sets each visibility it depends on, so the view can be refilled with
 * different models.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

public class OrderDetailReceiptView extends FrameLayout {
    /**
     * These fields are set by findViewById in initView and must be present in the inflated layout.
     */
    TextView tvOrderDetailReceiptInfo;
    TextView tvOrderDetailReceiptType;
    TextView tvOrderDetailReceiptTitle;
    TextView tvOrderDetailReceiptContent;
    TextView tvOrderDetailReceiptPhone;

    public OrderDetailReceiptView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailReceiptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailReceiptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.order_detail_receipt_item, this, true);
        tvOrderDetailReceiptInfo = (TextView) findViewById(R.id.tv_order_detail_receipt_info);
        tvOrderDetailReceiptType = (TextView) findViewById(R.id.tv_order_detail_receipt_type);
        tvOrderDetailReceiptTitle = (TextView) findViewById(R.id.tv_order_detail_receipt_title);
        tvOrderDetailReceiptContent = (TextView) findViewById(R.id.tv_order_detail_receipt_content);
        tvOrderDetailReceiptPhone = (TextView) findViewById(R.id.tv_order_detail_receipt_phone);
    }

    public void setData(ReceiptModel receiptModel){
        if (receiptModel == null) {
            setVisibility(View.GONE);
            return;
        }

        // Shown again here because an earlier null model may have hidden the view.
        setVisibility(View.VISIBLE);
        if (receiptModel.isEnable_receipt()) {
            // Status 0 uses the status0 string, -1 uses the status2 string, and any other value
            // uses a plain heading; the resource strings are parsed as HTML.
            if (receiptModel.getStatus() == 0) {
                tvOrderDetailReceiptInfo.setText(Html.fromHtml(XResourcesUtil.getString(R.string.order_receipt_status0)));
            }else if (receiptModel.getStatus() == -1) {
                tvOrderDetailReceiptInfo.setText(Html.fromHtml(XResourcesUtil.getString(R.string.order_receipt_status2)));
            }else {
                tvOrderDetailReceiptInfo.setText("发票信息");
            }
            // The title format takes two arguments, the model's title followed by its name.
            tvOrderDetailReceiptTitle.setText(getResources().getString(R.string.order_receipt_title, receiptModel.getTitle(), receiptModel.getName()));
            tvOrderDetailReceiptPhone.setText(getResources().getString(R.string.order_receipt_phone, receiptModel.getPhone()));
            // A model with invoicing enabled must have a non-null receipt category, since its name
            // is read here.
            tvOrderDetailReceiptContent.setText(getResources().getString(R.string.order_receipt_content, receiptModel.getReceipt_category().getName()));
            tvOrderDetailReceiptType.setText(receiptModel.getType());
            // Shown again because the disabled branch hides these lines on a reused view.
            tvOrderDetailReceiptContent.setVisibility(View.VISIBLE);
            tvOrderDetailReceiptPhone.setVisibility(View.VISIBLE);
            tvOrderDetailReceiptTitle.setVisibility(View.VISIBLE);
        }else {
            tvOrderDetailReceiptInfo.setText("发票信息");
            // The type line stays visible in the disabled case and carries the fixed text instead.
            tvOrderDetailReceiptType.setText("不开具发票");
            tvOrderDetailReceiptContent.setVisibility(View.GONE);
            tvOrderDetailReceiptPhone.setVisibility(View.GONE);
            tvOrderDetailReceiptTitle.setVisibility(View.GONE);
        }
    }
}
