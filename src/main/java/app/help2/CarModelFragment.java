/*
 * Web view screen whose page address is the static cachedUrl when that is set, otherwise the one
 * AppUtils.getCarModelUrl builds from mContext.
 */
package app.help2;

import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.AppUtils;

public class CarModelFragment extends WebViewFragment {
    public static String cachedUrl = "";

    @Override
    public final String getUrl() {
       // cachedUrl is public and static, so other code can preset it; an empty value falls back.
       if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }
        return AppUtils.getCarModelUrl(mContext);
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.test_car_model);
    }

    @Override
    public final int getSelectItem() {
        return 57;
    }

}
