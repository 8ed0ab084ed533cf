/*
 * Shows a side-anchored filter dialog with one titled table of selectable tag cells per attribute
 * group, laid out three cells per row. Tapping a cell flips the selected flag on the caller's own
 * option models in place, so the list handed back on confirm already carries every choice.
 * selectedMap tracks which cell views are currently selected, so reset can restore their look and
 * clear their flags. Groups with more than twelve options start collapsed to a fixed height with
 * an expand toggle. Closing without confirming reports a separate back event through the listener.
 */
package com.cytevan.mall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.AttrsOptionsModel;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.mall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSearchResultDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Cells per table row; the collapse threshold below is built from it as four full rows, 3 * 4
     * = 12.
     */
    private static final int TAG_COUNT_IN_ROW = 3;
    /**
     * The two states are stored as the expand toggle's view tag and read back when it is clicked.
     */
    private static final int TABLE_COLLAPSE_STATE = 1;
    private static final int TABLE_UNFOLD_STATE = 2;
    private LayoutInflater inflater;
    private SelectGoodsTagsConfirmListener selectGoodsTagsConfirmListener;
    private List<AttrsModel> attrsModelList;

    private static final int DIALOG_SCREEN_GAP = XDensityUtil.dp2px(60);
    /**
     * Matches four rows of cells: a 35dp cell plus 5dp top and bottom margins gives 45dp per row,
     * and 4 * 45 = 180dp.
     */
    private static final int TABLE_COLLAPSE_HEIGHT = XDensityUtil.dp2px(180);
    private static final int TABLE_TAG_COLLAPSE_SIZE = TAG_COUNT_IN_ROW * 4;
    private static final int TAG_TEXT_VIEW_TEXT_SIZE = 13;
    private static final int TAG_TEXT_VIEW_WIDTH = XDensityUtil.dp2px(90);
    private static final int TAG_TEXT_VIEW_HEIGHT = XDensityUtil.dp2px(35);
    private static final int TAG_TEXT_VIEW_HORIZONTAL_PADDING = XDensityUtil.dp2px(5);
    private static final int TAG_TEXT_VIEW_GAP = XDensityUtil.dp2px(5);
    private Drawable tvUnfoldDrawable;
    private Drawable tvCollapseDrawable;
    private Drawable tagUnSelectedDrawable;
    private Drawable tagSelectedDrawable;
    /**
     * Stays true until confirm is tapped; onDismiss reads it so that a confirmed close does not
     * also report the back event.
     */
    private boolean isOutTouchDimiss = true;
    /**
     * Keyed by cell view so reset can restyle exactly the cells that are selected; the values are
     * the models those cells display.
     */
    private HashMap<TextView, AttrsOptionsModel> selectedMap = new HashMap<>();

    public GoodsSearchResultDialog(@NonNull Context context, @NonNull List<AttrsModel> attrsModelList, @NonNull SelectGoodsTagsConfirmListener selectGoodsTagsConfirmListener) {
        super(context, R.style.GoodsSearchResultDialog);
        this.attrsModelList = attrsModelList;
        this.selectGoodsTagsConfirmListener = selectGoodsTagsConfirmListener;
        inflater = LayoutInflater.from(getContext());
        initDrawables();
        initDialog();
    }

    /**
     * Starts a new row at each index divisible by three and attaches it once full or at the last
     * item. For seven options, rows hold indices 0-2, 3-5 and 6, and the single-cell last row is
     * still added. An empty list adds no rows.
     */
    private void addTagToTable(TableLayout tableLayout, List<AttrsOptionsModel> modelList) {

        TableRow rowView = null;
        for (int i = 0, length = modelList.size(); i < length; i++) {
            final AttrsOptionsModel model = modelList.get(i);
            int rest = i % TAG_COUNT_IN_ROW;
            if (rest == 0) {
                rowView = new TableRow(getContext());
            }
            if (rowView != null) {
                rowView.addView(getTagTextView(model));

                // The length check keeps a trailing partial row that would otherwise never reach
                // the table.
                if (rest == TAG_COUNT_IN_ROW - 1 || length == i + 1) {
                    tableLayout.addView(rowView);
                }
            }
        }
    }

    /**
     * Builds one fixed-size, single-line, centred cell and makes its first look and its
     * selectedMap entry match the model's current flag.
     */
    private TextView getTagTextView(AttrsOptionsModel model) {

        final TextView tagView = new TextView(getContext());
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TAG_TEXT_VIEW_WIDTH, TAG_TEXT_VIEW_HEIGHT);
        layoutParams.topMargin = TAG_TEXT_VIEW_GAP;
        layoutParams.leftMargin = TAG_TEXT_VIEW_GAP;
        layoutParams.rightMargin = TAG_TEXT_VIEW_GAP;
        layoutParams.bottomMargin = TAG_TEXT_VIEW_GAP;
        tagView.setLayoutParams(layoutParams);
        tagView.setPadding(TAG_TEXT_VIEW_HORIZONTAL_PADDING, 0, TAG_TEXT_VIEW_HORIZONTAL_PADDING, 0);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(model.getName());
        tagView.setTextSize(TAG_TEXT_VIEW_TEXT_SIZE);

        if (model.isSelected()) {
            selectTag(tagView, model);
            selectedMap.put(tagView, model);
        } else {
            unSelectTag(tagView, model);
            selectedMap.remove(tagView);
        }

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle branches on the model's flag, not on the view's look, so view, map
                // and model stay in step.
                if (model.isSelected()) {
                    unSelectTag(tagView, model);
                    selectedMap.remove(tagView);
                } else {
                    selectTag(tagView, model);
                    selectedMap.put(tagView, model);
                }
            }
        });
        return tagView;
    }

    /**
     * Wires the reset and confirm buttons, builds one table per attribute group, then sizes the
     * window before setting the content view.
     */
    private void initDialog() {
        View dialogView = inflater.inflate(R.layout.layout_goods_search_result_dialog, null);
        LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.ll_goods_search_tag);
        TextView tvReset = (TextView) dialogView.findViewById(R.id.tv_reset);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is only read in this loop and cleared afterwards, because removing
                // entries inside a for-each over entrySet would throw
                // ConcurrentModificationException.
                for (Map.Entry<TextView, AttrsOptionsModel> entry : selectedMap.entrySet()) {
                    TextView textView = entry.getKey();
                    AttrsOptionsModel model = entry.getValue();
                    // Also sets each model's flag to false, so the list sent with the reset event
                    // has no options selected.
                    unSelectTag(textView, model);
                }
                selectedMap.clear();
                selectGoodsTagsConfirmListener.onClickEvent("清空", attrsModelList);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss(), which fires onDismiss, or the back event would be
                // reported after the confirm.
                isOutTouchDimiss = false;
                // The listener gets the same list the dialog was built with, whose option flags
                // were changed in place by the cell clicks.
                selectGoodsTagsConfirmListener.onConfirmSelect(attrsModelList);
                selectGoodsTagsConfirmListener.onClickEvent("重新筛选", attrsModelList);
                dismiss();
            }
        });

        for (AttrsModel model : attrsModelList) {
            View tableLayout = inflater.inflate(R.layout.layout_goods_search_tag_table, null);
            TableLayout table = (TableLayout) tableLayout.findViewById(R.id.tl_search_tag);
            TextView tagTitle = (TextView) tableLayout.findViewById(R.id.tv_title);
            List<AttrsOptionsModel> modelList = model.getOptions();
            tagTitle.setText(model.getName());
            // Needs the inflated group view to find that group's own toggle; the table is passed
            // so the toggle can resize it later.
            initUnFoldBtn(tableLayout, table, modelList);
            addTagToTable(table, modelList);
            container.addView(tableLayout);
        }
        initWindow();
        setContentView(dialogView);
        setOnDismissListener(this);
    }

    private void initDrawables() {
        tvUnfoldDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_arrow_up);
        if (tvUnfoldDrawable != null) {
            tvUnfoldDrawable.setBounds(0, 0, tvUnfoldDrawable.getIntrinsicWidth(), tvUnfoldDrawable.getIntrinsicHeight());
        }
        tvCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ico_arrow_down);
        if (tvCollapseDrawable != null) {
            tvCollapseDrawable.setBounds(0, 0, tvCollapseDrawable.getIntrinsicWidth(), tvCollapseDrawable.getIntrinsicHeight());
        }
        tagUnSelectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.corners_r3_solid_colorf5f5f5);
        tagSelectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.corners_r3_solid_color1a6f5577);
    }

    /**
     * The first parameter is the inflated group view holding the toggle and the table, not the
     * dialog.
     */
    private void initUnFoldBtn(View dialog, TableLayout table, List<AttrsOptionsModel> modelList) {

        final TextView tvUnFold = (TextView) dialog.findViewById(R.id.tv_unfold);
        // Groups of twelve options or fewer hide the toggle and keep the table at its inflated
        // height.
        if (modelList.size() <= TABLE_TAG_COLLAPSE_SIZE) {
            tvUnFold.setVisibility(View.GONE);
        } else {
            tvUnFold.setTag(TABLE_COLLAPSE_STATE);
            tvUnFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was boxed from an int constant, so the cast unboxes it; a click on a
                    // collapsed table expands it to wrap its rows.
                    if ((int) tvUnFold.getTag() == TABLE_COLLAPSE_STATE) {
                        setTableHeight(table, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tvUnFold.setTag(TABLE_UNFOLD_STATE);
                        tvUnFold.setText("收起");
                        tvUnFold.setCompoundDrawables(null, null, tvUnfoldDrawable, null);
                    } else {
                        setTableHeight(table, TABLE_COLLAPSE_HEIGHT);
                        tvUnFold.setTag(TABLE_COLLAPSE_STATE);
                        tvUnFold.setText("展开");
                        tvUnFold.setCompoundDrawables(null, null, tvCollapseDrawable, null);
                    }
                }
            });

            // The first collapse to the fixed height is posted to the decor view's queue rather
            // than applied at once; each collapsible group posts its own runnable.
            if (getWindow() != null) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        setTableHeight(table, TABLE_COLLAPSE_HEIGHT);
                    }
                });
            }
        }
    }

    /**
     * Makes the window 320dp wide at the END gravity edge and lets outside touches and back close
     * it, both of which reach onDismiss.
     */
    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = XDensityUtil.dp2px(320);
        params.gravity = Gravity.END;

        window.setAttributes(params);
        window.setWindowAnimations(R.style.GoodsSearchResultDialogAnimation);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Besides restyling the cell, it writes the selected flag into the shared model, which is what
     * confirm reports.
     */
    private void selectTag(TextView tagView, AttrsOptionsModel model) {
        tagView.setBackgroundDrawable(tagSelectedDrawable);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.pink_ff5577));
        model.setSelected(true);
    }

    /**
     * Relies on the table already having layout params from its inflated layout; WRAP_CONTENT or a
     * pixel height is written straight into them.
     */
    private void setTableHeight(TableLayout table, int height) {
        ViewGroup.LayoutParams params = table.getLayoutParams();
        params.height = height;
        table.setLayoutParams(params);
    }

    /**
     * The counterpart of selectTag: restores the unselected background and grey text and clears
     * the model's flag.
     */
    private void unSelectTag(TextView tagView, AttrsOptionsModel model) {
        tagView.setBackgroundDrawable(tagUnSelectedDrawable);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_666666));
        model.setSelected(false);
    }

    /**
     * Runs on every dismissal, including the one after confirm; the flag check limits the back
     * event to closes without a confirm.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!isOutTouchDimiss) {
            return;
        }
        if (selectGoodsTagsConfirmListener != null) {
            XLogUtil.log().d("GOODS_onDismiss");
            selectGoodsTagsConfirmListener.onClickEvent("返回", attrsModelList);
        }
    }

    /**
     * onClickEvent receives a fixed label for reset, confirm and back together with the current
     * list; onConfirmSelect is called only from the confirm button.
     */
    public interface SelectGoodsTagsConfirmListener {
        void onClickEvent(String disMissedInfo, List<AttrsModel> attrsModelList);

        void onConfirmSelect(List<AttrsModel> attrsModelList);
    }
}
