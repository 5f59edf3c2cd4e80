/*
 * A text watcher whose three callbacks are all empty, so attaching it to a field leaves edits in
 * that field unobserved and unchanged.
 */
package com.renvenix.x431pro.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

public final class SeleteAddressActivity$AddressTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
