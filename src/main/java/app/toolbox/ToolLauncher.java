/*
 * Builds and caches a table of launchable tools, each keyed by an int and holding an icon, a
 * title, a package name and an optional activity class, then starts, reports and presents those
 * tools. buildItems fills the table once per instance, choosing packages from edition flags,
 * device checks and which apps are installed. Every other method reads the table through
 * buildItems, so it can be called repeatedly and always returns the same map. launchFiles,
 * launchScreencast and launchFacebookOrKeyboard each pick one key among installed alternatives and
 * pass it to launchTool, which reports usage, resolves the entry and sends an intent.
 * createItemView builds a home tile for a key, and its video badge opens a tutorial page through
 * VideoClickListener.
 */
package app.toolbox;

import abbi.io.abbisdk.p0_2;
import abbi.io.abbisdk.q0_2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.tools.ToolVedioActivity;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsEvents;
import app.common.DeviceModelUtils;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import http.RequestException;
import http.RequestParams;
import app.meltevik.MelteVikDownloadTask;
import tools.ToolsItem;
import app.upload2.UsageReporter;
import app.util4.CommonUtils;
import db.config.ConfigDbManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;

public final class ToolLauncher {

    /**
     * Set on the first getInstance call and reused afterwards, so every caller of getInstance
     * shares the one cached table below.
     */
    public static ToolLauncher instance;

    /**
     * Null until the first buildItems call; after that the same map is returned, so install checks
     * and device checks made during that first call stay in force for the instance's lifetime.
     */
    public SparseArray<ToolsItem> items = null;

