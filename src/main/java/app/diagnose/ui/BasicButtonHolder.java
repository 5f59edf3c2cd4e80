/*
 * A tab item whose click rebuilds the adapter's buttons by passing the adapter its own current
 * bean list.
 */
package app.diagnose.ui;

import android.view.View;

import app.datastream.TabClickHandler;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;

import java.util.ArrayList;

// 点击时用适配器当前的按钮列表刷新适配器
public final class BasicButtonHolder extends TabClickHandler.TabItem {
    public final BasicButtonAdapter adapter;

    public BasicButtonHolder(BasicButtonAdapter adapter, View parent) {
        super(parent);
        this.adapter = adapter;
    }

    @Override
    public final boolean isClickable() {
        BasicButtonAdapter adapter = this.adapter;
        ArrayList<BasicButtonBean> basicButtonBeans = adapter.items;
        // A null or empty list skips the refresh, but the click is still reported as handled by
        // returning true.
        if (basicButtonBeans != null && basicButtonBeans.size() > 0) {
            adapter.updateItems(adapter.items);
        }
        return true;
    }
}
