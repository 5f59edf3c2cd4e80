/*
 * Gathers the serial number, package id, VIN and heavy-duty flag needed to open the motor library,
 * and calls two signed HTTP endpoints. activate sends a card lookup through requestCardInfo and
 * hands the reply to ActivationCallback. That callback either calls openMotorUrl, which fetches
 * the library URL and opens it in a tab, or waits for a VIN that setVin2 delivers to the pending
 * SelectionCallback. The fields are public and shared with those callbacks, and loadSerialInfo
 * overwrites them from the current diagnose report or from stored preferences before each activate
 * or prompt check.
 */
package app.motor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.ui2.SoftIdRegistry;
import app.diagnose4.DiagnoseController;
import app.net2.HttpHelper;
import app.upload2.UsageReporter;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.o0_2;
import abbi.io.abbisdk.q0_2;

import prefs.PreferenceHelper;
import device.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvenix.x431.R;

public final class MotorActivationHelper {
	/**
	 * Created only by getInstance with the first context passed to it; later calls return this
	 * same object whatever context they pass.
	 */
	public static MotorActivationHelper instance;
	/**
	 * ActivationCallback casts this to Activity, so it must be one whenever activate is used.
	 */
	public final Context context;
	public DialogManager dialog;
	public String serialNo;
	public String packageId;
	/**
	 * When true, activate skips the card lookup and opens the heavy-duty web page instead.
	 */
	public boolean isHeavyDuty = false;
	public String vin;
	public VehicleDiagnoseHelper loader;
	/**
	 * Non-null only while a VIN dialog is pending; setVin2 acts only when it is set and clears it
	 * after one delivery.
	 */
	public SelectionCallback pendingCallback;
	/**
	 * Read once at construction; shouldShowPrompt returns false whenever it is false.
	 */
	public final boolean isSpecialMode;

	/**
	 * The heavy-duty flag comes from the package's car icon when the icon is downloaded. Otherwise
	 * it comes from the stored serials: the heavy-duty serial makes it true, and the shared serial
	 * makes it true only for packages starting with "HD_", e.g. "HD_BENZ". In every other case it
	 * stays false.
	 */
	public MotorActivationHelper(Context context, String serialNo, String packageId, String vin) {
		this.context = context;
		this.serialNo = serialNo;
		this.packageId = packageId;
		this.vin = vin;
		isSpecialMode = GDApplication.isMotorLibraryEnabled();
		CarIcon carIcon = DatabaseHelper.getInstance(context).getCarIcon(packageId);
		if (carIcon.isDownload) {
			isHeavyDuty = SoftIdRegistry.isHeavyDutyId(carIcon.areaId);
		} else {
			String carAndHeavddutySerialNo = PreferenceHelper.getInstance(context).getString("carAndHeavydutySerialNo");
			String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
			String heavddutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");
			// serialNo must be non-null here, because equalsIgnoreCase is called on it.
			if (this.serialNo.equalsIgnoreCase(heavddutySerialNo)) {
				isHeavyDuty = true;
			} else if (this.serialNo.equalsIgnoreCase(carAndHeavddutySerialNo)) {
				// 混合序列号，根据包是否是重卡系列区分
				isHeavyDuty = packageId.startsWith("HD_");
			}
		}
	}

