/*
 * Checks the serial number typed into ActivateConnectorFragment after each edit. It writes the
 * text, the isSerialNoValid flag and the error tips back to the owner, and enables the owner's
 * next button through isInputComplete.
 */
package app.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;

import app.util5.AppUtils;
import app.util5.StringUtils;

public final class SerialNoTextWatcher implements TextWatcher {
    public final ActivateConnectorFragment owner;

    public SerialNoTextWatcher(ActivateConnectorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before the edit lands, so it reflects the old text; the call at the end of
        // afterTextChanged is the one that sees the new state.
        owner.nextButton.setEnabled(owner.isInputComplete());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.serialNo = owner.serialNoEdit.getText().toString();
        // The serial is valid only when it has 12 characters, all digits, and one of the three
        // serial checks accepts it. Example: 12 digits that every check rejects show the
        // wrong-serial error; 11 characters hide both tips and stay invalid.
        owner.isSerialNoValid = false;
        if (owner.serialNo.length() == 12) {
            if (StringUtils.isNumeric(owner.serialNo)) {
                if (AppUtils.isCarSerialNo(owner.serialNo, owner.mContext)
                        || AppUtils.isValidSerial(owner.serialNo)
                        || AppUtils.isHeavyDutySerialNo(owner.serialNo, owner.mContext)) {
                    owner.isSerialNoValid = true;
                    owner.hideErrorTip(owner.serialNoTipView);
                    owner.hideErrorTip(owner.activationCodeTipView);
                } else
                    owner.showSerialNoError(R.string.connector_serialno_wrong);
            } else {
                owner.showSerialNoError(R.string.connector_serialno_wrong);
            }
        } else {
            owner.hideErrorTip(owner.serialNoTipView);
            owner.hideErrorTip(owner.activationCodeTipView);
        }
        owner.nextButton.setEnabled(owner.isInputComplete());

    }
}
