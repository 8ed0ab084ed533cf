/*
 * A horizontal quantity stepper made of a minus button, a number and a plus button, with divider
 * lines between them. count is kept within 1..stock by the click handlers. Button enabled states
 * are recomputed from count and stock after each change. Every change from a tap or from the
 * number-entry dialog is reported through OnViewClickListener.onCountChange. Both count and stock
 * start at 0 until setCount and setStock are called.
 */
package com.cytevan.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.util.DialogUtil;

public class AdditionAndSubtractionView extends LinearLayout implements View.OnClickListener {
    private View tvSubtract,tvAdd;
    private TextView tvNum;
    private OnViewClickListener onViewClickListener;
    private long count;
    private long stock;

    public AdditionAndSubtractionView(Context context) {
        super(context);
        init(context);
    }

    public AdditionAndSubtractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Binds the three children of the inflated layout and sends all of their clicks to onClick, so
     * it must run after the inflate call in init.
     */
    private void findViewById(){
        tvSubtract = findViewById(R.id.tv_subtraction);
        tvAdd = findViewById(R.id.tv_addition);
        tvNum=findViewById(R.id.tv_num);

        tvAdd.setOnClickListener(this);
        tvSubtract.setOnClickListener(this);
        tvNum.setOnClickListener(this);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider_line_size_w0_1_solid_ccc));
        LayoutInflater.from(context).inflate(R.layout.addition_and_subtraction_layout,this,true);
        findViewById();
    }

    /**
     * The dialog is given the current count and stock. Its string result goes through
     * Long.parseLong, so the dialog must return a whole-number string; the new value is then
     * reported, displayed and used to refresh the buttons.
     */
    private void showInputNumberDialog(){
        DialogUtil.editGoodsItemNumDialog(getContext(), count, stock, new XAlertDialogUtil.StringCallback() {
            @Override
            public void getCallback(String value) {
                count = Long.parseLong(value);
                onViewClickListener.onCountChange(count);
                tvNum.setText(count+"");
                updateViewEnable();
            }
        }, true);
    }

    /**
     * Plus is enabled only while count is below stock, and minus is enabled unless count is 1; a
     * stock of 0 disables both. Example: with stock 5 and count 5, plus is off and minus is on.
     */
    private void updateViewEnable(){
        tvAdd.setEnabled(stock != 0 && count < stock);
        tvSubtract.setEnabled(stock != 0 && count != 1);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on all three views are ignored, including the tap that would
        // open the number-entry dialog.
        if (null == onViewClickListener) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_subtraction) {
            if (count == 1) {
                XToastUtil.showToast("数量不能再少了啦");
                return;
            }
            // Decrements first and then clamps, which covers a stock lowered below the count.
            // Example: count 8, stock 5 gives 7 after the tap, and 7 is then clamped to 5 with a
            // toast.
            count--;
            if(count-stock>0){
                count=stock;
                XToastUtil.showToast("数量超过库存~");
            }
            updateViewEnable();
            onViewClickListener.onCountChange(count);
        } else if (id == R.id.tv_addition) {
            if (count == stock) {
                XToastUtil.showToast("数量超过库存~");
                return;
            }
            // Example: count 6, stock 5 gives 7 - 5 > 0, so count becomes 5. Count 3, stock 5
            // simply becomes 4.
            if(count+1-stock>0){
                count=stock;
                XToastUtil.showToast("数量超过库存~");
            }else{
                count++;
            }
            updateViewEnable();
            onViewClickListener.onCountChange(count);
        } else if (id == R.id.tv_num) {
            showInputNumberDialog();
        }
        // Runs for every branch. In the dialog branch count is unchanged here and is only updated
        // later by the dialog callback.
        tvNum.setText(count + "");
    }

    public void setCount(long count){
        this.count=count;
        tvNum.setText(count + "");
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Setting stock re-applies the button states, while setCount alone leaves them as they were.
     */
    public void setStock(long stock) {
        this.stock = stock;
        updateViewEnable();
    }

    public interface OnViewClickListener {
        void onCountChange(long count);
    }
}
