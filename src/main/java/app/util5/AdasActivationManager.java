/*
 * Decides whether the ADAS feature may open for a serial number, and fetches and caches that
 * serial's data from the server when the local file or cached record is missing or marks an
 * instalment purchase. Each request goes through sendRequest with one of three task ids.
 * doInBackground builds, signs and posts it, then onSuccess or onFailure reports the outcome
 * through the single shared callback field, which each caller replaces just before calling
 * requestAdasData. openAdas drives the interactive path, which ends in openAdasDemo or an
 * activation dialog. checkAdasPermissions walks the enabled serials at most once a day,
 * re-checking those with a data file and deleting files the server rejects. The serialNo field is
 * overwritten by every requestAdasData call and read back when the response is stored, so a reply
 * is filed under the serial of the latest request.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActiveActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.mine.model.ADASFileDataResponse;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.account2.AccountManager;
import app.api.AdasSoftApi;
import app.cardata.SerialEntry;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.database.DatabaseManager;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.RefreshClickListener;
import app.dialog.RunOnClickListener;
import app.docs.HelpDocs;
import app.login.listener.NetworkRequestCallback;
import app.net2.BaseResponse2;
import device.LogManager;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * 检查ADAS文件是否存在，不存在就联网请求下载
 */
public final class AdasActivationManager extends NetworkRequestCallback {

	/**
	 * Serial of the latest request, set by requestAdasData. It is sent in each request body and
	 * used to name the stored data file and its preference key.
	 */
	public String serialNo;

	/**
	 * Outcome of one request. callType is the task id that finished. rejectType is the server's
	 * error code, or -200 when no parsed response came back or the transport failed, or -501 when
	 * an instalment record is locked.
	 */
	public interface AdasCallback {
		void onPassed(int callType);
		void onRejected(int callType, int rejectType);
	}

	/**
	 * Data kind: 0 selects the soft data file and task, 1 the HD ones. openAdas sets it from the
	 * device serial unless hdProProject is set; otherwise it keeps its last value.
	 */
	public static int adasType = 0;

	/**
	 * Task ids handed to sendRequest. The same value comes back in doInBackground, onSuccess,
	 * onFailure and as the callback's callType.
	 */
	private static final int SOFT_ADAS_DATA = 600020;

	private static final int BIND_ADAS_CARD = 600019;

	private static final int HD_ADAS_DATA = 600038;

	/**
	 * 返回ADAS厂商，未自定义时为YZ
	 * 
	 * @return
	 */
	public static String getAdasManufacturer() {
		String adasManufacturer = "YZ";
		if (!StringUtils.isEmpty(
				PreferenceHelper.getInstance(GDApplication.appContext).getString("adas_manufacturer_custom"))) {
			adasManufacturer = PreferenceHelper.getInstance(
					GDApplication.appContext).getString("adas_manufacturer_custom");
		}
		return adasManufacturer;
	}
	/**
	 * 获取已下载的ADAS数据配置
	 */
	public static ADASFileDataResponse getCachedAdasData() {
		Context ct = GDApplication.appContext;
		String sn = AppUtils.getSerialNo(ct);
		// The serial's own kind wins over adasType; only a serial that is neither soft nor HD
		// falls back to it.
		int type = adasType;// 默认类型
		if (AppUtils.isSoftAdasSerial(sn, ct)) {
			type = 0;
		} else if (AppUtils.isHdAdasSerial(sn, ct)) {
			type = 1;
		}
		
		// Same key layout that onSuccess writes: for serial ABC and type 0 the key is
		// adas_dataABC0.
		final String descKey = "adas_data" + sn + type;
		String cacheContent = PreferenceHelper.getInstance(GDApplication.appContext).getString(descKey);
		if (TextUtils.isEmpty(cacheContent)) {
			return null;
		}
		Logger2.debug("msp", "adasData:" + cacheContent.length());
		// The cached text is the toBaseJson form stored by onSuccess, parsed back with Gson.
		return new Gson().fromJson(cacheContent, ADASFileDataResponse.class);
	}
	
