/*
 * Web-page form of the customer-service screen: the address depends on the region check, while its
 * title and menu code match the email form.
 */
package app.help2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import app.util5.AppUtils;

public class CustomerServiceFragment extends WebViewFragment {
    @Override
    public final String getUrl() {
        return AppUtils.isUkVersion(mContext) ? "https://uk-support.example/about/contact-us/"
                : "https://support.example/contact-us/";
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.launch_customer_service);
    }

    @Override
    public final int getSelectItem() {
        // HelpFragment's value listener activates the customer-service row for 56.
        return 56;
    }
}
