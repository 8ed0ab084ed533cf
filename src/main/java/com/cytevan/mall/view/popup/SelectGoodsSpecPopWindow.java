/*
 * Shows a full-screen popup in which the user picks one option in each spec group of a goods, sets
 * a quantity, and then adds the matching item to the cart, pays a pre-sale deposit, opens a
 * one-tap order preview, or, in edit mode, reports which item replaces an existing one. Spec data
 * is fetched on first show, and initView then builds the header and one option row per spec group.
 * Each tap stores the choice in selectedSpec, looks up the goods item whose spec_key equals the
 * joined keys, and recomputes which options in the other groups can still be tapped. The selected
 * item, the count field and the count text are shared by the action paths, which all require a
 * full selection and a found item. Requests are held in one CompositeSubscription that is cleared
 * on dismiss.
 */
package com.cytevan.mall.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.user.InputPhoneActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.data.repository.mall.CatalogDataSource;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.GoodsItemModel;
import com.cytevan.core.business_center.models.mall.GoodsSpecInfoModel;
import com.cytevan.core.business_center.models.mall.SpecGroupModelResult;
import com.cytevan.core.business_center.models.mall.SpecModelResult;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EmuiRom;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.RomHelper;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.PreSaleDepositOrderPreviewActivity;
import com.cytevan.mall.data.repository.CartDataSource;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.interfaces.OnAddCartSuccessCallBack;
import com.cytevan.mall.util.DialogUtil;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.view.GoodsSpecGroupView;
import com.cytevan.mall.view.activity.OrderPreviewActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the click handler for its own buttons and as the popup's dismiss listener, so one
 * instance handles every event from the layout it inflates.
 */
