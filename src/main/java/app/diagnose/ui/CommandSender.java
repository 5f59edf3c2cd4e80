package app.diagnose.ui;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.diagnose.report.DataStreamView;
import app.diagnose.report.DiagnoseView;
import app.diagnose4.DiagnoseController;
import obd.report.CarSoftInfo;

/**
 * The running diagnosis as the data screens reach it without a controller of their own: their
 * answers go to the vehicle software through the open DiagnoseActivity, and the session state is
 * DiagnoseController's. With no diagnosis screen open, an answer is dropped.
 */
public final class CommandSender {

    private CommandSender() {
    }

    public static DiagnoseView view() {
        return DiagnoseActivity.instance;
    }

    /** The screen that gets the software's data from now on. */
    public static void register(DataStreamView listener) {
        DiagnoseView view = view();
        if (view != null) {
            view.setDataStreamListener(listener);
        }
    }

    /** An answer to the vehicle software (type "82" for a screen's answer, "93" for TPMS data...). */
    public static void send(String type, byte[] data) {
        DiagnoseView view = view();
        if (view != null) {
            view.sendCommand(type, data);
        }
    }

    public static void sendCommand(String type, byte[] data) {
        send(type, data);
    }

    /** Ends the diagnosis with a result code (0 normal). */
    public static void exitDiagnose(int code) {
        DiagnoseView view = view();
        if (view != null) {
            view.exitDiagnose(code);
        }
    }

    /** The session state: software, status, titles, live data selection. */
    public static CarSoftInfo getInstance() {
        return DiagnoseController.getInstance().getDiagnoseStatus();
    }

    public static CarSoftInfo getUiState() {
        return getInstance();
    }

    /** The session the translation corrections are saved for. */
    public static CarSoftInfo getCorrectionInfo() {
        return getInstance();
    }

    /** The live data items are sent: the host shows its loading dialog until the live data screen has drawn. */
    public static void prepareDataStream() {
        DiagnoseView view = view();
        if (view != null) {
            view.setLoading(true);
        }
    }
}
