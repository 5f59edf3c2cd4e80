/*
 * On a tap, hides the soft keyboard attached to the owner dialog's input field, using an
 * InputMethodManager cached on the contact fragment behind that dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.friend2.ContactFragment;

/** 点击时收起输入框的软键盘 */
public final class HideInputOnClickListener implements View.OnClickListener {
    public final InputLimitDialog owner;

    public HideInputOnClickListener(InputLimitDialog owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        final EditText editText = owner.inputEdit;
        // The owner must be a ContactFragment.ContactItem.InputDialog, since only that type leads
        // to the fragment; the cast throws for any other InputLimitDialog.
        ContactFragment fragment = ((ContactFragment.ContactItem.InputDialog) owner).outerItem.fragment;
        // The manager is fetched once from the fragment's activity and reused on later taps.
        if (fragment.inputMethodManager == null) {
            fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        fragment.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
