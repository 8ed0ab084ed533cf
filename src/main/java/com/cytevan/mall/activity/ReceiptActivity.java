/*
 * Lets the user switch the receipt on or off, pick a type, title and category from options fetched
 * from the server, enter a name and phone, and hands the result back to the caller. goActivity
 * starts the screen for a result with the current ReceiptModel. initAllData prefills the fields
 * from that model, or from a fresh one, and then requests the options. initView rebuilds the radio
 * buttons when the response arrives and re-checks the earlier choices. onClick validates the input
 * and returns a new ReceiptModel through setResult.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.models.mall.ReceiptCategoryModel;
import com.cytevan.core.business_center.models.mall.ReceiptInfoModel;
import com.cytevan.core.business_center.models.mall.ReceiptModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.SwitchButton;
import com.cytevan.mall.R;
import com.cytevan.mall.R2;
import com.cytevan.mall.view.popup.NotesPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ReceiptActivity extends BusinessBaseActivity implements View.OnClickListener {
    @BindView(R2.id.stb_receipt_switch)
    SwitchButton stbReceiptSwitch;
    @BindView(R2.id.ll_receipt_type)
    RadioGroup llReceiptType;
    @BindView(R2.id.ll_receipt_title)
    RadioGroup llReceiptTitle;
    @BindView(R2.id.edt_receipt_title)
    EditText edtReceiptTitle;
    @BindView(R2.id.edt_receipt_phone)
    EditText edtReceiptPhone;
    @BindView(R2.id.ll_receipt_contant)
    RadioGroup llReceiptContant;
    @BindView(R2.id.ll_receipt)
    LinearLayout llReceipt;
    @BindView(R2.id.tv_receipt_submit)
    TextView tvReceiptSubmit;
    /**
     * Each of these three lists mirrors the radio buttons in one group. initView rebuilds them,
     * and onClick reads them to find the checked option.
     */
    List<RadioButton> types = new ArrayList<>();
    List<RadioButton> titles = new ArrayList<>();
    List<RadioButton> contants = new ArrayList<>();
    /**
     * This holds the model passed in, or an empty one, and is used only to prefill fields and
     * restore selections.
     */
    ReceiptModel receiptModel;

    /**
     *  请求发票信息
     */
    private void getReceiptInfo() {
        // The subscription is added to the inherited subscriptions collection, so it is tracked
        // together with the activity's other requests.
        Subscription subscription = StaticDataSource.Factory.get().
                getMallReceipt()
                .subscribe(new RxSubscriber<ReceiptInfoModel>() {

                    @Override
                    public void onNext(ReceiptInfoModel receiptInfoModel) {
                        initView(receiptInfoModel);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The requestCode lets the caller receive the model that onClick sets as the result.
     * receiptModel must be Parcelable for the cast to succeed.
     */
    public static void goActivity(Activity mActivity, ReceiptModel receiptModel,int requestCode){
        BaseActivity.startGoActivity(mActivity,new Intent(mActivity,ReceiptActivity.class).putExtra("receiptModel",(Parcelable) receiptModel),requestCode);
    }

    /**
     * 初始化view
     * @param model 服务器反回数据
     */
    private void initView(ReceiptInfoModel model) {
        // When the response has no titles, the existing groups are left as they are and no
        // selection is restored.
        if(model.titles==null||model.titles.size()==0){
            return;
        }
        // All three groups and lists are cleared first, so a repeated response replaces the
        // buttons instead of adding duplicates.
        llReceiptTitle.removeAllViews();
        llReceiptType.removeAllViews();
        llReceiptContant.removeAllViews();
        titles.clear();
        types.clear();
        contants.clear();
        RadioButton rb_radio_one;
        for (int i = 0;i<model.titles.size();i++) {
            rb_radio_one = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.receipt_activity_checkbox, null).findViewById(R.id.cb);
            rb_radio_one.setText(""+model.titles.get(i));
            // Within each group, ids run from 0 to size-1; for example, three titles get ids 0, 1
            // and 2. Ids repeat across groups, but each RadioGroup only compares its own children.
            rb_radio_one.setId(i);
            titles.add(rb_radio_one);
            llReceiptTitle.addView(rb_radio_one);
        }
        // The first option is checked as a default before any earlier choice is restored below.
        titles.get(0).setChecked(true);

        for (int i = 0;i<model.types.size();i++) {
            rb_radio_one = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.receipt_activity_checkbox, null).findViewById(R.id.cb);
            rb_radio_one.setText(""+model.types.get(i));
            rb_radio_one.setId(i);
            types.add(rb_radio_one);
            llReceiptType.addView(rb_radio_one);
        }
        types.get(0).setChecked(true);

        for (int i = 0;i<model.categories.size();i++) {
            rb_radio_one = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.receipt_activity_checkbox, null).findViewById(R.id.cb);
            // A category with a tip is rendered through the receipt_category format as HTML,
            // combining name and tip. Without a tip, only the plain name is used.
            if(!XTextUtil.isEmpty(model.categories.get(i).getTip())) {
                rb_radio_one.setText(Html.fromHtml(XResourcesUtil.getString(R.string.receipt_category, model.categories.get(i).getName(), model.categories.get(i).getTip())));
            }else{
                rb_radio_one.setText(""+model.categories.get(i).getName());
            }
            rb_radio_one.setId(i);
            // The category model is stored as a tag so that onClick can return the whole object,
            // not just its label.
            rb_radio_one.setTag(R.id.category, model.categories.get(i));
            contants.add(rb_radio_one);
            llReceiptContant.addView(rb_radio_one);
        }
        contants.get(0).setChecked(true);

        // The earlier category is matched by id. Checking a button in a RadioGroup unchecks the
        // others, so a match replaces the default first option.
        if(!XTextUtil.isEmpty(receiptModel.getReceipt_category().getId())&&!contants.isEmpty()){
            for (RadioButton radioButton:contants){
                if(((ReceiptCategoryModel)radioButton.getTag(R.id.category)).getId().equals(receiptModel.getReceipt_category().getId())){
                    radioButton.setChecked(true);
                }
            }
        }

        // Type and title are matched by their displayed text. If a saved value no longer appears
        // in the server list, the first option stays checked.
        if(!XTextUtil.isEmpty(receiptModel.getType())&&!types.isEmpty()){
            for (RadioButton radioButton:types){
                if(radioButton.getText().toString().equals(receiptModel.getType())){
                    radioButton.setChecked(true);
                }
            }
        }
        if(!XTextUtil.isEmpty(receiptModel.getTitle())&&!titles.isEmpty()){
            for (RadioButton radioButton:titles){
                if(radioButton.getText().toString().equals(receiptModel.getTitle())){
                    radioButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.receipt_activity_main;
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("发票信息");
    }

    @Override
    public void initAllData() {
        // With no model extra, the switch is turned off and the panel hidden. The fresh model
        // created below then sets both again from isEnable_receipt.
        if(getIntent().getParcelableExtra("receiptModel")!=null) {
            receiptModel = getIntent().getParcelableExtra("receiptModel");
        }else{
            stbReceiptSwitch.setChecked(false);
            llReceipt.setVisibility(View.GONE);
        }
        if(receiptModel==null){
            receiptModel = new ReceiptModel();
        }
        edtReceiptPhone.setText(""+receiptModel.getPhone());
        edtReceiptTitle.setText(""+receiptModel.getName());
        stbReceiptSwitch.setChecked(receiptModel.isEnable_receipt());
        if(receiptModel.isEnable_receipt()){
            llReceipt.setVisibility(View.VISIBLE);
        }else{
            llReceipt.setVisibility(View.GONE);
        }
        // Options are requested only after the model is set, because initView reads receiptModel
        // when the response arrives.
        getReceiptInfo();
    }

    @Override
    public void initListener() {
        tvReceiptSubmit.setOnClickListener(this);
        // Toggling only shows or hides the panel; the entered values and selections are kept.
        stbReceiptSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    llReceipt.setVisibility(View.VISIBLE);
                }else{
                    llReceipt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.text, menu);
        MenuItem item = menu.findItem(R.id.submit);
        // The shared menu item is relabelled. Selecting it logs an event and shows the notes popup
        // centred on ll_receipt_main.
        item.setTitle("发票须知");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit) {
            EventStatisticsUtil.onUMEvent("clickReceiptInfoOnReceiptPage");
            new NotesPopupWindow(mContext, R.string.receipt_notes_title,"receipt_notes", R.string.receipt_notes_desc).showAtLocation((View) findViewById(R.id.ll_receipt_main), Gravity.CENTER, 0, 0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_receipt_submit){
            if(stbReceiptSwitch.isChecked()) {
                // Checks run in order and stop at the first failure. The name must be non-empty,
                // and the phone must be non-empty, start with "1" and be exactly 11 characters.
                // For example, "12345678901" passes, while a 10-character number fails the length
                // check.
                if(edtReceiptTitle.getText().toString().isEmpty()){
                    XToastUtil.showToast(R.string.receipt_title_hint);
                    return;
                }
                if(edtReceiptPhone.getText().toString().isEmpty()){
                    XToastUtil.showToast(R.string.check_phone);
                    return;
                }
                if(!edtReceiptPhone.getText().toString().startsWith("1")){
                    XToastUtil.showToast(R.string.check_phone);
                    return;
                }
                if(edtReceiptPhone.getText().toString().length()!=11){
                    XToastUtil.showToast(R.string.check_phone);
                    return;
                }

                // A new model is built rather than editing the field. In each loop the last
                // checked button wins, and a RadioGroup leaves at most one checked.
                ReceiptModel receiptModel = new ReceiptModel();
                receiptModel.setEnable_receipt(true);
                for (RadioButton radioButton:types){
                    if(radioButton.isChecked()){
                        receiptModel.setType(radioButton.getText().toString());
                    }
                }
                for (RadioButton radioButton:titles){
                    if(radioButton.isChecked()){
                        receiptModel.setTitle(radioButton.getText().toString());
                    }
                }
                receiptModel.setName(edtReceiptTitle.getText().toString());
                receiptModel.setPhone(edtReceiptPhone.getText().toString());
                for (RadioButton radioButton:contants){
                    if(radioButton.isChecked()){
                        receiptModel.setReceipt_category((ReceiptCategoryModel) radioButton.getTag(R.id.category));
                    }
                }
                // A result is set only when a category is checked. Otherwise the activity finishes
                // without setResult, and the caller sees the default RESULT_CANCELED.
                if(receiptModel.receipt_category!=null){
                    Intent intent = new Intent();
                    intent.putExtra("receiptModel",(Parcelable) receiptModel);
                    setResult(RESULT_OK,intent);
                }
                finish();
            }else{
                // With the switch off, the result is a model with only enable_receipt set to
                // false, and it is returned as RESULT_OK.
                ReceiptModel receiptModel = new ReceiptModel();
                receiptModel.setEnable_receipt(false);
                Intent intent = new Intent();
                intent.putExtra("receiptModel",(Parcelable) receiptModel);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
