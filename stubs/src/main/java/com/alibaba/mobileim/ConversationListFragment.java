package com.alibaba.mobileim;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the conversation list screen: each conversation with its newest message. */
public class ConversationListFragment extends Fragment {
    static final Map<Fragment, YWIMKit> kits = new WeakHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows here hold only the conversation id and newest summary, and the list is empty with
        // no kit; the real OpenIM list shows names, avatars and unread counts.
        ListView list = new ListView(inflater.getContext());
        List<String> rows = new ArrayList<>();
        YWIMKit kit = kits.get(this);
        if (kit != null) {
            for (YWConversation conversation : kit.getConversationService().getConversationList()) {
                List<YWMessage> messages = conversation.getMessageLoader().getLoadedMessages();
                String latest = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getMessageBody().getSummary();
                rows.add(conversation.getConversationId() + "  " + latest);
            }
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
