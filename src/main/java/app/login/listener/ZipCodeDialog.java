/*
 * Dialog that asks for a zipcode before a login request, checking it live against the country in
 * an EmailInfoResponse. The constructor inflates the layout, labels the country for three known
 * codes and keeps the submit button disabled. A text watcher may reformat the input with a space,
 * then enables the button only when the text fits that country's pattern, toasting otherwise.
 * Submitting copies the text into the LoginDialog and sends request 509.
 */
package app.login.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;

import remote.EmailInfoResponse;

import app.common.toast.ToastUtils;

import app.util5.StringUtils;

public abstract class ZipCodeDialog extends BaseDialog {
    /**
     * Only its data's country is read, both here and on every edit.
     */
    public final EmailInfoResponse countryInfo;
    public final EditText zipcodeInput;
    public final Button submitButton;
    /**
     * Target for the watcher's toasts.
     */
    public Context dialogContext = null;
    public View view = null;

    public ZipCodeDialog(Context context, EmailInfoResponse countryInfo) {
        super(context);
        hideBottomButtons();
        this.countryInfo = countryInfo;
        this.dialogContext = context;
        setTitle(R.string.add_zipcode);
        this.view = LayoutInflater.from(context).inflate(R.layout.login_add_zipcode, null);
        this.zipcodeInput = this.view.findViewById(R.id.zipcode);
        TextView countryNameView = this.view.findViewById(R.id.countryname);
        this.submitButton = this.view.findViewById(R.id.submit_zipcode);
        // Starts disabled; only the watcher enables it.
        this.submitButton.setEnabled(false);
        this.submitButton.setOnClickListener(this);
        String countryCode = countryInfo.getData().getCountry();
        if (!TextUtils.isEmpty(countryCode)) {
            // Only codes 137, 235 and 325 get a label (Canada, Mexico, United States); any other
            // or empty code hides the label.
            if (countryCode.equalsIgnoreCase("137")) {
                countryNameView.setText("Canada");
            } else if (countryCode.equalsIgnoreCase("235")) {
                countryNameView.setText("Mexico");
            } else if (countryCode.equalsIgnoreCase("325")) {
                countryNameView.setText("United States");
            } else {
                countryNameView.setVisibility(View.GONE);
            }
        } else {
            countryNameView.setVisibility(View.GONE);
        }
        // Runs on every edit, so the button state always reflects the current text.
        this.zipcodeInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int before) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // Re-read each time, so the dialog always uses its EmailInfoResponse's current
                // value.
                String countryCode = ZipCodeDialog.this.countryInfo.getData().getCountry();
                String zipcode = ZipCodeDialog.this.zipcodeInput.getText().toString();
                // Insert a space after the third character when that makes the input a valid Canadian zipcode
                if (zipcode.length() >= 6 && !StringUtils.isCanadianZipcode(zipcode)) {
                    StringBuilder tempBuffer = new StringBuilder();
                    // Six characters "ABCDEF" become "ABC DEF", kept only if isCanadianZipcode
                    // accepts it.
                    tempBuffer.append(zipcode.substring(0, 3)).append(" ");
                    String formatted = tempBuffer.append(zipcode.substring(3)).toString();
                    if (StringUtils.isCanadianZipcode(formatted)) {
                        // setText re-enters this watcher; that pass sees an accepted Canadian code
                        // and skips reformatting, then the outer pass continues.
                        ZipCodeDialog.this.zipcodeInput.setText(formatted);
                    }
                }
                // Read again because the reformat above may have changed the field.
                String zipcode2 = ZipCodeDialog.this.zipcodeInput.getText().toString();
                if (zipcode2.length() != 0) {
                    if (!TextUtils.isEmpty(countryCode)) {
                        // Exactly five digits: "12345" matches, "1234a" and "123456" do not.
                        String splitRegex = "^(\\d{5})$";
                        if (countryCode.equalsIgnoreCase("137")) {
                            // Code 137 accepts only Canadian codes; shorter text falls to the
                            // disabled state below without a toast.
                            if (zipcode2.length() >= 6) {
                                boolean format2 = StringUtils.isCanadianZipcode(zipcode2);
                                if (!format2) {
                                    ZipCodeDialog.this.submitButton.setEnabled(false);
                                    ToastUtils.showWithGravity(ZipCodeDialog.this.dialogContext, R.string.register_fail_prompt_300011, 17);
                                    return;
                                }
                                ZipCodeDialog.this.submitButton.setEnabled(true);
                                return;
                            }
                        } else if (countryCode.equalsIgnoreCase("235") || countryCode.equalsIgnoreCase("325")) {
                            // Codes 235 and 325 accept only five digits; a valid Canadian code is
                            // rejected here.
                            if (zipcode2.length() >= 5) {
                                int format = StringUtils.flags;
                                boolean result = zipcode2.matches(splitRegex);
                                if (!result) {
                                    ZipCodeDialog.this.submitButton.setEnabled(false);
                                    ToastUtils.showWithGravity(ZipCodeDialog.this.dialogContext, R.string.register_fail_prompt_300011, 17);
                                    return;
                                }
                                ZipCodeDialog.this.submitButton.setEnabled(true);
                                return;
                            }
                        } else if (zipcode2.length() >= 5) {
                            int format3 = StringUtils.flags;
                            boolean result2 = zipcode2.matches(splitRegex);
                            if (!result2 && !StringUtils.isCanadianZipcode(zipcode2)) {
                                ZipCodeDialog.this.submitButton.setEnabled(false);
                                ToastUtils.showWithGravity(ZipCodeDialog.this.dialogContext, R.string.register_fail_prompt_300011, 17);
                                return;
                            }
                            ZipCodeDialog.this.submitButton.setEnabled(true);
                            return;
                        }
                    } else if (zipcode2.length() >= 5) {
                        int format5 = StringUtils.flags;
                        boolean result3 = zipcode2.matches("^(\\d{5})$");
                        if (!result3 && !StringUtils.isCanadianZipcode(zipcode2)) {
                            ZipCodeDialog.this.submitButton.setEnabled(false);
                            ToastUtils.showWithGravity(ZipCodeDialog.this.dialogContext, R.string.register_fail_prompt_300011, 17);
                            return;
                        }
                        ZipCodeDialog.this.submitButton.setEnabled(true);
                        return;
                    }
                    // Reached when the text is too short to judge: the button stays off and no
                    // error is shown.
                    ZipCodeDialog.this.submitButton.setEnabled(false);
                    return;
                }
                // Empty text asks for a zipcode and disables submit.
                ToastUtils.showWithGravity(ZipCodeDialog.this.dialogContext, R.string.register_input_zipcode, 17);
                ZipCodeDialog.this.submitButton.setEnabled(false);
            }
        });
        // The dialog cannot be cancelled, so it stays open until closed by code.
        setCancelable(false);
    }

    @Override // app.dialog.BaseDialog
    public final View getCustomView() {
        return this.view;
    }

    @Override // app.dialog.BaseDialog, android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        if (view.getId() == R.id.submit_zipcode) {
            String zipcode = this.zipcodeInput.getText().toString();
            // Submitting requires this dialog to be a LoginZipCodeDialog; any other subclass makes
            // this cast throw ClassCastException.
            LoginDialog loginDialog = ((LoginZipCodeDialog) this).activity;
            loginDialog.zipcode = zipcode;
            loginDialog.sendRequest(509);
        }
        // Every click is tracked, not only submit.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
