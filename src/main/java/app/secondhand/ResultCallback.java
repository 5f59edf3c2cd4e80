/*
 * Formats the two prices into the success string resource and shows the text in the dialog of the
 * SearchClickListener that created this callback.
 */
package app.secondhand;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.x431.R;

public final class ResultCallback implements SecondHandCarFeature.ResultListener {
    public final SearchClickListener searchListener;
    public final Activity activity;

    public ResultCallback(SearchClickListener searchListener, Activity activity) {
        this.searchListener = searchListener;
        this.activity = activity;
    }

    public final void onResult(String originPrice, String salePrice) {
        // Each empty price, such as one the parser left blank, is replaced with the "none" string
        // before formatting, so the template always gets two values.
        String display = String.format(activity.getString(R.string.second_hand_car_result_success),
                TextUtils.isEmpty(originPrice) ? activity.getString(R.string.personal_infomation_none) : originPrice,
                TextUtils.isEmpty(salePrice) ? activity.getString(R.string.personal_infomation_none) : salePrice);
        SecondHandCarDialog.showResult(searchListener.dialog, display);
    }
}
