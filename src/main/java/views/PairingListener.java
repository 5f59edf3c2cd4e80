package views;

import api.ApiCode;
import api.BizCode;
import controllers.RecordSink;

/** View of the device pairing (device.control.PairingManager): the checks of serial and code, and the activation. */
public interface PairingListener {

    /** The serial and pairing code as entered. */
    void onInput(RecordSink pairing, String serial, String pairingCode);

    void onSerialChecked(RecordSink pairing, boolean ok, ApiCode apiCode, BizCode bizCode);

    void onPasswordChecked(RecordSink pairing, boolean ok, ApiCode apiCode, BizCode bizCode);

    /** Activation progress in percent. */
    void onProgress(int progress);

    void onActivated(RecordSink pairing);

    void onActivateFailed(RecordSink pairing, ApiCode apiCode, BizCode bizCode);
}
