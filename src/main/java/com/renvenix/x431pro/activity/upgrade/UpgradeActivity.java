/*
 * Hosts the upgrade screen as a child activity of MainActivity. It needs a native library loaded
 * in a static block; without it the page shows an error, asks for the home page and has the parent
 * destroy it. Otherwise it places UpgradeFragment or SoftListFragment in layout_common_fragment,
 * depending on the saved upgrade_center_version, and forwards package added, replaced and removed
 * broadcasts to UpgradeDownloadFragment. It also checks location permission, requests a location,
 * sends the back key to the parent or to UpgradeFragment, and reloads the shown fragment on resume
 * when needResetPackage is set.
 */
package com.renvenix.x431pro.activity.upgrade;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.q0_2;
import abbi.io.abbisdk.TextBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import app.upgrade.UpgradeDownloadFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import gps.GpsChecker;
import gpsdialog.GpsTipDialog;
import location.LocationInfo;
import prefs.PreferenceHelper;
import logging.Logger2;

public class UpgradeActivity extends BaseActivity {
	/**
	 * Set by the static block when the LICENSE library cannot be loaded; onCreate, onResume and
	 * onDestroy all check it.
	 */
	public static boolean libraryLoadFailed;
	/** The log-in window shown when the software list needs a log-in (UpgradeMessageHandler2). */
	public app.dialog.LoginDialog loginDialog;

	static {
		try {
			System.loadLibrary("LICENSE");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			libraryLoadFailed = true;
		}
	}

	/**
	 * Static, so savedUpgradeSerialNo is removed from preferences only on the first onCreate in
	 * the process, not for each new instance.
	 */
	public static boolean upgradeSerialCleared;
	/** Set after a service was activated elsewhere: the next resume loads the upgrade list again. */
	public static boolean needResetPackage;
	/**
	 * Created and acquired once by acquireWakeLock; later calls see it non-null and do nothing.
	 */
	public PowerManager.WakeLock wakeLock = null;
	public final String logTag2 = "UpgradeActivity";

