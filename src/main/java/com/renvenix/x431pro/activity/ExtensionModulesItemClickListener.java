/*
 * Routes a tap in the extension-modules list by the tapped AppFunction. The ADAS function code
 * opens calibration through HomeFragment2.sInstance. An item with function type 5, a sub-function
 * list and a style other than 3 opens ThirdLevelActivity with its children. Type-5 items with
 * style 3, and items of any other type, go to HomeClickHandler. A type-5 item without
 * sub-functions does nothing. Each branch re-reads the item from the activity's adapter at the
 * tapped position, and every path ends with list-tap tracking.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import abbi.io.abbisdk.StringFormatter2;

import app.function.AppFunction;

import support2.HomeClickHandler;

import logging.AppLogger;

import app.upload2.UsageReporter;


import app.util5.AppUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class ExtensionModulesItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity whose adapter supplies the tapped items.
     */
    public final ExtensionModulesActivity activity;

    public ExtensionModulesItemClickListener(ExtensionModulesActivity extensionModulesActivity) {
        this.activity = extensionModulesActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ExtensionModulesActivity extensionModulesActivity = this.activity;
        int defaultIndex = ExtensionModulesActivity.DEFAULT_INDEX;
        List<AppFunction> subFunctions = null;
        List<AppFunction> items = extensionModulesActivity.itemAdapter.getItems();
        AppFunction appFunction;
        String functionCode;
        // A null list or null item yields a null code, which fails the ADAS comparison and falls
        // through to the other branches.
        if (items != null && (appFunction = items.get(position)) != null) {
            functionCode = appFunction.getFunctionCode();
        } else {
            functionCode = null;
        }
        // The match is case-sensitive because ignoreCase is false.
        if (kotlin.text.StringsKt.equals(functionCode, "adas_fun", false)) {
            HomeFragment2.sInstance.openAdasCalibrationFrom(extensionModulesActivity);
        } else {
            List<AppFunction> items2 = extensionModulesActivity.itemAdapter.getItems();
            AppFunction appFunction2;
            boolean isGroupModule;
            // Only function type 5 is treated as a group that may open a sub-level.
            if (items2 != null && (appFunction2 = items2.get(position)) != null && appFunction2.getFunctionType() == 5) {
                isGroupModule = true;
            } else {
                isGroupModule = false;
            }
            AppFunction clickedFunction;
            HomeFragment2 homeFragment;
            AppFunction appFunction4;
            if (isGroupModule) {
                List<AppFunction> items3 = extensionModulesActivity.itemAdapter.getItems();
                AppFunction appFunction3;
                List<AppFunction> appFunctions;
                if (items3 != null && (appFunction3 = items3.get(position)) != null) {
                    appFunctions = appFunction3.getAppFunctions();
                } else {
                    appFunctions = null;
                }
                // A type-5 item without a sub-function list stops here, so the tap is only
                // tracked.
                if (appFunctions != null) {
                    List<AppFunction> items4 = extensionModulesActivity.itemAdapter.getItems();
                    AppFunction appFunction5;
                    boolean isStyle3Group;
                    // Style-3 groups are passed with their children to HomeClickHandler instead of
                    // opening ThirdLevelActivity.
                    if (items4 != null && (appFunction5 = items4.get(position)) != null && appFunction5.getFunctionStyle() == 3) {
                        isStyle3Group = true;
                    } else {
                        isStyle3Group = false;
                    }
                    if (!isStyle3Group) {
                        HomeFragment2 homeFragment2 = HomeFragment2.sInstance;
                        List<AppFunction> items5 = extensionModulesActivity.itemAdapter.getItems();
                        AppFunction appFunction6;
                        String functionName;
                        if (items5 != null && (appFunction6 = items5.get(position)) != null) {
                            functionName = appFunction6.getFunctionName();
                        } else {
                            functionName = null;
                        }
                        List<AppFunction> items6 = extensionModulesActivity.itemAdapter.getItems();
                        if (items6 != null) {
                            AppFunction appFunction7 = items6.get(position);
                            if (appFunction7 != null) {
                                subFunctions = appFunction7.getAppFunctions();
                            }
                        }
                        Objects.requireNonNull(homeFragment2);
                        // The intent carries the group name, this screen as the last activity
                        // class and the children list. The list goes in as a Serializable, so its
                        // runtime type must be serializable for the launch to work.
                        AppLogger.log("ExtModules", StringFormatter2.concat("enterThirdLevelModules enter.name=", functionName));
                        Intent intent = new Intent(homeFragment2.context, ThirdLevelActivity.class);
                        intent.putExtra("name", functionName);
                        intent.putExtra("intent_extra_key_last_activity_class", ExtensionModulesActivity.class);
                        intent.putExtra("appFunctionsList", (Serializable) subFunctions);
                        // The shared current title takes the group's name before the launch.
                        if (!functionName.equals(homeFragment2.currentTitle)) {
                            homeFragment2.currentTitle = functionName;
                        }
                        AppUtils.launchActivity(homeFragment2.activity, ThirdLevelActivity.class, intent);
                        // Menu use is reported under the page name of the shared fragment's
                        // activity, together with the group name.
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getPageName(homeFragment2.activity), functionName);
                    } else {
                        List<AppFunction> items5 = extensionModulesActivity.itemAdapter.getItems();
                        clickedFunction = items5 != null ? items5.get(position) : null;
                        homeFragment = HomeFragment2.sInstance;
                        List<AppFunction> items6 = extensionModulesActivity.itemAdapter.getItems();
                        if (items6 != null) {
                            appFunction4 = items6.get(position);
                            if (appFunction4 != null) {
                                subFunctions = appFunction4.getAppFunctions();
                            }
                        }
                        HomeClickHandler.onHomeItemClick(extensionModulesActivity, clickedFunction, homeFragment, subFunctions);
                    }
                }
            } else {
                List<AppFunction> items3 = extensionModulesActivity.itemAdapter.getItems();
                // Items of any type other than 5 go to HomeClickHandler along with the shared
                // fragment and any children, and the item is null if the list is missing.
                clickedFunction = items3 != null ? items3.get(position) : null;
                homeFragment = HomeFragment2.sInstance;
                List<AppFunction> items4 = extensionModulesActivity.itemAdapter.getItems();
                if (items4 != null) {
                    appFunction4 = items4.get(position);
                    if (appFunction4 != null) {
                        subFunctions = appFunction4.getAppFunctions();
                    }
                }
                HomeClickHandler.onHomeItemClick(extensionModulesActivity, clickedFunction, homeFragment, subFunctions);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
