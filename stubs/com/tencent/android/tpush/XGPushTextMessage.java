// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: a pass-through message and its
// custom content.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String title = "";
    private String content = "";
    private String customContent = "";

    public XGPushTextMessage() {
    }

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title == null ? "" : title;
        this.content = content == null ? "" : content;
        this.customContent = customContent == null ? "" : customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
