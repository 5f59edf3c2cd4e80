/*
 * Handles a pick from a DropdownEditText's account list: the chosen account becomes the text and,
 * when a password field is attached, its password is filled from the widget's passwordStore. An
 * empty stored password falls back to the StationCodeStore user cache map.
 */
package com.renvenix.x431pro.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.login.listener.StationCodeStore;

import java.util.HashMap;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownEditText dropdownEditText;

    public DropdownItemClickListener(DropdownEditText dropdownEditText) {
        this.dropdownEditText = dropdownEditText;
    }


    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dropdownEditText.setText(dropdownEditText.accountList.get(position));
        // Without a password field only the account text changes.
        if (dropdownEditText.passwordEdit != null) {
            String password1 = dropdownEditText.passwordStore.getPassword(dropdownEditText.accountList.get(position));
            // An empty result triggers the cache lookup; if the cache has nothing either, the
            // field receives that empty or null value.
            if (TextUtils.isEmpty(password1)) {
                HashMap<String, String> map = new StationCodeStore().getUserCache().getUsernamePasswords();
                if (map != null) {
                    password1 = map.get(dropdownEditText.accountList.get(position));
                }
            }
            dropdownEditText.passwordEdit.setText(password1);
        }
        // The widget's handler is told with message 1 after both fields are set, so it sees the
        // new account and password.
        dropdownEditText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
