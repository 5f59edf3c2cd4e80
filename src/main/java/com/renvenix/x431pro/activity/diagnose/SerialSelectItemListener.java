/*
 * Handles a pick from the serial dropdown. Switching to a different serial resets the fragment to
 * its first tab and saves the serial in three preferences. It then reloads the menu from the
 * server and the cache.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import prefs.PreferenceHelper;

public final class SerialSelectItemListener implements AdapterView.OnItemClickListener {
    public final SerialSelectClickListener clickListener;
    public final List serialList;

    public SerialSelectItemListener(SerialSelectClickListener clickListener, List serialList) {
        this.clickListener = clickListener;
        this.serialList = serialList;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the serial already in use does nothing apart from tracking.
        if (!clickListener.fragment.currentSerialNo.equals(serialList.get(position))) {
            CarIconFragmentForPublicMenu fragment = clickListener.fragment;
            fragment.currentTabIndex = 0;
            fragment.currentSerialNo = (String) serialList.get(position);
            clickListener.textView.setText(clickListener.fragment.currentSerialNo);
            // These are the keys onCreateFragmentView works with, so the choice survives the next
            // visit; CarViewSerialNo is the one it checks first.
            PreferenceHelper.getInstance(clickListener.fragment.mContext).putString("serialNo", clickListener.fragment.currentSerialNo);
            PreferenceHelper.getInstance(clickListener.fragment.mContext).putString("CarViewSerialNo", clickListener.fragment.currentSerialNo);
            PreferenceHelper.getInstance(clickListener.fragment.mContext).putString("savedUpgradeSerialNo", clickListener.fragment.currentSerialNo);

            // The request is sent before the pager is rebuilt, so setupViewPager builds from the
            // cache for the new serial while the response is pending.
            clickListener.fragment.request(50600);//请求服务器，获取公共菜单数据
            clickListener.fragment.setupViewPager();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
