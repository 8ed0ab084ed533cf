/*
 * Binds each ChoiceItemModel to a checkbox row that shows its name and selected flag, and writes
 * every checkbox change straight back into that model, so the list of models itself holds the
 * user's choices.
 */
package com.cytevan.job.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cytevan.core.business_center.models.job.ChoiceItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.job.R;

import java.util.List;

public class ChoiceItemAdapter extends BaseRecyclerAdapter<ChoiceItemModel> {
    public ChoiceItemAdapter(Context context, List<ChoiceItemModel> items) {
        super(context, items, R.layout.benefit_item);
    }

    @Override
    public void convert(View itemView, final ChoiceItemModel item, int position) {
        CheckBox checkBox = ViewHolder.get(itemView, R.id.cb_benfit);
        checkBox.setText(item.getName());
        // The old listener is removed before setChecked. Otherwise a recycled row's previous
        // listener would fire and write this item's state into the model it was last bound to.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
            }
        });
    }
}
