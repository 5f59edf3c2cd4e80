/*
 * Collects a user name, password and device serial number and starts a chain-account login through
 * LoginDialog. onCreate registers the activity as a LoginDialog listener, removed again in
 * onDestroy, and fills the serial field from the shop store and the user name from preferences
 * when saving is on. onClick checks the fields in order and hands them to a lazily created
 * LoginDialog. onConfirmExit, the listener callback, stores or clears the user name and closes the
 * screen. Taps outside the focused text field hide the keyboard, and the back key asks for
 * confirmation before running an app-wide exit.
 */
package com.renvenix.x431pro.activity.login;

import abbi.io.abbisdk.l0_2;
import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;
import app.common.toast.DataRecorder;
import app.common.toast.ToastUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.login.listener.SaveUserNameListener;

import core.ActivityStack;
import prefs.PreferenceHelper;

import config.AppConfigManager;

import logging.Logger2;

import app.date.DateFormatter;

import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.ShopInfoStore;

public class LoginChainUserActivity extends BaseActivity implements LoginDialog.LoginStateListener{
    /**
     * Last user name the login button read, kept so onConfirmExit can save it.
     */
    public String username;
    public CheckBox saveUserNameCheckBox;
	/**
	 * Created on the first valid login tap and reused afterwards.
	 */
	public LoginDialog loginHelper;
	public PreferenceHelper preferences;
    public EditText usernameEdit;
	public EditText passwordEdit;
	public EditText serialEdit;
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked, and the event is always passed on to super
		// whether or not the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				// A view without a window token cannot hide the keyboard, so it is skipped.
				IBinder windowToken = v.getWindowToken();
				if (windowToken != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(windowToken,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * on-window rectangle; any other view, or null, returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Bounds are strict: for a field at (100, 200) sized 300×50, a touch at (150, 220)
			// keeps the keyboard, while one at (400, 220), right on the edge, or (450, 220) hides
			// it.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String s = getResources().getString(com.example.tpns.R.string.app_name);
		String version = "";
		try {
			// If the package lookup fails the version stays empty and the error is only logged.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.error(e);
		}
		// Registers for LoginDialog state callbacks; onDestroy removes the registration again.
		LoginDialog.addListener(this);
		preferences = PreferenceHelper.getInstance(baseActivity);
		s=q0_2.concat(s," V", version);
        int[] titleColors = new int[1];
        titleColors[0] = 0;
        int layoutId = R.layout.activity_login_chain_user;
        setTitleAndContent(s, splitHelper.createSimpleView(0),
                layoutInflater.inflate(layoutId, null), titleColors);

        TextView mTvEquipmentManage = findViewById(R.id.tv_equipment_manage);
        TextView mTvForget = findViewById(R.id.tv_forget);
        TextView mTvRegist = findViewById(R.id.tv_regist);
        Button mBtnLogin = findViewById(R.id.btn_login);
        mTvEquipmentManage.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvRegist.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);

        usernameEdit = findViewById(R.id.edit_username);
        passwordEdit = findViewById(R.id.edit_password);
        serialEdit = findViewById(R.id.edit_serial_no);
        // The serial number field starts with the value stored under "chain_serial_no".
        serialEdit.setText(ShopInfoStore.instance.readProperty("chain_serial_no"));

        // 保存用户名
        saveUserNameCheckBox = findViewById(R.id.cb_save_user_name);
        saveUserNameCheckBox.setOnCheckedChangeListener(new SaveUserNameListener(this));
        // The checkbox starts from the stored save-name setting; when it is off the saved chain
        // user name is wiped so it cannot be shown later.
        boolean isShowUserName = AppUtils.isSaveUserName(baseActivity);
        saveUserNameCheckBox.setChecked(isShowUserName);
        if (isShowUserName) {
            usernameEdit.setText(preferences.getValue("login_chain_username"));
        } else {
            preferences.putString("login_chain_username", "");
        }
	}

