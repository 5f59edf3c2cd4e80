/*
 * Supplies the tiles, the grid sizing and the title for a screen built on BaseGridActivity.
 * getGridSizes picks one of several four-value arrays from a global flag, the multi-window state,
 * the item count and the window percentage. createItems builds HomeItemView tiles. An anti-theft
 * edition with the guardTheft flag gets exactly two fixed tiles; every other build gets a list
 * shaped by AppUtils feature checks, a stored "tech_train" setting and the Haynes mall switch.
 * Each inline click handler runs its action first and then reports the click to the Sensors Data
 * tracker, so a throwing action is not tracked.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseGridActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.widget.HomeItemFactory;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.account2.AccountManager;
import app.haynes.HaynesMallConfig;
import app.order.cy.PayErrorHandler;
import app.common.toast.ToastUtils;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

public class ItemListFragment extends BaseGridActivity {

    /**
     * Checks run in order, so GDApplication.httM overrides all the others, and a null items list
     * gives the default {3, 5, 5, 4}. In multi-window, 8 items give {3, 3, 5, 4} and 11 items at
     * 33 percent give {4, 3, 5, 4}. A percentage other than 33, 50 or 67 falls through to the
     * default, and with 13 or more items only 33 percent differs from it.
     */
    @Override
    public final int[] getGridSizes() {
        if (GDApplication.httM) {
            return new int[]{5, 2, 3, 2};
        } else if (!isMultiWindow || items == null) {
            return new int[]{3, 5, 5, 4};
        } else if (items.size() < 7) {
            if (windowPercent == 33) {
                return new int[]{3, 2, 5, 4};
            } else if (windowPercent == 50) {
                return new int[]{3, 3, 5, 4};
            } else if (windowPercent == 67) {
                return new int[]{3, 4, 5, 4};
            }
        } else if (items.size() < 10) {
            return new int[]{3, 3, 5, 4};
        } else if (items.size() < 13) {
            if (windowPercent == 33) {
                return new int[]{4, 3, 5, 4};
            } else if (windowPercent == 50) {
                return new int[]{3, 4, 5, 4};
            } else if (windowPercent == 67) {
                return new int[]{3, 5, 5, 4};
            }
        } else {
            if (windowPercent == 33) {
                return new int[]{4, 4, 5, 4};
            }
        }
        return new int[]{3, 5, 5, 4};
    }

    @Override
    public final List<HomeItemView> createItems() {
        ArrayList<HomeItemView> homeItemViews = new ArrayList<HomeItemView>();

        // This branch yields exactly two tiles and skips every other check in the method.
        if (AppUtils.isImmoEdition() && GDApplication.guardTheft) {
            HomeItemView homeItemView = new HomeItemView(getActivity());
            homeItemView.setIcon(R.drawable.immo_skills);
            homeItemView.setTitleRes(R.string.immo_skill);
            homeItemView.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Relies on HomeFragment2.sInstance being set when the tile is tapped; a null
                    // instance throws NullPointerException.
                    HomeFragment2.sInstance.openAntiTheftTech(mContext.getString(R.string.immo_skill));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            homeItemViews.add(homeItemView);
            homeItemView = new HomeItemView(getActivity());
            homeItemView.setIcon(R.drawable.immo_vedio);
            homeItemView.setTitleRes(R.string.immo_vedio);
            homeItemView.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The cast requires mContext to be an Activity. After opening the page, the
                    // handler logs the menu use under a fixed label.
                    NormalWebActivity.startWebPageWithFlag((Activity) mContext,
                            "http://video.example?forward=antiTheft&app=antiTheft", mContext.getString(R.string.immo_vedio), false);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUsageUserId(mContext), "防盗视频");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            homeItemViews.add(homeItemView);
        } else {
            // The two database tiles appear only when none of the three exclusion checks is true.
            // They open PayErrorHandler with (true, 1, 2) and (true, 2, 2).
            if (!AppUtils.isWithoutCyDatabase(mContext) && !AppUtils.isWithoutCyRenewal(mContext) && !AppUtils.isWithoutCyService(mContext)) {
                HomeItemView homeItemView = new HomeItemView(getActivity());
                homeItemView.setIcon(com.launch.core.R.drawable.vw8848_icon);
                homeItemView.setTitleRes(R.string.s_8848_database);
                homeItemView.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getUsageUserId(mContext), "8848资料库(新版)");
                        PayErrorHandler.from(getActivity()).open(true, 1, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                homeItemViews.add(homeItemView);
                homeItemView = new HomeItemView(getActivity());
                homeItemView.setIcon(R.drawable.cy_query_and_renew);
                homeItemView.setTitleRes(R.string.cy_query_and_renew);
                homeItemView.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Normal users get a toast and nothing opens. The click is tracked in both
                        // cases.
                        if (AccountManager.getInstance().isNormalUser(mContext)) {
                            ToastUtils.show(mContext, R.string.unsuppport_authority);
                        } else {
                            PayErrorHandler.from(getActivity()).open(true, 2, 2);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                homeItemViews.add(homeItemView);
            }
            // Only the first matching menu mode applies. When none matches, the id 35 tile is
            // still added, so this branch always returns at least one tile.
            if (AppUtils.usesFullMaintenanceMenu(mContext)) {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 40));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 41));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 48));
            } else if (AppUtils.usesSingleMaintenanceMenu(mContext)) {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 35));
            } else if (AppUtils.usesShopMaintenanceMenu(mContext)) {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 35));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 50));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 48));
            } else if (AppUtils.usesCompactMaintenanceMenu(mContext)) {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 49));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 41));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 48));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 35));
            } else {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 35));
            }
            if (AppUtils.supportsMaintenanceExtra(mContext) && !GDApplication.padiii && !GDApplication.padiii2018) {
                if (!AppUtils.isMaintenanceExtraHidden(mContext)) {
                    HomeItemView homeItemView = HomeItemFactory.createItemForId(getActivity(), 5);

                    homeItemViews.add(homeItemView);
                }
            }

            boolean yes;

            try {
                // Boolean.parseBoolean is true only for "true" in any letter case and false for
                // null or other text. An exception also counts as false, so the two training tiles
                // appear together or not at all.
                yes = Boolean.parseBoolean(NetworkUtils.readSetting(GDApplication.appContext, "tech_train"));
            } catch (Exception e) {
                yes = false;
            }

            if (yes) {
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 37));
                homeItemViews.add(HomeItemFactory.createItemForId(getActivity(), 71));
            }

            // Returning here gives the same list, just without the mall tile. With the database
            // tiles, compact menu, extra tile, training and mall all on, the list reaches 10
            // tiles, which sends multi-window sizing into the under-13 branch.
            if (!HaynesMallConfig.isMallEnabled()) {
                return homeItemViews;
            }

            {
                HomeItemView homeItemView = new HomeItemView(getActivity());
                homeItemView.setIcon(com.launch.core.R.drawable.newui_euro_workshop);
                homeItemView.setTitleRes(R.string.x431_fix);
                // Shows the dot marker and indents the title
                if (homeItemView.rootView != null) {
                    homeItemView.hasLeftPadding = true;
                    homeItemView.newIcon.setVisibility(View.VISIBLE);
                    homeItemView.newIcon.setVisibility(View.VISIBLE);
                    // The dimension is truncated from float pixels before it becomes the title's
                    // left padding.
                    homeItemView.titleText.setPadding((int) homeItemView.context.getResources().getDimension(R.dimen.home_page_item_padding_value), 0, 0, 0);
                }
                homeItemView.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();

                        // The device serial number is stored in the bundle under the key "sn" for
                        // InfoHaynesActivity.start.
                        bundle.putString("sn", AppUtils.getSerialNo(mContext));
                        InfoHaynesActivity.start(getActivity(), bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                homeItemViews.add(homeItemView);
            }
        }
        return homeItemViews;
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitle(R.string.home_maintance_text);
    }
}
