/*
 * Item-click handler for the CustomizeOtherActivity module grid that routes the tapped AppFunction
 * by its fields. A function code equal to adas_fun, compared case-sensitively, opens ADAS
 * calibration. A folder item (function type 5) that has sub-functions goes to openExtensionModules
 * by name unless its style is 3. Style-3 folders and every non-folder item go to
 * HomeClickHandler.onHomeItemClick with the item and its sub-functions. Every path ends by
 * reporting the click to the analytics tracker.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import app.function.AppFunction;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import kotlin.text.StringsKt;
import support2.HomeClickHandler;

public final class BaseFragment3 implements AdapterView.OnItemClickListener {
    public final CustomizeOtherActivity activity;

    public BaseFragment3(CustomizeOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        List<AppFunction> subFunctions = null;
        List<AppFunction> items = activity.itemAdapter.getItems();
        AppFunction itemBean;
        String functionCode;
        // The list is fetched again before each field read, and items.get(position) has no range
        // check, so position must lie inside the adapter's current list.
        if (items != null && (itemBean = items.get(position)) != null) {
            functionCode = itemBean.getFunctionCode();
        } else {
            functionCode = null;
        }
        // StringsKt.equals accepts null, so a missing list or item gives a null code that simply
        // fails the match. HomeFragment2.sInstance must be set whenever a routed call is made.
        if (StringsKt.equals(functionCode, "adas_fun", false)) {
            HomeFragment2.sInstance.openAdasCalibrationFrom(activity);
        } else {
            boolean isFolder = false;
            items = activity.itemAdapter.getItems();
            if (items != null && (itemBean = items.get(position)) != null && itemBean.getFunctionType() == 5) {
                isFolder = true;
            }

            if (isFolder) {
                items = activity.itemAdapter.getItems();
                List<AppFunction> appFunctions;
                if (items != null && (itemBean = items.get(position)) != null) {
                    appFunctions = itemBean.getAppFunctions();
                } else {
                    appFunctions = null;
                }
                // A folder whose sub-function list is null does nothing beyond the tracking call
                // at the end.
                if (appFunctions != null) {
                    boolean isStyle3 = false;
                    items = activity.itemAdapter.getItems();
                    if (items != null) {
                        itemBean = items.get(position);
                        if (itemBean != null && itemBean.getFunctionStyle() == 3) {
                            isStyle3 = true;
                        }
                    }
                    // Example: a folder named Tools with style 1 passes Tools and its
                    // sub-functions to openExtensionModules; the same folder with style 3 takes
                    // the HomeClickHandler path instead.
                    if (!isStyle3) {
                        HomeFragment2 homeFragment = HomeFragment2.sInstance;
                        items = activity.itemAdapter.getItems();
                        String functionName;
                        if (items != null && (itemBean = items.get(position)) != null) {
                            functionName = itemBean.getFunctionName();
                        } else {
                            functionName = null;
                        }
                        items = activity.itemAdapter.getItems();
                        if (items != null) {
                            itemBean = items.get(position);
                            if (itemBean != null) {
                                subFunctions = itemBean.getAppFunctions();
                            }
                        }
                        homeFragment.openExtensionModules(functionName, subFunctions);
                    } else {
                        items = activity.itemAdapter.getItems();
                        // selected is null when the list is null, and subFunctions then stays null
                        // too; both are passed on as they are.
                        AppFunction selected = items != null ? items.get(position) : null;
                        HomeFragment2 homeFragment = HomeFragment2.sInstance;
                        items = activity.itemAdapter.getItems();
                        if (items != null) {
                            itemBean = items.get(position);
                            if (itemBean != null) {
                                subFunctions = itemBean.getAppFunctions();
                            }
                        }
                        HomeClickHandler.onHomeItemClick(activity, selected, homeFragment, subFunctions);
                    }
                }

            } else {
                // A non-folder item of any type takes the same call as a style-3 folder.
                items = activity.itemAdapter.getItems();
                AppFunction selected = items != null ? items.get(position) : null;
                HomeFragment2 homeFragment = HomeFragment2.sInstance;
                items = activity.itemAdapter.getItems();
                if (items != null) {
                    itemBean = items.get(position);
                    if (itemBean != null) {
                        subFunctions = itemBean.getAppFunctions();
                    }
                }
                HomeClickHandler.onHomeItemClick(activity, selected, homeFragment, subFunctions);
            }

        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
