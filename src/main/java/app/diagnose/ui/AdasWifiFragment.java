/*
 * Bridges an ADAS connector to a fragment's UI and keeps the device on a chosen Wi-Fi network. On
 * attach and detach, the fragment posts its listener registration to the connector's handler. The
 * listener turns progress and model events into messages 0 and 1 on uiHandler, while left and
 * right frame bytes go straight to overridable hooks on the calling thread. Message 2 is sent when
 * the fragment starts and removed when it pauses. The Wi-Fi name, password and demo flag are
 * static and may be replaced once, at class load, from a properties file. The nested WifiLocker
 * re-checks the connection after network-state broadcasts and every ten seconds after that, adding
 * and enabling a network entry when needed.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import adas.AdasConnector;
import adas.AttachRunnable;
import adas.DetachRunnable;
import app.diagnose.report.KeyHandler;
import handlers.UiCallback;
import model.V3DModel;
import app.util5.PathUtils;

/**
 * Base fragment that listens to the ADAS connector and forwards its events to a UI handler.
 */
public abstract class AdasWifiFragment extends DiagnoseBaseFragment implements AdasConnector.ConnectorListener {

	/**
	 * Actions reported back to whoever hosts the fragment; getCallback picks the receiver.
	 */
	public interface Callback {
		void cancel();

		void confirm();

		void onResult(Fragment fragment, boolean success);
	}

	/**
	 * Looks first at the fragment itself, then at its parent, and falls back to NO_OP_CALLBACK, so
	 * callers always get a non-null Callback.
	 */
	public final Callback getCallback() {
		if (this instanceof Callback) {
			return (Callback) this;
		} else if (getParentFragment() instanceof Callback) {
			return (Callback) getParentFragment();
		}
		return NO_OP_CALLBACK;
	}

	/**
	 * Shared receiver whose three methods do nothing, used when neither the fragment nor its
	 * parent implements Callback.
	 */
	public static final Callback NO_OP_CALLBACK = new Callback() {
		public void cancel() {
		}

		public void confirm() {
		}

		public void onResult(Fragment fragment, boolean success) {
		}
	};

	public View adasControlView;
	public TextView adasMsgView;
	/**
	 * Connector whose handler receives the attach and detach tasks; defaults to the shared
	 * AdasConnector.DEFAULT.
	 */
	public AdasConnector connector = AdasConnector.DEFAULT;

	@Override
	public void onDetach() {
		// Unregistering is posted to the connector's handler, so it runs on that handler's thread,
		// queued after any attach task posted earlier.
		connector.handler.post(new DetachRunnable(connector, connectorListener));
		super.onDetach();
	}

	public static int retryCount;
	/**
	 * Network name and password used for Wi-Fi; the static block below may replace them, with an
	 * empty string for any key missing from the file.
	 */
	public static String wifiName = "ADAS_WIFI";
	public static String wifiPassword = "<ADAS_WIFI_PASSWORD>";
	public static boolean demoMode;
	public static double pollIntervalMs = 1500.0;

