/*
 * Callback for a points query on PointCardFragment. It does nothing once the fragment is detached
 * and shows an error toast for a nonzero result code. For code 0 it parses the body as JSON: code
 * 1000200 puts the integer data into remainingText, and any other code goes to showRequestError.
 */
package app.mine;

import app.common.toast.ToastUtils;
import http.ResponseCallback;
import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements ResponseCallback {
    public ResponseHandler(PointCardFragment fragment) {
        this.fragment = fragment;
    }

    public final PointCardFragment fragment;

    @Override
    public final void onResult(int resultCode, Object result) {
        if (!this.fragment.isAdded()) {
            return;
        }
        if (resultCode == 0) {
            String response = (String) result;
            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString("code");
                if ("1000200".equalsIgnoreCase(code)) {
                    // optInt gives 0 when data is missing or not a number, so data 25 shows "25"
                    // and an absent field shows "0".
                    int points = json.optInt("data");
                    this.fragment.remainingText.setText("" + points);
                } else {
                    PointCardFragment.showRequestError(this.fragment, code);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the displayed points stay as they were.
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(this.fragment.mContext, R.string.cy_error_code_tips_500);
        }
    }
}
