/*
 * Shows a prompt about launching the web assistant. On acceptance it builds a signed URL carrying
 * the current vehicle and its fault data, then opens it in the home screen's web page. The close
 * path swaps the tip panel for a confirmation panel and dismisses itself after a delay. The open
 * path reads the stored user, the current report's car info, the device location and the
 * caller-supplied systemStatusList, and packs them into JSON. That JSON is Base64- and URL-encoded
 * and substituted into the query. Both paths end by reporting the click to the tracking helper.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.utils.Log;

import app.diag.CloudDataHelper;
import app.diagnose4.DiagnoseController;
import app.report8.ProgressHelper;
import app.util6.DigestUtil;
import device.DeviceUtils;
import remote.UserInfo;
import util.runtime.CarInfo;
import prefs.PreferenceHelper;
import app.util5.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LaunchAiTipsDialog extends BaseDialog {

    public View dialogView;
    /**
     * Scanned systems set by the caller before the open button is tapped; when null or empty, the
     * payload carries empty faults and modules arrays.
     */
    public ArrayList<BasicSystemStatusBean> systemStatusList;
    public Button closeButton;
    public Button openButton;
    public LinearLayout tipsLayout;
    public LinearLayout closeTipsLayout;
    public Context context23;
    /**
     * Year sent when the car's year string is not numeric.
     */
    public static final int defaultCode = 0;

    public LaunchAiTipsDialog(Context context) {
        super(context);
        this.context23 = context;
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_launch_ai_tips_dialog, null);
        setTitleVisible(false);
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        setCancelable(false);
        closeButton = dialogView.findViewById(R.id.bt_close_launch_ai_tips);
        openButton = dialogView.findViewById(R.id.bt_open_launch_ai);
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        tipsLayout = dialogView.findViewById(R.id.ly_launch_ai_tips);
        closeTipsLayout = dialogView.findViewById(R.id.ly_select_close);
    }

    @Override
    public final View getCustomView() {
        return dialogView;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        super.onClick(v);
        // Close path: shows the confirmation panel for 4000 ms, then dismisses. The Handler binds
        // to the looper of the calling thread, here the click's UI thread.
        if (v.getId() == R.id.bt_close_launch_ai_tips) {
            tipsLayout.setVisibility(View.GONE);
            closeTipsLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                dismiss();
            }, 4000);
        } else if (v.getId() == R.id.bt_open_launch_ai) {
            // Template whose sign parameter is left open at the end, so the digest can be appended
            // directly after it when url2 is built.
            String url = "https://ai-test.example/#/pages/usa/issueList?app_id={app_id}&sn={sn}&token=YOUR_TOKEN&user_id={user_id}&user_name={user_name}&email={email}&mobile={mobile}&bg_color={bg_color}&timestamp={nonce}&sign=";
            String userIdVal = "";
            String mobile = "";
            String email = "";
            String user_id = "";
            // With no stored user the digest stays empty and {nonce} remains unreplaced in the
            // URL.
            UserInfo userInfo = PreferenceHelper.getInstance(GDApplication.appContext).getObject(UserInfo.class);
            if (userInfo != null) {
                mobile = userInfo.getMobile();
                email = userInfo.getEmail();
                user_id = userInfo.getUser_id();
                String time = System.currentTimeMillis() + "";
                // Signature input is contact, then timestamp, then user id, then the salt
                // constant. Mobile wins, and email is used only when mobile is empty. E.g. empty
                // mobile, email E, time "1000", user_id "7" gives "E10007" followed by the salt.
                StringBuilder sb = new StringBuilder(64);
                if (StringUtils.isEmpty(mobile)) {
                    sb.append(email);
                } else {
                    sb.append(mobile);
                }
                sb.append(time).append(user_id).append("YOUR_SIGN_SALT");
                userIdVal = DigestUtil.digest(sb.toString());
                // The same time string that was hashed above is sent as the timestamp, so the two
                // always match.
                url = url.replace("{nonce}", time);
            }
            // The digest lands right after sign=; the vehicle_info placeholder is filled further
            // below.
            String url2 = url + userIdVal + "&from=pad&logintype=1&launld={launId}&vehicle_info={vehicle_info}";

            JSONObject vehicleInfoObj = new JSONObject();
            // Every failure in this block is caught and leaves vehicle_info empty, so the URL
            // still opens with an empty vehicle_info value. This includes a null current report or
            // a null fault description.
            CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
            String vehicle_info = "";
            try {
                vehicleInfoObj.put("deviceId", carInfo.getSerialNo());
                vehicleInfoObj.put("vin", carInfo.getVin());
                JSONObject vehicle = new JSONObject();
                // A year that passes isNumeric is parsed as a double and floored, so 2018.7 gives
                // 2018; anything else sends defaultCode 0.
                if(DeviceUtils.isNumeric(carInfo.getYear()))
                    vehicle.put("year", (long) Math.floor(Double.valueOf(carInfo.getYear())));
                else
                    vehicle.put("year", defaultCode);
                vehicle.put("make", carInfo.getCar_series());
                vehicle.put("model", carInfo.getModel());
                vehicle.put("submodel", carInfo.getModel());
                vehicle.put("engine_size", carInfo.getEngineNum());
                // Odometer is rounded to the nearest whole number (12345.6 gives 12346) and is
                // left out entirely when not numeric.
                if(DeviceUtils.isNumeric(carInfo.getMileage()))
                    vehicle.put("odometer", Math.round(Double.valueOf(carInfo.getMileage())));
                vehicleInfoObj.put("vehicle", vehicle);
                JSONObject locationObj = new JSONObject();
                // Both coordinates must pass isNumeric; otherwise location is sent as an empty
                // object.
                String lat = CloudDataHelper.getInstance(context23).getLocation()[0];
                String lon = CloudDataHelper.getInstance(context23).getLocation()[1];
                  if(DeviceUtils.isNumeric(lat) && DeviceUtils.isNumeric(lon)) {
                      locationObj.put("lat", Double.valueOf(lat));
                      locationObj.put("lon", Double.valueOf(lon));
                  }
                vehicleInfoObj.put("location", locationObj);
                JSONArray faultArr = new JSONArray();
                JSONArray moduleArr = new JSONArray();

                // Systems filtered as type 1 contribute a module entry plus one fault entry per
                // code; type 2 systems add module entries only. Type 1 modules come first in the
                // modules array.
                if(systemStatusList!=null && !systemStatusList.isEmpty()) {
                    int type = ProgressHelper.DEFAULT_TYPE;
                    List<BasicSystemStatusBean> codeSystems = ProgressHelper.filterByType(systemStatusList, 1);
                    List<BasicSystemStatusBean> noCodeSystems = ProgressHelper.filterByType(systemStatusList, 2);
                    if (codeSystems != null && !codeSystems.isEmpty()) {
                        for (int i = 0; i < codeSystems.size(); i++) {
                            BasicSystemStatusBean itemSystem = codeSystems.get(i);
                            JSONObject moduleObj = new JSONObject();
                            moduleObj.put("class", itemSystem.getSystemID());
                            moduleObj.put("name", itemSystem.getSystemName());
                            moduleArr.put(moduleObj);
                            ArrayList<BasicFaultCodeBean> faultList = itemSystem.getSystemFaultCodeBean();
                            if (faultList != null && !faultList.isEmpty()) {
                                for (int j = 0; j < faultList.size(); j++) {
                                    BasicFaultCodeBean itemFault = faultList.get(j);
                                    JSONObject faultObj = new JSONObject();
                                    faultObj.put("faultCode", itemFault.getTitle());
                                    // A description equal to "CONSULT HANDBOOK" in any letter case
                                    // is replaced by the localized string. Each fault repeats its
                                    // system's id and name so it can be read on its own.
                                    faultObj.put("description", itemFault.getContext().equalsIgnoreCase("CONSULT HANDBOOK")?context23.getString(R.string.diagnose_consult_handbook):itemFault.getContext());
                                    faultObj.put("class", itemSystem.getSystemID());
                                    faultObj.put("module", itemSystem.getSystemName());
                                    faultObj.put("status", itemFault.getStatus());
                                    faultArr.put(faultObj);
                                }
                            }
                        }
                    }
                    if (noCodeSystems != null && !noCodeSystems.isEmpty()) {
                        for (int i = 0; i < noCodeSystems.size(); i++) {
                            BasicSystemStatusBean itemSystem = noCodeSystems.get(i);
                            JSONObject moduleObj = new JSONObject();
                            moduleObj.put("class", itemSystem.getSystemID());
                            moduleObj.put("name", itemSystem.getSystemName());
                            moduleArr.put(moduleObj);

                        }
                    }
                }
                vehicleInfoObj.put("faults", faultArr);
                vehicleInfoObj.put("modules", moduleArr);
                Log.d("jdoe","getVehicleInfo vehicleInfoStr:"+vehicleInfoObj.toString());
                // JSON bytes are Base64-encoded without line breaks, then URL-encoded, because
                // Base64 output may hold +, / and =, which would otherwise be misread in a query
                // string.
                vehicle_info = URLEncoder.encode(Base64.encodeToString(vehicleInfoObj.toString().getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("jdoe","getVehicleInfo Exception:"+e.getMessage());
            }
            // 替换动态参数
            String finalUrl = url2
                    .replace("{vehicle_info}", vehicle_info);

            Log.d("jdoe","assistant url built");
            // Opening goes through the static home fragment instance, which must exist at this
            // point; the dialog closes right after.
            HomeFragment2.sInstance.openWebPage("", finalUrl);
            dismiss();
        }
        // Runs for every click that reaches the end of the method, so both buttons are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
