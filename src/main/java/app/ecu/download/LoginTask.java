/*
 * Runs login, password change and logout calls through EcuRemoteClient and applies their results
 * to preferences, the CredentialStore map and the username history. showLoginDialog opens a
 * dialog, which fills username and password and calls sendRequest(100). doInBackground maps each
 * action code to a client call, and onSuccess interprets the returned object for that same code.
 * checkCode, oldPassword and newPassword must be set before action 101, and username before 102.
 * Outcomes reach the LoginListener as result 0 on login and 1 when code 81 comes back, or through
 * onPasswordReset.
 */
package app.ecu.download;

import android.content.Context;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import http.RequestException;
import listener.LoginListener;
import logging.Logger2;
import model.gwm.BaseResponse;
import model.gwm.GwmLoginInfo;
import model.gwm.GwmLoginResponse;
import prefs.PreferenceHelper;
import app.http.EcuRemoteClient;
import app.login.listener.NetworkRequestCallback;

import com.renvenix.x431.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class LoginTask extends NetworkRequestCallback {
    /**
     * The dialog most recently created by showLoginDialog; the dialog's cancel button nulls it.
     */
    public LoginDialog loginDialog = null;
    /**
     * Dismissed after a successful password change if it has been set.
     */
    public LoginLoadingDialog loadingDialog = null;
    public String username;
    public String password;
    public final PreferenceHelper settings;
    public final EcuRemoteClient apiClient;
    /**
     * Loaded in the constructor from the serialized history preference, separately from each
     * dialog's own copy.
     */
    public ArrayList<String> usernameList = new ArrayList<>();
    /**
     * Reloaded from CredentialStore before each update, so its contents are replaced on login,
     * password reset and saveCredentials.
     */
    public HashMap<String, String> passwordMap = new HashMap<>();
    public final LoginListener listener;

    /**
     * Inputs used only by action 101.
     */
    public String checkCode;
    public String oldPassword;
    public String newPassword;

    public LoginTask(Context context, LoginListener loginListener) {
        super(context);
        this.listener = loginListener;
        this.apiClient = new EcuRemoteClient(this.context);
        settings = PreferenceHelper.getInstance(this.context);
        String usernameListStr = settings.getString("gwmecu_username_list");
        if (usernameListStr != null && !usernameListStr.equals("")) {
            try {
                this.usernameList = (ArrayList) LoginDialog.deserializeList(usernameListStr);
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    // mode 0: login, mode 1: input serial number password
    public final LoginDialog showLoginDialog(final int mode) {
        // Anonymous subclass whose mode() returns the argument and whose owner() is this task.
        // Each call replaces the field without dismissing a dialog that is already open.
        loginDialog = new LoginDialog(context) {
            @Override
            int mode() {
                return mode;
            }

            @Override
            LoginTask owner() {
                return LoginTask.this;
            }
        };
        loginDialog.setTitleStyle(2);
        // In mode 1 the back key cannot cancel the dialog, the title changes, and the login button
        // is relabelled as confirm.
        if (mode == 1) {
            loginDialog.setCancelable(false);
            loginDialog.setTitle(R.string.onlineprograming_input_sn_password);
            loginDialog.loginButton.setText(R.string.confirm);
        }
        loginDialog.show();
        return loginDialog;
    }

    @Override
    public final void onSuccess(int action, Object responseBody) {
        // Closes any loading indicator first, whatever the action or outcome.
        LoadingDialog.dismissCurrent(context);
        boolean logged;
        switch (action) {
            case 100:
                if (responseBody != null) {
                    GwmLoginResponse loginResult = (GwmLoginResponse) responseBody;
                    // Login and password change treat return code 10 as success, while logout
                    // looks for 1000.
                    if (loginResult.getReturnCode() == 10) {
                        GwmLoginInfo loginData = loginResult.getData();

                        // 保存用户名、密码、语言、Token
                        settings.putString("GWMECU_SERVICE_TOKEN", loginData.getToken());
                        settings.putString("GWMECU_SERVICE_LANGUAGE", loginData.getLanguage());
                        settings.putString("GWMECU_SERVICE_USERNAME", username);
                        settings.putString("GWMECU_SERVICE_PASSWORD", password);

                        CredentialStore securePrefs = new CredentialStore();

                        //下面是用Prefs 保存账户名
                        logged = false;
                        // 判断用户名保存的密码与当前密码是否相同，相同不存
                        if (!(passwordMap = securePrefs.load()).containsKey(username) || !password.equals(passwordMap.get(username))) {
                            logged = true;
                        }

                        if (logged) {
                            passwordMap.put(username, password);
                            try {
                                Logger2.debug("eculogin register_onsuccess_map", passwordMap.keySet());
                                // Encoding or saving failures are logged and ignored, and the
                                // login still completes.
                                String data2 = securePrefs.encode(passwordMap);
                                Logger2.debug("eculogin register_onsuccess", data2.length());
                                securePrefs.save(data2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 判断用户名列表当中是否存在，不存在则添加，修改至Prefs
                        if (!usernameList.contains(username)) {
                            usernameList.add(username);
                            try {
                                settings.putString("gwmecu_username_list", LoginDialog.serializeList(usernameList));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Without a listener, no result is reported and the dialog stays open.
                        if (listener != null) {
                            listener.onLoginResult(0, username, password);
                            dismissLoginDialog();
                        }
                    } else {
                        // Other codes go to showErrorMessage. A null body, which doInBackground
                        // returns after catching an exception, shows a network error instead.
                        showErrorMessage(loginResult.getReturnCode());
                    }
                } else {
                    ToastUtils.showMessage(context, R.string.common_network_error);
                }
                break;
            case 101:
                if (responseBody != null) {
                    BaseResponse resetResult = (BaseResponse) responseBody;
                    if (resetResult.getReturnCode() == 10) {
                        ToastUtils.showMessage(context, R.string.mine_modipass_success);
                        // Uses the saved service username rather than the username field, and
                        // clears the saved current password.
                        String username = settings.getString("GWMECU_SERVICE_USERNAME");
                        settings.putString("GWMECU_SERVICE_PASSWORD", "");

                        //下面是用Prefs保存密码
                        CredentialStore securePrefs = new CredentialStore();
                        passwordMap = securePrefs.load();
                        //判断用户名保存的密码与旧密码是否相同，相同则清除
                        if (passwordMap.containsKey(username) && oldPassword.equals(passwordMap.get(username))) {
                            logged = true;
                        } else {
                            logged = false;
                        }
                        if (logged) {
                            passwordMap.put(username, "");
                            try {
                                String data2 = securePrefs.encode(passwordMap);
                                securePrefs.save(data2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // onPasswordReset is reported, and loadingDialog closed, only when a
                        // listener exists.
                        if (listener != null) {
                            listener.onPasswordReset();
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    } else {
                        showErrorMessage(resetResult.getReturnCode());
                    }
                } else {
                    ToastUtils.showMessage(context, R.string.common_network_error);
                }
                break;
            case 102:
                if (responseBody != null) {
                    BaseResponse resetResult = (BaseResponse) responseBody;
                    // Logout success clears the saved token; a null body shows nothing here.
                    if (resetResult.getReturnCode() == 1000) {
                        ToastUtils.showMessage(context, R.string.logout_ok);
                        settings.putString("GWMECU_SERVICE_TOKEN", "");
                        if (listener != null) {
                            dismissLoginDialog();
                        }
                    } else {
                        showErrorMessage(resetResult.getReturnCode());
                    }
                }
                break;
        }
    }

    @Override
    public final void onFailure(int action, int stateCode, Object responseBody) {
        // Base failure handling runs before the loading indicator is dismissed.
        super.onFailure(action, stateCode, responseBody);
        LoadingDialog.dismissCurrent(context);
    }

    @Override
    public final Object doInBackground(int action) throws RequestException {
        // Each call's exception is caught and logged, leaving null. onSuccess treats that null as
        // a network error for actions 100 and 101.
        Object respObj = null;
        switch (action) {
            case 100:
                try {
                    respObj = apiClient.login(username, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 重置密码
            case 101:
                try {
                    respObj = apiClient.updatePassword(username, checkCode, oldPassword, newPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 102:
                try {
                    respObj = apiClient.logOut(username);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Action 103 makes the same login call as 100, but onSuccess has no case for 103, so
            // nothing is done with its result there.
            case 103:
                try {
                    respObj = apiClient.login(username, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return respObj;
    }

    /**
     * Does the same persistence as a successful login, minus the token and language, and makes no
     * network call.
     */
    public final void saveCredentials(String username, String password) {
        // 保存用户名、密码
        settings.putString("GWMECU_SERVICE_USERNAME", username);
        settings.putString("GWMECU_SERVICE_PASSWORD", password);
        //下面是用Prefs 保存账户名
        boolean logged = false;
        // 判断用户名保存的密码与当前密码是否相同，相同不存
        CredentialStore securePrefs = new CredentialStore();
        if (!(passwordMap = securePrefs.load()).containsKey(username) || !password.equals(passwordMap.get(username))) {
            logged = true;
        }

        if (logged) {
            passwordMap.put(username, password);
            try {
                Logger2.debug("eculogin register_onsuccess_map", username);
                String data2 = securePrefs.encode(passwordMap);
                Logger2.debug("eculogin register_onsuccess", data2.length());
                securePrefs.save(data2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 判断用户名列表当中是否存在，不存在则添加，修改至Prefs
        if (!usernameList.contains(username)) {
            usernameList.add(username);
            try {
                settings.putString("gwmecu_username_list", LoginDialog.serializeList(usernameList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only dismisses the dialog; the loginDialog reference stays set.
     */
    public final void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    /**
     * Maps server return codes to toasts; any other code shows nothing.
     */
    public final void showErrorMessage(int code) {
        switch (code) {
            case 99: // 校验码无效
                ToastUtils.showText(context, context.getResources().getString(R.string.onlineprogramming_checkcode_error));
                break;
            case 44: // 服务器异常，请联系管理员
                ToastUtils.showText(context, context.getResources().getString(R.string.onlineprogramming_server_error));
                break;
            case 80: // 用户名密码错误
                ToastUtils.showText(context, context.getResources().getString(R.string.onlineprogramming_login_error));
                break;
            // Code 81 saves the username, shows the change-password message and reports result 1;
            // the dialog is closed only when a listener exists.
            case 81:
                settings.putString("GWMECU_SERVICE_USERNAME", username);
                ToastUtils.showText(context, context.getResources().getString(R.string.onlineprogramming_modify_password));
                if (listener != null) {
                    listener.onLoginResult(1, username, password);
                    dismissLoginDialog();
                }
                break;
            case 82:
                ToastUtils.showText(context, context.getResources().getString(R.string.onlineprogramming_servicestation_error));
                break;
        }
    }
}
