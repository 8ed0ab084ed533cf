/*
 * Feeds a list with live chat lines: getView reuses row views through a small holder kept under a
 * keyed tag, then builds one colored SpannableString per message. In text messages only the
 * sender's nickname is colored, unless it equals the signed-in user's nickname, in which case the
 * whole line takes the own-message color. Other message types color the whole line.
 */
package com.cytevan.community.view.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.LiveMessageModel;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveMsgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so a null list passed to the constructor still gives a count of zero; a
     * non-null list is kept by reference, so getCount and getView read the caller's list directly.
     */
    private List<LiveMessageModel> listMessage = new ArrayList<>();

    public LiveMsgAdapter(Context context, List<LiveMessageModel> listMessage) {
        this.context = context;
        if (listMessage != null)
            this.listMessage = listMessage;
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder = null;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.live_msg_adapter_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            // Stored under a keyed tag, which leaves the plain tag free.
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag(R.id.tag_first);
        }

        LiveMessageModel message = listMessage.get(position);
        // Reset on each bind because rows are reused; the spans below then recolor part or all of
        // the text.
        holder.contentView.setTextColor(XResourcesUtil.getColor(R.color.white));

        SpannableString spanStr;
        // Ownership is decided by nickname equality alone, so two users sharing a nickname both
        // get the own-message color.
        boolean isMyMessage = message.getNickname().equals(UserDataUtil.getInstance().getUserData().getNickname());
        if (message.getType().equals("txt")) {

            spanStr = new SpannableString(message.getNickname() + ": " + message.getContent());
            if (isMyMessage) {
                spanStr.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.live_msg_ffce3f)), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // Example: nickname "Ann" and content "hi" give "Ann: hi"; the span covers indexes
                // 0 to 3, so only "Ann" is colored and the rest stays white.
                spanStr.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(R.color.live_msg_46dfed)), 0, message.getNickname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        } else {
            if(message.getType().equals("system_messages_changed")){
                // 该类消息只展示内容，不展示昵称
                spanStr = new SpannableString(message.getContent());
            }else{
                spanStr = new SpannableString(message.getNickname() + "  " + message.getContent());
            }
            // Non-text types use two spaces and no colon, or the content alone for the system type
            // above, and they always color the full string.
            int colorId = isMyMessage ? R.color.live_msg_ffce3f : R.color.live_msg_46dfed;
            spanStr.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(colorId)), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        holder.contentView.setText(spanStr);

        return convertView;
    }

    static class MessageViewHolder {
        public TextView contentView;
    }
}