	/**
	 * Builds URLs from config keys, posts requests and parses responses for doInBackground.
	 */
	public final AdasSoftApi apiClient;
	/**
	 * Activation-card password, read only by the BIND_ADAS_CARD task, which sends it as cardPasw.
	 */
	public String cardPassword;
	
    /**
     * When true, onSuccess skips its instalment and lock dialogs. This class only ever sets it to
     * true, in checkPermissionList.
     */
    public boolean suppressTip;
    public Activity activity;
    /**
     * Set when the batch walk ends or hits a -200 rejection. While true, shouldCheckPermission
     * returns false, so one instance runs the daily check at most once.
     */
    public boolean checkFinished = false;
    
	public AdasActivationManager(Context context) {
		super(context);
		apiClient = new AdasSoftApi(context);
	}

	/**
	 * 距上次检查是否已超过一天
	 * 
	 * @return
	 */
	public boolean shouldCheckPermission() {
		if (checkFinished) {
			return false;
		}
		// 86400000 ms is 24 hours. On a first run the stored time is 0, so the difference is the
		// whole current epoch time and the check runs.
		long lastCheckTime = PreferenceHelper.getInstance(context).getLong("check_adas_permission_time", 0L);
		long currentTime = System.currentTimeMillis();
		long timeSpace = currentTime - lastCheckTime;
		if (timeSpace > 86400000L) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检测本地已启用的序列号的ADAS授权
	 */
	public void checkAdasPermissions() {
		// All three must hold. Otherwise nothing is requested and the check time is not stamped.
		if (shouldCheckPermission() 
				&& NetworkUtils.isNetworkAvailable(context)
				&& LoginHelper.isLoggedIn(context)) {
			SerialNumberUtil snu = SerialNumberUtil.getInstance(context);
			List<String> serials = new ArrayList<>();
			List<SerialEntry> entries = DatabaseManager.getInstance(snu.context).session.serialNumberDao.loadAll();
			// Only enabled entries join the list. A null or empty table gives an empty list, which
			// checkPermissionList treats as finished and stamps the time.
			if (entries != null && !entries.isEmpty()) {
				for (SerialEntry entry : entries) {
					if (entry.enabled) {
						serials.add(entry.serialNo);
					}
				}
			}
			checkPermissionList(serials);
		}
	}
	
	/**
	 * 批量检查是否已经下载过ADAS数据
	 * 
	 * @param array
	 */
	public void checkPermissionList(List<String> array) {
		// 检查车系的时候不弹出提示框
		suppressTip = true;
		// Recursion base: an empty list ends the walk, marks it finished and records the time, so
		// the next check waits a day.
		if (array == null || array.isEmpty()) {
			checkFinished = true;
			PreferenceHelper.getInstance(context).putLong("check_adas_permission_time", System.currentTimeMillis());
			return;
		}
		// Consumes the caller's list from the front. Each callback continues with the same
		// shortened list, so serials are checked one after another, never in parallel.
		final String permission = array.remove(0);
		Logger2.debug("msp", "checkAdasPermission: " + permission);
		if (TextUtils.isEmpty(permission)) {
			checkPermissionList(array);
			return;
		}

		final File fileS98 = new File(PathUtils.getAdasFilePath(context,
				permission, 0));
		final File fileHD = new File(PathUtils.getAdasFilePath(context, permission,
				1));
		// The kind to re-request depends on which file is on disk. A dual serial prefers the soft
		// file and falls back to HD; a soft-only serial needs the soft file; any other serial
		// needs the HD file. A serial with no matching file is skipped without a request.
		int type = 1;
		if (AppUtils.isDualAdasSerial(permission, context)) {
			if (fileS98.exists()) {
				type = 0;
			} else if (fileHD.exists()) {
				type = 1;
			} else {
				checkPermissionList(array);
				return;
			}
		} else if (AppUtils.isSoftAdasSerial(permission, context)) {
			if (fileS98.exists()) {
				type = 0;
			} else {
				checkPermissionList(array);
				return;
			}
		} else {
			if (fileHD.exists()) {
				type = 1;
			} else {
				checkPermissionList(array);
				return;
			}
		}
		
		// Replaces the shared callback, so any earlier caller's callback no longer receives
		// outcomes.
		callback = new AdasCallback() {
			@Override
			public void onPassed(int callType) {
				// After a dual serial's soft data passes, its HD data is requested as well. That
				// second reply has a non-soft callType, so it reaches the else branch and the walk
				// continues.
				if (AppUtils.isDualAdasSerial(permission, context)
						&& callType == SOFT_ADAS_DATA
						&& fileHD.exists()
						&& fileHD.getPath().contains("adasinfo_hd")) {
					requestAdasData(permission, 1);
				} else {
					checkPermissionList(array);
				}
			}

			@Override
			public void onRejected(int callType, int rejectType) {
				// A -200 rejection stops the whole walk without stamping the time, so a later
				// instance retries.
				if (-200 == rejectType) {
					checkFinished = true;
					return;
				}
				// A rejected soft request deletes the soft file and a rejected HD request deletes
				// the HD file. A dual serial then goes on to its HD data when the HD file is
				// present; any other serial moves to the next one.
				if (callType == SOFT_ADAS_DATA) {
					FileUtils.deleteFile(fileS98);
					if (AppUtils.isDualAdasSerial(permission, context)) {
						if (fileHD.exists()
								&& fileHD.getPath().contains("adasinfo_hd")) {
							requestAdasData(permission, 1);
						}
					} else {
						checkPermissionList(array);
					}
				} else {
					FileUtils.deleteFile(fileHD);
					checkPermissionList(array);
				}
			}
		};
		requestAdasData(permission, type);
	}
	
	/**
	 * 打开ADAS说明文档，没有可用文档时提示不支持
	 * 
	 * @param adas_Path
	 *            文档名
	 */
	public void openAdasDocument(Activity activity, String adas_Path) {
		try {
			String filePath = PathUtils.getDocFilePath(context, adas_Path, true);

			String adas_description = "";
			// The title is chosen by the name fragment; a name matching none keeps an empty title.
			if (adas_Path.contains("adas_description_")) {
				adas_description = context.getString(R.string.adas_description);
			} else if (adas_Path.contains("adas_user_manual_")) {
				adas_description = context.getString(R.string.adas_instruction);
			} else if (adas_Path.contains("adas_operate_guide_")) {
				adas_description = AppUtils.isRedTheme(context) ? context.getString(R.string.adas_operate_guide_red) : context.getString(R.string.adas_operate_guide);
			} else if (adas_Path.contains("adas_best_practices_")) {
				adas_description = context.getString(R.string.adas_best_practices);
			}
			// A built-in document name takes priority over a file on disk. With neither, the user
			// is told the feature is unsupported.
			String isoBuiltAppName = AppUtils.getBuiltInDocName(context, adas_Path.toLowerCase());
			if (!TextUtils.isEmpty(isoBuiltAppName)) {
				HelpDocs.openDocument(activity, adas_Path, adas_description);
			} else if (!StringUtils.isEmpty(filePath)) {
				AppUtils.openDocumentFile(context, filePath, adas_description);
			} else {
				ToastUtils.showToast(context, R.string.feature_nonsupport);
			}
		} catch (Exception e) {
			// Any exception here is only logged, so the call returns silently.
			e.printStackTrace();
		}
	}
	
	/**
	 * @param activity
	 * @param demoMode
	 */
	public void openAdasDemo(Activity activity, boolean demoMode) {
		// In demo mode, the demo package for the current kind (HD_DEMO when adasType is 1, DEMO
		// otherwise) must be downloaded for this.serialNo. Otherwise the download prompt is shown
		// instead.
		if (demoMode) {
			String defaultSn = "DEMO";
			if (adasType == 1) {
				defaultSn = "HD_DEMO";
			}
			if (!DatabaseHelper.getInstance(context).isDownloaded(this.serialNo, defaultSn)) {
				AppUtils.promptSoftwareDownload(activity, defaultSn, null);
				return;
			}
		}
		
		if (demoMode) {
			DiagnoseController.getInstance().enterDiagModule(activity, "ADAS_DEMO", 0, null);
		} else {
			// Outside demo mode, kind 1 enters the HD module and any other kind starts the
			// diagnose flow with fixed arguments.
			if (adasType != 1) {
				DiagnoseController.getInstance().startDiagnose(activity, 2, 0, 10);
			} else {
				DiagnoseController.getInstance().enterDiagModule(activity, "ADAS_CARICON", 0, null);
			}
		}

	}
	
	public void openAdas(final Activity activity, final boolean demoMode) {
		// Outside demo mode, a running diagnose blocks entry when diagnose is locked, or when that
		// diagnose is neither automatic nor already an ADAS session.
		if (!demoMode && AppUtils.isDiagnoseLocked()
				&& MainActivity.isDiagnosing) {
			ToastUtils.showToast(context,
					R.string.exit_current_diagnose_frist);
			return;
		}
		
		if (!demoMode && MainActivity.isDiagnosing
				&& !DiagnoseController.getInstance().autoDiagnose
				&& !DiagnoseController.getInstance().isDiagType("ADAS_DIAG")
				&& !DiagnoseController.getInstance().isDiagType("ADAS_CARICON")) {
			ToastUtils.showToast(context,
					R.string.exit_current_diagnose_frist);
			return;
		}
		
		this.activity = activity;
		
		if (AppUtils.isDiagnoseDiscontinued(context)) {
			AdasTipDialog purchaseServiceDialog = new AdasTipDialog(context);
			purchaseServiceDialog.showTitleAndMessage(R.string.dialog_title_default, R.string.discontinue_use_diagnose);
			return;
		}
		
		if(AppUtils.shouldSkipAdas(context)) {
			return;
		}

		final String serialNo = AppUtils.getSerialNo(context);
		if (TextUtils.isEmpty(serialNo)) {
			ToastUtils.showToast(activity,
					R.string.setting_serialNo_is_null);
			return;
		}
		
		// Sets adasType from the device serial. When hdProProject is set, or the serial is of
		// neither kind, adasType keeps its previous value.
		if (!GDApplication.hdProProject) {
			if (AppUtils.isSoftAdasSerial(serialNo, context)) {
				adasType = 0;
			} else if (AppUtils.isHdAdasSerial(serialNo, context)) {
				if (isHdSerialUnsupported(context)) {
					ToastUtils.showToast(activity, R.string.serial_number_not_support);
					return;
				}
				adasType = 1;
			}
		}
		
		final int checkSn = adasType;
		final File configFile = new File(PathUtils.getAdasFilePath(context, AppUtils.getSerialNo(context), checkSn));
		// An online check is needed when the data file is missing. Unless an update is running, it
		// is also needed when the cached record is absent, has no data, or is an instalment
		// purchase. For example, a present file with isinstalments 1 still forces a fresh request,
		// so lock and expiry tips are shown.
		ADASFileDataResponse data = getCachedAdasData();
		// 文件不存在，或者缓存的数据缺失或为分期购买
		if (!demoMode && (!configFile.exists()
				|| (!LogManager.getInstance().updating && (data == null
						|| data.getData() == null
						|| data.getIsinstalments() == 1)))) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(context, R.string.common_network_unavailable);
				return;
			}
			
			// Nothing further happens when checkLogin returns false; the loading dialog appears
			// only when a request is about to be sent.
			if (LoginHelper.checkLogin(context, 1)) {
				LoadingDialog.showLoading(context);
				callback = new AdasCallback() {
					@Override
					public void onPassed(int callType) {
						LoadingDialog.dismissCurrent(context);
						openAdasDemo(activity, demoMode);
					}

					@Override
					public void onRejected(int callType, int rejectType) {
						LoadingDialog.dismissCurrent(context);
						// The -501 case already showed the lock dialog in onSuccess unless tips
						// were suppressed, so nothing more is shown.
						if (rejectType == -501) {
							return;
						}
						
						if (rejectType == -200) {
							// 网络异常
							ToastUtils.showToast(context,
									R.string.common_network_error);
							return;
						}
						
						// Other enabled serials that are not HD kind are offered for selection.
						// The current serial is removed, so only alternatives remain.
						SerialNumberUtil snu = SerialNumberUtil.getInstance(context);
						List<String> possibleSerials = new ArrayList<>();
						List<SerialEntry> entries = DatabaseManager.getInstance(snu.context).session.serialNumberDao.loadAll();
						if (entries != null && !entries.isEmpty()) {
							for (SerialEntry entry : entries) {
								if (entry.enabled && !TextUtils.isEmpty(entry.serialNo)
										&& !AppUtils.isHdAdasSerial(entry.serialNo, snu.context)) {
									possibleSerials.add(entry.serialNo);
								}
							}
						}
						if (!possibleSerials.isEmpty()) {
							possibleSerials.remove(serialNo);
						}
						
						// Editions without serial selection that are either non-legacy or europro5
						// get the direct activation dialog. The rest get the selection dialog when
						// alternatives exist, or go straight to ADASActiveActivity when none do.
						if (!AppUtils.isSelectSerialEdition(context)
								&& (!AppUtils.isLegacyEdition(context)
										|| GDApplication.europro5)) {
							showActivateDialog(
									AdasActivationManager.this, activity,
									possibleSerials, 1, demoMode);
						} else {
							int tabindex = 1;
							if (!possibleSerials.isEmpty()) {
								tabindex = 0;
							} else {
								Intent intent = new Intent(context, ADASActiveActivity.class);
								context.startActivity(intent);
								return;
							}
							showActivateDialog(AdasActivationManager.this,
									activity, possibleSerials, tabindex, demoMode);
						}
					}
				};
				
				// Requests the device serial's data of kind adasType; the callback set above
				// receives the result.
				requestAdasData(AppUtils.getSerialNo(context), adasType);
			}
		} else {
			openAdasDemo(activity, demoMode);
		}
	}

	/**
	 * 弹出ADAS激活提示框
	 * 
	 * @param soft
	 *            0-可选择已有序列号、1-直接激活
	 */
	public static void showActivateDialog(final AdasActivationManager manager,
			final Activity context, final List<String> possibleSerials,
			final int soft, final boolean demoMode) {
		int tipMessage;
		int firstButton;
		int secondButton;
		
		DialogHelper dialog;
		// soft 0 offers choosing an existing serial or activating. Any other value gives the
		// activation dialog, which becomes a two-button scan dialog and returns early when
		// useScanActivation is true.
		if (soft == 0) {
			dialog = new AdasSerialDialogAction(manager, 
					possibleSerials, demoMode, context);
			
			tipMessage = R.string.select_or_active_adas;
			firstButton = R.string.mine_tv_select_serialno;
			secondButton = R.string.activate;
			
		} else {
			dialog = new AdasLaunchAction(manager, context, demoMode);
			
			if (AppUtils.useScanActivation(manager.context)) {
				final MessageDialog dialog2 = new MessageDialog(context,
						R.string.adas, R.string.ignore_or_active_adas_red, true);
				dialog2.setFirstButton(R.string.structure, true,
						new RefreshClickListener(dialog));
				dialog2.setSecondButton(R.string.scan_code, true,
						new RunOnClickListener(dialog));
				dialog2.applyButtonTheme(1);
				// The green background is applied only if the package defines that drawable;
				// getIdentifier returns 0 when it does not.
				int identifier = context.getResources()
						.getIdentifier("dialog_common_btn_green", "drawable", context.getPackageName());
				if (identifier != 0) {
					dialog2.secondButton.setBackgroundResource(identifier);
					dialog2.setButtonTextColor(2, context.getResources().getColor(R.color.white));
				}

				dialog2.setCanceledOnTouchOutside(true);
				dialog2.show();
				return;
			}

			// In this branch the first button activates and the second ignores, the reverse of the
			// selection dialog's order.
			tipMessage = R.string.ignore_or_active_adas;
			secondButton = R.string.ignore_it;
			firstButton = R.string.activate;
		}
		dialog.showDialogWithCancelable(context, R.string.tip_txt, tipMessage,
				firstButton, secondButton, true, true);
	}
	
	/**
	 * Runs for the given task id. It picks the configured URL or the built-in fallback, fills the
	 * parameters, signs them and posts. It returns the parsed response, or null when the reply is
	 * empty, posting throws RequestException, or the id is unknown.
	 */
	@Override
	public Object doInBackground(int taskId) throws RequestException {
		BaseResponse2 resultData = null;
		String url = null;
		RequestParams params;
		switch (taskId) {
		case SOFT_ADAS_DATA:
			// 获取ADAS数据
			url = apiClient.getUrlByKey("adas_get_data_url");
			if (url.isEmpty()) {
				url = "http://api.vendor.example/rest/syscode/getAdasKeyBySn.json";
			}
			params = new RequestParams(null);
			String userId = PreferenceHelper.getInstance(apiClient.context)
					.getString("user_id");
			String accessToken = LoginHelper.getAccessTokenOrToken();
			params.put("serialNo", serialNo);
			params.put("accountType", AccountManager
					.getInstance().getAccountType());
			// The sign covers only the parameters added so far. cc is added after signing, so it
			// is outside the signature.
			params.put("sign", SignUtils.signSortedValues(accessToken, params.paramMap));
			params.put("cc", userId);
			
			try {
				String response = apiClient.postServer(url, params);
				if (!TextUtils.isEmpty(response)) {
					resultData = apiClient.parseJson(response, ADASFileDataResponse.class);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
			break;
		case BIND_ADAS_CARD:
			// 绑定ADAS激活卡
			url = apiClient.getUrlByKey("adas_register_url");
			if (url.isEmpty()) {
				url = "http://api.vendor.example/rest/syscode/adasCardReg.json";
			}
			userId = PreferenceHelper.getInstance(apiClient.context).getString("user_id");
			accessToken = LoginHelper.getAccessTokenOrToken();
			params = new RequestParams(null);
			params.put("flag", "1");
			params.put("cardPasw", cardPassword);
			params.put("serialNo", serialNo);
			// isHD is added only for kind 1 and before signing, so the sign covers it.
			if (adasType == 1) {
				params.put("isHD", "1");
			}

			params.put("sign", SignUtils.signSortedValues(accessToken, params.paramMap));
			params.put("cc", userId);

			try {
				String response2 = apiClient.postServer(url, params);
				if (!TextUtils.isEmpty(response2)) {
					resultData = apiClient.parseJson(response2, BaseResponse2.class);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
			break;
		case HD_ADAS_DATA:
			// 获取HD ADAS数据
			url = apiClient.getUrlByKey("adas_get_data_hd_url");
			if (url.isEmpty()) {
				url = "http://api.vendor.example/rest/syscode/getHdAdasKeyBySn.json";
			}
			params = new RequestParams(null);
			userId = PreferenceHelper.getInstance(apiClient.context)
					.getString("user_id");
			accessToken = LoginHelper.getAccessTokenOrToken();
			params.put("serialNo", serialNo);
			params.put("accountType", AccountManager
					.getInstance().getAccountType());
			params.put("sign", SignUtils.signSortedValues(accessToken, params.paramMap));
			params.put("cc", userId);

			try {
				String response3 = apiClient.postServer(url, params);
				if (!TextUtils.isEmpty(response3)) {
					resultData = apiClient.parseJson(response3, ADASFileDataResponse.class);
				}
			} catch (RequestException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		return resultData;
	}
	
	@Override
	public void onSuccess(int taskId, Object result) {
		BaseResponse2 resultData = null;
		switch (taskId) {
		case SOFT_ADAS_DATA:
		case BIND_ADAS_CARD:
		case HD_ADAS_DATA:
			// A null result from doInBackground is reported as a -200 rejection, the same as a
			// transport failure.
			if(null!=result){
				resultData = (BaseResponse2) result;
			}else{
				if (callback != null) {
					callback.onRejected(taskId, -200);
				}
				break;
			}	
			// On success, a data task decodes the hex payload to bytes, writes it to that kind's
			// file, and caches the record JSON under adas_data+serial+kind. A write failure is
			// only logged, and the callback still passes.
			if (resultData.isSuccess()) {
				if (taskId == SOFT_ADAS_DATA
						|| taskId == HD_ADAS_DATA) {
					ADASFileDataResponse data = (ADASFileDataResponse) resultData;
					try {
						FileUtils.writeBytes(ByteHexHelper.hexStringToBytes(data.getData()),
								PathUtils.getAdasFilePath(context, this.serialNo,
										taskId == SOFT_ADAS_DATA ? 0 : 1));
						
						final String descKey = "adas_data"
								+ this.serialNo
								+ (taskId == SOFT_ADAS_DATA ? 0 : 1);
						PreferenceHelper.getInstance(context).putString(descKey, data.toBaseJson());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 是否是分期购买的
					if (data.getIsinstalments() == 1) {
						int days = data.getDays();
						String endTime = data.getEndTime();
						MessageDialog dialog = new MessageDialog(context);
						// Stops before any dialog or callback when the context is a finishing
						// Activity.
						if (context instanceof Activity
								&& ((Activity) context).isFinishing()) {
							return;
						}
						
						// A locked record is rejected with -501 when a callback is set. With no
						// callback, it falls through to the tips and onPassed.
						if (data.getIsLock() == 1) {
							if (!suppressTip) {
								dialog.showMessage(
										context.getString(R.string.dialog_title_default),
										context.getString(R.string.adas_locked_tip));
							}
							if (callback != null) {
								callback.onRejected(taskId, -501);
								return;
							}
						}
						
						try {
							// A days value of 1 or 3 shows the expiry tip every time, unless tips
							// are suppressed.
							if (days == 1 || days == 3) {
								if (!suppressTip) {
									dialog.showMessage(
											context.getString(R.string.dialog_title_default),
											context.getString(R.string.adas_installment_tip,
													endTime));
								}
							}

							// At 7 days the tip shows at most three times per serial. The counter
							// starts at 3 and drops on each pass (3, 2, 1, 0), even when the tip
							// is suppressed. Any other days value resets it to 3.
							int tipimes = PreferenceHelper.getInstance(context)
									.getInt("adas_tip_times" + serialNo, 3);
							if (days == 7) {
								if (tipimes > 0) {
									if (!suppressTip) {
										dialog.showMessage(
												context.getString(R.string.dialog_title_default),
												context.getString(R.string.adas_installment_tip,
														endTime));
									}
									PreferenceHelper.getInstance(context).putInt(
											"adas_tip_times" + serialNo, --tipimes);

								}
							} else {
								PreferenceHelper.getInstance(context)
										.putInt("adas_tip_times"
														+ serialNo, 3);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (callback != null) {
					callback.onPassed(taskId);
				}
			} else {
				if (callback != null) {
					// A server-side failure passes the response code on as rejectType.
					callback.onRejected(taskId, resultData.getCode());
				}
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(int taskId, int statusCode, Object errData) {
		switch (taskId) {
		case SOFT_ADAS_DATA:
		case BIND_ADAS_CARD:
		case HD_ADAS_DATA:
			// Transport failures for the three ADAS tasks are reported as -200, the same code used
			// for an empty response.
			if (callback != null) {
				callback.onRejected(taskId, -200);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 包含 X431PAD9_EUROLINK_APP 标记的版本不支持HD序列号
	 */
	public static boolean isHdSerialUnsupported(Context context) {
		if (AppUtils.hasAppFlag(context, "X431PAD9_EUROLINK_APP")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Single shared receiver for every request outcome. Callers assign it before requestAdasData;
	 * when it is null, outcomes produce only onSuccess's dialogs.
	 */
	public AdasCallback callback;

	/**
	 * 
	 * @param permission
	 * @param soft
	 *            0-请求普通ADAS数据 1-请求HD ADAS数据
	 */
	public void requestAdasData(String permission, int soft) {
		// The serial's own kind overrides soft. A soft or HD serial always gets its own task, and
		// soft decides only for serials of neither kind. Values other than 0 or 1 send nothing.
		serialNo = permission;
		if (AppUtils.isSoftAdasSerial(serialNo, context)) {
			sendRequest(SOFT_ADAS_DATA);
		} else if (AppUtils.isHdAdasSerial(serialNo, context)) {
			sendRequest(HD_ADAS_DATA);
		} else {
			switch (soft) {
			case 1:
				sendRequest(HD_ADAS_DATA);
				break;
			case 0:
				sendRequest(SOFT_ADAS_DATA);
				break;
			default:
				break;
			}
		}
	}
}