	/**
	 * Shows the unsupported toast and returns false when both o0_2.isSettingEmpty checks hold for
	 * "carAndHeavydutySerialNo" and "carSerialNo".
	 */
	public static boolean checkUnsupported(Context context) {
		boolean supported = true;
		supported = !(o0_2.isSettingEmpty(context, "carAndHeavydutySerialNo") && o0_2
				.isSettingEmpty(context, "carSerialNo"));
		if (!supported) {
			ToastUtils.showError(context, R.string.motor_not_support);
		}
		return supported;
	}
	/**
	 * Queries the card registration endpoint for serialNo. Flag "1" also sends cardPseword to
	 * activate a card; flag "0" only queries. The callback gets the server code, or "-2" when
	 * offline, when the request fails, or when the body has no parsable "code". message is
	 * localized text chosen for that code.
	 */
	public static void requestCardInfo(final Context context, final String serialNo, final String cardPseword, final String flag, final RequestCallback callback) {
		// When login is required, the method returns without ever invoking the callback.
		if (!LoginHelper.requireLogin(context, 1)) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(context)) {
			HttpHelper hh = new HttpHelper(context);
			// Parameters are appended in a fixed order: cc, cardPasw (flag "1" only), flag,
			// serialNo, then a sign computed from serialNo and the access token.
			String cc = PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id");
			String token = LoginHelper.getAccessTokenOrToken();

			String str = "motorCardReg";
			String url = NetworkUtils.getUrl(context, str,
					"https://api.vendor.example/rest/syscode/" + str + ".json?");
			url = q0_2.concat(url, "cc=", cc);
			if ("1".equals(flag)) {
				url = q0_2.concat(url, "&cardPasw=", cardPseword);
			}
			url = q0_2.concat(url, "&flag=", flag);
			url = q0_2.concat(url, "&serialNo=", serialNo);
			url = b0_2.builderOf(url, "&sign=").append(
					SignUtils.signContent(serialNo, token))
					.toString();
			hh.requestWithCallback(url, new HttpHelper.ResultCallback() {


				@Override
				public void onResult(boolean success, String s) {
					if (success) {
						try {
							JSONObject obj = new JSONObject(s);
							boolean b = obj.has("result");
							// res stays "" when the reply has no "result", which sends a 600 reply
							// down ActivationCallback's failure path.
							String res = "";
							if (b) {
								res = obj.getString("result");
							}
							String code = obj.getString("code");
							String message;
							// Codes 0 and 600 to 603 get fixed resource texts, with the code
							// appended for 600 to 603, e.g. "...:601". Other codes combine the
							// server's message and code, using an activation-specific prefix when
							// flag is "1".
							if ("0".equals(code)) {
								message = context
										.getString(R.string.adas_activation_success);
							} else if ("600".equals(code)) {
								message = context
										.getString(R.string.activation_error600)
										+ ":" + code;
							} else if ("601".equals(code)) {
								message = context
										.getString(R.string.adas_activation_error601)
										+ ":" + code;
							} else if ("602".equals(code)) {
								message = context
										.getString(R.string.activation_error602)
										+ ":" + code;
							} else if ("603".equals(code)) {
								message = context
										.getString(R.string.adas_activation_error603)
										+ ":" + code;
							} else {
								String errorInfo = obj.getString("message")
										+ ":" + obj.getString("code");
								if ("1".equals(flag)) {
									message = context
											.getString(R.string.adas_activation_error)
											+ errorInfo;
								} else {
									message = context
											.getString(R.string.load_data_failed)
											+ ". " + errorInfo;
								}
							}
							callback.onResult(code, res, s, message);
							// Returning here stops the network-error callback below from also
							// firing after a parsed reply.
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Reached on HTTP failure or a JSON error, including a missing "code" or
					// "message"; the raw body is appended for display.
					callback.onResult("-2", "-2", "", context.getString(R.string.common_network_error) + ".  " + s);
				}
			});
		} else {
			callback.onResult("-2", "-2", "", context.getString(R.string.common_network_error));
		}
	}

	/**
	 * code is the server code or "-2" for failures, loading is the server's "result" field, s is
	 * the raw body, and message is display text.
	 */
	public interface RequestCallback {
		void onResult(String code, String loading, String s, String message);
	}

	/**
	 * Starts opening the library. Taps repeated within 1500 ms are dropped and serial info is
	 * reloaded. Heavy-duty devices open the heavy-duty site directly; others need network, login
	 * and a non-empty serial before the card lookup that ActivationCallback handles.
	 */
	public final void activate(Activity activity, int finalRequestType,
			String modelCode) {

		if (DeviceUtils.isFastClick(1500L, 4945))
			return;
		// Reloading first means the current report's values replace anything set before.
		loadSerialInfo();
		// The heavy-duty branch runs before the network and login checks, so it opens without
		// them.
		if (isHeavyDuty) {
			UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "X431 FIX HD");
			String ss = NetworkUtils.getUrl(context,
					"motor_heavyDuty_web", "http://heavyduty.vendor.example");
			UrlUtils.openUrlInTab(context, ss);
			return;
		}
		if (!NetworkUtils.checkNetwork(activity)) {
			return;
		}
		if (!LoginHelper.requireLogin(context, 1)) {
			return;
		}
		if (TextUtils.isEmpty(serialNo)) {
			ToastUtils.showError(context, R.string.motor_not_support);
			return;
		}
		requestCardInfo(context, serialNo, null, "0", new ActivationCallback(this, finalRequestType, modelCode));
	}

	/**
	 * In special mode, heavy-duty always gets the prompt. Otherwise it needs special mode, a
	 * non-null model code, and MainActivity's blocked and hidden flags both false. Outside special
	 * mode the result is always false.
	 */
	public final boolean shouldShowPrompt(String modelCode) {
		loadSerialInfo();
		if (isSpecialMode && isHeavyDuty) {
			return true;
		}
		if (isSpecialMode && modelCode != null && !MainActivity.motorPromptBlocked) {
			return !MainActivity.motorPromptHidden && !isHeavyDuty;
		}
		return false;
	}