	/**
	 * Each branch looks up UpgradeDownloadFragment by its class-name tag and drops the event when
	 * that fragment is not attached; added and replaced packages report true to
	 * handleInstallResult, removed ones false.
	 */
	public BroadcastReceiver packageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			Log.i("PackageReceiver", "mUeventBroadcastReceiver=" + intent.getAction());
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packName = intent.getDataString();
				// Keeps only the text after the "package:" prefix, e.g. "package:a.b.c" becomes
				// "a.b.c"; the replaced and removed branches pass the data string unchanged.
				packName = packName.substring(packName.indexOf("package:") + "package:".length());
				Logger2.log(logTag2, d0_2.concat("ACTION_PACKAGE_ADDED: ", packName));
				UpgradeDownloadFragment fragment =
						(UpgradeDownloadFragment) getSupportFragmentManager().findFragmentByTag
								(UpgradeDownloadFragment.class.getName());
				if (fragment == null) {
					return;
				}
				Logger2.log(logTag2, "ACTION_PACKAGE_ADDED: fragment is OK!");
				fragment.handleInstallResult(packName, true);

			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
				// 替换一个现有的安装包时截获广播。(当有一个程序被更新时发出,所有的被更新的程序升级发出一次广播。)
				String packName = intent.getDataString();
				Logger2.log(logTag2, d0_2.concat("ACTION_PACKAGE_REPLACED: ", packName));
				UpgradeDownloadFragment fragment =
						(UpgradeDownloadFragment) getSupportFragmentManager().findFragmentByTag
								(UpgradeDownloadFragment.class.getName());
				if (fragment == null) {
					return;
				}
				fragment.handleInstallResult(packName, true);
			} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// 删除一个现有的安装包时截获广播。(当删除一个安装包时产生动作,当一个已安装的程序升级更新时首先要删除旧的版本,当然最后都会发出一条广播。)
				String packName = intent.getDataString();
				Logger2.log(logTag2, d0_2.concat("ACTION_PACKAGE_REMOVED: ", packName));
				UpgradeDownloadFragment fragment =
						(UpgradeDownloadFragment) getSupportFragmentManager().findFragmentByTag
								(UpgradeDownloadFragment.class.getName());
				if (fragment != null)
					fragment.handleInstallResult(packName, false);
			}
		}
	};

	public final void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen is off.
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.example.diag:UpgradeDownloadWakeLock");
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}
	}

	public LocationInfo gpsResult;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (libraryLoadFailed) {
			Toast.makeText(GDApplication.appContext, R.string.can_not_load_so, Toast
					.LENGTH_LONG).show();
			// After the toast the page asks for the home page by broadcast and has the parent's
			// local activity manager destroy it; returning here skips the receiver registration,
			// which onDestroy only undoes when the library loaded.
			sendBroadcast(new Intent("goto_homepage_pad3"));
			((MainActivity) getParent()).getLocalActivityManager()
					.destroyActivity("UpgradeActivity", true);
			return;
		}
		setContentView(R.layout.layout_common_fragment);
		if (!upgradeSerialCleared) {
			// Make sure to only clear it once
			PreferenceHelper.getInstance(getApplicationContext()).remove("savedUpgradeSerialNo");

			upgradeSerialCleared = true;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: data URI, so a filter without this scheme would not
		// receive them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		if (savedInstanceState == null) {
			// A fresh start loads the list anyway, so a pending reload request is dropped.
			needResetPackage = false;
			// Create the fragment only when the activity is created for the
			// first time.
			// ie. not after orientation changes
			if (PreferenceHelper.getInstance(getApplicationContext()).getString("upgrade_center_version")
					.equalsIgnoreCase("V2.0")) {
				Bundle extras = getIntent().getExtras();
				// Any of the keys position, subscribeToken, one_click_upgrade or
				// one_click_download sends the extras to UpgradeFragment; otherwise it starts with
				// no arguments. The version match ignores case, so "v2.0" also selects
				// UpgradeFragment.
				if (extras != null && extras.containsKey("position") || extras != null && extras.containsKey("subscribeToken") || extras != null &&
						(extras.containsKey("one_click_upgrade") || extras.containsKey("one_click_download"))) {
					replaceFragment(UpgradeFragment.class.getName(), extras);
				} else {
					replaceFragment(UpgradeFragment.class.getName(), null);
				}
			} else {
				replaceFragment(SoftListFragment.class.getName(), null);
			}
		}
		GpsChecker gpsChecker = GpsChecker.getInstance();
		// E.g. on Android 10 without location permission the value is 1 and the tip dialog below
		// is shown; the location request is made in every case.
		int missingPermissionId = Build.VERSION.SDK_INT < Build.VERSION_CODES.P || Logger2.hasLocationPermission(this)
				?
				0 : 1;//安卓9以下或者已开启定位权限等于0，否则为1
		String title = getString(R.string.gps_title);
		String message = getString(R.string.turn_on_gps);
		GpsChecker.LocationCallback callback = new GpsChecker.LocationCallback() {
			@Override
			public void onLocationUnavailable() {

			}

			@Override
			public void onLocationResult(LocationInfo data) {
				// The last result is kept in gpsResult; an unavailable location leaves it
				// unchanged.
				gpsResult = data;
			}
		};
		if (missingPermissionId != 0) {
			Bundle args = q0_2.bundleOf("title", title, "message", message);
			args.putBoolean("cancleOnBcak", false);
			GpsTipDialog dialog = new GpsTipDialog(this);
			dialog.args = args;
			dialog.show();
		}
		gpsChecker.requestLocation(this, callback);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent
				.ACTION_DOWN) {
			// With no fragment on the back stack, the httM flag set and a parent present, back
			// switches the parent to httmpersonalClassName instead of leaving.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0 && GDApplication.httM &&
					getParent() != null) {//判断是否切换到诊断主页界面，否则return

				((MainActivity) getParent()).switchToActivity(GDApplication.httmpersonalClassName);

				return true;
			}
			UpgradeFragment fragment =
					(UpgradeFragment) getSupportFragmentManager().findFragmentByTag
							(UpgradeFragment.class.getName());
			if (fragment != null) {
				// UpgradeFragment gets the key next; only when it returns false does the default
				// handling run.
				if (!fragment.onKeyDown(keyCode, event)) {
					return super.onKeyDown(keyCode, event);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onResume() {
		if (needResetPackage && !libraryLoadFailed) {
			// Puts the shown list fragment in again, so it loads the software list afresh.
			needResetPackage = false;
			androidx.fragment.app.Fragment shown = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			if (shown != null) {
				// The new instance has the same class and arguments, so it starts as before but
				// loads its data again.
				replaceFragment(shown.getClass().getName(), shown.getArguments());
			}
		}
		if (PreferenceHelper.getInstance(getApplicationContext())
				.getString("upgrade_center_version")
				.equalsIgnoreCase("V2.0")) {
			Bundle extras = getIntent().getExtras();
			// Reads the latest intent, which onNewIntent stores, and only logs the position when
			// UpgradeFragment is attached.
			if (extras != null && extras.containsKey("position")) {
				Logger2.log(logTag2, TextBuilder.of("position: ").append(extras.getInt("position")).toString());
				UpgradeFragment fragment =
						(UpgradeFragment) getSupportFragmentManager().findFragmentByTag
								(UpgradeFragment.class.getName());
				if (fragment != null) {
					int position = extras.getInt("position");
					Logger2.log(fragment.TAG, h0_2.concat("position: ", position));
				}
			}
		}
		super.onResume();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The receiver is only registered when the native library loaded
		if (!libraryLoadFailed) {
			unregisterReceiver(packageReceiver);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// State is intentionally not saved
	}


	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that getIntent in onResume sees the extras of the newest launch rather than
		// the first.
		setIntent(intent);
	}
}
