/*
 * Opens the login screen when the view is clicked, passing the host fragment's context to
 * LoginHelper.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.common.LoginHelper;

public final class ActionClickListener3 implements View.OnClickListener {
    public final HomeFragment2 host;

    public ActionClickListener3(HomeFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        LoginHelper.startLoginActivity(host.context);
    }
}