@Deprecated
public class SelectGoodsSpecPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Page name sent with every tracking hit from this popup.
     */
    private static final String PAGE_NAME = "选择规格";
    /**
     * The two modes of getSelectedText, restricted by SelectedType: display names or
     * underscore-joined keys.
     */
    private static final int SELECTED_SPEC_NAME = 0;
    private static final int SELECTED_SPEC_KEY = 2;
    private View view;
    private PopupWindow popupWindow;
    private Context context;
    private RelativeLayout rlSelectCount;

    private LinearLayout lySpecGroup;
    private ImageView ivGoodsImage;
    private TextView tvGoodsName;
    private TextView tvGoodsStock;
    private TextView tvOrder;
    private TextView tvGoodsSalePrice;
    private TextView tvSelectStatus;
    private TextView tvGoodsSpec;
    private TextView tvGoodsCount;
    private TextView tvAction;
    private FrameLayout fyCancel;
    private Button btnCountAdd;
    private Button btnCountMinus;
    /**
     * Quantity to order; starts at 1, the minus button never takes it below 1, and clamping to
     * stock can set it lower.
     */
    private int count = 1;
    private GoodsSpecInfoModel specInfoModel;
    private GoodsItemModel goodsItemModel;
    /**
     * Option views per spec group, indexed [group][option]; filled by initSpecGroupView and read
     * by controllerChecked.
     */
    private View[][] checkBoxView;
    /**
     * Current choice per spec group, in group order; a null entry means nothing is chosen in that
     * group yet.
     */
    private SpecModelResult[] selectedSpec;
    /**
     * True only when every entry of selectedSpec is non-null; the action and order paths refuse to
     * proceed without it.
     */
    private boolean isFinishSelect;
    /**
     * Set while options are checked by code during setup, so the listener skips the user-tap
     * tracking hit.
     */
    private boolean isDefaultSelect;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Space-separated names of all spec groups, shown as the prompt before any full selection.
     */
    private StringBuffer specGroup = new StringBuffer();
    /**
     * Keys to preselect in edit mode, one per group in group order, split from the string given to
     * setEditData.
     */
    private String[] selectedKeys;
    private String originalItemId;
    private OnAddCartSuccessCallBack onAddCartSuccessCallBack;

    private ImageView ivVipLogo;
    private GoodsSpecHelper.GoodsSpecBean goodsSpecBean;
    private CompositeSubscription compositeSubscription;
    private OnEditSpecListener onEditSpecListener;
    private String goodsId;
    private String traceId;

    /**
     * Receives the edited item id and the id of the item chosen to replace it; only called in edit
     * mode.
     */
    public interface OnEditSpecListener {
        void onEdit(String originalItemId, String newItemId);
    }

    /**
     * goodsSpecBean must be stored before initPopWindow, which reads its edit mode, and the layout
     * must be inflated there before findViewById and setListener can use its views.
     */
    public SelectGoodsSpecPopWindow(Context context, GoodsSpecHelper.GoodsSpecBean goodsSpecBean) {
        goodsId = goodsSpecBean.getGoodsId();
        traceId = goodsSpecBean.getTraceId();
        this.context = context;
        this.goodsSpecBean = goodsSpecBean;
        this.initPopWindow();
        this.findViewById();
        this.setListener();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnAddCartSuccessCallBack(OnAddCartSuccessCallBack onAddCartSuccessCallBack) {
        this.onAddCartSuccessCallBack = onAddCartSuccessCallBack;
    }

    /**
     * Must be called before the popup is shown in edit mode; keys must be non-null because split
     * is called on it directly, and they are matched by position to spec groups.
     */
    public void setEditData(String originalItemId, String keys) {
        this.originalItemId = originalItemId;
        selectedKeys = keys.split("_");
    }

    /**
     * 初始化PopWindow
     */
    private void initPopWindow() {
        // Inflated with a null parent, so the popup's content view has no layout params from a
        // parent.
        view = LayoutInflater.from(context).inflate(R.layout.goodsitem_select_view, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        // Both dimensions fill the window, so the dimmed background covers the whole screen and
        // the panel itself sits inside the layout.
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        // The alpha byte 0x7A (122 of 255) dims the screen behind the panel to roughly 48% black.
        ColorDrawable dw = new ColorDrawable(0x7A000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Resize-on-keyboard is only set when not editing; in edit mode the count row is hidden.
        if (!goodsSpecBean.isEditMode()) {
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOnDismissListener(this);
        // Runs last so the reflected flag is set on a fully configured popup.
        setFullScreen();
    }

    private void findViewById() {
        ivVipLogo = (ImageView) view.findViewById(R.id.ivVipLogo);
        lySpecGroup = (LinearLayout) view.findViewById(R.id.ll_spec);
        ivGoodsImage = (ImageView) view.findViewById(R.id.iv_goods);
        tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        tvGoodsStock = (TextView) view.findViewById(R.id.tv_goods_stock);
        tvGoodsSalePrice = (TextView) view.findViewById(R.id.tv_goods_price);
        tvSelectStatus = (TextView) view.findViewById(R.id.tv_select_status);
        tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
        tvGoodsCount = (TextView) view.findViewById(R.id.tv_count);
        tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        fyCancel = (FrameLayout) view.findViewById(R.id.iv_cancel);
        btnCountAdd = (Button) view.findViewById(R.id.btn_add);
        btnCountMinus = (Button) view.findViewById(R.id.btn_minus);
        rlSelectCount = (RelativeLayout) view.findViewById(R.id.rl_select_num);

        // Edit mode only swaps the spec, so the quantity row is hidden.
        if (goodsSpecBean.isEditMode()) {
            rlSelectCount.setVisibility(View.GONE);
        }
        // The one-tap order button is shown only when the caller asks for it.
        tvOrder.setVisibility(goodsSpecBean.getShowOrderBtn() ? View.VISIBLE : View.GONE);
    }

    public void setOnEditSpecListener(OnEditSpecListener onEditSpecListener) {
        this.onEditSpecListener = onEditSpecListener;
    }

    /**
     * Does nothing until spec data has arrived; it can run again after a reload triggered by a
     * cart error, so every view it fills is reset first.
     */
    @SuppressLint("StringFormatInvalid")
    private void initView() {
        if (specInfoModel == null) {
            return;
        }
        long stock = specInfoModel.getStock();

        // Sale mode 2 is the deposit pre-sale path: every item gets the goods-level stock, except
        // an item whose id is "0", which gets 0 so its combination is disabled by
        // isSpecItemEnabled.
        if (specInfoModel.getSale_mode() == 2) {
            for (GoodsItemModel goodsItemModel : specInfoModel.getGoods_items()) {
                if (goodsItemModel.getItem_id().equals("0")) {
                    goodsItemModel.setStock(0L);

                } else {
                    goodsItemModel.setStock(stock);
                }
            }
        }

        tvGoodsName.setText(specInfoModel.getName());
        XImageLoader.get().load(ivGoodsImage, specInfoModel.getCover());
        setSaleModeView();
        // Shows the count kept from any earlier display, so reopening or reloading keeps the
        // user's quantity.
        tvGoodsCount.setText(count + "");
        initSpecView();
    }

    /**
     * Sale mode 2 shows the deposit and final-payment prices in a smaller font with no stock line
     * and an orange action; otherwise the VIP price wins over the sale price when present, with
     * the VIP logo shown only in that case.
     */
    @SuppressLint("StringFormatInvalid")
    private void setSaleModeView() {
        if (specInfoModel.getSale_mode() == 2) {
            tvGoodsSalePrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, XResourcesUtil.getDimensionPixelSize(R.dimen.sp12));
            tvGoodsSalePrice.setText(XResourcesUtil.getString(R.string.deposit_final_payment_price,
                    specInfoModel.getDepositPriceString(), specInfoModel.getFinalPaymentPriceString()));
            tvGoodsStock.setVisibility(View.GONE);
            tvAction.setText("支付定金");
            tvAction.setBackgroundColor(XResourcesUtil.getColor(R.color.orange));
        } else {

            if (specInfoModel.getVip_price() != null) {
                ivVipLogo.setVisibility(View.VISIBLE);
                tvGoodsSalePrice.setText("￥" + XDecimalUtil.priceString(specInfoModel.getVip_price().doubleValue()));
            } else {
                ivVipLogo.setVisibility(View.GONE);
                tvGoodsSalePrice.setText("￥" + XDecimalUtil.priceString(specInfoModel.getSale_price()));
            }
            tvGoodsStock.setText(String.format(XResourcesUtil.getString(R.string.mall_goods_stock), specInfoModel.getStock()));
            tvGoodsStock.setVisibility(View.VISIBLE);
            tvAction.setText("加入购物车");
        }

        // Edit mode overrides the action label last, whatever the sale mode.
        if (goodsSpecBean.isEditMode()) {
            tvAction.setText("确定");
        }

    }

    private void initSpecView() {
        // Clearing views and the name buffer lets a second initView rebuild the groups without
        // duplicates.
        lySpecGroup.removeAllViews();
        specGroup.setLength(0);
        int specGourpListSize = specInfoModel.getSpec_groups().size();

        // Fresh arrays drop any earlier selection; each group starts with an empty option array so
        // controllerChecked can run safely while later groups are still unbuilt.
        selectedSpec = new SpecModelResult[specGourpListSize];
        checkBoxView = new View[specGourpListSize][0];
        for (int i = 0; i < specGourpListSize; i++) {
            initSpecGroupView(specInfoModel.getSpec_groups().get(i), i);
            specGroup.append(specInfoModel.getSpec_groups().get(i).getName() + " ");
        }

        //初始化各规格选项的可选状态
        controllerChecked(-1);

        // With a multi-spec goods and an incomplete selection the prompt lists all group names;
        // otherwise the text set by the listener during setup stays.
        if (!specInfoModel.isSingle_spec() && !completeSelected(selectedSpec)) {
            tvGoodsSpec.setText(specGroup.toString());
        }

    }

    /**
     * Builds one group row and its selection listener, then preselects an option in edit mode (by
     * key) or for single-spec goods (the first option); the preselection runs the listener, so
     * selectedSpec, the item lookup and the enabled states are already updated before the row is
     * added.
     */
    private void initSpecGroupView(SpecGroupModelResult specGroupModel, final int groupIndex) {
        View specGroupItemView = LayoutInflater.from(context).inflate(R.layout.goods_spec_group_layout, null);
        TextView tvSpecGroupName = (TextView) specGroupItemView.findViewById(R.id.tv_name);
        GoodsSpecGroupView specGroupView = (GoodsSpecGroupView) specGroupItemView.findViewById(R.id.cbs_spec);
        // Pre-sale rows use the orange checkbox background to match the orange action.
        if (specInfoModel.getSale_mode() == 2) {
            specGroupView.setItemViewBgId(R.drawable.single_select_chk_orange_bg);
        }
        tvSpecGroupName.setText(specGroupModel.getName());
        specGroupView.setData(specGroupModel.getSpecs());
        GoodsSpecGroupView.OnSelectListener onSelectListener = new GoodsSpecGroupView.OnSelectListener() {
            @Override
            public void onSelect(int specIndex, SpecModelResult specModelResult, boolean isChecked) {
                // Skips the tracking hit when the check was made by code rather than by the user.
                if (!isDefaultSelect) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .pageParam(goodsId)
                            .action(PAGE_NAME)
                            .build());
                }

                // An unchecked option clears the group's slot, so the selection becomes incomplete
                // again.
                specModelResult = isChecked ? specModelResult : null;
                selectedSpec[groupIndex] = specModelResult;

                //isFinishSelect 全部选择时，才显示选择内容
                isFinishSelect = completeSelected(selectedSpec);
                tvSelectStatus.setText(isFinishSelect ? "已选择:" : "请选择:");
                // Complete selections show the chosen names, e.g. "Red M "; incomplete ones list
                // the groups still missing.
                String selectInfo = isFinishSelect ? getSelectedText(SELECTED_SPEC_NAME, selectedSpec) : getUnSelectedSpecGroupName(selectedSpec);
                tvGoodsSpec.setText(selectInfo);

                //获取商品依据
                getGoodsItems(getSelectedText(SELECTED_SPEC_KEY, selectedSpec));

                // Cleared after every call, so only the first programmatic check in a setup pass
                // is kept out of tracking.
                isDefaultSelect = false;

                //置灰未选择的选项
                controllerChecked(groupIndex);
            }
        };
        specGroupView.setOnSelectListener(onSelectListener);
        // Stored before any preselection below, because the listener's controllerChecked call
        // reads this row.
        checkBoxView[groupIndex] = specGroupView.getViews();

        //"编辑商品规格 logic"
        if (goodsSpecBean.isEditMode()) {
            isDefaultSelect = true;
            // Groups past the number of supplied keys get no preselection.
            int selectedGoodsNum = selectedKeys == null ? 0 : selectedKeys.length;
            if (groupIndex < selectedGoodsNum) {
                int position = 0;
                for (View view : checkBoxView[groupIndex]) {
                    // Views without spec data are skipped and not counted, so position counts only
                    // real options.
                    if (view.getTag(R.id.tag_spec_data) == null) {
                        continue;
                    }

                    final SpecModelResult specModelResult = (SpecModelResult) view.getTag(R.id.tag_spec_data);
                    if (specModelResult.getKey().equals(selectedKeys[groupIndex])) {
                        ((CheckBox) view).setChecked(true);
                        // The listener is called by hand after setChecked, and the group view is
                        // then told which position is selected.
                        onSelectListener.onSelect(groupIndex, specModelResult, true);

                        specGroupView.setSelectPosition(position);
                    }
                    position++;
                }

            }
        } else if (specInfoModel.isSingle_spec() && checkBoxView[groupIndex].length != 0) {
            //"自动选中唯一Spec项目 logic"
            isDefaultSelect = true;
            ((CheckBox) checkBoxView[groupIndex][0]).setChecked(true);
            // The group index comes from the captured groupIndex, so the 0 passed as specIndex
            // does not pick the group.
            onSelectListener.onSelect(0, specGroupModel.getSpecs().get(0), true);


        } else {
            isDefaultSelect = false;
        }

        lySpecGroup.addView(specGroupItemView);
    }

    /**
     * Recomputes which options can be tapped. For every group except checkedIndex, each option is
     * tried in place of that group's current choice. The keys are joined with "_" in group order,
     * and the option is enabled only if a goods item has that spec_key with non-zero stock.
     * Example: with groups [color, size] and color "r" chosen, size option "m" is tested as
     * "r_m". A group with no choice contributes an empty key that matches any key, so with three
     * groups and only the first chosen, testing "m" in the second gives "r_m_", which matches
     * "r_m_x". Passing -1 processes every group.
     */
    private void controllerChecked(int checkedIndex) {
        int specGroupSize = specInfoModel.getSpec_groups().size();
        int specGroupItemSize = specInfoModel.getGoods_items().size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < specGroupSize; i++) {
            if (checkedIndex != i) {
                for (int j = 0; j < checkBoxView[i].length; j++) {
                    String[] keys = getSpecKey(selectedSpec);

                    CheckBox checkBox = (CheckBox) checkBoxView[i][j];
                    if (checkBox.getTag(R.id.tag_spec_data) == null) {
                        continue;
                    }

                    keys[i] = ((SpecModelResult) checkBox.getTag(R.id.tag_spec_data)).getKey();
                    stringBuilder.setLength(0);
                    for (int m = 0; m < keys.length; m++) {
                        if (m == keys.length - 1) {
                            stringBuilder.append(keys[m]);
                        } else {
                            stringBuilder.append(keys[m] + "_");
                        }

                    }
                    checkBox.setEnabled(isSpecItemEnabled(specGroupItemSize, stringBuilder.toString()));
                }
            }
        }
    }

    /**
     * Enabled when any matching item has stock; empty parts match any key. A combination that no
     * item carries is disabled.
     */
    private boolean isSpecItemEnabled(int specGroupItemSize, String currentKey) {
        String[] parts = currentKey.split("_", -1);
        for (int i = 0; i < specGroupItemSize; i++) {
            String itemKey = specInfoModel.getGoods_items().get(i).getSpec_key();
            String[] itemParts = itemKey == null ? new String[0] : itemKey.split("_", -1);
            boolean matches = itemParts.length == parts.length;
            for (int m = 0; matches && m < parts.length; m++) {
                matches = parts[m].isEmpty() || parts[m].equals(itemParts[m]);
            }
            if (matches && specInfoModel.getGoods_items().get(i).getStock() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses an exact string match, so a key with empty slots matches only an item whose spec_key
     * has the same empty slots.
     */
    private void getGoodsItems(String specKey) {
        XLogUtil.log().d("getGoodsItems_" + specKey);
        for (GoodsItemModel goodsItemModel : specInfoModel.getGoods_items()) {
            if (specKey.equals(goodsItemModel.getSpec_key())) {
                this.goodsItemModel = goodsItemModel;

                tvGoodsStock.setText(String.format(XResourcesUtil.getString(R.string.mall_goods_stock), goodsItemModel.getStock()));

                // The item image replaces the cover only when it has a non-empty medium-size URL.
                if (!XTextUtil.isEmpty(goodsItemModel.getImage().getM().getUrl())) {
                    XImageLoader.get().load(ivGoodsImage, goodsItemModel.getImage().getM().getUrl());
                }

                // Stops at the first item with that key, leaving its stock and image on screen.
                return;
            }
        }
        // Without a match, the header falls back to the goods-level stock and cover.
        tvGoodsStock.setText(String.format(XResourcesUtil.getString(R.string.mall_goods_stock), specInfoModel.getStock()));
        XImageLoader.get().load(ivGoodsImage, specInfoModel.getCover());
    }

    /**
     * True for an empty array, so goods with no spec groups count as fully selected.
     */
    private boolean completeSelected(SpecModelResult[] specModelResults) {
        for (SpecModelResult specModelResult : specModelResults) {
            if (specModelResult == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * In key mode every slot is joined with "_" even when empty, e.g. [r, null, x] gives "r__x"
     * and [r, null] gives "r_"; in name mode only chosen names are appended, each followed by a
     * space.
     */
    private String getSelectedText(@SelectedType int selectedType, SpecModelResult[] specModelResults) {
        StringBuilder keys = new StringBuilder();
        keys.setLength(0);
        for (int i = 0, length = specModelResults.length; i < length; i++) {
            if (specModelResults[i] == null) {
                if (selectedType == SELECTED_SPEC_KEY) {
                    if (i != length - 1)
                        keys.append("_");
                    continue;
                } else {
                    continue;
                }
            }

            if (selectedType == SELECTED_SPEC_NAME) {
                keys.append(specModelResults[i].getName() + " ");

            } else if (selectedType == SELECTED_SPEC_KEY) {
                if (i != length - 1)
                    keys.append(specModelResults[i].getKey() + "_");
                else
                    keys.append(specModelResults[i].getKey());
            }

        }
        return keys.toString();
    }

    /**
     * Lists the names of groups whose slot is null, each followed by a space, as the prompt for
     * what is still missing.
     */
    private String getUnSelectedSpecGroupName(SpecModelResult[] specModelResults) {
        StringBuilder keys = new StringBuilder();
        keys.setLength(0);
        for (int i = 0, length = specModelResults.length; i < length; i++) {
            if (specModelResults[i] == null) {
                keys.append(specInfoModel.getSpec_groups().get(i).getName());
                keys.append(" ");
            }
        }
        return keys.toString();
    }

    /**
     * Returns a fresh array on each call, so controllerChecked can overwrite one slot per tested
     * option without touching selectedSpec.
     */
    private String[] getSpecKey(SpecModelResult[] specModelResults) {
        String[] keys = new String[specModelResults.length];

        for (int i = 0; i < specModelResults.length; i++) {
            keys[i] = specModelResults[i] == null ? "" : specModelResults[i].getKey();
        }
        return keys;
    }

    private void setListener() {
        fyCancel.setOnClickListener(this);
        btnCountAdd.setOnClickListener(this);
        btnCountMinus.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        tvGoodsCount.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
    }

    /**
     * 显示popWindow
     *
     * @param view
     */
    public void showAsDropDown(View view) {
        // The enter hit carries the trace id; the popup is centred in the anchor's window rather
        // than dropped below the anchor.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId)
                .actionParam("trace_id", traceId + "")
                .action("enter")
                .build());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Spec data is fetched only on the first show; later shows reuse the loaded model and the
        // user's selections.
        if (specInfoModel == null) {
            getGoodsSpecInfo();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    @SuppressLint("StringFormatInvalid")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel works at any time; every other control is ignored until spec data has loaded.
        if (i == R.id.iv_cancel) {
            dismiss();
        } else {
            if (specInfoModel == null) {
                return;
            }
            if (i == R.id.btn_add) {
                //数量增加logic
                count++;
                // The stock cap applies only outside pre-sale and only once an item is found, e.g.
                // stock 3 and count 3 becomes 4, then is clamped back to 3 with a toast; a stock
                // of 0 clamps count to 0.
                if (specInfoModel.getSale_mode() != 2 && goodsItemModel != null && count > goodsItemModel.getStock()) {
                    XToastUtil.showToast("库存不足~");
                    count = (int) goodsItemModel.getStock();
                }

                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("修改数量")
                        .build());
                tvGoodsCount.setText(count + "");

            } else if (i == R.id.btn_minus) {
                //数量减少logic
                if (count <= 1) {
                    return;
                }
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("修改数量")
                        .build());
                count--;
                tvGoodsCount.setText(count + "");

            } else if (i == R.id.tv_action) {
                // The action runs only after the login check reports success.
                UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
                    @Override
                    public void LoginSuccess() {
                        handleAction();
                    }
                });


            } else if (i == R.id.tv_count) {
                // The dialog's maximum is the chosen item's stock, or the goods-level stock before
                // an item is found.
                long currentMaxCount = goodsItemModel != null ? goodsItemModel.getStock() : specInfoModel.getStock();
                showInputCountDialog(currentMaxCount);

            } else if (i == R.id.tv_order) {
                toOrder();

            }
        }

    }

    /**
     * A user whose phone is empty or the literal text "null" is sent to phone input instead.
     * Otherwise it needs a full selection and a found item, then either reports the edit
     * (dismissing first, and doing nothing if no edit listener is set), goes to pre-sale, or adds
     * to the cart.
     */
    private void handleAction() {
        if (!XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone()) && !UserDataUtil.getInstance().getUserData().getPhone().equals("null")) {
            if (!isFinishSelect) {
                XToastUtil.showToast("请选择" + tvGoodsSpec.getText().toString());
                return;
            }
            if (goodsItemModel == null)
                return;

            if (goodsSpecBean.isEditMode()) {
                if (onEditSpecListener != null) {
                    dismiss();
                    onEditSpecListener.onEdit(originalItemId, goodsItemModel.getItem_id());
                }
                return;
            }
            if (specInfoModel.getSale_mode() == 2) {
                toPreSale();
            } else {
                EventStatisticsUtil.onEvent("clickCartButtonOnSpecSelectPage",
                        "goodsId", goodsId,
                        "type", "普通");
                toCart();
            }

        } else {
            InputPhoneActivity.goActivity((Activity) context, true);
        }
    }

    private void toPreSale() {
        JSONObject jsonObject = new JSONObject();
        try {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsId)
                    .action("点击支付定金")
                    .isOutpoint("1")
                    .build());
            // The deposit order payload maps the item id to the count as shown on screen, e.g.
            // {"12":"2"}.
            jsonObject.put(goodsItemModel.getItem_id(), tvGoodsCount.getText().toString());

            // Assumes the context is an Activity.
            PreSaleDepositOrderPreviewActivity.goActivity((Activity) context, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracking hit is sent before the checks, so it is recorded even when the order is
     * refused.
     */
    private void toOrder() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId)
                .action("点击一键下单")
                .isOutpoint("1")
                .build());

        if (goodsItemModel == null)
            return;

        if (!isFinishSelect) {
            XToastUtil.showToast("请选择" + tvGoodsSpec.getText().toString());
            return;
        }

        // Over stock, the count is clamped and shown, and the user must tap again to continue.
        if (count > goodsItemModel.getStock()) {
            XToastUtil.showToast("库存不足~");
            count = (int) goodsItemModel.getStock();
            tvGoodsCount.setText(count + "");
            return;
        }

        ArrayMap arrayMap = new ArrayMap();
        // The item id must parse as a decimal int or parseInt throws; the payload is a one-element
        // JSON array such as [{"specId":12,"count":2}], sent with request code 95.
        arrayMap.put("specId", Integer.parseInt(goodsItemModel.getItem_id()));
        arrayMap.put("count", count);
        OrderPreviewActivity.goActivity((Activity) context, "[" + XGsonUtil.objectToJson(arrayMap) + "]", 95);
    }

    private void toCart() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId)
                .action("点击加入购物车")
                .actionParam("trace_id", traceId + "")
                .isOutpoint("1")
                .build());

        // Same clamp as the order path; goodsItemModel is non-null here because handleAction
        // checked it.
        if (count > goodsItemModel.getStock()) {
            XToastUtil.showToast("库存不足~");
            count = (int) goodsItemModel.getStock();
            tvGoodsCount.setText(count + "");
            return;
        }
        postGoodsItemToCart();

    }

    private void getGoodsSpecInfo() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // The subscription is kept so onDismiss can cancel it; a result that arrives stores the
        // model and rebuilds the views.
        Subscription subscription = CatalogDataSource.Factory.get().goodsCategories(goodsId, goodsSpecBean.getSaleMode(), new HashMap<>())
                .compose(RxHelper.<GoodsSpecInfoModel>applySchedule()).subscribe(new RxSubscriber<GoodsSpecInfoModel>() {
                    @Override
                    public void onNext(GoodsSpecInfoModel goodsSpecInfoModel) {
                        onSuccess(goodsSpecInfoModel);
                    }

                    public void onSuccess(GoodsSpecInfoModel goodsSpecInfoModel) {
                        specInfoModel = goodsSpecInfoModel;

                        initView();
                    }

                });
        compositeSubscription.add(subscription);
    }

    /**
     * Assumes the context is a BusinessBaseActivity, which owns the progress dialog.
     */
    private void postGoodsItemToCart() {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("specId", Integer.parseInt(goodsItemModel.getItem_id()));
        // The count is read from the on-screen text, which shows 1 when the dialog returned 0,
        // while the unread-cart increment below uses the count field.
        arrayMap.put("count", Integer.parseInt(tvGoodsCount.getText().toString()));
        // A promotion id of 0 is left out of the payload.
        if (goodsSpecBean.getPromotionId() != 0) {
            arrayMap.put("promotionId", goodsSpecBean.getPromotionId());
        }

        ((BusinessBaseActivity) context).showProgressDialog(context, "", null);

        Subscription subscription = cartRepository.addCartItem("[" + XGsonUtil.objectToJson(arrayMap) + "]")
                .compose(RxHelper.<Boolean>applySchedule())
                .subscribe(new RxSubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Treats any emitted value as success; the Boolean is not inspected.
                        handleAddCartResult(isSuccess);
                    }

                    public void handleAddCartResult(Boolean isSuccess) {
                        ((BusinessBaseActivity) context).dismissProgressDialog();
                        // The popup is dismissed before the callback, which also clears this
                        // composite.
                        dismiss();
                        if (onAddCartSuccessCallBack != null) {
                            onAddCartSuccessCallBack.onSuccess();
                        }

                        // Adds the ordered count to the unread-cart counter, e.g. 2 items already
                        // in it plus 3 added gives 5.
                        int count = SelectGoodsSpecPopWindow.this.count + MessageFactory.getInstance().getCount(MessageType.unreadcart);
                        MessageFactory.getInstance().setCount(MessageType.unreadcart, count);

                        UpdateCartContentEvent event = new UpdateCartContentEvent(true);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);


                        // Code 30111 shows the purchase-limit dialog with the caller's route,
                        // 30112 and 30113 reload the spec data, and any other code shows the
                        // server message.
                        if (code == 30111) {
                            // 限购
                            DialogUtil.buyLimitDialog(context, message, goodsSpecBean.getBuyLimitAppRoute());
                        } else if (code == 30113 || code == 30112) {
                            // Reloading runs initView again, which rebuilds the groups and drops
                            // the current selection.
                            getGoodsSpecInfo();
                        } else {
                            XToastUtil.showToast(message);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        // Dismisses the progress dialog whether the request ends in success or
                        // error.
                        super.onFinally();
                        ((BusinessBaseActivity) context).dismissProgressDialog();
                    }
                });

        compositeSubscription.add(subscription);
    }

    /**
     * Field initializers run before the constructor body, so this is set before any cart request
     * even though it is declared late.
     */
    private CartDataSource cartRepository = CartDataSource.Factory.get();

    /**
     * The entered text must be an integer or parseInt throws; a 0 is stored in count but displayed
     * as 1, and the last argument is false for pre-sale or before data loads.
     */
    private void showInputCountDialog(final long currentMaxCount) {
        DialogUtil.editGoodsItemNumDialog(context, count, currentMaxCount, new XAlertDialogUtil.StringCallback() {
            @Override
            public void getCallback(String object) {
                count = Integer.parseInt(object);
                tvGoodsCount.setText((count == 0 ? 1 : count) + "");
            }
        }, specInfoModel == null || specInfoModel.getSale_mode() == 2 ? false : true);

    }

    /**
     * Source-only IntDef, so the check applies to lint and is gone at run time.
     */
    @IntDef({SELECTED_SPEC_NAME, SELECTED_SPEC_KEY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedType {

    }

    /**
     * Clearing the composite unsubscribes pending requests so their callbacks do not touch a
     * closed popup; clear keeps the composite usable for a later show.
     */
    @Override
    public void onDismiss() {
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId)
                .action("out")
                .actionParam("trace_id", traceId + "")
                .build());

        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

    }

    /**************************************************************************
     * 适配华为P20/小米mix2 全面屏手机底部适配问题
     ***********************************************************************/
    private void setFullScreen() {
        // Skipped on max-aspect-ratio EMUI devices and below API 23; otherwise the private
        // mLayoutInScreen flag is set by reflection so the popup lays out over the full screen,
        // and any reflection failure is swallowed, leaving the default layout.
        if (XScreenUtil.isMaxAspectScreenDevice() && RomHelper.INSTANCE.getSysRom() instanceof EmuiRom) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            mLayoutInScreen.setAccessible(true);
            mLayoutInScreen.set(popupWindow, true);
        } catch (Exception e) {

        }
    }
}
