// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: the action types of a notification
// result.
package com.tencent.android.tpush;

public enum NotificationAction {
    clicked(0),
    delete(2);

    private final int type;

    NotificationAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
