// Stand-in for Tencent TPNS push (com.tencent.android.tpush, not served). Here: the callback of a push operation
// such as registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
