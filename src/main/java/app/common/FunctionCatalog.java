/*
 * Handles clicks on home-screen function cards and normalizes function codes. The shared navigator
 * either opens a tabulated list of a function group, passing the group's code, name, child list
 * and the calling activity class as intent extras and then recording one main-menu usage, or hands
 * the card to the home click handler. normalizeCode turns a display name into a lowercase key. The
 * static initializer builds a map from about 120 function codes to TRUE when the class loads.
 */
package app.common;

import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.mine.TabulationActivity;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Pattern;

import app.upload2.UsageReporter;
import kotlin.collections.MapsKt;
import app.function.AppFunction;
import support2.HomeClickHandler;
import kotlin.Pair;
import app.util5.AppUtils;

/**
 * 首页功能卡片的跳转处理与功能 code 归一化。
 */
public final class FunctionCatalog {

    /**
     * 全局功能导航器。
     */
    public static final FunctionNavigator navigator = new FunctionNavigator();

    // 构建 功能 code → TRUE 的映射；结果不会被保存
    static {
        // The size 120 matches the indices 0 to 119 filled below. Adding a code means growing the
        // array and using the next index; otherwise the assignment throws
        // ArrayIndexOutOfBoundsException.
        Pair[] pairs = new Pair[120];
        // Every entry shares this single Boolean value, so each listed code maps to TRUE.
        Boolean enabled = Boolean.TRUE;
        pairs[0] = new Pair<>("device_soft_local_apk", enabled);
        pairs[1] = new Pair<>("tablet_settings", enabled);
        pairs[2] = new Pair<>("training_videos", enabled);
        pairs[3] = new Pair<>("work_orders", enabled);
        pairs[4] = new Pair<>("registered_vehicle", enabled);
        pairs[5] = new Pair<>("diagnostic_info", enabled);
        pairs[6] = new Pair<>("parts_search", enabled);
        pairs[7] = new Pair<>("online_support", enabled);
        pairs[8] = new Pair<>("online_programming", enabled);
        pairs[9] = new Pair<>("tpms_diagnostics", enabled);
        pairs[10] = new Pair<>("tpms_diagnostics_dayun", enabled);
        pairs[11] = new Pair<>("cloud_diagnostics", enabled);
        pairs[12] = new Pair<>("new_energy_diagnosis", enabled);
        pairs[13] = new Pair<>("one_click_system", enabled);
        pairs[14] = new Pair<>("one_click_system_hd", enabled);
        pairs[15] = new Pair<>("vehicle_diagnostics_hd", enabled);
        pairs[16] = new Pair<>("traditional_diagnosis", enabled);
        pairs[17] = new Pair<>("remote_diagnosis", enabled);
        pairs[18] = new Pair<>("super_remote_diagnosis", enabled);
        pairs[19] = new Pair<>("specific_function", enabled);
        pairs[20] = new Pair<>("specific_function_hd", enabled);
        pairs[21] = new Pair<>("flash_function", enabled);
        pairs[22] = new Pair<>("demarcate_function", enabled);
        pairs[23] = new Pair<>("upgrade_center", enabled);
        pairs[24] = new Pair<>("maintenance_data", enabled);
        pairs[25] = new Pair<>("maintenance_data_hw", enabled);
        pairs[26] = new Pair<>("circuit_diagram", enabled);
        pairs[27] = new Pair<>("customer_management", enabled);
        pairs[28] = new Pair<>("store", enabled);
        pairs[29] = new Pair<>("more_chain_padv", enabled);
        pairs[30] = new Pair<>("more_overseas", enabled);
        pairs[31] = new Pair<>("more", enabled);
        pairs[32] = new Pair<>("personal_center", enabled);
        pairs[33] = new Pair<>("settings", enabled);
        pairs[34] = new Pair<>("diagnostic_feedback", enabled);
        pairs[35] = new Pair<>("diagnostic_records", enabled);
        pairs[36] = new Pair<>("work_box", enabled);
        pairs[37] = new Pair<>("products", enabled);
        pairs[38] = new Pair<>("product_specification", enabled);
        pairs[39] = new Pair<>("site_faq", enabled);
        pairs[40] = new Pair<>("flow_info", enabled);
        pairs[41] = new Pair<>("traffic_query", enabled);
        pairs[42] = new Pair<>("adas_fun", enabled);
        pairs[43] = new Pair<>("quick_start", enabled);
        pairs[44] = new Pair<>("ecu_brush_data", enabled);
        pairs[45] = new Pair<>("brush_data_management", enabled);
        pairs[46] = new Pair<>("qrcode_vehicle", enabled);
        pairs[47] = new Pair<>("vehicle_coverage_hw", enabled);
        pairs[48] = new Pair<>("checkinfo_help", enabled);
        pairs[49] = new Pair<>("find_data", enabled);
        pairs[50] = new Pair<>("find_business", enabled);
        pairs[51] = new Pair<>("used_car", enabled);
        pairs[52] = new Pair<>("commuting_vehicle", enabled);
        pairs[53] = new Pair<>("browser_kernel", enabled);
        pairs[54] = new Pair<>("infocenter_oversea", enabled);
        pairs[55] = new Pair<>("module_overseas", enabled);
        pairs[56] = new Pair<>("module_chain", enabled);
        pairs[57] = new Pair<>("extension_module", enabled);
        pairs[58] = new Pair<>("report_diag", enabled);
        pairs[59] = new Pair<>("sample_data", enabled);
        pairs[60] = new Pair<>("dlc_voltage", enabled);
        pairs[61] = new Pair<>("batterypack_diag", enabled);
        pairs[62] = new Pair<>("compressor_test", enabled);
        pairs[63] = new Pair<>("dcdc_test", enabled);
        pairs[64] = new Pair<>("obc_test", enabled);
        pairs[65] = new Pair<>("48v_lmc_test", enabled);
        pairs[66] = new Pair<>("coolantchange", enabled);
        pairs[67] = new Pair<>("highvoltageoutage_test", enabled);
        pairs[68] = new Pair<>("usedcar", enabled);
        pairs[69] = new Pair<>("online_help", enabled);
        pairs[70] = new Pair<>("dorletix", enabled);
        pairs[71] = new Pair<>("can_analyser", enabled);
        pairs[72] = new Pair<>("multi_vin_code_detection", enabled);
        pairs[73] = new Pair<>("vin_diag", enabled);
        pairs[74] = new Pair<>("pin_detect", enabled);
        pairs[75] = new Pair<>("pin_detect_hd", enabled);
        pairs[76] = new Pair<>("immo_diag", enabled);
        pairs[77] = new Pair<>("immo_programmer", enabled);
        pairs[78] = new Pair<>("about", enabled);
        pairs[79] = new Pair<>("immo_diagnose", enabled);
        pairs[80] = new Pair<>("diagnostic_software_cleanup", enabled);
        pairs[81] = new Pair<>("eobdevi", enabled);
        pairs[82] = new Pair<>("firmware_system_fix", enabled);
        pairs[83] = new Pair<>("immo_key_progranmer", enabled);
        pairs[84] = new Pair<>("to_be_launched", enabled);
        pairs[85] = new Pair<>("key_matching_euro", enabled);
        pairs[86] = new Pair<>("oscilloscop_euro", enabled);
        pairs[87] = new Pair<>("oscilloscop_ev_euro", enabled);
        pairs[88] = new Pair<>("multimeter_ev_euro", enabled);
        pairs[89] = new Pair<>("current_clamp_euro", enabled);
        pairs[90] = new Pair<>("es200_insulation_common", enabled);
        pairs[91] = new Pair<>("s2_2_sensorbox", enabled);
        pairs[92] = new Pair<>("bst360", enabled);
        pairs[93] = new Pair<>("video_scope", enabled);
        pairs[94] = new Pair<>("cat_601s", enabled);
        pairs[95] = new Pair<>("technical_support", enabled);
        pairs[96] = new Pair<>("help_line", enabled);
        pairs[97] = new Pair<>("remote_support", enabled);
        pairs[98] = new Pair<>("technical_literature", enabled);
        pairs[99] = new Pair<>("launch_academy", enabled);
        pairs[100] = new Pair<>("dtc_lookup", enabled);
        pairs[101] = new Pair<>("vehicle_handbook", enabled);
        pairs[102] = new Pair<>("online_shop", enabled);
        pairs[103] = new Pair<>("launch_europe_shop", enabled);
        pairs[104] = new Pair<>("social_media", enabled);
        pairs[105] = new Pair<>("tool_item_name_files", enabled);
        pairs[106] = new Pair<>("home_tablet_settingv", enabled);
        pairs[107] = new Pair<>("launch_cloud_print", enabled);
        pairs[108] = new Pair<>("ev_toolbox", enabled);
        pairs[109] = new Pair<>("x_913_euro", enabled);
        pairs[110] = new Pair<>("data_euro", enabled);
        pairs[111] = new Pair<>("o2_1_scopebox", enabled);
        pairs[112] = new Pair<>("launch_connect", enabled);
        pairs[113] = new Pair<>("launch_connect_it", enabled);
        pairs[114] = new Pair<>("o2_2_scopebox", enabled);
        pairs[115] = new Pair<>("accessories_query", enabled);
        pairs[116] = new Pair<>("tire_tread_examiner", enabled);
        pairs[117] = new Pair<>("translation_correction", enabled);
        pairs[118] = new Pair<>("opinion_feedback", enabled);
        pairs[119] = new Pair<>("qkl_points", enabled);
        // Kotlin's mapOf keeps the last value for a repeated key. The codes differ only in
        // spelling, for example "used_car" and "usedcar", so each one counts as its own key.
        MapsKt.mapOf(pairs);
    }

