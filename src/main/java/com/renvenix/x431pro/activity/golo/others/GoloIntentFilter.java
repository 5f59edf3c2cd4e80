package com.renvenix.x431pro.activity.golo.others;

import android.content.IntentFilter;

/**
 * The broadcasts the chat window listens to: open a chat room ("ShowMessageFragment"), open the
 * chat list ("showSubFragment"), the user logged out ("logout"), a friend request came in
 * ("friend_verication").
 */
public class GoloIntentFilter extends IntentFilter {
    public GoloIntentFilter() {
        addAction("ShowMessageFragment");
        addAction("showSubFragment");
        addAction("logout");
        addAction("friend_verication");
    }
}
