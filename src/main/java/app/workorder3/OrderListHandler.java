/*
 * Turns a download result into one callback.onResponse call. An error gives state 3 and code -1. A
 * success parses the body as ReportDetailData, then reports state 4 when the code is 0 and state 5
 * otherwise, passing on the code, message and statistics data.
 */
package app.workorder3;

import android.text.TextUtils;

import app.callback.ResponseCallback;
import download.DownloadResult;
import app.error.CodedException;
import handler.BaseMenuProvider;
import logging.Logger2;

/**
 * 工单列表回调
 */
public final class OrderListHandler extends BaseMenuProvider {
    public final WorkOrderAction action;
    public final ResponseCallback callback;

    public OrderListHandler(WorkOrderAction inAction, ResponseCallback inCallback) {
        super();
        action = inAction;
        callback = inCallback;
    }

    @Override
    public final void onError(CodedException e, String tag) {
        callback.onResponse(3, 0, -1, null, null);
    }

    @Override
    public final void onSuccess(DownloadResult<String> result) {
        // State starts at 5, so any exception below is reported as state 5 with code -1 and no
        // data.
        int state = 5;
        try {
            ReportDetailData entity = null;

            if (!TextUtils.isEmpty(result.body)) {
                // An empty body leaves entity null, so the code check below throws and falls into
                // the catch.
                entity = action.parseJson(result.body, ReportDetailData.class);
            }

            // The total is read only when the entity and its data are both non-null, so logging
            // alone never throws.
            Logger2.log("WorkOderAction", "getOrderListByStoreID Result:" + result.body + "-" + (entity != null && entity.getData() != null ? entity.getData().getTotal() : null));

            if (entity.getCode() == 0) {
                state = 4;
            }
            callback.onResponse(state, 0, entity.getCode(), entity.getMsg(), entity.getData());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResponse(state, 0, -1, null, null);
        }
    }
}
