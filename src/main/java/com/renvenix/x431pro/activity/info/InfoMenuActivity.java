/*
 * Builds the tiles of the maintenance info grid and picks the grid dimensions for the current
 * window. createItems chooses one of two separate menus. An anti-theft build with the theft guard
 * flag set gets exactly two tiles. Every other build gets repair-data tiles, one factory-made
 * variant set, and optional extra tiles driven by device flags and a remote config value.
 * getGridSizes reads the inherited items list and multi-window state, and initViews keeps the base
 * setup before setting the title.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.view.View;

import app.account2.AccountManager;
import order.CyChoiceDialog;
import app.order.cy.PayErrorHandler;
import app.upload2.UsageReporter;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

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

public class InfoMenuActivity extends BaseGridActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final List<HomeItemView> createItems() {
        // Tiles are only appended, never removed or reordered, so the order of the checks below
        // fixes the order of the returned list.
        List<HomeItemView> arrayList = new ArrayList<>();
        // Both flags must hold for the anti-theft menu; if either is false the else branch builds
        // the regular menu, so the two menus never mix.
        if (AppUtils.isAntiTheftBuild() && GDApplication.guardTheft) {
            HomeItemView immoSkillItem = new HomeItemView(getActivity(), new boolean[0]);
            immoSkillItem.setIcon(R.drawable.immo_skills);
            immoSkillItem.setTitleRes(R.string.immo_skill);
            immoSkillItem.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // Opens the anti-theft tech page through the shared home fragment instance,
                    // passing the tile's own title string as the label.
                    HomeFragment2.sInstance.openAntiTheftTech(InfoMenuActivity.this.mContext.getString(R.string.immo_skill));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(immoSkillItem);
            HomeItemView immoVideoItem = new HomeItemView(getActivity(), new boolean[0]);
            immoVideoItem.setIcon(R.drawable.immo_vedio);
            immoVideoItem.setTitleRes(R.string.immo_vedio);
            immoVideoItem.setClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // Opens the anti-theft video page in a web activity with the tile title as
                    // header; mContext is cast to Activity, so this tile relies on it being one.
                    NormalWebActivity.startWebPageWithFlag((Activity) InfoMenuActivity.this.mContext, "http://video.vendor.example?forward=antiTheft&app=antiTheft", InfoMenuActivity.this.mContext.getString(R.string.immo_vedio), false);
                    // Reports the menu use with the device report id and a fixed label, after the
                    // page has been started.
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportId(InfoMenuActivity.this.mContext), "防盗视频");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            arrayList.add(immoVideoItem);
        } else {
            // All three exclusion checks must be false for any repair-data tile (repair info,
            // database, query and renew) to appear.
            if (!(AppUtils.isCyExcludedProduct(this.mContext) || AppUtils.isCyExcludedEdition(this.mContext) || AppUtils.isCyExcludedVersion(this.mContext))) {
                // Partner builds skip the repair info tile but still get the database and renew
                // tiles.
                if (!GDApplication.partnerProject) {
                    HomeItemView repairInfoItem = new HomeItemView(getActivity(), new boolean[0]);
                    repairInfoItem.setIcon(R.drawable.cy_info_selector);
                    repairInfoItem.setTitleRes(R.string.launch_repair_infomation);
                    repairInfoItem.setClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(View view) {
                            // The three repair-data tiles differ only in the argument pairs given
                            // to the pay handler: repair info passes 1,1, database passes 1,2, and
                            // renew passes 2,1 or 2,2.
                            PayErrorHandler.getInstance(InfoMenuActivity.this.getActivity()).open(true, 1, 1);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    arrayList.add(repairInfoItem);
                }
                HomeItemView databaseItem = new HomeItemView(getActivity(), new boolean[0]);
                databaseItem.setIcon(com.launch.core.R.drawable.vw8848_icon);
                databaseItem.setTitleRes(R.string.s_8848_database);
                databaseItem.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        PayErrorHandler.getInstance(InfoMenuActivity.this.getActivity()).open(true, 1, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                arrayList.add(databaseItem);
                HomeItemView renewItem = new HomeItemView(getActivity(), new boolean[0]);
                renewItem.setIcon(R.drawable.cy_query_and_renew);
                renewItem.setTitleRes(R.string.cy_query_and_renew);
                renewItem.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View view) {
                        // Normal users only see a permission toast; the renew flow is reached only
                        // by other account types.
                        if (AccountManager.getInstance().isNormalUser(InfoMenuActivity.this.mContext)) {
                            ToastUtils.show(InfoMenuActivity.this.mContext, R.string.unsuppport_authority);
                        } else if (GDApplication.partnerProject) {
                            // Partner builds go straight to the 2,2 flow without asking the user
                            // to choose.
                            PayErrorHandler.getInstance(InfoMenuActivity.this.getActivity()).open(true, 2, 2);
                        } else {
                            // The choice dialog maps choice 1 to the 2,1 flow and any other value
                            // to 2,2; the handler runs later, when the user picks.
                            new CyChoiceDialog(InfoMenuActivity.this.mContext) {
                                @Override
                                public final void onChoice(int i) {
                                    if (i == 1) {
                                        PayErrorHandler.getInstance(InfoMenuActivity.this.getActivity()).open(true, 2, 1);
                                    } else {
                                        PayErrorHandler.getInstance(InfoMenuActivity.this.getActivity()).open(true, 2, 2);
                                    }
                                }
                            }.show();
                        }
                        // Tracking runs on every branch, including the toast-only path for normal
                        // users.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                arrayList.add(renewItem);
            }
            // At most one of these variant sets is added, checked in this order, so a build
            // matching several gets only the first; the numbers are item ids for the factory. If
            // no variant matches, non-partner builds still get item 35 and partner builds get
            // none.
            if (AppUtils.isExtendedInfoMenu(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 40));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 41));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 48));
            } else if (AppUtils.isSingleItemInfoMenu(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 35));
            } else if (AppUtils.isThreeItemInfoMenu(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 35));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 50));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 48));
            } else if (AppUtils.isFourItemInfoMenu(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 49));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 41));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 48));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 35));
            } else if (AppUtils.isAlternateInfoMenu(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 35));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 48));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 41));
            } else if (!GDApplication.partnerProject) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 35));
            }
            // Item 5 needs the support flag, neither of the two pad flags, and no hide flag.
            if (AppUtils.supportsInfoItemFive(this.mContext) && !GDApplication.padiii && !GDApplication.padiii2018 && !AppUtils.hidesInfoItemFive(this.mContext)) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 5));
            }
            // Defaults to false, so a missing config value, any value other than true (case
            // ignored), or an exception while reading hides the training tiles.
            boolean z = false;
            try {
                z = Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.appContext, "tech_train"));
            } catch (Exception unused) {
            }
            // Items 37 and 71 are added together or not at all.
            if (z) {
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 37));
                arrayList.add(HomeItemFactory.createItemForId(getActivity(), 71));
            }
        }
        return arrayList;
    }

    // Grid sizes depend on multi-window mode, window share and item count
    @Override
    public final int[] getGridSizes() {
        // Example: in multi-window mode with 11 items at a 50 percent share, the 10 to 12 range
        // and the 50 check give 3,4,5,4; with 11 items at any other share, none of the percent
        // checks match and the default 3,5,5,4 is returned.
        int windowPercent;
        // This flag overrides everything else, including multi-window state and item count.
        if (GDApplication.httM) {
            return new int[]{5, 2, 3, 2};
        }
        // Multi-window mode with at least 7 items; a null items list skips both multi-window
        // branches and gets the default.
        if (isMultiWindow && !(this.items == null || items.size() < 7)) {
            // 7 to 9 items use one size regardless of window share.
            if (items.size() < 10) {
                return new int[]{3, 3, 5, 4};
            } else if (items.size() < 13) {
                // 10 to 12 items: only shares of exactly 33, 50 or 67 have their own sizes; any
                // other share falls through to the default below.
                windowPercent = this.windowPercent;
                if (windowPercent == 33) {
                    return new int[]{4, 3, 5, 4};
                }
                if (windowPercent == 50) {
                    return new int[]{3, 4, 5, 4};
                }
                if (windowPercent == 67) {
                    return new int[]{3, 5, 5, 4};
                }
            } else {
                // 13 or more items: only a 33 share differs from the default.
                if (this.windowPercent == 33) {
                    return new int[]{4, 4, 5, 4};
                }
            }
        } else if (isMultiWindow && this.items != null && items.size() < 7) {
            // Fewer than 7 items: the second value grows with the share, giving 2, 3 or 4 for 33,
            // 50 or 67.
            windowPercent = this.windowPercent;
            if (windowPercent == 33) {
                return new int[]{3, 2, 5, 4};
            }
            if (windowPercent == 50) {
                return new int[]{3, 3, 5, 4};
            }
            if (windowPercent == 67) {
                return new int[]{3, 4, 5, 4};
            }
        }
        // Default for single-window mode, an unmatched share, or a null item list.
        return new int[]{3, 5, 5, 4};
    }

    @Override
    public final void initViews() {
        super.initViews();
        setTitle(R.string.home_maintance_text);
    }
}
