/*
 * Shows a one-row strip of voucher titles on a goods page and opens that goods' voucher dialog
 * when the bar is tapped. bindData stores the goods id, hides the bar for an empty list or a
 * presale item, and otherwise fills the row with title items that fit the available width. onClick
 * reads the stored id, so a tap before bindData, or with an empty id, does nothing.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.VoucherGroupModel;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.view.dialog.GoodsVouchersDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class GoodsVoucherBarView extends RelativeLayout implements View.OnClickListener {
   private LinearLayout llVouchers;
    /**
     * Set by every bindData call, even when the bar is then hidden; read by onClick.
     */
    private String goodsId;



    public GoodsVoucherBarView(Context context) {
        super(context);
        initView(context);
    }
    public GoodsVoucherBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsVoucherBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_goods_voucher, this, true);
        llVouchers = findViewById(R.id.ll_vouchers);
        setOnClickListener(this);
    }
    /**
     * UNSPECIFIED specs let the view report its natural size. Items here are inflated without a
     * parent and are not laid out yet, so getMeasuredWidth would otherwise still be zero.
     */
    private void measureView(View view) {
        if (view == null) return ;

        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
    public void bindData(List<VoucherGroupModel> voucherGroupModels, String goodsId ,boolean isPresale){
        this.goodsId = goodsId;
        if (!XUtil.isNotEmpty(voucherGroupModels) || isPresale){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        llVouchers.removeAllViews();
        llVouchers.removeAllViews();
        llVouchers.setVerticalGravity(Gravity.CENTER);
        int count=0;
        // The row budget is the screen width minus dp70, in pixels. Items are added while their
        // summed measured widths stay strictly below it.
        int dimensionMaxWidth=XScreenUtil.getScreenWidth()-XResourcesUtil.getDimensionPixelSize(R.dimen.dp70);
        int dimensionSumWidth=0;
        for (VoucherGroupModel voucherGroupModel:voucherGroupModels){
            // Once four items have been added, reaching a fifth returns from the method at once.
            if (count> 3)return;
            View itemTextView = LayoutInflater.from(getContext()).inflate(R.layout.goods_vouchers_text, null);
            TextView tvGoodsVoucherTitle=itemTextView.findViewById(R.id.tv_goods_vouchers_title);
            tvGoodsVoucherTitle.setText(voucherGroupModel.getBalance_title());
            tvGoodsVoucherTitle.setVisibility(View.VISIBLE);
            measureView(itemTextView);
            // Example: with a 900 px budget and items 300 px wide, two are accepted. For the
            // third, 900-600-300 is 0, not above 0, so the loop breaks and the row keeps two.
            if(dimensionMaxWidth-dimensionSumWidth-itemTextView.getMeasuredWidth() > 0){
                dimensionSumWidth=dimensionSumWidth+itemTextView.getMeasuredWidth();
                llVouchers.addView(itemTextView);
            }else{
                break;
            }
            count++;
        }
        // If even the first title did not fit, nothing was added and the bar is hidden.
        if (count==0){
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(XTextUtil.isEmpty(goodsId))return;
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商品详情_商品").pageParam(goodsId).action("点击领券入口").build());
        new GoodsVouchersDialog(getContext(),goodsId).show();
    }
}
