// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: what happened to a notification
// (opened or cleared) and its custom content.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private long actionType = NotificationAction.clicked.getType();
    private String customContent = "";

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
