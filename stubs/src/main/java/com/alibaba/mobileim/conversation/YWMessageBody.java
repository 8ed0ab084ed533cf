package com.alibaba.mobileim.conversation;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): what a message carries: its content and the summary shown in lists. */
public class YWMessageBody {
    private String content = "";
    private String summary = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? "" : summary;
    }
}
