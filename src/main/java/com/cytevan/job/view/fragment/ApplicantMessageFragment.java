/*
 * A chat conversation screen whose no-argument constructor is marked for injection.
 */
package com.cytevan.job.view.fragment;

import javax.inject.Inject;

/**
 * 聊天会话页面
 */
public class ApplicantMessageFragment extends YWConversationFragment {

    @Inject
    public ApplicantMessageFragment() {
    }

}
