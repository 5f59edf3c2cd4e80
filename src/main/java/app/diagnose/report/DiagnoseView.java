package app.diagnose.report;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import obd.report.CarSoftInfo;
import obd.report.OtherUserInfo;
import settings.DiagnoseSettings;

/**
 * Screen contract used by the diagnosis flow: tabs, dialogs, messages, raw data and listeners.
 */
public interface DiagnoseView {
	void setLoading(boolean isLoading);

	boolean isLoading();

	void showTab(int tab);

	void replaceFragment(Fragment fragment, String tag, boolean addToBackStack);

	/**
	 * Raw bytes arrive tagged with a channel number.
	 */
	void onRawData(int channel, byte[] data);

	int getCurrentTab();

	OtherUserInfo getSession();

	void showMessage(String title, String message, int type);

	void setConfig(CarSoftInfo diagInfo);

	void clearScreen();

	void showDialog(String title, String message, int count, int type);

	/**
	 * Both setDataStreamListener and setListener take a DataStreamView.
	 */
	void setDataStreamListener(DataStreamView listener);

	DiagnoseSettings getSettings();

	void setKeyListener(KeyHandler handler);

	void showError(String code, String title);

	/**
	 * Takes a raw ArrayList, so the element type is not checked when compiling.
	 */
	void updateList(ArrayList list);

	void showLoading();

	boolean isScanning();

	void showNotice(String title, String message);

	void finishScreen();

	CarSoftInfo getDiagInfo();

	void loadWebPage(String url, WebView webView);

	void addLog(int code, String message, String data);

	void refresh();

	void setTextListener(TextCallback listener);

	void setControlListener(ControlCallback listener);

	void sendBytes(String message, byte[] data);

	void setListener(DataStreamView listener);

	/** The answer of a screen to the vehicle software: the command type (e.g. "82") and its data. */
	void sendCommand(String type, byte[] data);

	/** A numbered command to the vehicle software. */
	void sendCommand(int command, byte[] data);

	void sendData(String type, byte[] data);

	/** The session's software and vehicle state. */
	CarSoftInfo getDiagnoseParam();

	CarSoftInfo getDiagnoseInfo();

	int getScreenWidth();

	/** The width a screen's rows of buttons may take. */
	int getWidthLimit();

	/** The host shows the left system status view (showing or hiding it changes the width). */
	boolean hasSystemStatusView();

	/** Ends the diagnosis with a result code (0 normal). */
	void exitDiagnose(int code);

	/** Registers the screen that hears the updates of its data (e.g. I/M readiness). */
	default void registerDataListener(DataStreamView listener) {
		setDataStreamListener(listener);
	}

	/** A screen that is a fragment hears configuration changes from its activity itself. */
	default void addConfiguationChangeListener(android.content.ComponentCallbacks listener) {
	}

	/** Leaves the screen: the back answer to the vehicle software. */
	default void goBack(int code) {
		sendCommand("82", com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.BACK_FEEDBACK);
	}
}
