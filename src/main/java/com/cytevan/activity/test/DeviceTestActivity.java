/*
 * Shows a two-column grid of test buttons that report facts about the device as toasts. onCreate
 * builds a RecyclerView in code, with no layout file, and gives ButtonAdapter the list from
 * createButtons. The adapter draws each entry as a padded, colored label and, on tap, calls that
 * entry's onClick with the Activity behind the clicked view. Adding a test only means adding
 * another TestButtonInterface to that list.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceTestActivity extends AppCompatActivity {

    /**
     * Builds a fresh list on each call; list order is grid order, read left to right with two per
     * row.
     */
    private List<TestButtonInterface> createButtons() {
        List<TestButtonInterface> buttons = new ArrayList<>();
        buttons.add(new TestButtonInterface() {
            @Override
            public void onClick(Activity activity, View view) {
                XToastUtil.showToast(Util.isPad(activity) ? "平板设备" : "手机设备");
            }

            @Override
            public String title() {
                return "是否是平板";
            }
        });

        buttons.add(new TestButtonInterface() {
            @Override
            public void onClick(Activity activity, View view) {
                // Width and height are in pixels and density is printed with two decimals, e.g.
                // 1080, 2340 and 2.75 give a message containing [1080,2340] and 2.75.
                XToastUtil.showToast(String.format("屏幕 [%d,%d] Density = %.2f",
                        activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels,
                        activity.getResources().getDisplayMetrics().density));
            }

            @Override
            public String title() {
                return "屏幕信息";
            }
        });

        return buttons;
    }

    /**
     * Static entry point that starts this screen from any Context with an explicit Intent and no
     * extras.
     */
    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, DeviceTestActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A span count of 2 gives two equal columns, and each cell fills its column's width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ButtonAdapter(createButtons()));
        setContentView(recyclerView);
    }

    static class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<TestButtonInterface> buttons = new ArrayList<>();

        @Override
        public int getItemCount() {
            return buttons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            final TestButtonInterface b = buttons.get(position);
            // Relies on the layout built in onCreateViewHolder, where the item view is a
            // FrameLayout whose first child is the TextView; any other item layout breaks this
            // cast.
            TextView textView = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            textView.setText(b.title());

            // A new listener is set on every bind, so a recycled holder fires the button now at
            // this position, not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClick expects an Activity rather than a Context, so the Activity is taken
                    // from the view's context through XViewUtil.
                    b.onClick(XViewUtil.getContextActivity(v.getContext()), v);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The 10dp padding on every side of each cell forms the gap between grid items.
            int margin = XDensityUtil.dp2px(10.0F);
            frameLayout.setPadding(margin, margin, margin, margin);

            TextView textView = new TextView(parent.getContext());
            textView.setBackgroundResource(R.color.main_color);
            textView.setTextColor(0xffffffff);
            textView.setGravity(Gravity.CENTER);
            // Fixed 40dp height at the cell's full width, with centered white text on the main
            // color.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtil.dp2px(40.0F)));
            frameLayout.addView(textView);

            // ViewHolder is abstract, so an empty anonymous subclass is needed to wrap the frame.
            return new RecyclerView.ViewHolder(frameLayout) {
            };
        }

        /**
         * Replaces the field's initial empty list with the list passed in, which getItemCount and
         * onBindViewHolder then read.
         */
        private ButtonAdapter(List<TestButtonInterface> buttons) {
            this.buttons = buttons;
        }
    }
}
