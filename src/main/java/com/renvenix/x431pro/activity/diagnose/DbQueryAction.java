/*
 * Callback with two outcomes for a query over the fragment's bean list. On confirm, it reads the
 * first bean, passes the data type and that bean's title and value to the fragment's request
 * listener under request code 60004, then records 60004 as pending. On cancel, it sends command
 * "82" with a fixed payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.k0_2;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;

import java.util.ArrayList;

public final class DbQueryAction implements DiagnoseActivity.ActionCallback {
    public final DiagnoseFragment activity;
    public final ArrayList beanList;
    public final String dataType;
    @Override
    public final void onCancel() {
        activity.sendCommand("82", new byte[]{0,0,2,0,1});
    }

    @Override
    public final void onConfirm() {
        // Only index 0 is read. The list must be non-empty and its first element a
        // BasicQueryWebSiteBean, or this line throws.
        BasicQueryWebSiteBean basicQueryWebSiteBean = (BasicQueryWebSiteBean) this.beanList.get(0);
        Bundle bundle = k0_2.bundleOf("RequestCode", 60004);
        bundle.putString("data_type", this.dataType);
        bundle.putString("db_key", basicQueryWebSiteBean.getTitle());
        bundle.putString("filePathBWM_FP_download", basicQueryWebSiteBean.getValue());
        this.activity.requestListener.onRequest(bundle);
        // The pending code is set only after onRequest returns, so it is not recorded if the
        // listener throws.
        this.activity.setPendingRequestCode(60004);
    }

    public DbQueryAction(DiagnoseFragment fragment, ArrayList list, String str) {
        this.activity = fragment;
        this.beanList = list;
        this.dataType = str;
    }
}
