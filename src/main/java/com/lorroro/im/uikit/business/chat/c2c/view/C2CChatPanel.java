/*
 * Shows a one-to-one chat as a list of messages over an input bar, with all views built in code by
 * initDefault. setBaseChatId sets the peer and clears the list when the peer changes. It then
 * registers the IM message listener and loads the newest history, which goes in front of whatever
 * is already listed. Incoming messages from that peer and messages sent here are appended at the
 * end. The messages list is shared by the listener, the send path, the history callback and the
 * adapter that renders it. exitChat unregisters the listener that setBaseChatId registered.
 */
package com.lorroro.im.uikit.business.chat.c2c.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorroro.im.uikit.business.chat.model.MessageInfo;
import com.lorroro.im.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A one-to-one chat: the history with the chat id, the messages that arrive while it is open, and
 * an input that sends text. Own messages show on the right with their send state.
 */
public class C2CChatPanel extends LinearLayout {

    /**
     * Number of messages asked for by the history request that setBaseChatId makes each time it
     * runs with a non-empty id.
     */
    private static final int HISTORY_COUNT = 20;

    /**
     * Backing list of the adapter, oldest at index 0; each change to it is followed by a notify
     * call so the rows stay in step.
     */
    private final List<MessageInfo> messages = new ArrayList<>();
    private RecyclerView messageList;
    private EditText input;
    private String chatId;
    private OnChatMessagesListener onChatMessagesListener;
    private final MessageAdapter adapter = new MessageAdapter();

    /**
     * Receives every new-message batch the IM manager delivers, not just this chat's, so each
     * message is filtered by sender, conversation type and peer before it is shown.
     */
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                TIMConversation conversation = msg.getConversation();
                // Own messages are already in the list from sendMessage.
                if (msg.isSelf() || conversation == null || conversation.getType() != TIMConversationType.C2C
                        || !TextUtils.equals(conversation.getPeer(), chatId)) {
                    continue;
                }
                // Conversion returns null for messages whose first element is not text, so those
                // are dropped here.
                MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
                if (info != null) addMessage(info);
            }
            // Returning false does not consume the batch, so other listeners registered with the
            // manager still get it.
            return false;
        }
    };

    public C2CChatPanel(Context context) {
        super(context);
    }

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the list and the input bar; a second call changes nothing.
     */
    public void initDefault() {
        // messageList is only set here, so a non-null value means the views were already added
        // once.
        if (messageList != null) return;
        setOrientation(VERTICAL);
        messageList = new RecyclerView(getContext());
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take all the height the input bar leaves.
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setOrientation(HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(getContext());
        input.setHint("说点什么吧");
        inputBar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(getContext());
        send.setText("发送");
        int padding = dp(12);
        send.setPadding(padding, padding, padding, padding);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces sends nothing; clearing the field before
                // sending makes a quick second tap find it empty.
                String text = input.getText().toString().trim();
                if (text.isEmpty()) return;
                input.setText("");
                // The peer and the sending status are filled in by sendMessage, not by the
                // builder.
                sendMessage(MessageInfoUtil.buildTextMessage(text));
            }
        });
        inputBar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens the chat with the user of that identifier: loads its history and listens for new
     * messages until exitChat.
     */
    public void setBaseChatId(final String chatId) {
        // Only a change of peer clears the list; with the same id the shown messages stay, and the
        // history callback skips those already present through isShown.
        if (!TextUtils.equals(this.chatId, chatId)) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }
        this.chatId = chatId;
        if (TextUtils.isEmpty(chatId)) return;
        // Removing before adding keeps repeated calls from leaving the same listener registered
        // more than once.
        TIMManager.getInstance().removeMessageListener(messageListener);
        TIMManager.getInstance().addMessageListener(messageListener);
        // A null last message asks for the newest HISTORY_COUNT messages of the conversation.
        conversation().getMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // chatId here is the id this request was made for; if the panel has moved to
                // another peer meanwhile, the late answer is ignored.
                if (!TextUtils.equals(chatId, C2CChatPanel.this.chatId)) return;
                Toast.makeText(getContext(), "加载消息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<TIMMessage> result) {
                if (!TextUtils.equals(chatId, C2CChatPanel.this.chatId)) return;
                List<MessageInfo> history = new ArrayList<>();
                for (TIMMessage msg : result) {
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg);
                    // Skips messages already listed, for example ones that arrived through the
                    // listener while the history was loading.
                    if (info != null && !isShown(info)) history.add(info);
                }
                // The history comes newest first; the list shows the oldest on top.
                Collections.reverse(history);
                // Inserting at index 0 keeps messages appended meanwhile after the history: with M
                // listed and history H1 (newest), H2 returned, the list becomes H2, H1, M.
                messages.addAll(0, history);
                adapter.notifyDataSetChanged();
                scrollToEnd();
                // The listener gets only the newly added history in display order, not the whole
                // list.
                if (onChatMessagesListener != null) onChatMessagesListener.loadSuccess(history);
            }
        });
    }

    public void setOnChatMessagesListener(OnChatMessagesListener listener) {
        this.onChatMessagesListener = listener;
    }

    /**
     * Shows the message as sending, then as sent or failed.
     */
    public void sendMessage(final MessageInfo message) {
        // Without a chat id there is no conversation to send to, so the message is neither shown
        // nor sent.
        if (message == null || TextUtils.isEmpty(chatId)) return;
        message.setPeer(chatId);
        message.setStatus(1);
        // Shown at once with status 1; the callbacks below change this same object and redraw it.
        addMessage(message);
        conversation().sendMessage(message.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(3);
                // The row position is not tracked, so all rows are rebound to show the failed
                // marker.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(2);
                // Copies the id the SDK assigned into the MessageInfo, which was built without
                // one.
                message.setMsgId(timMessage.getMsgId());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stops listening for messages of this chat.
     */
    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    private TIMConversation conversation() {
        // Looked up on each call from the current chatId, so it follows setBaseChatId.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatId);
    }

    private void addMessage(MessageInfo info) {
        messages.add(info);
        // Only the new last row is inserted, then the list scrolls to it.
        adapter.notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    /**
     * Duplicate check by the IM message id, scanning the whole list; a message without an IM
     * message never counts as shown.
     */
    private boolean isShown(MessageInfo info) {
        if (info.getTimMessage() == null) return false;
        for (MessageInfo shown : messages) {
            if (shown.getTimMessage() != null
                    && TextUtils.equals(shown.getTimMessage().getMsgId(), info.getTimMessage().getMsgId())) return true;
        }
        return false;
    }

    private void scrollToEnd() {
        // Does nothing before initDefault has built the list or while there are no messages.
        if (messageList != null && !messages.isEmpty()) messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * Converts dp to px with the screen density, for example 12 dp at density 2.0 gives 24 px; the
     * cast drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnChatMessagesListener {
        void loadSuccess(List<MessageInfo> messageInfos);
    }

    /**
     * Renders each message as a single TextView row; the holder keeps nothing but that view.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int padding = dp(10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            TextView textView = (TextView) holder.itemView;
            // String.valueOf turns a null extra into the text "null" rather than failing.
            String text = String.valueOf(info.getExtra());
            // The status suffixes appear only on own messages; converted incoming messages always
            // carry status 2.
            if (info.isSelf() && info.getStatus() == 1) text += "（发送中）";
            if (info.isSelf() && info.getStatus() == 3) text += "（发送失败）";
            textView.setText(text);
            // Own messages are aligned to the end and colored differently from the peer's, which
            // are aligned to the start.
            textView.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            textView.setTextColor(info.isSelf() ? Color.parseColor("#ff5577") : Color.parseColor("#333333"));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
