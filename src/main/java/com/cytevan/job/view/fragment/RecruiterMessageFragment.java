package com.cytevan.job.view.fragment;

/**
 * 聊天会话页面
 */
public class RecruiterMessageFragment extends YWConversationFragment {

}
