/*
 * Handles taps on the shortcut grid of OtherFragmentAlt. The tapped position indexes the
 * fragment's menuItems list, and the item's integer type picks what to open. Most branches start
 * an activity, or ask the ToolLauncher singleton to launch a tool by numeric code. They then
 * report the use through the UsageReporter holder instance, passing the device serial number and a
 * fixed menu name. Types 0, 2, 3, 4, 6, 40, 41 and 48 open something without reporting. The
 * list-click tracking call at the end runs for every tap, whatever the type.
 */
package ui.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.LoginHelper;

import app.docs.HelpDocs;

import app.toolbox.ToolLauncher;

import app.gardafen.GardaFenLauncher;

import buyer.BatuluPageLauncher;

import consult.ProductConsultation;

import menu.MenuItem2;

import app.util5.AppUtils;
import app.util5.UrlUtils;

import app.upload2.UsageReporter;

public final class ShortcutClickListener implements AdapterView.OnItemClickListener {

    /**
     * Read at click time, so the listener always sees the fragment's current menuItems and current
     * host activity.
     */
    public final OtherFragmentAlt fragment;

    public ShortcutClickListener(OtherFragmentAlt otherFragmentAlt) {
        this.fragment = otherFragmentAlt;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // menuItems must hold MenuItem2 objects, and position must be a valid index. A null entry
        // skips the switch, but the tap is still tracked below.
        MenuItem2 menuItem2 = (MenuItem2) this.fragment.menuItems.get(position);
        // Every branch uses this host activity as its launch context and as the argument to the
        // serial number lookup.
        FragmentActivity activity = this.fragment.getActivity();
        // Declared once and reused by each reporting branch, which fills in the reporter, serial
        // number and menu name just before reporting.
        ToolLauncher toolLauncher = null;
        String serialNo = null;
        String menuName = null;
        UsageReporter usageReporter = null;
        if (menuItem2 != null) {
            switch (menuItem2.getType()) {
                // An installed app entry. It builds an explicit intent from the ResolveInfo's
                // package and activity class, so exactly that component is started.
                case 0:
                    String packageName = menuItem2.getResolveInfo().activityInfo.packageName;
                    String className = menuItem2.getResolveInfo().activityInfo.name;
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, className));
                    activity.startActivity(intent);
                    break;
                case 2:
                    // Opens the account page only when the login check, called with argument 1,
                    // returns true. The host activity's parent must be a MainActivity for the cast
                    // to succeed.
                    if (LoginHelper.checkLogin(activity, 1)) {
                        ((MainActivity) activity.getParent()).openAccountPage();
                    }
                    break;
                // Types 3, 4 and 6 only launch a tool by code and record no usage.
                case 3:
                    toolLauncher = ToolLauncher.getInstance();
                    toolLauncher.launchTool(activity, 8192);
                    break;
                case 4:
                    toolLauncher = ToolLauncher.getInstance();
                    toolLauncher.launchTool(activity, 1048576);
                    break;
                // This branch reports under an escaped non-ASCII menu name, while every other
                // reporting branch uses an uppercase ASCII name.
                case 5:
                    TestableModelsActivity.launchFromFunction(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "\u53ef\u6d4b\u8f66\u578b";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 6:
                    toolLauncher = ToolLauncher.getInstance();
                    toolLauncher.launchTool(activity, 268435456);
                    break;
                case 7:
                    // Types 7 and 8 use dedicated ToolLauncher methods instead of a numeric code,
                    // but still report usage.
                    ToolLauncher.getInstance().openFileExplorer(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "FILE_EXPLORER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 8:
                    ToolLauncher.getInstance().openRecorder(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "DU_RECORDER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                // Types 9, 16 to 19, 21 to 24, 32, 33, 39 and 49 to 51 share one pattern: launch a
                // tool by its numeric code, then report under the tile's menu name.
                case 9:
                    ToolLauncher.getInstance().launchTool(activity, 4);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "TEAM_VIEWER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 16:
                    ToolLauncher.getInstance().launchTool(activity, 536870912);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "WALLET";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 17:
                    ToolLauncher.getInstance().launchTool(activity, 128);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "EMAIL";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 18:
                    ToolLauncher.getInstance().launchTool(activity, 16);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "ALBUM";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 19:
                    ToolLauncher.getInstance().launchTool(activity, 32);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "OTA_UPGRADE";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 20:
                    // Types 20 and 25 make the same openVideoPlayer call. Their different menu
                    // names keep the two tiles apart in usage reports.
                    ToolLauncher.getInstance().openVideoPlayer(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "VIDEO_PLAYER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 21:
                    ToolLauncher.getInstance().launchTool(activity, 256);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "FACEBOOK";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 22:
                    ToolLauncher.getInstance().launchTool(activity, 512);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "GMS_APPLICATION";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 23:
                    ToolLauncher.getInstance().launchTool(activity, 1024);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "CALCULATOR";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 24:
                    ToolLauncher.getInstance().launchTool(activity, 96);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "BATTERY_MONITOR";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 25:
                    // Same launch as type 20, reported as a separate menu entry.
                    ToolLauncher.getInstance().openVideoPlayer(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "MXPLAYER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 32:
                    ToolLauncher.getInstance().launchTool(activity, 384);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "OTA_WIRELESS_UPGRADE";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 33:
                    ToolLauncher.getInstance().launchTool(activity, 4096);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "CALENDAR";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 34:
                    // Opens the fittings search screen with null as its second argument.
                    FittingSearchActivity.start2(activity, null);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "FITTINGS_SEARCH";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 35:
                    // Opens the info screen and reports it under the MAINTENCE menu name as
                    // spelled.
                    InfoActivity.start(activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "MAINTENCE";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 36:
                    // Starts RepairGuideActivity through AppUtils, passing null as the third
                    // argument.
                    AppUtils.startActivity(activity, RepairGuideActivity.class, null);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "REPAIR_GUIDE";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 37:
                    // The host activity must be a BaseActivity, or this cast throws
                    // ClassCastException before anything is reported.
                    GardaFenLauncher.launchGardaFen((BaseActivity) activity);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "TECH_TRAIN";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 38:
                    // Same BaseActivity cast as type 37. The two trailing arguments are passed as
                    // null.
                    BatuluPageLauncher.openBuyerPage((BaseActivity) activity, null, null);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "BATULU";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 39:
                    ToolLauncher.getInstance().launchTool(activity, 786432);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "TEAM_VIEWER_CONTROL";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 40:
                    // Types 40, 41 and 48 open a help document. Each passes a document prefix and
                    // a title from string resources, so the title follows the device language.
                    // None of them reports usage.
                    HelpDocs.openDocument(activity, "quickstart_", activity.getString(R.string.help_quick_start));
                    break;
                case 41:
                    HelpDocs.openDocument(activity, "product_manual_", activity.getString(R.string.product_manual));
                    break;
                case 48:
                    HelpDocs.openDocument(activity, "faq_", activity.getString(R.string.help_common_question_answer));
                    break;
                case 49:
                    ToolLauncher.getInstance().launchTool(activity, 1536);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "GOOGLE_TRANSLATE";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 50:
                    ToolLauncher.getInstance().launchTool(activity, 1572864);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "MUSIC_PLAYER";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 51:
                    ToolLauncher.getInstance().launchTool(activity, 24);
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "SYSTEM_SETTING";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                case 52:
                    // Picks either a custom tab on a fixed page or the in-app consultation screen.
                    // The usage report that follows runs after either path.
                    if (AppUtils.useWebConsultation(activity)) {
                        UrlUtils.openCustomTab(activity, Uri.parse("http://www.vendor.example/news.aspx?FId=n2:2:2"));
                    } else {
                        ProductConsultation.show(activity);
                    }
                    usageReporter = UsageReporter.UsageReporterHolder.instance;
                    serialNo = AppUtils.getSerialNo(activity);
                    menuName = "PRODUCT_CONSULTATION";
                    usageReporter.reportMainMenuUse(serialNo, menuName);
                    break;
                // Unknown types do nothing here, but the tap is still tracked below.
                default:
                    break;
            }
        }
        // Runs after the switch on every tap, including null items and unknown types.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
