package app.mine;

import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.toast.ToastUtils;
import http.ResponseCallback;

/**
 * Shows how many charged connections the user's point cards have been used for (the usage
 * history page's count), from the "data" of a "1000200" reply.
 */
public final class ListFragment implements ResponseCallback {
    public final PointCardFragment fragment;

    public ListFragment(PointCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        // Replies that arrive after the fragment is detached are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        if (resultCode == 0) {
            try {
                JSONObject json = new JSONObject((String) result);
                String code = json.optString("code");
                if ("1000200".equalsIgnoreCase(code)) {
                    fragment.usageText.setText("" + json.optInt("data"));
                } else {
                    PointCardFragment.showRequestError(fragment, code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(fragment.mContext, R.string.cy_error_code_tips_500);
        }
    }
}
