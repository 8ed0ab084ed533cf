/*
 * Takes the SDK's current chat session, or opens one with empty arguments when there is none, and
 * builds its screen in code. A send hands the typed text to XNSDKUICore; a message listener
 * registered in onCreate and removed in onDestroy redraws the list on the UI thread. Each row is
 * read from the session's message list when drawn.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.ChatMessage;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

/**
 * Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): the chat screen, a plain one: the goods bar (when the chat was opened from goods), the
 * messages sent, and an input with a send button. Custom messages are drawn by the app's
 * OnCustomMsgListener into its layout; no service answers here.
 */
public class ChatActivity extends Activity {
    private final Runnable refresh = this::refresh;
    private ListView list;
    private MessageAdapter adapter;
    private ChatSessionData session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = XNSDKUICore.getInstance().getCurrentChatSessionData();
        if (session == null) session = XNSDKUICore.getInstance().openSession("", "");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (session.goodsId != null) root.addView(goodsBar());
        list = new ListView(this);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) return;
            input.setText("");
            XNSDKUICore.getInstance().sendText(text);
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
        XNSDKUICore.getInstance().addMessageListener(refresh);
    }

    /** The goods the chat was opened from, with the app's "send goods" button (id tv_sendgoods). */
    private View goodsBar() {
        LinearLayout bar = new LinearLayout(this);
        TextView name = new TextView(this);
        name.setText(session.goodsName + "  " + (session.goodsPrice == null ? "" : session.goodsPrice));
        bar.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sendGoods = new TextView(this);
        sendGoods.setText("发送商品");
        int id = getResources().getIdentifier("tv_sendgoods", "id", getPackageName());
        if (id != 0) sendGoods.setId(id);
        bar.addView(sendGoods);
        Ntalker.HeadBarExtension headBar = Ntalker.getExtendInstance().chatHeadBar();
        if (headBar.sendGoodsListener != null) {
            headBar.sendGoodsListener.setSendGoodsBtnListener(bar, session.goodsId, session.goodsName,
                    session.goodsImage, "", "");
        }
        return bar;
    }

    private void refresh() {
        runOnUiThread(adapter::notifyDataSetChanged);
    }

    @Override
    protected void onDestroy() {
        XNSDKUICore.getInstance().removeMessageListener(refresh);
        super.onDestroy();
    }

    private class MessageAdapter extends BaseAdapter {
        private List<ChatMessage> messages() {
            return session.getMessages();
        }

        @Override
        public int getCount() {
            return messages().size();
        }

        @Override
        public Object getItem(int position) {
            return messages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage message = messages().get(position);
            Ntalker.MessageExtension extension = Ntalker.getExtendInstance().message();
            if (message.isCustom() && extension.customMsgListener != null
                    && extension.customMsgType == message.customType && extension.customMsgLayout != 0) {
                View view = LayoutInflater.from(ChatActivity.this).inflate(extension.customMsgLayout, parent, false);
                extension.customMsgListener.setCustomViewFromDB(view, message.customType, message.params);
                return view;
            }
            TextView view = new TextView(ChatActivity.this);
            view.setText(message.isCustom() ? String.join(" ", message.params) : message.text);
            return view;
        }
    }
}
