/*
 * Builds the home page's reusable entries and puts them on screen. createItemForId turns a numeric
 * category id into a HomeItemView with an icon, a title and a click listener, and returns null for
 * ids it does not map. addItems and addItemsWithClickGuard then add a list of such views to a
 * LinearLayout and tag each clickable view with its list index. Each click is reported back as
 * that index through ItemClickListener, unless the item already carries its own onClickListener.
 * Both paths read static flags on GDApplication and checks in AppUtils, so the same ids can
 * produce different icons, listeners or layouts on different devices and settings.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import logging.Logger2;
import app.util5.AppUtils;

import java.util.List;

/**
 * 主目录页动态创建可复用组件
 */
public final class HomeItemFactory {

    /**
     * 初始化页面显示的条目
     */
    public static void addItems(BaseActivity activity, final List<HomeItemView> items, LinearLayout container, final ItemClickListener clickListener) {
        // An empty or missing list, or a null activity, returns before the container is touched.
        // The container itself is not checked, so callers must pass a non-null one whenever the
        // list has items.
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }

        // getDimension returns a pixel value as a float, and the cast truncates it toward zero;
        // for example, 52.5 px becomes 52. That one size is then applied to every item's icon.
        final int iconSize = (int) activity.getResources().getDimension(R.dimen.home_page_margin_top);
        activity.getResources().getDimension(R.dimen.dp_20);
        // One typeface instance is shared by all items in the loop.
        final Typeface typeface = Typeface.DEFAULT;
        final int N = items.size();
        for (int i = 0; i < N; i++) {
            // The item is final so the anonymous listener built below can capture it; each
            // iteration captures its own item.
            final HomeItemView item = items.get(i);

            // The reference is taken before styling; the tag and click handler further down are
            // placed on this same view object.
            View view = item.getView();
            // Every item gets the same weight of 1f and the same margin of 15, so no sibling in
            // the container has a larger weight than another.
            item.setWeightAndMargin(1f, 15);
            // The text is aligned to the horizontal center and the bottom, at size 18 with the
            // shared typeface.
            item.applyTextStyle(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, typeface, 18);
            // Styling is done before the view is added to the container, so the first layout pass
            // already uses these values.
            item.centerIcon(iconSize);

            container.addView(item.getView());
            // The tag is the item's position in the list, not an id. onClick reads it back with
            // toString and Integer.parseInt. For example, the third item gets tag 2 and reports
            // onItemClick(2, view).
            view.setTag(i);

            // A non-null onClickListener on the item takes priority over the generated handler. In
            // that case clickListener is never called, and neither the repeat-click check nor the
            // analytics tracking below runs for that view.
            View.OnClickListener onClickListener = item.onClickListener != null ? item.onClickListener : new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With a null clickListener, clicks are still tracked but nothing else
                    // happens.
                    if (clickListener != null) {
                        // When AppUtils reports a repeated click, the event is recorded for
                        // analytics and then dropped, so rapid double taps cannot open the same
                        // target twice.
                        if (AppUtils.isRepeatClick()) {
                            // Tracking runs before the early return so that dropped clicks are
                            // still counted.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The position comes from the clicked view's tag. The second argument is
                        // the item's whole view, not the clicked view v.
                        clickListener.onItemClick(Integer.parseInt(v.getTag().toString()), item.getView());
                    }
                    // On the normal path, tracking runs after the item callback has returned.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            view.setOnClickListener(onClickListener);
        }
    }
    /**
     * 初始化页面显示的条目，有防快速点击判断
     */
    public static void addItemsWithClickGuard(BaseActivity activity, final List<HomeItemView> items, LinearLayout container, final ItemClickListener clickListener) {
        // Uses the same early-return rule as addItems. Unlike addItems, this variant applies no
        // weight, margin, text or icon styling to the items.
        if (activity == null || items == null || items.isEmpty()) {
            return;
        }

        final int N = items.size();
        for (int i = 0; i < N; i++) {
            final HomeItemView item = items.get(i);
            View view;
            // When iconClickOnly is set, the tag and listener go on the child view whose id is
            // androidx.core.R.id.icon, so only the icon responds to taps. Every item's view must
            // then contain such a child, because setTag is called on the result without a null
            // check.
            if (GDApplication.iconClickOnly) {
                view = item.getView().findViewById(androidx.core.R.id.icon);
            } else {
                view = item.getView();
            }

            // On Phoenix devices the container receives the view returned by getViewWithPadding
            // instead of getView. Either way, the view that takes the click is the one chosen
            // above.
            if (AppUtils.isPhoenix(activity)) {
                container.addView(item.getViewWithPadding());
            } else {
                container.addView(item.getView());
            }
            // The tag goes on whichever view receives the listener, icon or whole item, because
            // onClick reads it from v.
            view.setTag(i);

            View.OnClickListener onClickListener = item.onClickListener != null ? item.onClickListener : new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The fast-click check is given a 500 ms interval and the clicked view's
                        // id. A click it flags is logged, tracked and dropped without calling
                        // clickListener.
                        if (AppUtils.isFastClick(500L, v.getId())) {
                            Logger2.log("dev", "addItems.onClick enter.AppUtils.isFastClick");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Even when only the icon was tapped, the callback receives the item's
                        // whole view, so listeners see the same argument in both modes.
                        clickListener.onItemClick(Integer.parseInt(v.getTag().toString()), item.getView());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * 根据具体的条目类别id获取条目对象
     *
     * @param activity Activity
     * @param id      条目类别id
     * @return        条目对象，未知id时返回null
     */
    public static HomeItemView createItemForId(Activity activity, int id) {
        // Both variables stay null until a case assigns them. The default case returns before
        // setClickListener, so that call never runs on a null item.
        HomeItemView item = null;
        View.OnClickListener listener = null;
        // Ids are not contiguous. The mapped runs are 1, 3 to 9, 16 to 25, 32 to 41, 48 to 57, 64
        // to 73, 80 to 89, 96 to 105 and 112 to 114. Any other value, such as 2, 10 or 26, falls
        // through to default and yields null.
        switch (id) {
            case 1: // 软件设置
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_setting);
                item.setTitleRes(R.string.action_settings);
                // Each call builds a new listener bound to the given activity, so items never
                // share a listener instance.
                listener = new ToolbarFlagClickListener(activity);
                break;
            case 3: // 浏览器
                // The static flag chooses between two complete sets of icon, title and listener.
                // The two sets share no resources.
                if (GDApplication.useGoogleBrowser) {
                    item = new HomeItemView(activity);
                    item.setIcon(R.drawable.tools_google_browser_normal);
                    item.setTitleRes(R.string.tool_item_name_google_browser);
                    listener = new GoogleBrowserClickListener(activity);
                } else {
                    item = new HomeItemView(activity);
                    item.setIcon(R.drawable.tools_browser_normal);
                    item.setTitleRes(R.string.tool_item_name_browser);
                    listener = new HeaderFlagClickListener(activity);
                }
                break;
            case 4: // 相机
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_photograph_normal);
                item.setTitleRes(R.string.tool_item_name_photograph);
                listener = new FlagMaskClickListener(activity);
                break;
            case 5: // 可测试车型
                // The branches are tried in a fixed order: themed icon first, then Phoenix, then
                // the alternate car-model style, then the default. For example, when
                // useThemedCarModelIcon is true on a Phoenix device, the themed branch wins and
                // initPhoenix is never called.
                if (GDApplication.useThemedCarModelIcon) {
                    item = new HomeItemView(activity);
                    // The drawable is resolved from a theme attribute of the activity at runtime,
                    // so the icon follows the current theme rather than a fixed resource.
                    item.setIcon(AppUtils.getThemeAttrResId(activity, R.attr.home_page_car_model));
                    item.setTitleRes(R.string.test_car_model);
                    listener = new TestableModelsClickListener(activity);
                } else if (AppUtils.isPhoenix(activity)) {
                    item = new HomeItemView(activity);
                    // initPhoenix runs before the icon and title are set, so that setup happens
                    // first and the icon and title are applied after it.
                    item.initPhoenix(activity);
                    item.setIcon(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    listener = new TestableModelsAltClickListener(activity);
                } else if (AppUtils.isAltCarModelStyle(activity)) {
                    item = new HomeItemView(activity);
                    item.setIcon(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    listener = new TestableModelsClickListener2(activity);
                } else {
                    item = new HomeItemView(activity);
                    item.setIcon(R.drawable.home_page_car_model);
                    item.setTitleRes(R.string.test_car_model);
                    listener = new TestableModelsNavClickListener(activity);
                }
                break;
            case 6:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_wechat_normal);
                item.setTitleRes(R.string.tool_item_name_wechat);
                listener = new AppLauncherClickListener(activity);
                break;
            case 7: // 文件管理
                int fileExplorerIconId;
                // The gray icon is used only when three conditions all hold: the app's own file
                // manager package is absent, the ES explorer package is installed, and
                // preferEsFileExplorer is set. The flag is tested last, so both package lookups
                // run even when it is false. The listener is the same in both branches; only the
                // icon differs.
                if (!AppUtils.isAppInstalled(activity, "com.renvenix.x431pro.tools.filemanager")
                        && AppUtils.isAppInstalled(activity, "com.estrongs.android.pop")
                        && GDApplication.preferEsFileExplorer) {
                    fileExplorerIconId = R.drawable.tools_file_explorer_gray;
                } else {
                    // Resources here come from two R classes, the app's own and com.launch.core.R,
                    // and cases mix them freely. A resource must be looked up in the class that
                    // defines it.
                    fileExplorerIconId = com.launch.core.R.drawable.tools_file_manager;
                }
                item = new HomeItemView(activity);
                item.setIcon(fileExplorerIconId);
                item.setTitleRes(R.string.tool_item_name_files);
                listener = new HelperActionClickListener(activity);
                break;
            case 8: // 录屏应用
                item = new HomeItemView(activity);
                // The icon and the title come from different R classes in this case.
                item.setIcon(com.launch.core.R.drawable.tools_screen_recording);
                item.setTitleRes(R.string.tool_item_name_du_recorder);
                listener = new ShortcutClickListener(activity);
                break;
            case 9: // 屏幕分享
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_team_viewer_normal_quicksupport);
                item.setTitleRes(R.string.tool_item_name_team_viewer_qucicksupport);
                listener = new FlagLaunchClickListener(activity);
                break;
            case 16: // 钱包
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_wallet_normal);
                item.setTitleRes(R.string.tool_item_name_wallet);
                listener = new Flag536870912ClickListener(activity);
                break;
            case 17: // 邮箱
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_mail_normal);
                item.setTitleRes(R.string.tool_item_name_email);
                listener = new Flag128ClickListener(activity);
                break;
            case 18: // 相册
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_album_normal);
                item.setTitleRes(R.string.tool_item_name_album);
                listener = new AlbumListener(activity);
                break;
            case 19: // OTA升级
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_ota_upgrade_normal);
                item.setTitleRes(R.string.tool_item_name_ota_upgrade);
                listener = new ChooseType32ClickListener(activity);
                break;
            case 20: // 多媒体
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_video_player_normal);
                item.setTitleRes(R.string.tool_item_name_video_player);
                listener = new ActivityLaunchClickListener(activity);
                break;
            case 21: // Facebook
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_facebook_normal);
                item.setTitleRes(R.string.tool_item_name_facebook);
                listener = new ActivityRequestClickListener(activity);
                break;
            case 22: // google
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_gms_application_normal);
                item.setTitleRes(R.string.tool_item_name_gms_application);
                listener = new GmsApplicationListener(activity);
                break;
            case 23: // 计算器
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_calculator_normal);
                item.setTitleRes(R.string.tool_item_name_calculator);
                listener = new ActivityRequestListener1024(activity);
                break;
            case 24: // 电池监视器
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_battery_monitor_normal);
                item.setTitleRes(R.string.tool_item_name_battery_monitor);
                listener = new ActivityRequestListener96(activity);
                break;
            case 25: // mp视频播放器
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_mxplayer_normal);
                item.setTitleRes(R.string.tool_item_name_mxplayer);
                listener = new ActivityCloseListener1(activity);
                break;
            case 32: // OTA无线升级
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_ota_upgrade_normal);
                item.setTitleRes(R.string.tool_item_name_ota_wireless_upgrade);
                listener = new ChooseType384ClickListener(activity);
                break;
            case 33: // 日历
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_calendar_normal);
                item.setTitleRes(R.string.tool_item_name_calendar);
                listener = new ActivityRequestListener4096(activity);
                break;
            case 34:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_fitting_search);
                item.setTitleRes(R.string.homepage_smalleco_fittings_search);
                listener = new ImageClickListener(activity);
                break;
            case 35:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.repair_info_selector);
                item.setTitleRes(com.launch.core.R.string.repair_info_tittle);
                listener = new RepairInfoClickListener(activity);
                break;
            case 36:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.repair_guide);
                item.setTitleRes(R.string.repair_guide);
                listener = new RepairGuideClickListener(activity);
                break;
            case 37:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tech_train);
                item.setTitleRes(R.string.tech_train);
                listener = new GardaFenClickListener(activity);
                break;
            case 38:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.batulu);
                item.setTitleRes(R.string.homepage_fittings);
                listener = new FittingsClickListener(activity);
                break;
            case 39: // TeamView
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_team_viewer_normal);
                item.setTitleRes(R.string.tool_item_name_team_viewer);
                listener = new Flag786432ClickListener(activity);
                break;
            case 40:
                item = new HomeItemView(activity);
                // The drawable is looked up by name in the activity's package at runtime, not
                // through a generated constant. Resources.getIdentifier returns 0 when no drawable
                // by that name exists, and that 0 is passed straight to setIcon.
                item.setIcon(activity.getResources()
                        .getIdentifier("home_page_operational_skills", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.operating_skills);
                listener = new OperatingSkillsClickListener(activity);
                break;
            case 41:
                item = new HomeItemView(activity);
                item.setIcon(activity.getResources()
                        .getIdentifier("home_page_product_manual", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.product_manual);
                listener = new ProductManualClickListener(activity);
                break;
            case 48:
                item = new HomeItemView(activity);
                item.setIcon(activity.getResources()
                        .getIdentifier("home_page_frequently_asked_questions", "drawable", activity.getPackageName()));
                item.setTitleRes(R.string.help_common_question_answer);
                listener = new CommonQuestionClickListener(activity);
                break;
            case 49:
                item = new HomeItemView(activity);
                // Like most cases from here on, the icon, title and listener are fixed and depend
                // on no runtime flag.
                item.setIcon(com.launch.core.R.drawable.newui_product_description);
                item.setTitleRes(R.string.train_video_product_introduction);
                listener = new ProductIntroClickListener(activity);
                break;
            case 50:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.product_quick_start);
                item.setTitleRes(R.string.help_quick_start);
                listener = new QuickStartClickListener(activity);
                break;
            case 51:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_diag_record);
                item.setTitleRes(com.launch.core.R.string.diagnostic_history);
                listener = new DiagnosticHistoryClickListener(activity);
                break;
            case 52:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_box);
                item.setTitleRes(com.launch.core.R.string.home_tool_text);
                listener = new ToolBoxClickListener(activity);
                break;
            case 53:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_pick_up_icon);
                item.setTitleRes(R.string.homepage_smalleco_car);
                listener = new CarPickupListener(activity);
                break;
            case 54:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_work_order_icon);
                item.setTitleRes(R.string.homepage_smalleco_order);
                listener = new WorkOrderClickListener(activity);
                break;
            case 55: // 视频教程
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_training_video);
                item.setTitleRes(R.string.train_video);
                listener = new ActivityOtherCommandClickListener(activity);
                break;
            case 56: // 产品咨询
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_product_consultation);
                item.setTitleRes(R.string.product_consultation);
                listener = new ActivityCommandClickListener(activity);
                break;
            case 57: // 数据采集
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.data_collect_model);
                item.setTitleRes(R.string.data_collection);
                listener = new ClearClickListener(activity);
                break;
            case 64: // 数据管理
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.data_collect_manager);
                item.setTitleRes(R.string.data_manager);
                listener = new ResetClickListener(activity);
                break;
            case 65: // Endoscope 内视镜
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_endoscopy);
                item.setTitleRes(R.string.tool_item_name_endoscope);
                listener = new EndoscopeListener(activity);
                break;
            case 66: // 电池360
                // The icon and listener are fixed; the title comes from the app's own string
                // resources.
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_bst360_new);
                item.setTitleRes(R.string.battery_name3);
                listener = new Battery360ClickListener(activity);
                break;
            case 67: // gmail
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_gmail_normal);
                item.setTitleRes(R.string.tool_item_name_gmail);
                listener = new Flag48ClickListener(activity);
                break;
            case 68: // 系统设置
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_system_setting_normal);
                item.setTitleRes(R.string.home_tablet_setting);
                listener = new PadSettingsClickListener(activity);
                break;
            case 69:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_flow_information);
                item.setTitleRes(R.string.flow_information);
                listener = new FlowInformationClickListener(activity);
                break;
            case 70: // 产品资讯
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_product_news);
                item.setTitleRes(R.string.product_news);
                listener = new ActivityReturnClickListener(activity);
                break;
            case 71:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.home_page_diagnose_community);
                item.setTitleRes(R.string.diagnose_community);
                listener = new CommunityClickListener(activity);
                break;
            case 72:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.new_energy_station);
                item.setTitleRes(R.string.new_energy_station);
                listener = new NewEnergyStationClickListener(activity);
                break;
            case 73:
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.customer_management);
                item.setTitleRes(R.string.customer_management);
                listener = new CustomerManagementClickListener(activity);
                break;
            case 80: // 刷写数据管理
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_brush_data_management);
                item.setTitleRes(R.string.flash_data_management);
                listener = new ToolbarClickListener(activity);
                break;
            case 81: // 维修资料库
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_launch_repair_infomation);
                item.setTitleRes(R.string.launch_repair_infomation);
                listener = new RepairInformationClickListener(activity);
                break;
            case 82: // 8848资源库
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.vw8848_icon);
                item.setTitleRes(R.string.s_8848_database);
                listener = new ResourceLibraryClickListener(activity);
                break;
            case 83: // 数据库查询和更新
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.newui_query_and_renew);
                item.setTitleRes(R.string.database_query_and_renewal);
                listener = new DataLibraryClickListener(activity);
                break;
            case 84: // ADAS诊断
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.home_page_adas_diag);
                item.setTitleRes(R.string.adas);
                listener = new HomeRefreshClickListener(activity);
                break;
            case 85: // 胎压诊断
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.icon_tpms_img);
                item.setTitleRes(R.string.tire_pressure_diag);
                listener = new TirePressureClickListener(activity);
                break;
            case 86: // 一键反馈
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_diag_feedback);
                item.setTitleRes(com.launch.core.R.string.setting_onekey_feedback_txt);
                listener = new ExitClickListener(activity);
                break;
            case 87:
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.home_page_online_service);
                item.setTitleRes(R.string.mine_customer_service_title);
                listener = new ModeClickListener(activity);
                break;
            case 88: // 软件恢复
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.firmware_recovery);
                item.setTitleRes(R.string.mine_firmware_fix);
                listener = new FirmwareFixClickListener(activity);
                break;
            case 89: // 软件清理
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.software_clear);
                item.setTitleRes(R.string.setting_onekey_clear_txt);
                listener = new ActivityCloseListener(activity);
                break;
            case 96: // PIN脚检测
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.pin_detection);
                item.setTitleRes(R.string.obd_pin_check);
                listener = new PinCheckListener(activity);
                break;
            case 97: // 车辆电压
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.vehicle_voltage);
                item.setTitleRes(R.string.mine_vehicle_voltage);
                listener = new VehicleVoltageListener(activity);
                break;
            case 98: //快充站
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.m_stastion);
                item.setTitleRes(R.string.m_station);
                listener = new MStationListener(activity);
                break;
            case 99: // 示波器
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_oscilloscope);
                item.setTitleRes(R.string.tool_item_name_oscillograph);
                listener = new OscilloscopeLaunchClickListener(activity);
                break;
            case 100: // 万用表
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_multimeter);
                item.setTitleRes(R.string.tool_item_name_multimeter);
                listener = new MultimeterLaunchClickListener(activity);
                break;
            case 101: // 传感器
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_sensor);
                item.setTitleRes(R.string.tool_item_name_sensor);
                listener = new SensorToolsClickListener(activity);
                break;
            case 102: // 电池检测
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.tools_batterycheck);
                item.setTitleRes(R.string.tool_item_name_battery_detection);
                listener = new BatteryDetectionListener(activity);
                break;
            case 103:// Immobilizer Prog
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.icon_prog3);
                item.setTitleRes(R.string.applications_Immobilizer);
                listener = new ImmoProogClickListener(activity);
                break;
            case 104: // 电流钳
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.current_clamp);
                item.setTitleRes(R.string.current_clamp_name);
                listener = new ToolClickListener(activity);
                break;
            case 105: // 示波器(新能源)
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_oscilloscope_newenery);
                item.setTitleRes(R.string.oscilloscope_newenery);
                listener = new Channel2OscilloscopeClickListener(activity);
                break;
            case 112: // 万用表(新能源)
                item = new HomeItemView(activity);
                item.setIcon(com.launch.core.R.drawable.tools_multimeter_newenery);
                item.setTitleRes(R.string.tool_item_name_multimeter_newenery);
                listener = new ChannelTableClickListener(activity);
                break;
            case 113: // CAN analyzer
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.can_analyzer);
                item.setTitleRes(R.string.can_analyzer);
                listener = new DiagnoseStartClickListener(activity);
                break;
            case 114: // VIN诊断
                item = new HomeItemView(activity);
                item.setIcon(R.drawable.vin_diag);
                item.setTitleRes(R.string.vin_diag);
                listener = new VinDetectClickListener(activity);
                break;
            default:
                // Unknown ids return null rather than throwing an exception, so callers must check
                // the result before adding it to a list for addItems.
                return null;
        }

        // The listener is attached in this single place for all cases, and every mapped case
        // assigns a non-null listener before it breaks.
        item.setClickListener(listener);
        return item;
    }

    /**
     * Passes false to the two-argument HomeItemView constructor and applies no weight or margin.
     */
    public static HomeItemView createPlainItem(Context context) {
        return new HomeItemView(context, false);
    }

    /**
     * Passes true to the constructor, then gives the item a weight of 1f and a side margin read
     * from a dimension resource.
     */
    public static HomeItemView createPaddedItem(Context context) {
        HomeItemView itemView = new HomeItemView(context, true);
        // getDimension returns pixels as a float, and the cast truncates the fraction; for
        // example, 12.75 px becomes 12.
        final int sideMargin = (int) context.getResources().getDimension(R.dimen.home_page_item_margin_value);
        itemView.setWeightAndMargin(1f, sideMargin);
        return itemView;
    }

    /**
     * position is the list index stored in the view's tag; itemView is always the item's whole
     * view, even when only its icon was clickable.
     */
    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
