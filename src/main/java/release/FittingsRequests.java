/*
 * Defines the listener contract for release results and builds the JSON body of a fittings
 * request. buildRequest turns the dialog's inputs, the device location and the parts list into one
 * JSON object with an accessory array. ReleaseDialog posts that string, and the HTTP callbacks
 * report back through ReleaseListener on the UI thread.
 */
package release;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diag.CloudDataHelper;
import app.diagnose4.DiagnoseController;

public final class FittingsRequests {
    /**
     * Callbacks post to the UI thread before calling these. The onFailure message may be a status
     * code, an exception message or a response body, and may be null.
     */
    public interface ReleaseListener {
        void onFailure(String str);

        void onSuccess();
    }

    /**
     * Returns the open report's VIN, or an empty string when no report is open. The controller and
     * report are looked up twice instead of being held in a local.
     */
    public static String currentVin() {
        return DiagnoseController.getInstance().getCurrentReport() == null ? "" : DiagnoseController.getInstance().getCurrentReport().getVin();
    }

    public static String buildRequest(Context context, String vin, String brand, String model, String year, String faultCode, String systemName, String name, String phone, String validDate, List<FittingsForm.FittingsPart> list) throws JSONException {
        // A null or empty list returns null, and the caller then sends no request.
        if (list == null || list.size() == 0) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(vin)) {
            jsonObject.put("", vin);
        }
        if (!TextUtils.isEmpty(brand)) {
            jsonObject.put("brand", brand);
        }
        if (!TextUtils.isEmpty(model)) {
            jsonObject.put("style", model);
        }
        if (!TextUtils.isEmpty(year)) {
            jsonObject.put("style_year", year);
        }
        if (!TextUtils.isEmpty(faultCode)) {
            jsonObject.put("fault_code", faultCode);
        }
        if (!TextUtils.isEmpty(name)) {
            jsonObject.put("contact_name", name);
        }
        if (!TextUtils.isEmpty(validDate)) {
            jsonObject.put("valid_date", validDate);
        }
        // Unlike the optional fields above, module and contact_phone are always written, with null
        // turned into an empty string.
        if (systemName == null) {
            systemName = "";
        }
        jsonObject.put("module", systemName);
        if (phone == null) {
            phone = "";
        }
        jsonObject.put("contact_phone", phone);
        // The code takes index 1 as longitude and index 0 as latitude. An empty or null entry is
        // sent as the string "0".
        String[] lonLat = CloudDataHelper.getInstance(context).getLocation();
        jsonObject.put("longitude", TextUtils.isEmpty(lonLat[1]) ? "0" : lonLat[1]);
        jsonObject.put("latitude", TextUtils.isEmpty(lonLat[0]) ? "0" : lonLat[0]);
        JSONArray accessoryList = new JSONArray();
        jsonObject.put("accessory_list", accessoryList);
        // Each part becomes one accessory object holding its count, a one-entry icon list and a
        // one-entry price list with price_value. The arrays are attached before they are filled,
        // which works because org.json stores the object references it is given.
        for (FittingsForm.FittingsPart next : list) {
            JSONObject jsonObject2 = new JSONObject();
            accessoryList.put(jsonObject2);
            jsonObject2.put("", next.getOe());
            jsonObject2.put("", next.getSname());
            jsonObject2.put("acc_count", next.getCount());
            JSONArray iconList = new JSONArray();
            jsonObject2.put("", iconList);
            JSONObject jsonObject3 = new JSONObject();
            iconList.put(jsonObject3);
            jsonObject3.put("", next.getIcon());
            jsonObject3.put("", next.getIcon());
            JSONArray priceList = new JSONArray();
            jsonObject2.put("price_list", priceList);
            JSONObject jsonObject4 = new JSONObject();
            priceList.put(jsonObject4);
            jsonObject4.put("price_name", "");
            jsonObject4.put("price_value", next.getPrice());
        }
        return jsonObject.toString();
    }
}
