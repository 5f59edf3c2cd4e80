/*
 * Builds the list of tool entries offered to the user. Each entry receives an icon, a label, a
 * package and an activity name. The constructor fills the list at once, and refreshData rebuilds
 * it from scratch. An entry is added only when SystemAppTools reports its package installed,
 * except the browser entry, which is always added. List order follows the order of the checks, and
 * getList hands out the same list object that refreshData empties and refills.
 */
package tools;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.p0_2;

import android.content.Context;
import android.util.Log;

import app.util5.NetworkUtils;
import app.net2.BaseEntity;

import com.renvenix.diagnosemodule.utils.SystemAppTools;
import com.renvenix.x431.R;

import java.util.ArrayList;

import tools.ToolsItem;

public final class ToolListProvider extends BaseEntity {

	/**
	 * Single list instance kept for the object's lifetime: it is never replaced, only cleared and
	 * refilled.
	 */
	private final ArrayList<ToolsItem> list = new ArrayList<ToolsItem>();

	private static final long serialVersionUID = 2688699541675754386L;
	public ToolListProvider(Context context) {
		// Filled during construction, so a new instance is usable without a separate refresh call.
		refreshData(context);
	}
	/**
	 * The given context is used for every installed-package check in this pass.
	 */
	public void refreshData(Context context) {
		ToolsItem item = null;
		// Cleared first so that a repeated refresh does not duplicate entries from the previous
		// pass.
		if (list.size() > 0) {
			list.clear();
		}
		
		// 添加示波器
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
			// The oscilloscope package gates two entries, this one and the ignition entry further
			// down, so both appear or neither does.
			item = p0_2.newToolsItem(R.drawable.tools_oscilloscope,
			        R.string.tool_item_name_oscillograph, "com.renvenix.oscilloscope",
			        "com.renvenix.oscilloscope.OscilloscopeActivity");
			list.add(item);
		}
		// 传感器
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			item = p0_2.newToolsItem(R.drawable.tools_sensor,
			        R.string.tool_item_name_sensor, "com.renvenix.sensor",
			        "com.renvenix.sensor.SensorActivity");
			list.add(item);
		}
		// 万用表
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.sensor")) {
			// Gated on the sensor package, like the entry above, but opens a multimeter activity
			// class, so these two also appear together.
			item = p0_2.newToolsItem(R.drawable.tools_multimeter,
			        R.string.tool_item_name_multimeter, "com.renvenix.sensor",
			        "com.renvenix.multimeter.MultimeterActivity");
			list.add(item);
		}
		// 蓄电池检测
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.batterytest")) {
			item = p0_2.newToolsItem(R.drawable.tools_batterycheck,
			        R.string.tool_item_name_battery_detection, "com.renvenix.batterytest",
			        "com.renvenix.batterytest.BatteryTestActivity");
			list.add(item);
		}
		// 内窥镜
		if (SystemAppTools.getAppsIsExist(context, "com.android.gallery3d")) {
			// Uses the same gallery package check as the default album entry but opens a camera
			// launcher class.
			item = p0_2.newToolsItem(com.launch.core.R.drawable.tools_endoscopy,
					R.string.tool_item_name_endoscope, "com.android.gallery3d",
					"com.android.camera.CameraLauncher");
			list.add(item);
		}
		// 拍照
		String cameraPackageName = "com.android.gallery3d";
		// When isCodeAurora is true, the photo entry checks and opens a different camera package
		// but keeps the same launcher class name.
		if(NetworkUtils.isCodeAurora()) {
			cameraPackageName = "org.codeaurora.snapcam";
		}
		if (SystemAppTools.getAppsIsExist(context, cameraPackageName)) {
			item = p0_2.newToolsItem(R.drawable.tools_photograph,
					R.string.tool_item_name_photograph, cameraPackageName,
					"com.android.camera.CameraLauncher");
			list.add(item);
		}
		
		// 浏览器
		item = p0_2.newToolsItem(
						R.drawable.tools_browser,
						R.string.tool_item_name_browser,
		        "browser", "browser");
		// The browser entry skips the install check and is always present, with "browser" in both
		// the package and activity slots.
		list.add(item);
		
		// 点火分析仪
		if (SystemAppTools.getAppsIsExist(context, "com.renvenix.oscilloscope")) {
			item = p0_2.newToolsItem(R.drawable.tools_ignition,
			        R.string.tool_item_name_ignitionanalysis, "com.renvenix.oscilloscope",
			        "com.renvenix.ignition.IgnitionActivity");
			list.add(item);
		}
		
		// 文件管理器 ES File Explorer
		if (SystemAppTools.getAppsIsExist(context, "com.estrongs.android.pop")) {
			// Several entries from here on pass an empty activity name with only a package, and
			// that empty string is what the item receives.
			item = p0_2.newToolsItem(
							R.drawable.tools_file_explorer_normal,
							R.string.tool_item_name_file_explorer,
			        "com.estrongs.android.pop", "");
			list.add(item);
		}

		// 微信
		if (SystemAppTools.getAppsIsExist(context,
				"com.tencent.mm")) {
			item = p0_2.newToolsItem(
					R.drawable.tools_wechat_normal,
					R.string.tool_item_name_wechat,
					"com.tencent.mm", "");
			list.add(item);
		}

		// 录屏
		if (SystemAppTools.getAppsIsExist(context,
				"com.screeclibinvoke")) {
			item = p0_2.newToolsItem(
					R.drawable.tools_du_recorder_normal,
					R.string.tool_item_name_du_recorder,
					"com.screeclibinvoke", "");
			list.add(item);
		}
		
		// TeamViewer
		if (SystemAppTools.getAppsIsExist(context,
				"com.teamviewer.quicksupport.market")) {
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_team_viewer_normal,
					R.string.tool_item_name_team_viewer,
					"com.teamviewer.quicksupport.market", "");
			list.add(item);
		}
	
		// A second package can add an entry with the same icon and label as the one above, so both
		// appear when both packages are installed.
		if (SystemAppTools.getAppsIsExist(context,
				"com.teamviewer.teamviewer.market.mobile")) {
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_team_viewer_normal,
					R.string.tool_item_name_team_viewer,
					"com.teamviewer.teamviewer.market.mobile", "");
			list.add(item);
		}

		// 钱包
		if (SystemAppTools.getAppsIsExist(context, "com.launch.wallet")) {
			item = p0_2.newToolsItem(com.launch.core.R.drawable.tools_wallet_normal,
					R.string.tool_item_name_wallet, "com.launch.wallet",
					"com.launch.wallet.ui.activity.common.LoginAndRegisterActivity");
			list.add(item);
		}
		
		
		// 邮件
		if (SystemAppTools.getAppsIsExist(context,
				"com.android.email")) {
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_mail_normal,
					R.string.tool_item_name_email,
					"com.android.email", "");
			list.add(item);
		}
		
		// 相册
		String package_name_album = "com.android.gallery3d";
		// Logs the flag that decides the album package before the check runs.
		Log.d("jdoe", b0_2.builderOf("package_name_album:").append(NetworkUtils.isCodeAurora()).toString());
		// The same flag that switched the camera package swaps the album package here, while the
		// activity class name stays the same.
		if(NetworkUtils.isCodeAurora()){
			package_name_album = "org.codeaurora.gallery";
		}
		if (SystemAppTools.getAppsIsExist(context,
				package_name_album)) {
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_album_normal,
					R.string.tool_item_name_album,
					package_name_album, "com.android.gallery3d.app.GalleryActivity");
			list.add(item);
		}
		
		// OTA升级
		if (SystemAppTools.getAppsIsExist(context,
				"com.renvenix.otaupgrade")) {
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_ota_upgrade_normal,
					R.string.tool_item_name_ota_upgrade,
					"com.renvenix.otaupgrade", "");
			list.add(item);
		}
		
		// 视频播放器
		if (SystemAppTools.getAppsIsExist(context,
				"com.android.music")) {
			// This entry is gated on the music package but opens a video browser activity within
			// it.
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_video_player_normal,
					R.string.tool_item_name_video_player,
					"com.android.music",
					"com.android.music.VideoBrowserActivity");
			list.add(item);
		}
		
		// Facebook
		if (SystemAppTools.getAppsIsExist(context,
				"com.facebook.katana")) {
			item = p0_2.newToolsItem(
					R.drawable.tools_facebook_normal,
					R.string.tool_item_name_facebook,
					"com.facebook.katana", "");
			list.add(item);
		}
		
		// GMS
		if (SystemAppTools.getAppsIsExist(context,
				"com.google.android.gms")) {
			item = p0_2.newToolsItem(
					R.drawable.tools_gms_application_normal,
					R.string.tool_item_name_gms_application,
					"com.google.android.gms", "");
			list.add(item);
		}
		// 计算器
		if(SystemAppTools.getAppsIsExist(context,
				"com.android.calculator2")) {
			// Last check, so when it is installed the calculator entry always ends the list.
			item = p0_2.newToolsItem(
					com.launch.core.R.drawable.tools_calculator_normal,
					R.string.tool_item_name_calculator,
					"com.android.calculator2", "");
			list.add(item);
		}
	}
	/**
	 * Returns the internal list itself, so anyone holding it sees it emptied and refilled by a
	 * later refreshData.
	 */
	public ArrayList<ToolsItem> getList() {
		return list;
	}

}