	/**
	 * Asks the getMotorUrlBySn endpoint for a library URL matching serial, VIN and search term.
	 * Code "0" opens the URL in a tab; any other code shows a load-error dialog. Without network
	 * or login nothing happens and nothing is reported.
	 */
	public final void openMotorUrl(final Context context, String serialNumber, String vin, String search) {
		if (NetworkUtils.isNetworkAvailable(context)
				&& LoginHelper.requireLogin(context, 1)) {
			UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(serialNo, "X431 FIX");
			String cc = PreferenceHelper.getInstance(GDApplication.appContext).getString(
					"user_id");

			String token = LoginHelper.getAccessTokenOrToken();

			String url = NetworkUtils.getUrl(context, "getMotorUrlBySn",
					"https://api.vendor.example/rest/syscode/getMotorUrlBySn.json?");
			url = q0_2.concat(url, "cc=", cc);
			url = q0_2.concat(url, "&vin=", vin);
			url = q0_2.concat(url, "&serialNo=", serialNumber);
			// The Search value is the model name already shortened by ActivationCallback.
			url = q0_2.concat(url, "&Search=", search);
			url = b0_2.builderOf(url, "&sign=").append(
					SignUtils.signContent(serialNumber, token))
					.toString();
			new HttpHelper(context).requestWithCallback(url, new HttpHelper.ResultCallback() {
				@Override
				public void onResult(boolean success, String s) {
					if (success) {
						try {
							JSONObject obj = new JSONObject(s);
							String code = obj.getString("code");
							if ("0".equals(code)) {
								String ss = obj.getString("MotorUrl");
								// The tab is opened with the helper's own context, while the error
								// texts use the context parameter.
								UrlUtils.openUrlInTab(MotorActivationHelper.this.context, ss);
							} else if ("-1".equals(code)) {
								String ss = context
										.getString(R.string.feedback_error_tips_658)
										+ ":" + obj.getString("code");
								showLoadError(MotorActivationHelper.this, ss);
							} else {
								String ss = context
										.getString(R.string.get_data_fail)
										+ ":" + obj.getString("message") + " "
										+ obj.getString("code");
								showLoadError(MotorActivationHelper.this, ss);
							}
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Also shown when "code" or another expected field is missing, since the
					// JSONException falls through to here.
					ToastUtils.showText(context, context.getString(R.string.common_network_error) + ".  " + s);
				}
			});
		}
	}

	/**
	 * Used by getInstance; serial, package, VIN and heavy-duty stay unset until loadSerialInfo
	 * runs.
	 */
	public MotorActivationHelper(Context context) {
		this.context = context;
		isSpecialMode = GDApplication.isMotorLibraryEnabled();
	}

	/**
	 * Reuses the helper's dialog, or creates one on first use, so the field is shared with
	 * ActivationCallback.
	 */
	public static void showLoadError(MotorActivationHelper helper, String errorMsg) {
		if (helper.dialog == null) {
			helper.dialog = new DialogManager();
		}
		helper.dialog.showDialogTitled(helper.context, errorMsg, R.string.load_data_failed, R.string.btn_confirm, true, null);
	}

	public static MotorActivationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MotorActivationHelper(context);
		}
		return instance;
	}

	/**
	 * Clears serialNo and then refills it. With a current diagnose report, the package id,
	 * heavy-duty flag, serial and VIN all come from that report. Without one, only serialNo
	 * changes: it takes the car serial preference, or the shared car and heavy-duty serial when
	 * that is empty, and the other fields keep their values.
	 */
	public final void loadSerialInfo() {
		serialNo = "";
		if (DiagnoseController.getInstance().getCurrentReport() != null) {
			packageId = DeviceUtils.cleanPackageId(DiagnoseController.getInstance().getCurrentReport().getPackageId());
			isHeavyDuty = SoftIdRegistry.isHeavyDutyId(DiagnoseController
					.getInstance().getCurrentReport().getAreaID());
			serialNo = DiagnoseController.getInstance().getCurrentReport().getSerialNo();
			vin = DiagnoseController.getInstance().getCurrentReport().getVin();
		} else {
			String carAndHeavddutySerialNo = PreferenceHelper.getInstance(context).getString("carAndHeavydutySerialNo");
			String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
			if (!TextUtils.isEmpty(carSerialNo)) {
				serialNo = carSerialNo;
			} else {
				serialNo = carAndHeavddutySerialNo;
			}
		}
	}
	/**
	 * Stores the VIN on the helper, saves it to the "vin_list" history, and pushes it to
	 * DiagnoseConstants, the diagnose controller and the current report. It then hands the VIN to
	 * the pending callback, and clearing that callback allows one delivery per dialog.
	 */
	public final void setVin2(String vin) {
		if (pendingCallback != null) {
			this.vin = vin;
			AppUtils.saveHistory(context, vin, "vin_list");
			// 重置VIN
			DiagnoseConstants.VIN_CODE = this.vin;
			DiagnoseController.getInstance().onVinReceived(vin);
			if (DiagnoseController.getInstance().getCurrentReport() != null) {
				DiagnoseController.getInstance().getCurrentReport().setVin(vin);
			}
			pendingCallback.onVinResult(vin);
			pendingCallback = null;
		}
	}
}
