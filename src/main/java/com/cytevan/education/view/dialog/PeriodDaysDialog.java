/*
 * Shows a list of periods in a dialog: each row shows the period's name, with "(已签到)" appended and
 * a grey text colour when the period is signed. Tapping a row passes its position to the listener
 * and closes the dialog. The constructor inflates the layout and attaches the adapter. When the
 * window gains focus, its height is capped at 60% of the screen height.
 */
package com.cytevan.education.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.education.PeriodModel;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.education.R;

import java.util.List;

public class PeriodDaysDialog extends Dialog {
    public interface OnPeriodDaysClickListener {
        void onPeriodDaysClicked(int position);
    }

    private final Context context;
    private OnPeriodDaysClickListener listener;

    public PeriodDaysDialog(
            @NonNull Context context,
            int themeResId,
            @Nullable List<PeriodModel> period_days,
            @NonNull OnPeriodDaysClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        initView(period_days);
    }

    /**
     * Builds the dialog with the fade theme; period_days goes straight to the adapter, so the
     * positions reported to the listener index into this same list.
     */
    public static PeriodDaysDialog create(Context context, @NonNull List<PeriodModel> period_days, @NonNull OnPeriodDaysClickListener listener) {
        return new PeriodDaysDialog(context, R.style.FadeInOutDialogTheme, period_days, listener);
    }

    /**
     * 设置 Dialog View
     */
    private void initView(List<PeriodModel> period_days) {
        View contentView = View.inflate(context, R.layout.dialog_period_days, null);
        ListView lv = contentView.findViewById(R.id.lv);
        lv.setAdapter(new SimpleCheckInTextAdapter(context, period_days));
        setContentView(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only on gaining focus is the decor view laid out with a real height to compare; losing
        // focus changes nothing.
        if (!hasFocus) return;
        setHeight();
    }

    private void setHeight() {
        Window window = getWindow();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        // For a 2000px-tall screen the cap is 1200px: a decor height of 1500 sets the window
        // height to 1200, while a height of 800 leaves the existing layout height as it is.
        int maxHeight = (int) (d.heightPixels * 0.6);
        int currentHeight = window.getDecorView().getHeight();
        if (currentHeight >= maxHeight) {
            p.height = maxHeight;
        }
        window.setAttributes(p);
    }

    private class SimpleCheckInTextAdapter extends SimpleAdapter<PeriodModel> {
        public SimpleCheckInTextAdapter(Context context, List<PeriodModel> list) {
            super(context, list, R.layout.item_period_days);
        }

        @Override
        public View convert(View convertView, PeriodModel content, final int position) {
            TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_content);
            tv_content.setText(content.isSigned() ? content.getName() + "(已签到)" : content.getName());
            // The signed flag picks both the row's label and its colour, so signed and unsigned
            // rows stay visually distinct.
            tv_content.setTextColor(XResourcesUtil.getColor(content.isSigned() ? R.color.text_color_999999 : R.color.black_333333));
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it gets the adapter position while the
                    // dialog is still showing.
                    listener.onPeriodDaysClicked(position);
                    PeriodDaysDialog.this.dismiss();
                }
            });

            return convertView;
        }
    }

}
