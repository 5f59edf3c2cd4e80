/*
 * Dialog for entering a Wi-Fi network name and password. dialogData must be set before the view is
 * created. It supplies the title, a prefilled SSID when its payload is a PasswordSubmitListener,
 * the buttons to show with their labels, and the cancel callback run on dismissal. Both text
 * fields call updateConfirmEnabled after every edit, so the positive button is enabled only while
 * the SSID is non-empty and the password has at least 8 characters. The lifecycle overrides pass
 * each event on to the analytics fragment tracker.
 */
package adas.ui2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dialogs.Dialog2;
import app.docs.DialogManager;

// wifi 输入框
public final class WifiDialogFragment extends DialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Must be assigned before onViewCreated and onDismiss, since both dereference it without a
     * null check.
     */
    public DialogData dialogData;
    public EditText ssidEditText;
    public EditText passwordEditText;
    public Button negativeButton;
    public Button neutralButton;
    /**
     * The three button fields, like both edit fields, are null until onViewCreated assigns them.
     */
    public Button positiveButton;

    public WifiDialogFragment(){

    }

    // Confirm needs an SSID and a password of at least 8 characters
    public final void updateConfirmEnabled() {
        // Reads fields assigned in onViewCreated, so it must not run before they exist. For
        // example, SSID "lab" with a 7-character password leaves confirm disabled, and an eighth
        // character enables it.
        Button b = positiveButton;
        boolean hasSsid = ssidEditText.getText().toString().length() > 0 ? true : false;
        boolean enabled = hasSsid && passwordEditText.getText().toString().length() >= 8;
        b.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adas_wifi_dialog, container,/* attachToRoot*/ false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title
        TextView title = view.findViewById(R.id.title);
        title.setText(DialogDataKt.getTitle(this.dialogData, requireContext()));

        // SSID editor
        EditText ssidEdit = view.findViewById(R.id.ssid);
        Dialog2.Data dialogData = this.dialogData.getData();
        // Only a PasswordSubmitListener payload carries an SSID; any other payload, or a null
        // SSID, leaves the field empty.
        DialogManager.PasswordSubmitListener ssidData = dialogData instanceof DialogManager.PasswordSubmitListener ? (DialogManager.PasswordSubmitListener) dialogData : null;
        String ssid = ssidData != null ? ssidData.getSsid() : null;
        if (ssid == null) {
            ssid = "";
        }
        // The text is set before the watcher is attached, so prefilling does not call
        // updateConfirmEnabled while the password field and buttons are still null.
        ssidEdit.setText(ssid);
        ssidEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmEnabled();
            }
        });
        ssidEditText = ssidEdit;

        // Password editor
        EditText pwdEdit = view.findViewById(R.id.password);
        pwdEdit.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmEnabled();
            }
        });
        passwordEditText = pwdEdit;

        negativeButton = view.findViewById(R.id.btn_negative);
        neutralButton = view.findViewById(R.id.btn_neutral);
        positiveButton = view.findViewById(R.id.btn_positive);

        // Only the listed buttons are made visible and labelled; the others keep whatever
        // visibility the layout gives them.
        Dialog2.DialogButton[] buttons = this.dialogData.getButtons();
        if (buttons != null) {
            for (Dialog2.DialogButton button : buttons) {
                // Get button
                Button b;
                switch (button) {
                    case POSITIVE:
                        b = positiveButton;
                        break;
                    case NEGATIVE:
                        b = negativeButton;
                        break;
                    case NEUTRAL:
                        b = neutralButton;
                        break;
                    default:
                        // Reached only for a button value not handled above. The view-created
                        // tracking call is made before the throw so it is not skipped.
                        kotlin.NoWhenBranchMatchedException error = new kotlin.NoWhenBranchMatchedException();
                        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                        throw error;
                }

                // Show button
                b.setVisibility(View.VISIBLE);

                // Set text
                b.setText(DialogDataKt.getButtonTitle(this.dialogData, requireContext(), button));

                // Set listener
                b.setOnClickListener(new DialogButtonClickListener(this, button));
            }
        }

        // Sets the initial confirm state now that both fields and all buttons exist; a prefilled
        // SSID with an empty password starts disabled.
        updateConfirmEnabled();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, whether a button closed the dialog or it was cancelled, so
        // the cancel callback fires whenever the dialog goes away.
        Dialog2.DialogCancelListener onCancelListener = dialogData.getOnCancelListener();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public static final class Companion {}
}