    /**
     * Holds no fields, so its methods depend only on their arguments and on the static
     * HomeFragment2.sInstance.
     */
    public static final class FunctionNavigator {

        /**
         * 打开 {@link TabulationActivity} 展示功能分组，并上报一次使用记录。
         *
         * @param fn             功能分组（携带 functionCode / appFunctions 列表）
         * @param parentFn       被选中的功能（其 code 作为 select_function_code 传入）
         * @param activity       发起跳转的 Activity
         */
        public final void openFunction(AppFunction fn,
                                       AppFunction parentFn,
                                       BaseActivity activity) {
            // The extras below are read by TabulationActivity. select_function_code comes from
            // parentFn, while the other values describe fn.
            Intent intent = new Intent(activity, TabulationActivity.class);
            intent.putExtra("function_code", fn.getFunctionCode());
            intent.putExtra("name", fn.getFunctionName());
            // A Class object is Serializable, so the launching activity's class travels as a
            // Serializable extra.
            intent.putExtra("intent_extra_key_last_activity_class", activity.getClass());
            // The child list must really be Serializable. If it is not, this cast throws
            // ClassCastException and no activity starts.
            intent.putExtra("appFunctionsList", (Serializable) fn.getAppFunctions());
            // A null parentFn throws here, before startActivity, so nothing opens and nothing is
            // reported.
            intent.putExtra("select_function_code", parentFn.getFunctionCode());
            activity.startActivity(intent);
            // Reported only after startActivity returns normally, using the selected function's
            // name and not the group's name.
            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                    AppUtils.getUsageSource(activity),
                    parentFn.getFunctionName()
            );
        }

        /**
         * 把功能卡片及其子功能列表交给 HomeClickHandler 处理。
         */
        public final void openAppFunctions(BaseActivity activity, AppFunction fn) {
            // HomeFragment2.sInstance is read at call time. fn is passed both as the clicked item
            // and, through getAppFunctions, as the source of its child list.
            HomeClickHandler.onHomeItemClick(
                    activity,
                    fn,
                    HomeFragment2.sInstance,
                    fn.getAppFunctions());
        }

        /**
         * 去掉空白、+、括号和连字符后转为小写。
         */
        public final String normalizeCode(String displayName) {
            // The class [\s+()-] matches any whitespace, '+', '(', ')' or '-'. The hyphen is
            // placed last so it is taken literally. Underscores and other punctuation are kept. A
            // null displayName throws NullPointerException. Example: "Pin Detect (HD)" becomes
            // "PinDetectHD" here and "pindetecthd" after lowercasing.
            String s = Pattern.compile("[\\s+()-]").matcher(displayName).replaceAll("");
            // A fixed locale keeps lowercasing the same on every device, so language rules such as
            // the Turkish dotless i do not change the key.
            Locale locale = Locale.US;
            return s.toLowerCase(locale);
        }
    }
}
