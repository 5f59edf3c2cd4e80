package app.mine;

import android.os.Bundle;

/**
 * The web page of a payment (an order's PayPal page): the address comes in the "URL" argument
 * and is shown by the app's web page fragment.
 */
public class WebViewFragment extends app.friend2.WebViewFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("URL") && !args.containsKey("bundle_key_url")) {
            args.putString("bundle_key_url", args.getString("URL"));
        }
        super.onCreate(savedInstanceState);
    }
}