    public final SparseArray<ToolsItem> buildItems(Context context) {
        if (items != null) return items;
        items = new SparseArray<ToolsItem>();
        ToolsItem item = p0_2.newToolsItem(R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph, "com.renvenix.oscilloscope", "com.renvenix.oscilloscope.OscilloscopeActivity");// 示波器测试
        // Key 262144 goes with the oscilloscope entry configured above; the returned entry
        // receives the scope package below and is put by hand under -2147483648,
        // Integer.MIN_VALUE, which createItemView maps to item code T13.
        item = q0_2.putAndStartNextItem(items, 262144, item, com.launch.core.R.drawable.tools_oscilloscope_o2_2, R.string.oscilloscope_name3);
        item.setPkgeName("com.renvenix.scope");
        // An empty class name makes launchTool start the package's default launch intent rather
        // than an explicit component.
        item.setClsName("");
        // Closes the chain because the next entry is created with new instead of being returned by
        // the helper.
        items.put(-2147483648, item);
        item = new ToolsItem();
        item.setImageResid(R.drawable.tools_oscilloscope_new);
        // The title depends on a static edition flag that is read only here; changing that flag
        // after the first build does not change the cached table.
        item.setTitleResid(GDApplication.useAlternateToolTitles ? R.string.tool_item_name_max4cscope :R.string.oscilloscope_name2);
        item.setPkgeName("com.micsig.tbook.tbookscope");
        item.setClsName("");
        // Key 25165824 goes with the tablet scope entry configured above (item code T8 in
        // createItemView); the returned entry gets the new-energy scope package.
        item = q0_2.putAndStartNextItem(items, 25165824, item, com.launch.core.R.drawable.tools_oscilloscope_newenery, R.string.oscilloscope_newenery);
        item.setPkgeName("com.renvenix.xxoscilloscope");
        item.setClsName("com.newchip.oscilloscope.ActivityMain");
        // The new-energy scope is keyed -1073741824 (code T11); the returned entry is the first
        // sensor tool.
        item = q0_2.putAndStartNextItem(items, -1073741824, item, R.drawable.tools_sensor, R.string.tool_item_name_sensor);// 传感器测试
        item.setPkgeName("com.renvenix.sensor");
        item.setClsName("com.renvenix.sensor.SensorActivity");

        // The SensorActivity entry is keyed 2097152 (code T2); the next entry targets an explicit
        // activity in another package.
        item = q0_2.putAndStartNextItem(items, 2097152, item, R.drawable.tools_sensor, R.string.tool_item_name_sensor);// 传感器测试
        item.setPkgeName("com.renvenix.signal");
        item.setClsName("com.renvenix.activity.CgqActivity");
        // The CgqActivity entry is keyed 6291456, shown by createItemView as sensor_name2 with
        // code T6.
        item = q0_2.putAndStartNextItem(items, 6291456, item, R.drawable.tools_sensor, R.string.tool_item_name_sensor);// 传感器测试
        item.setPkgeName("com.renvenix.signal");
        item.setClsName("");
        // The entry with an empty class name is keyed 201326592; the returned entry is the
        // multimeter.
        item = q0_2.putAndStartNextItem(items, 201326592, item, R.drawable.tools_multimeter, R.string.tool_item_name_multimeter);//
                                                              // 万用表
        item.setPkgeName("com.renvenix.sensor");
        item.setClsName("com.renvenix.multimeter.MultimeterActivity");

        // MultimeterActivity is keyed 4194304 (code T3), even though it lives in the same package
        // as the first sensor.
        item = q0_2.putAndStartNextItem(items, 4194304, item, R.drawable.tools_multimeter, R.string.tool_item_name_multimeter);//
                                                         // 万用表
        item.setPkgeName("com.renvenix.signal");
        item.setClsName("com.renvenix.activity.WybActivity");
        // WybActivity is keyed 12582912 (code T7); the next entry is the new-energy multimeter.
        item = q0_2.putAndStartNextItem(items, 12582912, item, com.launch.core.R.drawable.tools_multimeter_newenery, R.string.tool_item_name_multimeter_newenery);//
                                                              // 万用表
        item.setPkgeName("com.renvenix.multimeter");
        item.setClsName("com.newchip.multimeter.ActivityWel");
        
        // The new-energy multimeter is keyed 1610612736 (code T12); the next entry is the battery
        // tester.
        item = q0_2.putAndStartNextItem(items, 1610612736, item, R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection);
        item.setPkgeName("com.renvenix.batterytest");
        item.setClsName("com.renvenix.batterytest.BatteryTestActivity");
        
        // BatteryTestActivity is keyed 8388608, a key that createItemView gives no item code, so
        // its video badge sends an empty code.
        item = q0_2.putAndStartNextItem(items, 8388608, item, R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection);
        item.setPkgeName("com.topdon.btmobile.pros");
        item.setClsName("com.topdon.btmobile.pros.SplashActivity");
        
        // The external battery app is keyed 402653184; the next entry is the current clamp.
        item = q0_2.putAndStartNextItem(items, 402653184, item, com.launch.core.R.drawable.current_clamp, R.string.current_clamp_name);//电流钳
        item.setPkgeName("com.renvenix.currentclamp");
        item.setClsName("com.newclip.currentclamp.activity.WelActivity");
        
        // The current clamp is keyed 805306368 (code T10); the returned battery tester entry is
        // put by hand under 3145728 (code T4) a few lines below.
        item = q0_2.putAndStartNextItem(items, 805306368, item, R.drawable.selector_battery_check_new, R.string.tool_item_name_battery_detection_new);// 新电池检测
        item.setPkgeName("com.renvenix.battery");
        item.setClsName("");
        items.put(3145728, item);
        
        item = new ToolsItem();
        item.setImageResid(R.drawable.tools_bst360);
        item.setTitleResid(GDApplication.useAlternateToolTitles ? R.string.tool_item_name_maxbattery :  R.string.battery_name3);// BST360蓄电池健康检测
        item.setPkgeName("com.renvenix.bst360");
        item.setClsName("");
        
        item = q0_2.putAndStartNextItem(items, 50331648, item, com.launch.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope);
        // Any one edition flag, model check, or an installed USB camera package selects the USB
        // camera activity. Otherwise the entry gets the gallery3d camera launcher pair, which
        // launchTool turns into a still-image camera intent instead of an explicit component.
        if (DeviceModelUtils.isCodeAuroraDevice() || GDApplication.usbCameraEdition
                || GDApplication.uvcScopeEdition || GDApplication.externalCameraEdition 
                 || GDApplication.uvcCameraOnlyEdition
                 || DeviceModelUtils.isUvcCameraModel()
                 || DeviceModelUtils.isUsbCameraModel() 

                 || GDApplication.cameraModuleEdition
                 || GDApplication.inspectionCameraEdition||GDApplication.endoscopeKitEdition
                 ||AppUtils.isAppInstalled(context, "com.renvenix.uvccamera")
                 ||DeviceModelUtils.isExternalCameraModel() || GDApplication.uvcEndoscopeEdition) {
            item.setPkgeName("com.renvenix.uvccamera");
            item.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
        } else {
            item.setPkgeName("com.android.gallery3d");
            item.setClsName("com.android.camera.CameraLauncher");
        }

        // The endoscope is keyed 524288. For the photo entry the branches are tried in order: the
        // camera-only edition first, then the device check that excludes exempt models, then the
        // gallery3d fallback.
        item = q0_2.putAndStartNextItem(items, 524288, item, R.drawable.tools_photograph, R.string.tool_item_name_photograph);
        if (GDApplication.uvcCameraOnlyEdition ) {

            item.setPkgeName("com.renvenix.uvccamera");
            item.setClsName("com.renvenix.uvccamera.UvcCameraActivity");
        } else if (DeviceModelUtils.isCodeAuroraDevice() && !DeviceModelUtils.isCodeAuroraExempt()) {
            item.setPkgeName("org.codeaurora.snapcam");
            item.setClsName("com.android.camera.CameraLauncher");
        } else {
            item.setPkgeName("com.android.gallery3d");
            item.setClsName("com.android.camera.CameraLauncher");
        }

        // The photo entry is keyed 1048576, and launchTool sends that key to the system
        // still-image camera whatever package was chosen above. The next entry stores "browser" as
        // a marker in both fields.
        item = q0_2.putAndStartNextItem(items, 1048576, item, R.drawable.tools_browser, R.string.tool_item_name_browser);// 浏览器--没有类名，在后面单独处理
        item.setPkgeName("browser");// 浏览器--没有类名，在后面单独处理
        item.setClsName("browser");// 浏览器--没有类名，在后面单独处理

        // The browser marker entry is keyed 8192; the next entry is ignition analysis, which
        // shares the oscilloscope package.
        item = q0_2.putAndStartNextItem(items, 8192, item, R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis);// 点火分析
        item.setPkgeName("com.renvenix.oscilloscope");
        item.setClsName("com.renvenix.ignition.IgnitionActivity");

        // Ignition analysis is keyed 16777216 (code T5). The file explorer package is then chosen
        // by the first branch that matches. Example: a device that fails the first two checks, has
        // none of the checked managers installed and fails every brand check falls to the last
        // else, with an empty class name.
        item = q0_2.putAndStartNextItem(items, 16777216, item, R.drawable.tools_file_explorer_normal, R.string.tool_item_name_file_explorer);// 文件浏览器
        // 华为机子使用华为的文件浏览器
        if (DeviceModelUtils.isHuaweiDevice() || Build.MODEL.contains("BZD-AL00")) {
            item.setPkgeName("com.huawei.hidisk");
            item.setClsName("com.huawei.hidisk.filemanager.FileManager");
        } else if (DeviceModelUtils.isGoogleDefaultDevice() || DeviceModelUtils.isGoogleFilesDevice()) {
            // On these devices the dedicated files app is used when installed; otherwise the
            // search app's main activity takes its place.
            boolean isFileavailable = AppUtils.isAppInstalled(context, "com.google.android.apps.nbu.files");
            if (isFileavailable) {// 首选google的本地文件软件
                item.setPkgeName("com.google.android.apps.nbu.files");
                item.setClsName("com.google.android.apps.nbu.files.home.HomeActivity");
            } else {
                item.setPkgeName("com.google.android.googlequicksearchbox");
                item.setClsName("com.google.android.apps.search.googleapp.activity.GoogleAppActivity");
            }
        } else if (AppUtils.isAppInstalled(context, "com.chaozhuo.filemanager")) {
            item.setPkgeName("com.chaozhuo.filemanager");
            item.setClsName("com.chaozhuo.filemanager.activities.MainActivity");

        }
        else  if (AppUtils.isAppInstalled(context, "com.google.android.apps.nbu.files")) {// 首选google的本地文件软件
            item.setPkgeName("com.google.android.apps.nbu.files");
            item.setClsName("");
        } else if (AppUtils.isHonorDevice(context)||AppUtils.isHonorTablet(context)|| AppUtils.isHonorModel(context)) {// 荣耀使用荣耀文件管理器
            item.setPkgeName("com.huawei.filemanager");
            item.setClsName("");// 文件浏览器
        } else if (AppUtils.isHuaweiBrand()) {// 华为
            item.setPkgeName("com.huawei.hidisk");
            item.setClsName("com.huawei.hidisk.Main");
        } else if (AppUtils.usesLenovoFileBrowser()) {
            item.setPkgeName("com.lenovo.FileBrowser");
            item.setClsName("com.lenovo.FileBrowser.activities.FileBrowserMain");
        } 
        else {
            item.setPkgeName("com.estrongs.android.pop");// 文件浏览器
            item.setClsName("");// 文件浏览器
        }

        // The file explorer is keyed 134217728, the default key in launchFiles; the next entry is
        // a chat app.
        item = q0_2.putAndStartNextItem(items, 134217728, item, R.drawable.tools_wechat_normal, R.string.tool_item_name_wechat);// 微信
        item.setPkgeName("com.tencent.mm");
        item.setClsName("");

        // The chat app is keyed 268435456; the returned screen recorder entry is keyed 8 by the
        // call that follows, which is the default key in launchScreencast.
        item = q0_2.putAndStartNextItem(items, 268435456, item, R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder);// 录屏
        item.setPkgeName("com.screeclibinvoke");
        item.setClsName("");

        // 华为-录屏
        item = q0_2.putAndStartNextItem(items, 8, item, R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder);// 录屏
        // A second recorder package; it is keyed 24576, which launchScreencast tries when the
        // package under key 8 is not installed.
        item.setPkgeName("com.screeclibinvokehw");
        item.setClsName("");

        // Key 24576 is registered; the remote-support entry returned here is keyed 4 on the next
        // call.
        item = q0_2.putAndStartNextItem(items, 24576, item, com.launch.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer);// teamviewer
        item.setPkgeName("com.teamviewer.quicksupport.market");
        item.setClsName("");

        // Key 4 is registered; the returned remote-support entry is keyed 786432.
        item = q0_2.putAndStartNextItem(items, 4, item, com.launch.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer);
        item.setPkgeName("com.teamviewer.teamviewer.market.mobile");
        item.setClsName("");

        // Key 786432 is registered; the returned entry is keyed 536870912, a key that launchTool
        // hands to MelteVikDownloadTask instead of starting this package.
        item = q0_2.putAndStartNextItem(items, 786432, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_wallet);// 钱包
        item.setPkgeName("com.launch.wallet");
        item.setClsName("com.launch.wallet.ui.activity.common.LoginAndRegisterActivity");

        // The entry is keyed 536870912; the mail package is then chosen by edition flags, a model
        // string and the device-brand checks, and it always gets an empty class name.
        item = q0_2.putAndStartNextItem(items, 536870912, item, com.launch.core.R.drawable.tools_mail_normal, R.string.tool_item_name_email);// 信箱
        if (( GDApplication.isPros2) || GDApplication.euromini) {
            item.setPkgeName("com.microsoft.office.outlook");
        } else if (Build.MODEL.contains("BZD-AL00")) {
            item.setPkgeName("com.huawei.email");
        } else if (AppUtils.isHonorDevice(context)||AppUtils.isHonorTablet(context)|| AppUtils.isHonorModel(context)) {// 荣耀使用荣耀邮箱
            item.setPkgeName("com.hihonor.email");
        } else {
                item.setPkgeName("com.android.email");
        }
        item.setClsName("");

        // Mail is keyed 128; the returned mail client entry gets an explicit conversation list
        // activity.
        item = q0_2.putAndStartNextItem(items, 128, item, R.drawable.tools_gmail_normal, R.string.tool_item_name_gmail);
        item.setPkgeName("com.google.android.gm");
        item.setClsName("com.google.android.gm.ConversationListActivityGmail");

        // The mail client is keyed 48; the album package is chosen below by the first matching
        // device check, with an installed-app fallback chain at the end.
        item = q0_2.putAndStartNextItem(items, 48, item, com.launch.core.R.drawable.tools_album_normal, R.string.tool_item_name_album);// 相册
        if (DeviceModelUtils.isCodeAuroraDevice() && !DeviceModelUtils.isCodeAuroraExempt()) {
            item.setPkgeName("org.codeaurora.gallery");
            item.setClsName("com.android.gallery3d.app.GalleryActivity");
        }
        else if (DeviceModelUtils.isHuaweiDevice()||Build.MODEL.contains("BZD-AL00")) {
            item.setPkgeName("com.android.gallery3d");
            item.setClsName("com.huawei.gallery.app.GalleryMain");
        } else if (DeviceModelUtils.isGoogleDefaultDevice()) {
            // On this device family the album prefers the installed gallery package, then the
            // photos app.
            if (AppUtils.isAppInstalled(context, "org.codeaurora.gallery")) {
                item.setPkgeName("org.codeaurora.gallery");
                item.setClsName("com.android.gallery3d.app.GalleryActivity");
            } else {
                item.setPkgeName("com.google.android.apps.photos");
                item.setClsName("com.google.android.apps.photos.home.HomeActivity");
            }
        } else if (AppUtils.isHonorDevice(context)||AppUtils.isHonorTablet(context)|| AppUtils.isHonorModel(context)) {// 荣耀
            item.setPkgeName("com.hihonor.photos");
            item.setClsName("");
        } else if (AppUtils.isHuaweiBrand() || AppUtils.usesAospGallery()) {
            item.setPkgeName("com.android.gallery3d");
            item.setClsName("com.android.gallery3d.app.Gallery");
        } 
        else {
            // The last branch prefers the photos app, then the alternate gallery, then the stock
            // gallery activity.
            if (AppUtils.isAppInstalled(context, "com.google.android.apps.photos")) {
                item.setPkgeName("com.google.android.apps.photos");
                item.setClsName("com.google.android.apps.photos.home.HomeActivity");
            } 
            else if (AppUtils.isAppInstalled(context, "org.codeaurora.gallery")) {// 相册
                item.setPkgeName("org.codeaurora.gallery");
                item.setClsName("com.android.gallery3d.app.GalleryActivity");
            } else {
                item.setPkgeName("com.android.gallery3d");
                item.setClsName("com.android.gallery3d.app.GalleryActivity");
            }
        }

        // The album is keyed 16; OTA upgrade uses the update client when it is installed and
        // otherwise a fixed package with an empty class name.
        item = q0_2.putAndStartNextItem(items, 16, item, com.launch.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_upgrade);// ota升级
        if (AppUtils.isAppInstalled(context, "com.abupdate.fota_demo_iot")) {
            item.setPkgeName("com.abupdate.fota_demo_iot");
            item.setClsName("com.abupdate.fota_demo_iot.view.activity.MainActivity");
        } else {
            item.setPkgeName("com.renvenix.otaupgrade");
            item.setClsName("");// ota升级
        }

        // OTA upgrade is keyed 32; wireless upgrade tries two installed clients in order before
        // falling back to a fixed client activity.
        item = q0_2.putAndStartNextItem(items, 32, item, com.launch.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_wireless_upgrade);// 无线升级
        if (AppUtils.isAppInstalled(context, "com.abupdate.fota_demo_iot")) {
            item.setPkgeName("com.abupdate.fota_demo_iot");
            item.setClsName("com.abupdate.fota_demo_iot.view.activity.MainActivity");
        } else if (AppUtils.isAppInstalled(context, "com.dysoftware.update")) {
            item.setPkgeName("com.dysoftware.update");
            item.setClsName("com.dysoftware.update.GoogleOtaClient");
        } else {
            item.setPkgeName("com.adups.fota");
            item.setClsName("com.adups.fota.GoogleOtaClient");
        }

        // Wireless upgrade is keyed 384; the video player is chosen by the first matching branch,
        // with an installed check first and edition flags next.
        item = q0_2.putAndStartNextItem(items, 384, item, com.launch.core.R.drawable.tools_video_player_normal, R.string.tool_item_name_video_player);// 视频播放器
        if (AppUtils.isAppInstalled(context, "com.google.android.videos")) {
            item.setPkgeName("com.google.android.videos");
            item.setClsName("");
        } else if (GDApplication.isPros2 || GDApplication.euromini) {
            item.setPkgeName("com.mediatek.videoplayer");
            item.setClsName("com.mediatek.videoplayer.MovieListActivity");
         } else if (GDApplication.throttle && !GDApplication.padiiiUsa){
            item.setPkgeName("com.android.music");
            item.setClsName("com.android.music.VideoBrowserActivity");
        }else {
            item.setPkgeName("com.mxtech.videoplayer.ad");
            item.setClsName("");
        }
        
        
        // The video player is keyed 64, the default key in launchFacebookOrKeyboard; the next
        // entry is a social app.
        item = q0_2.putAndStartNextItem(items, 64, item, R.drawable.tools_facebook_normal, R.string.tool_item_name_facebook);// FACEBOOK
        item.setPkgeName("com.facebook.katana");
        item.setClsName("");

        // The social app is keyed 256; the next entry is the platform services package.
        item = q0_2.putAndStartNextItem(items, 256, item, R.drawable.tools_gms_application_normal, R.string.tool_item_name_gms_application);// GMS应用包
        item.setPkgeName("com.google.android.gms");
        item.setClsName("");

        // The services package is keyed 512; the calculator then uses the brand calculator on the
        // brand devices and the stock calculator elsewhere.
        item = q0_2.putAndStartNextItem(items, 512, item, com.launch.core.R.drawable.tools_calculator_normal, R.string.tool_item_name_calculator);// 计算器
        if (AppUtils.isHonorDevice(context)||AppUtils.isHonorTablet(context)|| AppUtils.isHonorModel(context)) {// 荣耀使用荣耀计算器
            item.setPkgeName("com.hihonor.calculator");
        } else {
            item.setPkgeName("com.android.calculator2");
        }
        item.setClsName("");

        // The calculator is keyed 1024; the next entry is the memo app.
        item = q0_2.putAndStartNextItem(items, 1024, item, R.drawable.tools_memo_normal, R.string.tool_item_name_memo);// 备忘录
        item.setPkgeName("com.example.android.notepad");
        item.setClsName("");

        // The memo is keyed 2048; the calendar package is chosen just below.
        item = q0_2.putAndStartNextItem(items, 2048, item, R.drawable.tools_calendar_normal, R.string.tool_item_name_calendar);// 日历

        // The stock calendar is used only when the throttle flag is set and that calendar is
        // installed. Example: with throttle false the other calendar is chosen even if the stock
        // one exists.
        if (!GDApplication.throttle || !AppUtils.isAppInstalled(context, "com.android.calendar")) {
            item.setPkgeName("com.google.android.calendar");
            item.setClsName("");// 日历
        } else {
            item.setPkgeName("com.android.calendar");
            item.setClsName("");// 日历
        }

        // The calendar is keyed 4096; the next entry is the clock.
        item = q0_2.putAndStartNextItem(items, 4096, item, R.drawable.tools_clock_normal, R.string.tool_item_name_clock);// 时钟
        item.setPkgeName("com.android.deskclock");
        item.setClsName("");

        // The clock is keyed 6; the next entry is an input method.
        item = q0_2.putAndStartNextItem(items, 6, item, R.drawable.tools_typewriting_normal, R.string.tool_item_name_typewriting);
        item.setPkgeName("com.google.android.inputmethod.pinyin");// 输入法
        item.setClsName("");

        // The input method is keyed 12; the settings target is chosen below.
        item = q0_2.putAndStartNextItem(items, 12, item, com.launch.core.R.drawable.tools_system_setting_normal, R.string.tool_item_name_system_setting);// 系统设置
        // The custom settings app needs the 2018 edition flag, a model that is not
        // settings-restricted, and either a model other than the 4G one or no cellular module.
        if (GDApplication.padiii2018 && !DeviceModelUtils.isSettingsRestrictedModel()
                && (!"PADIIIS_4G".equalsIgnoreCase(Build.MODEL) || !AppUtils.hasCellularModule(context))) {
            item.setPkgeName("com.bsk.settings");
            item.setClsName("com.bsk.settings.MainActivity");
        } 
        else if (DeviceModelUtils.isHuaweiDevice() ) {
            item.setPkgeName("com.android.settings");
            item.setClsName("com.android.settings.HWSettings");// 系统设置
        } else if (AppUtils.isHonorDevice(context)||AppUtils.isHonorTablet(context)|| AppUtils.isHonorModel(context)) {
            item.setPkgeName("com.android.settings");
            item.setClsName("");// 系统设置
        } else {
            item.setPkgeName("com.android.settings");
            item.setClsName("com.android.settings.Settings");// 系统设置
        }

        // Settings is keyed 24, which launchTool opens through the settings action on one model.
        // The next entry has an empty package and class name.
        item = q0_2.putAndStartNextItem(items, 24, item, R.drawable.tools_battery_monitor_normal,
                R.string.tool_item_name_battery_monitor);// 电池监测
        item.setPkgeName("");
        item.setClsName("");// 电池监测

        // The battery monitor is keyed 96; the returned player entry is keyed 192.
        item = q0_2.putAndStartNextItem(items, 96, item, R.drawable.tools_mxplayer_normal, R.string.tool_item_name_mxplayer);// 播放器
        item.setPkgeName("com.mxtech.videoplayer.ad");
        item.setClsName("");

        // Key 192 is tried second in launchFacebookOrKeyboard; the returned keyboard entry is
        // keyed 768.
        item = q0_2.putAndStartNextItem(items, 192, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_google_keyboard);
        item.setPkgeName("com.google.android.inputmethod.latin");
        item.setClsName("");

        // The keyboard is keyed 768; the translator entry returned here is keyed 1536.
        item = q0_2.putAndStartNextItem(items, 768, item, R.drawable.tools_google_translate_normal, R.string.tool_item_name_google_translate);
        item.setPkgeName("com.google.android.apps.translate");
        item.setClsName("");

        // The translator is keyed 1536; the remote-support add-on returned here is keyed 3072.
        item = q0_2.putAndStartNextItem(items, 1536, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_google_team_viewer_add_on);
        item.setPkgeName("com.teamviewer.quicksupport.addon.aosp");
        item.setClsName("");

        // The add-on is keyed 3072; the document reader returned here is keyed 6144.
        item = q0_2.putAndStartNextItem(items, 3072, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_adobe_acrobat);
        item.setPkgeName("com.adobe.reader");
        item.setClsName("com.adobe.reader.AdobeReader");

        // The reader is keyed 6144; the mail client returned here is keyed 48 by the next call.
        item = q0_2.putAndStartNextItem(items, 6144, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_gmail);
        item.setPkgeName("com.google.android.gm");
        item.setClsName("com.google.android.gm.ConversationListActivityGmail");
        
        // The mail client is keyed 48; the cloud drive entry returned here is keyed 12288.
        item = q0_2.putAndStartNextItem(items, 48, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_google_gdrive);
        item.setPkgeName("com.google.android.apps.docs");
        item.setClsName("");
        
        // The drive is keyed 12288; the file manager package returned here is keyed 49152.
        item = q0_2.putAndStartNextItem(items, 12288, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_file_explorer);
        item.setPkgeName("com.renvenix.x431pro.tools.filemanager");
        item.setClsName("");
        
        // Key 49152 is tried first in launchFiles, and launchTool stops with tips_not_installed2
        // when its package is missing. The returned file browser is keyed 3.
        item = q0_2.putAndStartNextItem(items, 49152, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_files);
        item.setPkgeName("com.lenovo.FileBrowser");
        item.setClsName("");
        
        // Key 3 is launchFiles' second choice; the returned recorder is keyed 98304.
        item = q0_2.putAndStartNextItem(items, 3, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_du_recorder);
        item.setPkgeName("com.duapps.recorder");
        item.setClsName("");
        
        // Key 98304 is launchScreencast's second choice; the returned screencast package is keyed
        // 196608.
        item = q0_2.putAndStartNextItem(items, 98304, item, com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_du_recorder);
        item.setPkgeName("com.renvenix.x431pro.tools.screencast");
        item.setClsName("");
        
        // Key 196608 is launchScreencast's first choice and the other key that stops with
        // tips_not_installed2; the returned player is keyed 393216.
        item = q0_2.putAndStartNextItem(items, 196608, item, com.launch.core.R.drawable.tools_video_player_normal, R.string.tool_item_name_video_player);// 视频播放器
        item.setPkgeName("com.softwinner.fireplayer");
        item.setClsName("");
        
        // Key 393216 is launchFacebookOrKeyboard's third choice; the returned music player is
        // keyed 1572864.
        item = q0_2.putAndStartNextItem(items, 393216, item, R.drawable.music_player, R.string.music_player);// 音乐播放器
        item.setPkgeName("com.android.music");
        item.setClsName("");
        
        // The music player is keyed 1572864; the returned hub app is closed by hand under
        // 100663296.
        item = q0_2.putAndStartNextItem(items, 1572864, item, R.drawable.music_player, R.string.tool_item_name_maxhub);// MAX HUB
        item.setPkgeName("com.cvte.maxhub.maxhubmobile");
        item.setClsName("com.cvte.maxhub.mobile.modules.devices.DeviceActivity");
        items.put(100663296, item);

        item = new ToolsItem();
        // The icon is looked up by resource name at run time; getIdentifier returns 0 when this
        // package has no drawable by that name.
        item.setImageResid(context.getResources().getIdentifier("tools_ietm_gw", "drawable", context.getPackageName()));
        item.setTitleResid(R.string.tool_ietm);
        item.setPkgeName("com.guorui.ietm");
        item.setClsName("com.guorui.ietm.LauncherActivity");
        // Keyed directly at 10, a key launchTool has no reporting case for.
        items.put(10, item);

        item = new ToolsItem();
        item.setImageResid(context.getResources().getIdentifier("es200_insulation", "drawable", context.getPackageName()));
        item.setTitleResid(R.string.es200_insulation_common);// 绝缘测试仪
        item.setPkgeName("com.newchip.salaunch.insulationtester");
        item.setClsName("com.power.insulationtester.ui.main.MainActivity");
        // The insulation tester is keyed directly at 20.
        items.put(20, item);

        item = new ToolsItem();
        item.setImageResid(com.launch.core.R.drawable.icon_tire_tread_examiner);
        item.setTitleResid(GDApplication.tenantSwitchTwo?R.string.tool_item_name_TTM_113:R.string.tool_item_name_tire_tread_examiner);
        item.setPkgeName("com.smartsafe.ismartttm600");
        item.setClsName("com.smartsafe.ismartttm600.activity.MainActivity");
        
        // The tire tool is keyed 40; the returned entry is keyed 80, and launchTool adds a
        // serial-number extra for that key.
        item = q0_2.putAndStartNextItem(items, 40, item, com.launch.core.R.drawable.home_page_tools_x613, R.string.tool_item_name_x613);
        item.setPkgeName("com.belvorix.w913");
        item.setClsName("com.belvorix.desktop.NewDesktopActivity");
        
        
        
        // Key 80 is registered; the returned entry is keyed 160, and launchTool tags it with
        // KEY_WORK_TYPE 2.
        item = q0_2.putAndStartNextItem(items, 80, item, R.drawable.ce39_bb, R.string.ce39_bb);// CE39_BB
        item.setPkgeName("com.renvenix.evmix240");
        item.setClsName("");
        // Key 160 is registered; the returned entry, put under 320, shares the same package and
        // gets KEY_WORK_TYPE 1, so the two tiles differ only by that extra.
        item = q0_2.putAndStartNextItem(items, 160, item, R.drawable.ce39_bcb, R.string.ce39_bcd);// CE39_BCD
        item.setPkgeName("com.renvenix.evmix240");
        item.setClsName("");
        items.put(320, item);
        
        

        return items;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ToolLauncher getInstance() {
        if (instance == null) {
            instance = new ToolLauncher();
        }

        return instance;
    }

    /**
     * Picks which file tool to open, defaulting to key 134217728. Example: if 49152's package is
     * missing, 134217728's is missing and 3's is present, the result is 3; if 134217728's is
     * missing and 3's is also missing, it falls to 49152; if 134217728's is installed and 49152's
     * is not, the default stays.
     */
    public final void launchFiles(Context context) {
        SparseArray<ToolsItem> items = buildItems(context);
        int id = 134217728;
        ToolsItem wx = items.get(134217728);
        ToolsItem files = items.get(49152);
        ToolsItem duRecorder = items.get(3);

        // Key 49152 wins whenever its package is installed, before the other two are looked at.
        if (AppUtils.isAppInstalled(context, files.getPkgeName())) {
            id = 49152;
        } else if (!AppUtils.isAppInstalled(context, wx.getPkgeName()) && AppUtils.isAppInstalled(context, duRecorder.getPkgeName())) {
            id = 3;
        } else if (!AppUtils.isAppInstalled(context, wx.getPkgeName())) {
            id = 49152;
        }

        launchTool(context, id);
    }

    /**
     * Picks a screen-recording tool, defaulting to key 8. 196608 wins when installed, then 98304.
     * If neither is installed and 8's package is missing, 24576 is used when installed and 196608
     * otherwise, so launchTool then shows tips_not_installed2. Key 8 stays only when its package
     * is present.
     */
    public final void launchScreencast(Context context) {
        SparseArray<ToolsItem> items = buildItems(context);
        int id = 8;
        ToolsItem duRecorder = items.get(8);
        ToolsItem tvQS = items.get(24576);
        ToolsItem tp = items.get(98304);

        if (AppUtils.isAppInstalled(context, items.get(196608).getPkgeName())) {
            id = 196608;
        } else if (AppUtils.isAppInstalled(context, tp.getPkgeName())) {
            id = 98304;
        } else if (!AppUtils.isAppInstalled(context, duRecorder.getPkgeName())) {
            if (AppUtils.isAppInstalled(context, tvQS.getPkgeName())) {
                id = 24576;
            } else {
                id = 196608;
            }
        }

        launchTool(context, id);
    }

    /**
     * Tries 64, then 192, then 393216, launching the first whose package is installed; if none is
     * installed it still launches 64, so launchTool shows its not-installed toast.
     */
    public final void launchFacebookOrKeyboard(Context context) {
        SparseArray<ToolsItem> items = buildItems(context);
        int id = 64;
        ToolsItem facebook = items.get(64);
        ToolsItem keyboard = items.get(192);
        ToolsItem item = items.get(393216);

        if (AppUtils.isAppInstalled(context, facebook.getPkgeName())) {
            id = 64;
        } else if (AppUtils.isAppInstalled(context, keyboard.getPkgeName())) {
            id = 192;
        } else if (AppUtils.isAppInstalled(context, item.getPkgeName())) {
            id = 393216;
        }

        launchTool(context, id);
    }

    /**
     * Click handler for a tile's video badge; it keeps the activity, the tile's item code and its
     * label for building the tutorial request.
     */
    public static final class VideoClickListener implements View.OnClickListener {

        private final Activity activity;
        private final String itemCode;
        private final String title;

        public VideoClickListener(Activity activity, String itemCode, String title) {
            this.activity = activity;
            this.itemCode = itemCode;
            this.title = title;
        }

        @Override
        @SensorsDataInstrumented
        public final void onClick(View v) {
            Activity activity = this.activity;
            String itemCode = this.itemCode;
            String title = this.title;
            String urlSuffix = "";
            int origin = ToolVedioActivity.DEFAULT_FLAG;
            String url;
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showMessageRes(activity, R.string.network);
            } else if (LoginHelper.checkLogin(activity, 1)) {
                PreferenceHelper pref = PreferenceHelper.getInstance(activity);
                String uid = pref.getString("user_id");
                String token = LoginHelper.getToken();
                String accessToken = LoginHelper.getAccessToken();

                try {
                    // The base address comes from the config database; a RequestException is
                    // printed and leaves urlSuffix empty, so the built-in fallback below is used.
                    urlSuffix = ConfigDbManager.getInstance(activity).getConfigValue("vedio_4_tool_model");// 工具视频
                } catch (RequestException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(urlSuffix)) {
                    urlSuffix = "https://video.example/diag_video/video?";
                }

                // The query holds the tile's item code and the app value, and the uid and both
                // tokens are added next.
                RequestParams params = p0_2.requestParamsOf(null, "t", itemCode, "app", "tool");
                params.put("uid", uid);
                params.put("token", token);
                params.put("access_token", accessToken);
                // Spaces in the configured address are encoded before the query is appended.
                url = urlSuffix.replace(" ", "%20");
                // The query is joined with "&" when the base already has a "?" and with "?"
                // otherwise. Example: a base with no "?" becomes base + "?" + query.
                String separator = url.contains("?") ? "&" : "?";
                String urlx = url + separator + params.toQueryString();
                // the full address carries the login tokens, so only the base address is logged
                Logger2.logDebug("ToolVedioActivity", "url=" + url + " title=" + title);
                if (!TextUtils.isEmpty(urlx)) {
                    // ToolVedioActivity receives the full address, tokens included, together with
                    // the tile label as its title.
                    Intent intent = new Intent(activity, ToolVedioActivity.class);
                    intent.putExtra("url", urlx);
                    intent.putExtra("title", title);
                    // In multi-window mode the start goes through CommonUtils.startActivitySafely;
                    // otherwise the activity starts it directly.
                    if (CommonUtils.isMultiWindowEnabled()) {
                        CommonUtils.startActivitySafely(activity, intent);
                    } else {
                        activity.startActivity(intent);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Builds a home tile for a tool key. The switch chooses the title, the video item code and the
     * icon, then the video layout is inflated and its views are wired into the HomeItemView fields
     * by hand.
     */
    public final HomeItemView createItemView(Activity activity, int id) {
        HomeItemView itemView;
        int titleId = 0;
        int imageResId = R.drawable.tools_sensor_new;
        String label;
        String itemCode = "";
        switch (id) {
        // Each case pairs a key from buildItems with a video code (T1 to T13); the icon defaults
        // to tools_sensor_new when a case does not set one.
        case 2097152:
            titleId = R.string.sensor_name1;
            itemCode = "T2";
            imageResId = R.drawable.tools_sensor_old;
            break;

        case 6291456:
            titleId = R.string.sensor_name2;
            itemCode = "T6";
            imageResId = R.drawable.tools_sensor_new;
            break;

        case 4194304:
            titleId = R.string.multimeter_name1;
            itemCode = "T3";
            imageResId = R.drawable.tools_sensor_old;
            break;
        case 3145728:
            titleId = R.string.battery_name2;
            itemCode = "T4";
            imageResId = R.drawable.tools_multimeter_new;
            break;

        case 1610612736:
            // tenantSwitchTwo picks alternate title strings for the new-energy tools and the
            // current clamp.
            titleId = GDApplication.tenantSwitchTwo ? R.string.multimeter_newenery_eurov3 : R.string.tool_item_name_multimeter_newenery;
            itemCode = "T12";
            imageResId = com.launch.core.R.drawable.tools_multimeter_newenery;
            break;

        // This key sets no item code, so its video request carries an empty code.
        case 8388608:
            titleId = R.string.battery_name1;
            imageResId = R.drawable.tools_multimeter_old;
            break;

        case -1073741824:
            titleId = GDApplication.tenantSwitchTwo ? R.string.oscilloscope_newenery_eurov3 : R.string.oscilloscope_newenery;
            itemCode = "T11";
            imageResId = com.launch.core.R.drawable.tools_oscilloscope_newenery;
            break;
        case -2147483648:
            titleId = R.string.oscilloscope_name3;
            itemCode = "T13";
            imageResId = com.launch.core.R.drawable.tools_oscilloscope_o2_2;
            break;
        case 805306368:
            titleId = GDApplication.tenantSwitchTwo ? R.string.current_clamp_eurov3 : R.string.current_clamp_name;
            itemCode = "T10";
            imageResId = com.launch.core.R.drawable.current_clamp;
            break;

        case 25165824:
            titleId = R.string.oscilloscope_name2;
            itemCode = "T8";
            imageResId = R.drawable.tools_oscilloscope_new;
            break;

        // This key keeps the default icon, since no imageResId is assigned.
        case 12582912:
            titleId = R.string.multimeter_name2;
            itemCode = "T7";
            break;

        case 262144:
            titleId = R.string.tool_item_name_oscillograph;
            itemCode = "T1";
            imageResId = R.drawable.tools_oscilloscope_normal;
            break;

        case 50331648:
            titleId = R.string.battery_name3;
            itemCode = "T9";
            imageResId = R.drawable.tools_bst360;
            break;
        case 16777216:
            titleId = R.string.tool_item_name_ignitionanalysis;
            itemCode = "T5";
            imageResId = R.drawable.tools_ignition_normal;
            break;
        default:
            titleId = 0;
            imageResId = 0;
            break;
        }
        // The label is resolved once and used both as the tile text and as the video page title.
        label = activity.getString(titleId);
        itemView = new HomeItemView(activity);
        itemView.context = activity;
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_page_item_vedio, null);

        itemView.rootView = rootView;
        itemView.titleText = (TextView) itemView.rootView.findViewById(androidx.core.R.id.text);
        TextView subtitleView = itemView.rootView.findViewById(R.id.subtitle);
        itemView.tipNum = (TextView) itemView.rootView.findViewById(R.id.tip_num);
        itemView.iconView = (ImageView) itemView.rootView.findViewById(androidx.core.R.id.icon);
        // ItemData is an inner class, so it is created through this view instance.
        itemView.itemData = itemView.new ItemData();
        itemView.badgeIcon = (ImageView) itemView.rootView.findViewById(R.id.iv_vedio);
        // The video badge is shown only when video is enabled for this activity and the device
        // supports it; the same rule is applied again below after the listener is attached.
        itemView.badgeIcon.setVisibility(AppUtils.isVideoEnabled(activity)&&AppUtils.hasVideoSupport()? TextView.VISIBLE : TextView.GONE);
        if (AppUtils.isDarkTheme(activity)) {
            itemView.titleText.setTextColor(Color.WHITE);
        }
        // tenantSwitchTwo enlarges the title to 18 sp.
        if (GDApplication.tenantSwitchTwo) {
            itemView.titleText.setTextSize(18);
        }
        itemView.setIcon(imageResId);
        itemView.setLabel(label);
        float weight = 1.0f;
        // Every tile gets weight 1 and the same margin from resources, so tiles in one row share
        // the width equally.
        int margin = (int) activity.getResources().getDimension(R.dimen.home_page_item_margin_value);

        itemView.setWeightAndMargin(weight, margin);

        {
            // Only the badge gets the video listener; the tile body is left for the caller to
            // wire.
            VideoClickListener clickListener = new VideoClickListener(activity, itemCode, label);
            if (itemView.badgeIcon != null) {
                itemView.badgeIcon.setOnClickListener(clickListener);
            }
        }
        
        if (itemView.badgeIcon != null) {
            itemView.badgeIcon.setVisibility(AppUtils.isVideoEnabled(activity)&&AppUtils.hasVideoSupport()? View.VISIBLE : View.GONE);
        }
        return itemView;
    }

    /**
     * Reports usage for known keys, looks up the entry and starts it. The id must be a key that
     * buildItems filled. Branches are checked in order: the browser marker, camera targets, the
     * wallet key, the settings model, then the general path.
     */
    public final void launchTool(Context context, int id) {
        // This switch only reports usage, and keys without a case report nothing; the label
        // strings are what the reporter receives, for example "Gmail" for key 48.
        switch (id) {
            // Keys 80, 160 and 320 also send a function-click event with an empty second argument
            // and the value 2.
            case 80:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "X613");
                AnalyticsEvents.trackFuncClick("X601", "", 2);
                break;
            case 160:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "电池均衡仪");
                AnalyticsEvents.trackFuncClick("Battery_Equalizer", "", 2);
                break;
            case 320:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "电池充放电机");
                AnalyticsEvents.trackFuncClick("Battery_Charge_Discharge_Device", "", 2);
                break;
            case 2097152://传感器
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "传感器");
                break;
            case 6291456:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "新传感器");
                break;
            case 262144:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"示波器");
                break;
            case 25165824:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"新示波器");
                break;
            case 4194304:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "万用表");
                break;
            case 12582912:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "新万用表");
                break;
            case 3145728:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "新电瓶检测");
                break;
            case 768:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "Gboard");
                break;
            case 1536:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "google翻译");
                break;
            case 16:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "相册");
                break;
            case 4:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "Team Viewer");
                break;
            case 48:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "Gmail");
                break;
            case 128:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "邮件");
                break;
            case 256:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "FACEBOOK");
                break;
            case 384:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "无线升级");
                break;
            case 1024:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"计算器");
                break;
            case 32:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"ota升级");
                break;
            case 16777216:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "点火分析");
                break;
            case 1048576:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"拍照");
                break;
            case 6144:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"ADOBE_ACROBAT");
                break;
            case 805306368:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"电流钳");
                break;
            case 24:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"系统设置");
                break;
            case 1572864:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"音乐播放器");
                break;
            case 100663296:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"MAX_HUB");
                break;
            case 12288:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"GDRIVE");
                break;
            case 536870912:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"钱包");
                break;
            case 524288:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"内窥镜");
                break;
            case 40:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"胎纹检测");
                break;
            case 50331648:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"BST360");
                break;
            case 786432:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"QuickSupport CONTROL");
                break;
            case 402653184:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "新电瓶检测(客供)");
                break;
            case 1610612736:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "新能源万用表");
                break;
            case 512:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"GMS应用包");
                break;
            case 8388608:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"电瓶检测");
                break;
            case 4096:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context), "日历");
                break;
            case 8192:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"浏览器");
                break;
            case -2147483648:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"OSC_O2_2");
                break;
            case -1073741824:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"新能源示波器");
                break;
            case 96:
                UsageReporter.UsageReporterHolder.instance.reportToolUse(AppUtils.getStatisticsId(context),"电池监测");
                break;
        }
        // Reuses the cached table, so the package and class come from the first buildItems call.
        ToolsItem toolsItem = buildItems(context).get(id);
        Log.d("alex_r","comp:" + toolsItem.getPkgeName() + " " + toolsItem.getClsName() );
        Intent intent = new Intent();
        // The browser marker has no real package, so it opens a web page in a custom tab. The
        // first URI is the default, and the first matching edition check below replaces it.
        if ("browser".equals(toolsItem.getPkgeName())) {// 浏览器但该软件没用原始类名，在这边单独处理
            try {
                Uri uri = Uri.parse("https://mycar-portal.example/");
                if (GDApplication.isPros2) {
                    uri = Uri.parse("https://mycar-portal.example/");
                } 
                else if (AppUtils.isEuropeEdition(context)) {
                    uri = Uri.parse("http://www.site-two.example");
                }
                else if (GDApplication.usesPartnerServiceSite()) {
                    uri = Uri.parse("https://site-three.example/");
                }
                else if (AppUtils.isBrandedEdition(context)||AppUtils.isBrandedVariant(context)) {
                    uri = Uri.parse("http://www.site-four.example");
                }
                else if (AppUtils.isUkEdition(context)) {
                    uri = Uri.parse("https://site-five.example/");
                } else if (AppUtils.isUsaEdition(context)) {
                    uri = Uri.parse("http://www.site-six.example");
                } else if (GDApplication.australiaEdition) {
                    uri = Uri.parse("https://site-seven.example/home");
                } else if (GDApplication.usesToolVendorSite()) {
                    uri = Uri.parse("https://www.site-eight.example/diagnostics/");
                }
                UrlUtils.openCustomTab(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (("com.android.gallery3d"
                .equals(toolsItem.getPkgeName()) && "com.android.camera.CameraLauncher"
                .equals(toolsItem.getClsName())) || (id == 1048576)) {
            // Covers the gallery3d camera launcher pair chosen for the photo or endoscope entries
            // and key 1048576 itself, using the platform still-image camera action instead of a
            // component.
            try {
                Intent mIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                context.startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
        else if (id == 536870912) {
            new MelteVikDownloadTask(context).installOrOpenMelteVik();
        } else if (Build.MODEL.contains("BZD-AL00")&&id == 24) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        else {
            try {
                Log.d("sam_t",toolsItem.getPkgeName()+"  isExist : "+AppUtils.isAppInstalled(context, toolsItem.getPkgeName()));
                
                // A missing package always shows a toast. Keys 196608 and 49152 use the
                // tips_not_installed2 text and stop; every other key uses tips_not_installed.
                if (!AppUtils.isAppInstalled(context, toolsItem.getPkgeName())) {
                    if (id==196608||id==49152) {
                        ToastUtils.showMessage(context, String.format(context.getResources().getString(R.string.tips_not_installed2), context.getResources().getString(toolsItem.getTitleResid())));
                        return;
                    } else {
                        ToastUtils.showMessage(context, String.format(context.getResources().getString(R.string.tips_not_installed), context.getResources().getString(toolsItem.getTitleResid())));
                        // Restricted devices stop after the toast whatever the key.
                        if (AppUtils.isRestrictedDevice(context)){
                            return;
                        }
                        // Only these seven keys go on to a launch attempt when their package is
                        // missing; every other key stops after the toast.
                        if (id!=262144&&id!=524288&&
                                id!=2097152&&id!=4194304&&
                                id!=8388608&&
                                id!=3145728&&
                                id!=16777216){
                            return;
                        }
                    }

                }
                // An empty class name launches the package's default launch intent, adding
                // KEY_WORK_TYPE only for keys 160 and 320 and only when an intent was found.
                if (toolsItem.getClsName().equals("")) {
                    String packageName = toolsItem.getPkgeName();
                    Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (null != mIntent && id == 160) {
                        Log.e("CE39_BB-------------222","CE39_BB");
                        mIntent.putExtra("KEY_WORK_TYPE",2);
                    }

                    if (null != mIntent && id == 320) {
                        Log.e("CE39_BCD-------------222","CE39_BCD");
                        mIntent.putExtra("KEY_WORK_TYPE",1);
                    }
                    context.startActivity(mIntent);


                } 
                else {
                    // A named class is started as an explicit MAIN component.
                    intent.setComponent(new ComponentName(toolsItem.getPkgeName(), toolsItem.getClsName()));
                    intent.setAction("android.intent.action.MAIN");
                    // Key 80 gets the device serial number as the x431_sn extra.
                    if (id == 80){
                        intent.putExtra("x431_sn",AppUtils.getSerialNumber(context));
                    }

                    // Keys 160 and 320 carry the same KEY_WORK_TYPE values here as on the
                    // default-intent path above, 2 and 1.
                    if (id == 160) {
                        Log.e("CE39_BB-------------","CE39_BB");
                        intent.putExtra("KEY_WORK_TYPE",2);
                    }

                    if (id == 320) {
                        Log.e("CE39_BCD-------------","CE39_BCD");
                        intent.putExtra("KEY_WORK_TYPE",1);
                    }

                    // Packages in this list are started without FLAG_ACTIVITY_NEW_TASK, so they
                    // join the caller's task, and context should then be an Activity. All other
                    // packages get the flag.
                    if (!"com.renvenix.batterytest".equals(toolsItem.getPkgeName()) && !"com.renvenix.battery".equals(toolsItem.getPkgeName())
                            && !"com.renvenix.sensor".equals(toolsItem.getPkgeName())
                            && !"com.renvenix.signal".equals(toolsItem.getPkgeName())
                            && !"com.renvenix.sensor".equals(toolsItem.getPkgeName())
                            && !"com.renvenix.signal".equals(toolsItem.getPkgeName())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                // Any exception thrown while resolving or starting the tool is printed and the
                // call returns normally.
                e.printStackTrace();
            }
        }
    }
}
