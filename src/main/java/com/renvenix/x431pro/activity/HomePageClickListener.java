/*
 * Click handler that opens the chat room from the home activity; UnpaidOrderObserver attaches it
 * to the banner's support link.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

public final class HomePageClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageClickListener(HomePageActivityNew hpan) {
        activity = hpan;
    }

    @Override
    public void onClick(View view) {
        HomePageActivityNew.openChatRoom(activity);
    }
}
