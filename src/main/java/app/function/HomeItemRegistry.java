/*
 * Holds one process-wide map from integer bit keys to AssetItem tiles, each pairing an icon
 * drawable with a title string. getItems builds the map through createItems on the first call and
 * returns the same instance after that. HomeGridAdapter filters these keys against a device mask
 * and a preference mask. Most keys are single bits, but some combine several bits, and such an
 * item passes only when all of its bits are set.
 */
package app.function;

import android.util.SparseArray;

import com.renvenix.x431.R;

/**
 * 首页模块显示
 */

public final class HomeItemRegistry {

    /**
     * Public and static, so any code can read or replace it. getItems rebuilds it only when it is
     * null.
     */
    public static SparseArray<AssetItem> items;

    /**
     * Synchronized on the class, so two first calls cannot both build the map. Later calls return
     * the cached array itself, without copying it.
     */
    public static synchronized SparseArray<AssetItem> getItems() {
        if (items == null) {
            items = createItems();
        }
        return items;
    }

    /**
     * Builds a new array on every call. Calling it directly skips the cache in getItems and
     * returns AssetItem objects separate from the shared ones.
     */
    public static SparseArray<AssetItem> createItems() {
        SparseArray<AssetItem> items = new SparseArray<AssetItem>();
        // Each entry repeats its map key as the first AssetItem argument, followed by the icon and
        // title resources.
        items.put(1, new AssetItem(1,
                R.drawable.home_reset_background,
                R.string.home_reset_text));
        items.put(2, new AssetItem(2,
                R.drawable.home_online_programming_background,
                com.launch.core.R.string.home_online_programming_text));
        items.put(4, new AssetItem(4,
                R.drawable.home_softupdate_background,
                com.launch.core.R.string.home_softupdate_text));
        items.put(8, new AssetItem(8,
                R.drawable.home_maintance_background,
                com.launch.core.R.string.repair_info_tittle));
        items.put(16, new AssetItem(16,
                R.drawable.home_diagnosefeedback_background,
                R.string.home_diagnosefeedback_text));
        items.put(32, new AssetItem(32,
                R.drawable.home_teamviewer_background,
                R.string.home_teamviewer_text));
        items.put(64, new AssetItem(64,
                R.drawable.home_help_background,
                com.launch.core.R.string.repair_info_tittle));
        items.put(128, new AssetItem(128,
                R.drawable.home_tool_background,
                com.launch.core.R.string.home_tool_text));
        items.put(256, new AssetItem(256,
                R.drawable.home_mine_background,
                R.string.home_mine_text));
        items.put(512, new AssetItem(512,
                R.drawable.home_setting_background, R.string.home_setting_text));
        items.put(1024, new AssetItem(1024,
                R.drawable.home_golobusiness_background,
                com.launch.core.R.string.home_golobusiness_text));

        // SparseArray keeps its keys sorted, so putting 4096 before 2048 does not change iteration
        // order: keyAt still yields 2048 first.
        items.put(4096, new AssetItem(4096,
                R.drawable.home_launchshop_background, R.string.launch_shop));
        items.put(2048, new AssetItem(2048,
                R.drawable.home_carsearch_background, R.string.test_car_model));
        items.put(16384, new AssetItem(16384,
                R.drawable.home_report_background, R.string.mine_myreport_title));
        items.put(32768, new AssetItem(32768,
                R.drawable.repairhelp_video, R.string.train_video));
        items.put(65536, new AssetItem(65536,
                R.drawable.repairhelp_note, R.string.product_manual));
        // 1073741824 is bit 30, the highest single bit a positive int can hold.
        items.put(1073741824, new AssetItem(1073741824,
                R.drawable.batulu, R.string.homepage_fittings));
        items.put(8192, new AssetItem(8192,
                R.drawable.tools_browser, R.string.mine_browser_title));
        items.put(262144, new AssetItem(262144,
                R.drawable.tools_oscilloscope, R.string.tool_item_name_oscillograph));
        items.put(524288, new AssetItem(524288,
                com.launch.core.R.drawable.tools_endoscopy, R.string.tool_item_name_endoscope));
        // 50331648 is 33554432 plus 16777216, so this tile needs both of those bits. Likewise,
        // 805306368 is 536870912 plus 268435456.
        items.put(50331648, new AssetItem(50331648,
                R.drawable.tools_bst360, R.string.battery_name3));
        items.put(805306368, new AssetItem(805306368,
                com.launch.core.R.drawable.current_clamp, R.string.current_clamp_name));
        items.put(1048576, new AssetItem(1048576,
                R.drawable.tools_photograph, R.string.tool_item_name_photograph));
        items.put(2097152, new AssetItem(2097152,
                R.drawable.tools_sensor, R.string.tool_item_name_sensor));
        items.put(4194304, new AssetItem(4194304,
                R.drawable.tools_multimeter, R.string.tool_item_name_multimeter));
        items.put(8388608, new AssetItem(8388608,
                R.drawable.tools_batterycheck, R.string.tool_item_name_battery_detection));
        // 3145728 is 2097152 plus 1048576, the keys of two tiles put above, so this tile passes
        // the filter only when both of those bits are set.
        items.put(3145728, new AssetItem(3145728,
                R.drawable.selector_battery_check_new, R.string.tool_item_name_battery_detection_new));
        items.put(16777216, new AssetItem(16777216,
                R.drawable.tools_ignition, R.string.tool_item_name_ignitionanalysis));
        items.put(33554432, new AssetItem(33554432,
                R.drawable.repairhelp_tech, R.string.operating_skills));
        //常见问题
        items.put(67108864, new AssetItem(67108864,
                R.drawable.repairhelp_question, R.string.help_common_question_answer));


        //更多工具选项
        items.put(134217728, new AssetItem(134217728,
                R.drawable.tools_file_explorer_normal, R.string.tool_item_name_file_explorer));
        items.put(268435456, new AssetItem(268435456,
                R.drawable.tools_wechat_normal, R.string.tool_item_name_wechat));
        // put replaces the value under a key that is already present. This entry and the later
        // ones for keys already used above, such as 4, 128 and 1024, replace the earlier
        // AssetItems, and only the last put for each key is kept.
        items.put(8, new AssetItem(8,
                R.drawable.tools_du_recorder_normal, R.string.tool_item_name_du_recorder));
        items.put(4, new AssetItem(4,
                com.launch.core.R.drawable.tools_team_viewer_normal, R.string.tool_item_name_team_viewer));
        items.put(536870912, new AssetItem(536870912,
                com.launch.core.R.drawable.tools_wallet_normal, R.string.tool_item_name_wallet));
        items.put(128, new AssetItem(128,
                com.launch.core.R.drawable.tools_mail_normal, R.string.tool_item_name_email));
        items.put(16, new AssetItem(16,
                com.launch.core.R.drawable.tools_album_normal, R.string.tool_item_name_album));
        items.put(32, new AssetItem(32,
                com.launch.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_upgrade));
        items.put(64, new AssetItem(64,
                com.launch.core.R.drawable.tools_video_player_normal, R.string.tool_item_name_video_player));
        items.put(256, new AssetItem(256,
                R.drawable.tools_facebook_normal, R.string.tool_item_name_facebook));
        items.put(512, new AssetItem(512,
                R.drawable.tools_facebook_normal, R.string.tool_item_name_gms_application));
        items.put(1024, new AssetItem(1024,
                com.launch.core.R.drawable.tools_calculator_normal, R.string.tool_item_name_calculator));
        items.put(2048, new AssetItem(2048,
                R.drawable.tools_memo_normal, R.string.tool_item_name_memo));
        items.put(4096, new AssetItem(4096,
                R.drawable.tools_calendar_normal, R.string.tool_item_name_calendar));
        // These keys each combine two adjacent bits: 6 is 2 plus 4, 12 is 4 plus 8, and so on up
        // to 384, which is 128 plus 256.
        items.put(6, new AssetItem(6,
                R.drawable.tools_clock_normal, R.string.tool_item_name_clock));
        items.put(12, new AssetItem(12,
                R.drawable.tools_typewriting_normal, R.string.tool_item_name_typewriting));
        items.put(24, new AssetItem(24,
                com.launch.core.R.drawable.tools_system_setting_normal, R.string.tool_item_name_system_setting));
        items.put(48, new AssetItem(48,
                R.drawable.tools_gmail_normal, R.string.tool_item_name_gmail));
        items.put(96, new AssetItem(96,
                R.drawable.tools_battery_monitor_normal, R.string.tool_item_name_battery_monitor));
        items.put(192, new AssetItem(192,
                R.drawable.tools_mxplayer_normal, R.string.tool_item_name_mxplayer));
        items.put(384, new AssetItem(384,
                com.launch.core.R.drawable.tools_ota_upgrade_normal, R.string.tool_item_name_ota_wireless_upgrade));
        // This final put under 1073741824 replaces the entry made earlier under the same key.
        items.put(1073741824, new AssetItem(1073741824,
                R.drawable.btn_custom, R.string.btn_custom));
        // The returned array holds one entry per distinct key, so it has fewer entries than there
        // are put calls.
        return items;
    }
}