	// Optional override of the Wi-Fi credentials from a config file in the app directory
	static {
		FileInputStream stream = null;
		try {
			// The file is read only if it exists in the app directory; otherwise the values above
			// stay.
			String path = PathUtils.getAppDir() + "adas_wifi.config";
			File configFile = new File(path);
			if (configFile.exists()) {
				Properties properties = new Properties();
				stream = new FileInputStream(configFile);
				properties.load(stream);
				// Name, password and demo flag are replaced only when auto_connect_wifi parses as
				// true; any other text, such as yes, counts as false and leaves all three
				// untouched.
				boolean autoConnect = Boolean.parseBoolean(properties.getProperty("auto_connect_wifi", "false"));
				if (autoConnect) {
					wifiName = properties.getProperty("wifi_name", "");
					wifiPassword = properties.getProperty("wifi_password", "");
					demoMode = Boolean.parseBoolean(properties.getProperty("demo_mode", String.valueOf(false)));
				}
			}
		} catch (IOException e) {
			// A read error is only logged, so the class still loads with whatever values the
			// fields hold.
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so an opened stream is released.
			app.reset.AppUtils.closeQuietly(stream);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registration is posted rather than done here, so the listener is added on the connector
		// handler's thread after onAttach returns.
		connector.handler.post(new AttachRunnable(connector, connectorListener));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment parentFragment = getParentFragment();
		// Key presses go to a parent that is a KeyHandler, and its result is returned; otherwise
		// the base class decides.
		if (parentFragment != null && parentFragment instanceof KeyHandler) {
			return ((KeyHandler)parentFragment).onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPause() {
		// Drops any still-pending message 2 queued by onStart, so it is not handled while paused.
		uiHandler.removeMessages(2);
		super.onPause();
	}

	/**
	 * Final and empty: progress reaches the UI through connectorListener, which is the listener
	 * actually registered, not through this method.
	 */
	@Override
	public final void onProgress(int progress) {

	}

	@Override
	public final void onStart() {
		super.onStart();
		// Queues message 2 for UiCallback each time the fragment starts; onPause removes it if it
		// is still pending.
		uiHandler.sendEmptyMessage(2);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adasControlView = view.findViewById(R.id.adas_control);
		adasMsgView = (TextView) view.findViewById(R.id.adas_msg);

		int state = connector.state;
	}

	/**
	 * Connector events that update views pass through this handler, bound to the thread that
	 * creates the fragment, and UiCallback handles them by what code: 0 progress, 1 model, 2 sent
	 * from onStart.
	 */
	public Handler uiHandler = new Handler(new UiCallback(this));

	/**
	 * Listener handed to the connector on attach; the fragment also implements ConnectorListener
	 * itself, but this object is the one registered.
	 */
	public AdasConnector.ConnectorListener connectorListener = new AdasConnector.ConnectorListener() {
		@Override
		public void onProgress(final int progress) {

			// Progress is boxed into the message object, so 40 becomes a message with what 0 and
			// obj Integer 40, read later by UiCallback on the handler's thread.
			uiHandler.sendMessage(uiHandler.obtainMessage(0, progress));
		}

		@Override
		public void onModelReceived(V3DModel model) {
			uiHandler.sendMessage(uiHandler.obtainMessage(1, model));
		}

		@Override
		public void onLeftFrameData(byte[] data) {
			// Frame bytes skip uiHandler and reach the hook on the connector's calling thread, so
			// overrides run there.
			AdasWifiFragment.this.onLeftFrameData(data);
		}

		@Override
		public void onRightFrameData(byte[] data) {
			AdasWifiFragment.this.onRightFrameData(data);
		}
	};

	/**
	 * Empty hooks for subclasses that want raw left and right frames.
	 */
	@Override
	public void onLeftFrameData(byte[] arr) {
	}

	@Override
	public void onRightFrameData(byte[] arr) {
	}

	/**
	 * Keeps the device connected to the configured Wi-Fi network.
	 */
	public static final class WifiLocker {
		public static WifiLocker instance;

		public Context context;
		public WifiManager wifiManager;
		public Handler handler;
		public IntentFilter intentFilter;
		public WifiStateReceiver receiver;
		/**
		 * Master switch: while false, broadcasts are ignored and ensureConnected returns at once.
		 */
		public boolean enabled;
		/**
		 * Time of the last enableNetwork attempt in milliseconds; starting at 0 lets the first
		 * attempt through.
		 */
		public long lastEnableTime;
		public String ssid;
		public String password;

		public final class WifiStateReceiver extends BroadcastReceiver {
			@Override
			public final void onReceive(Context context, Intent intent) {
				// The analytics hook runs before the enabled check, so every received broadcast is
				// tracked.
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				if (!enabled) return;
				String action = intent.getAction();
				if (action == null) return;
				String message = null;
				switch (action) {
					case WifiManager.WIFI_STATE_CHANGED_ACTION:
						Log.d("LockWifi", String.format("action=%s EXTRA_WIFI_STATE=%s EXTRA_PREVIOUS_WIFI_STATE=%s", action, intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN), intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)));
						// Wi-Fi is turned back on only when the broadcast reports DISABLED and the
						// manager also says it is off, so a stale broadcast arriving after
						// re-enabling does nothing.
						if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_DISABLED && !wifiManager.isWifiEnabled()) {
							wifiManager.setWifiEnabled(true);
							message = "-->监测到wifi未启用，主动启用。";
						}
						break;
					case WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION:
						message = String.format("action=%s EXTRA_SUPPLICANT_CONNECTED=%b", action, intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
						break;
					case WifiManager.NETWORK_STATE_CHANGED_ACTION:
						message = String.format("action=%s EXTRA_NETWORK_INFO=%s", action, intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO).toString());
						// Each network change cancels a pending check and schedules one a second
						// later, so a burst of broadcasts yields a single check; that check then
						// repeats every ten seconds.
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, 1000);
						break;
					case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
						message = String.format("action=%s EXTRA_NEW_STATE=%s EXTRA_SUPPLICANT_ERROR=%d", action, intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE).toString(), intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1));
						break;
					case WifiManager.RSSI_CHANGED_ACTION:
						message = String.format("action=%s EXTRA_NEW_RSSI=%d", action, intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -1));
						break;
					case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
						// EXTRA_RESULTS_UPDATED exists from API 23, so older versions log nothing
						// for scan results.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							message = String.format("action=%s EXTRA_RESULTS_UPDATED=%b", action, intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false));
						}
						break;
					case "android.net.wifi.NETWORK_IDS_CHANGED":
						message = String.format("action=%s", action);
						break;
				}
				if (message != null) {
					Log.d("LockWifi", message);
				}
			}
		}

		/**
		 * Listens for seven Wi-Fi actions and keeps the application context, so the locker does
		 * not hold on to an activity.
		 */
		public WifiLocker(Context context) {
			intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			intentFilter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
			receiver = new WifiStateReceiver();
			handler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					// Message 0 is the only periodic task: check, then reschedule for ten seconds
					// later. If ensureConnected throws, the exception is logged and no new check
					// is queued until another network broadcast arrives.
					if (message.what == 0) {
						try {
							Log.d("LockWifi", "-->主动检查");
							ensureConnected();
							handler.sendEmptyMessageDelayed(0, 10 * 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return true;
				}
			});
			enabled = false;
			lastEnableTime = 0;
			this.context = context.getApplicationContext();
			this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		}

		/**
		 * Returns early unless enabled and not already on ssid. Otherwise it reuses a saved
		 * network with the same quoted SSID or adds a new one, then enables it at most once per
		 * ten seconds.
		 */
		public final void ensureConnected() {
			if (!enabled) return;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Quotes are added because the platform reports a UTF-8 name such as ADAS_WIFI with
			// its double quotes included; a null WifiInfo counts as not connected.
			if (wifiInfo == null || !("\"" + ssid + "\"").equals(wifiInfo.getSSID())) {

				WifiConfiguration config = null;
				// A null list means no saved entry is searched and a new configuration is built.
				if (wifiManager.getConfiguredNetworks() != null) {
					for (WifiConfiguration wifiConfiguration : wifiManager.getConfiguredNetworks()) {
						if (("\"" + ssid + "\"").equals(wifiConfiguration.SSID)) {
							config = wifiConfiguration;
							break;
						}
					}
				}

				int networkId = -1;
				if (config == null) {
					// The new entry is a hidden WPA-PSK network. The set bits index
					// WifiConfiguration constants for open auth, WPA_PSK key management and TKIP
					// or CCMP ciphers.
					config = new WifiConfiguration();
					config.allowedAuthAlgorithms.clear();
					config.allowedGroupCiphers.clear();
					config.allowedKeyManagement.clear();
					config.allowedPairwiseCiphers.clear();
					config.allowedProtocols.clear();
					config.SSID = "\"" + ssid + "\"";
					// The password is quoted so the platform reads it as an ASCII passphrase
					// rather than a hex key.
					config.preSharedKey = ("\"" + password + "\"");
					config.hiddenSSID = true;
					config.allowedAuthAlgorithms.set(0);
					config.allowedGroupCiphers.set(2);
					config.allowedKeyManagement.set(1);
					config.allowedPairwiseCiphers.set(1);
					config.allowedGroupCiphers.set(3);
					config.allowedPairwiseCiphers.set(2);
					config.status = WifiConfiguration.Status.ENABLED;
					// addNetwork returns -1 on failure, which skips the connect step below.
					networkId = wifiManager.addNetwork(config);
					Log.d("LockWifi", String.format("-->新增wifi配置(SSID：%s，PASSWORD：%s) %d", ssid, "******", networkId));
				} else {
					networkId = config.networkId;
				}

				// Throttles connect attempts. With lastEnableTime at 5000 ms, a check at 12000 ms
				// is skipped (7000 is not above 10000), and one at 15500 ms proceeds.
				if (networkId != -1 && System.currentTimeMillis() - lastEnableTime > 10 * 1000) {
					// Passing true to enableNetwork disables the other networks so the device
					// prefers this one; reconnect then starts association.
					boolean enableNetwork = wifiManager.enableNetwork(networkId, true);
					boolean reconnect = wifiManager.reconnect();
					Log.d("LockWifi", String.format("-->主动连接wifi(SSID：%s，PASSWORD：%s) %b %b", ssid, "******", enableNetwork, reconnect));
					lastEnableTime = System.currentTimeMillis();
				}
			}
		}
	}
}
