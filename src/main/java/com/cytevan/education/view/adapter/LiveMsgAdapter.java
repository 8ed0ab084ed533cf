/*
 * Turns each chat message into one styled line of the live room's message list; the base adapter
 * calls convert for each row.
 */
package com.cytevan.education.view.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.utils.im.IMMessageModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.education.R;

import java.util.List;

/**
 * The live room's message stream: one line per message, the sender's name in colour before its
 * text.
 */
public class LiveMsgAdapter extends BaseRecyclerAdapter<IMMessageModel> {

    public LiveMsgAdapter(Context context, List<IMMessageModel> messages) {
        super(context, messages, R.layout.item_live_msg);
    }

    @Override
    public void convert(View contentView, IMMessageModel message, int position) {
        // A null message leaves the row's view untouched, so the row keeps whatever text it last
        // had.
        if (message == null) return;
        TextView msgView = ViewHolder.get(contentView, R.id.tv_live_msg);
        String name = message.getName() == null ? "" : message.getName();
        // The span covers only the name and the colon, because it is set before the message text
        // is appended; a missing name leaves just the colon coloured.
        SpannableStringBuilder text = new SpannableStringBuilder(name).append("：");
        // Own messages take the pink colour and everyone else's take the orange.
        text.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(message.isSelf() ? R.color.pink_ff5577 : R.color.orange_ffa580)),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The extra field, whatever its type, is shown through String.valueOf.
        if (message.getExtra() != null) text.append(String.valueOf(message.getExtra()));
        msgView.setText(text);
    }
}
