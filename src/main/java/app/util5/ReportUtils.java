/*
 * Maps repair-phase and report-type codes to localized names and answers which report features are
 * on, using config values, build flags and preferences. saveReportUrl and getReportUrl store and
 * read a report's upload URL through the ReportUploadInfo parsed from the report file, writing the
 * URL only once per report. The static block reads the merge-report config when the class loads,
 * before isReportEnabled can use it.
 */
package app.util5;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Arrays;
import java.util.List;

import app.sensing.ReportUploadInfo;
import app.util.AppHelper;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * 共享诊断报告的工具类
 */
public final class ReportUtils{

	/** Diagnostic reports and logs may be shared. */
	public static boolean enabled = true;
	/**
	 * Codes accepted by getRepairPhaseName; any other value yields an empty string.
	 */
	public final static int REPAIR_PERIOD_PRE = 0;
	public final static int REPAIR_PERIOD_POST = 1;
	public final static int REPAIR_PERIOD_INSPECTION = 2;
	public final static int REPAIR_PERIOD_REPLACE_BEFORE = 3;
	public final static int REPAIR_PERIOD_REPLACE_AFTER = 4;

	public static String getRepairPhaseName(int type) {
		String typeName = "";
		Context context = GDApplication.appContext;
		switch (type) {
		case REPAIR_PERIOD_PRE:
			typeName = context.getString(R.string.pre_repair);
			break;
		case REPAIR_PERIOD_POST:
			typeName = context.getString(R.string.post_repair);
			break;
		case REPAIR_PERIOD_INSPECTION:
			typeName = context.getString(R.string.diagnostic);
			break;
		case REPAIR_PERIOD_REPLACE_BEFORE:
			typeName = context.getString(R.string.before_replacing_module);
			break;
		case REPAIR_PERIOD_REPLACE_AFTER:
			typeName = context.getString(R.string.after_replacing_module);
			break;

		default:
			break;
		}
		return typeName;
	}

	/**
	 * 进度条/报告的类型
	 * 
	 * @param type
	 * @return
	 */
	public static String getReportTypeName(int type) {
		// Codes with no case, such as 4, 5 or 13, return an empty string.
		Context context = GDApplication.appContext;
		String typeName = "";
		switch (type) {
		case 0:
			typeName = context.getString(R.string.tv_fault_title);
			break;
		case 1:
			typeName = context.getString(R.string.all_fault_title);
			break;
		case 2:
			typeName = context.getString(R.string.data_stream);
			break;
		case 3:
			typeName = context.getString(R.string.im_readiness_report_name);
			break;
		case 7:
			typeName = context.getString(R.string.adas);
			break;
		case 8:
			typeName = context.getString(R.string.m_station);
			break;
		case 9:
			typeName = context.getString(R.string.austria_obd);
			break;
		case 12:
			typeName = context.getString(R.string.batteryTest);
			break;
		case 14:
			typeName = context.getString(R.string.str_obfcm_diagnostic);
			break;
		case 15:
			typeName = context.getString(R.string.multi_vin);
			break;
		case 16:
			typeName = context.getString(R.string.mul_odo_report);
			break;
		case 17:
			typeName = context.getString(R.string.vin_diag);
			break;
		case 18:
			typeName = context.getString(R.string.car_maintenance_comparison_report);
			break;
		case 22:
			typeName = context.getString(R.string.mstation_report_pdf);
			break;
		default:
			break;
		}
		return typeName;
	}

	/**
	 * Set once in the static block below. It stays false if the lookup throws or the value is not
	 * "true", since Boolean.valueOf ignores case and returns false for null.
	 */
	public static boolean supportMergerReport = false;
	
	static {
		try {
			String isSupportImReportStr = NetworkUtils.getConfigValue(GDApplication
					.appContext, "isSupportImReport");
			boolean isIsmReport = Boolean.valueOf(isSupportImReportStr);
			supportMergerReport = Boolean.valueOf(NetworkUtils.getConfigValue(GDApplication
					.appContext, "is_support_merger_report"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否支持报告
	 * @return
	 */
	public static boolean isReportEnabled() {
		
		// Checked in order: the merge-report config, then the usaProject flag, then the app-level
		// check.
		if (supportMergerReport) {
			return true;
		}
		
		if (GDApplication.usaProject) {
			return true;
		}
		
		return AppUtils.isReportSupported(GDApplication.appContext);
	}

	/** The run-post tip after a type 7 report is saved: a product variant, off in the plain build. */
	public static boolean isRunPostTipEnabled() {
		return false;
	}

	/** The report page shows its detail section (all builds but the brief-report variants). */
	public static boolean showReportDetail(Context context) {
		return true;
	}

	public static List<Integer> getReportTypes() {
		// Fixed codes. Arrays.asList returns a fixed-size list, so callers cannot add or remove
		// entries.
		return Arrays.asList(1, 7, 13);
	}
	
	/**
	 * 保存发送报告接口返回的URL
	 * 
	 * @param filePath
	 * @param reportUrl
	 */
	public static void saveReportUrl(String filePath, String reportUrl)  {
		Logger2.debug("ReportUtils", "reportPath:" + filePath + "  reportUrl:"
			+ reportUrl);
		
		// A missing or unparsable info becomes a fresh object, so the URL can still be saved.
		ReportUploadInfo reportUploadInfo = AppHelper.parseTitleBean(filePath);
		if (reportUploadInfo == null) {
			reportUploadInfo = new ReportUploadInfo();
		}
		boolean hasFilledUrl = false;
		// Writes only when the new URL is non-empty and none is stored yet. For example, a second
		// upload's URL is ignored once the first is saved.
		if (!TextUtils.isEmpty(reportUrl)
				&& TextUtils.isEmpty(reportUploadInfo.getReportUrl())) {
			reportUploadInfo.setReportUrl(reportUrl);
			hasFilledUrl = true;
		}
		
		// URL为空或已有URL时不写入
		if (!hasFilledUrl) {
			return;
		}
		
		//写入
		AppHelper.saveReportToFile(filePath, reportUploadInfo);

	}

	/**
	 * 是否在线发送报告
	 * @return
	 */
	public static boolean isOnlineReportAllowed() {
		if (GDApplication.isRestrictedEdition()) {
			return false;
		}
		
		// Restricted editions never send online; otherwise only builds with usaProject set do.
		return GDApplication.usaProject;
	}

	/**
	 * 是否默认打印门店信息
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isShopInfoIncluded(Context context) {
		// Defaults to true when the preference was never set.
		return PreferenceHelper.getInstance(context).getBoolean("switch_report_include_shopinfo",
				true);
	}
	
	/**
	 * 获取已保存的报告URL
	 * @param reportPath 
	 */
	public static String getReportUrl(String reportPath) {
		// Returns null for a blank path, for an info that cannot be parsed, or when no URL is
		// stored.
		if (TextUtils.isEmpty(reportPath)) {
			return null;
		}
		ReportUploadInfo reportUploadInfo = AppHelper.parseTitleBean(reportPath);
		if (reportUploadInfo == null) {
			return null;
		}
		return reportUploadInfo.getReportUrl();
	}
	
}
