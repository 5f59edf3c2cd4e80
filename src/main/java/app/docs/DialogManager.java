package app.docs;

import api.ApiCode;
import api.BizCode;
import dialogs.Dialog2;

/**
 * Shows the dialogs of the ADAS calibration steps: result codes as a message, or a dialog for
 * one of the data kinds below with the given buttons.
 */
public interface DialogManager {

    /** Shows the message for the codes; nothing is shown when both are NONE. */
    void report(ApiCode apiCode, BizCode bizCode);

    /** Shows a dialog for the data with the buttons in the given order. */
    void show(Dialog2.Data data, Dialog2.DialogButton[] buttons, Dialog2.DialogButtonListener buttonListener,
              Dialog2.DialogCancelListener cancelListener);

    /** A message for an api code and a business code. */
    final class ErrorData implements Dialog2.Data {
        public final ApiCode apiCode;
        public final BizCode bizCode;

        public ErrorData(ApiCode apiCode, BizCode bizCode) {
            this.apiCode = apiCode;
            this.bizCode = bizCode;
        }

        @Override
        public String toString() {
            return "ErrorData(apiCode=" + apiCode + ", bizCode=" + bizCode + ")";
        }
    }

    /** One of the step prompts, by number (see adas.ui2.OpenTipsDialogFragment). */
    final class DialogRequest implements Dialog2.Data {
        public final int type;

        public DialogRequest(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "DialogRequest(type=" + type + ")";
        }
    }

    /** A new system (kind 1) or firmware (kind 2) version and the path of its file. */
    final class UpgradeInfo implements Dialog2.Data {
        public final int kind;
        public final String version;
        public final String path;

        public UpgradeInfo(int kind, String version, String path) {
            this.kind = kind;
            this.version = version;
            this.path = path;
        }

        @Override
        public String toString() {
            return "UpgradeInfo(kind=" + kind + ", version=" + version + ", path=" + path + ")";
        }
    }

    /** Asks for the password of a Wi-Fi network; the dialog hands the entry back here. */
    interface PasswordSubmitListener extends Dialog2.Data {
        void onPasswordSubmit(String ssid, String password);

        String getSsid();
    }
}