	@Override
	public void onConfirmExit() {
        // The name is saved only when saving is on and a login was tried with a non-empty name; an
        // empty name leaves the stored one unchanged, while saving off clears it.
        if (AppUtils.isSaveUserName(baseActivity)) {
            if (!TextUtils.isEmpty(username)) {
                preferences.putString("login_chain_username", username);
            }
        } else {
            preferences.putString("login_chain_username", "");
        }
		// The loading dialog is closed before the screen finishes.
		LoadingDialog.dismissCurrent(baseActivity);
		finish();
	}

    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the request code used when opening RegisterActivity; a successful registration
        // closes this screen too, any other result leaves it open.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
		LoginDialog.removeListener(this);
        super.onDestroy();
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_login) {
            // username is stored even when the login is then rejected, so onConfirmExit sees the
            // latest entry.
            username = l0_2.trimmedText(usernameEdit);
            // Fields are checked in the order user name, password, serial, and the first empty one
            // stops the tap with its own toast.
            if (TextUtils.isEmpty(username)) {
                ToastUtils.showResource(baseActivity, R.string.login_input_username);
            } else {
                String password = l0_2.trimmedText(passwordEdit);
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showResource(baseActivity, R.string.login_input_password);
                } else {
                    String serialNo = l0_2.trimmedText(serialEdit);
                    if (TextUtils.isEmpty(serialNo)) {
                        ToastUtils.showResource(baseActivity, R.string.login_input_serial);
                    } else if (!GDApplication.isDebugMode
                            && !AppUtils.isSerialValid(serialNo, baseActivity)
                            && !AppUtils.isSerialSupported(serialNo, baseActivity)
                            && !AppUtils.isSerialAccepted(serialNo, baseActivity)) {
                        // The serial is refused only outside debug mode and only when all three
                        // AppUtils checks reject it; passing any one of them is enough.
                        ToastUtils.showResource(baseActivity, R.string.connector_serialno_wrong);
                    } else {
                        // 统一使用登录框
                        if (loginHelper == null) {
                            loginHelper = new LoginDialog(baseActivity);
                        }
                        String[] serialPrefixes = AppUtils.serialPrefixes;
                        // Login on this screen only proceeds in chain mode; otherwise the tap ends
                        // in a RuntimeException after the helper has been created.
                        if (!GDApplication.isChainMode) {
                            throw new RuntimeException("Can't call this method");
                        }
                        // The serial and the chain flag are placed on the shared helper before
                        // login() is called.
                        loginHelper.chainSerialNo = serialNo;
                        loginHelper.isChainLogin = true;
                        loginHelper.login(username, password);
                    }
                }
            }
        } else if (id == R.id.tv_equipment_manage) {
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginActivity in the task and closes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.tv_regist) {
            Intent intent = new Intent(baseActivity, RegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started for result so onActivityResult can close this screen after registration
            // succeeds.
            startActivityForResult(intent, 257);
        }
        // Every click, including tv_forget which has no branch here, gets the base handling and is
        // reported to analytics at the end.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed and replaced by a confirm dialog; cancelling does nothing.
			new DialogHelper() {
				@Override
				public void onCancel() {
				}

				@Override
				public void onConfirm() {
					try {
						// The exit steps run in order inside one try, so a failure skips the later
						// steps but finishAll below still closes every activity.
						AppConfigManager.getInstance().update(LoginChainUserActivity.this.baseActivity, "");
						GoloLightManager.release();
						DataRecorder.getInstance().stop();
						String content = DataRecorder.getInstance().getContent();
						// Concatenation yields a String even when getContent() returns null, which
						// then becomes the text "null".
						content = "" + content;
						String path = PathUtils.getLogDir() + "Golo_"
								+ DateFormatter
										.formatNow("YYYYMMDD_hh") + ".txt";
						NetworkUtils.writeToFile(path, content);
						// Sets isRemindedAppUsageNum back to false and broadcasts the logout
						// action before the activities close.
						PreferenceHelper.getInstance(LoginChainUserActivity.this.baseActivity).putBoolean("isRemindedAppUsageNum", false);
						Intent intent = new Intent("com.renvenix.golo.action.seller.pro.logout");
						LoginChainUserActivity.this.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ActivityStack.getInstance().finishAll();
				}
			}.showDialogWithListeners(baseActivity, R.string.common_exit_dialog_title, R.string.common_exit_dialog_content,
                    true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onStateChanged() {
    }
}
