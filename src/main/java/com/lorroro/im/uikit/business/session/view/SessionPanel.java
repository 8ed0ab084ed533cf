package com.lorroro.im.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorroro.im.tencent.IMUserProfileHelper;
import com.lorroro.im.uikit.business.session.model.SessionInfo;
import com.lorroro.im.uikit.business.session.view.widget.SessionClickListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The list of conversations, newest first, each with its title, newest message and unread count;
 * it reloads when a message arrives. A tap goes to the SessionClickListener.
 */
public class SessionPanel extends LinearLayout {

    private final List<SessionInfo> sessions = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter();
    private RecyclerView sessionList;
    private boolean filterGroup;
    private SessionClickListener sessionClickListener;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            loadSessions();
            return false;
        }
    };

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the list and loads the conversations; a second call reloads them.
     */
    public void initDefault() {
        if (sessionList == null) {
            setOrientation(VERTICAL);
            sessionList = new RecyclerView(getContext());
            sessionList.setLayoutManager(new LinearLayoutManager(getContext()));
            sessionList.setAdapter(adapter);
            addView(sessionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TIMManager.getInstance().addMessageListener(messageListener);
        }
        loadSessions();
    }

    /**
     * True leaves group conversations out.
     */
    public void filterGroupData(boolean filter) {
        this.filterGroup = filter;
    }

    public void setSessionClick(SessionClickListener listener) {
        this.sessionClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    private void loadSessions() {
        sessions.clear();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.System) continue;
            boolean group = conversation.getType() == TIMConversationType.Group;
            if (group && filterGroup) continue;
            TIMMessage last = conversation.getLastMsg();
            if (last == null) continue;
            SessionInfo info = new SessionInfo();
            info.setPeer(conversation.getPeer());
            info.setGroup(group);
            info.setTitle(IMUserProfileHelper.getNickName(conversation.getPeer()));
            info.setLastMessage(last.getElementCount() > 0 && last.getElement(0).getType() == TIMElemType.Text
                    ? ((TIMTextElem) last.getElement(0)).getText() : "");
            info.setUnRead(conversation.getUnreadMessageNum());
            info.setLastMessageTime(last.timestamp() * 1000);
            sessions.add(info);
        }
        Collections.sort(sessions, new Comparator<SessionInfo>() {
            @Override
            public int compare(SessionInfo a, SessionInfo b) {
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.parseColor("#333333"));
            row.addView(title);
            TextView content = new TextView(parent.getContext());
            content.setTextColor(Color.parseColor("#999999"));
            row.addView(content);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SessionInfo info = sessions.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            String title = info.getTitle();
            if (info.getUnRead() > 0) title += "（" + info.getUnRead() + "）";
            ((TextView) row.getChildAt(0)).setText(title);
            ((TextView) row.getChildAt(1)).setText(info.getLastMessage());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sessionClickListener != null) sessionClickListener.onSessionClick(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return sessions.size();
        }
    }
}
