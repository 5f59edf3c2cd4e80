/*
 * Handles taps on the extension-module grid. It looks up the tapped function in the activity's
 * adapter, which gives null while the list is unset, and passes it with a new HomeFragment2 to the
 * shared home click handler. It then records the click for analytics.
 */
package com.renvenix.x431pro.activity

import android.view.View
import android.widget.AdapterView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import support2.HomeClickHandler

class ItemClickListener3(private val activity: ThirdLevelActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val function = activity.itemAdapter.functions?.get(position)

        HomeClickHandler.onHomeItemClick(
            activity,
            function,
            HomeFragment2(activity.mContext as BaseActivity),
            null
        )
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
