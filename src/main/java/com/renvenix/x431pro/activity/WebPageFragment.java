package com.renvenix.x431pro.activity;

import android.os.Bundle;

import app.mine.SharedManager;

/**
 * A web page opened from a menu (service agreement, privacy policy): the page of the
 * "bundle_key_url" argument, with the menu row of "bundle_key_select_item" shown as the one
 * selected.
 */
public class WebPageFragment extends WebViewFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : getBundle();
        if (arguments != null && arguments.containsKey("bundle_key_select_item")) {
            SharedManager.getSharedInstance().setValue(arguments.getInt("bundle_key_select_item"));
        }
    }
}
