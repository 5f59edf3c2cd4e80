/*
 * Holds the app-wide account state: the current UserInfo, the login user type, the account type
 * and a list of UserTypeListener callbacks. Both type fields are loaded from shared preferences.
 * Only setUser writes them back, and only when sub-accounts are enabled and the user is not null.
 * Most answers depend on GDApplication.subAccountEnabled. With it off, every user counts as super
 * user, the account type reads as "0" and no listener is called. Listener dispatch in setUser and
 * notifyListeners is skipped while notifying is true; ClearFlagRunnable sets that flag back to
 * false.
 */
package app.account2;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.util.Log;

import app.common.LoginHelper;
import logging.Logger2;
import prefs.PreferenceHelper;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import remote.UserInfo;

import java.util.ArrayList;

public final class AccountManager {

    public static volatile AccountManager instance;

    public ArrayList<UserTypeListener> listeners;

    public UserInfo user;

    public int loginUserType;

    public String accountType;

    /**
     * While true, setUser and notifyListeners call no listeners.
     */
    public boolean notifying;

    /**
     * Stored values are used when present; otherwise the login type defaults to 2, which
     * isSuperUser treats as super user, and the account type defaults to "0", which getUserIcon
     * treats as the main account.
     */
    public AccountManager() {
        this.listeners = new ArrayList<>();
        this.loginUserType = PreferenceHelper.getInstance(GDApplication.appContext).getInt("login_user_type", 2);
        this.accountType = PreferenceHelper.getInstance(GDApplication.appContext).getString("user_account_type", "0");
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public final void addListener(UserTypeListener listener) {
        this.listeners.add(listener);
        Logger2.log("msp", b0_2.builderOf("addlistener:").append(listener.toString()).toString());
        Logger2.log("map", toString());
    }

    public final String getAccountType() {
        // Reads the stored value, not the accountType field, so a resetAccountType call shows up
        // here only after setUser has written the field to preferences.
        return !GDApplication.subAccountEnabled ? "0" : (PreferenceHelper.getInstance(GDApplication.appContext).getString("user_account_type", "0"));
    }

    /**
     * Returns -1 when not logged in. Otherwise the in-memory user's type is used; without a user
     * the stored type is read, defaulting here to -1 rather than the constructor's 2.
     */
    public final int getLoginUserType(Context context) {
        if (LoginHelper.isLoggedIn(context)) {
            if (this.user != null) {
                return this.user.getType();
            }
            return PreferenceHelper.getInstance(GDApplication.appContext).getInt("login_user_type", -1);
        }
        return -1;
    }

    public final int getMemberCenterIcon(Context context) {
        // getIdentifier returns 0 when the context's package has no drawable of that name, and the
        // built-in resource is used instead.
        int resIdentifier = context.getResources().getIdentifier("select_right_top_btn_member_center", "drawable", context.getPackageName());
        return resIdentifier == 0 ? R.drawable.select_right_top_btn_member_center : resIdentifier;
    }

    public final int getSearchIcon(Context context) {
        int resIdentifier = context.getResources().getIdentifier("select_right_top_btn_search", "drawable", context.getPackageName());
        return resIdentifier == 0 ? R.drawable.select_right_top_btn_search : resIdentifier;
    }

    public final int getUserIcon(Context context) {
        int resIdentifier;
        String drawableName;
        if (!GDApplication.subAccountEnabled){
            drawableName = "select_right_top_btn_mine";
        } else {
            // With sub-accounts on, a stored account type of "0" picks the main-user drawable and
            // any other value picks the sub-user one; if neither name resolves, the plain mine
            // icon is used.
            drawableName = "0".equals(PreferenceHelper.getInstance(GDApplication.appContext).getString("user_account_type", "0")) ? "select_user_main" : "select_user_sub";
        }
            resIdentifier = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());

       return resIdentifier == 0 ? R.drawable.select_right_top_btn_mine : resIdentifier;
    }

    public final String getUserId() {
        return this.user != null ? this.user.getUser_id() : null;
    }

    public final boolean isNormalUser(Context context) {
        if (GDApplication.subAccountEnabled) {
            int userType = getLoginUserType(context);
            return userType == 0 || userType == 1;
        }
        return false;
    }

    public final boolean isSuperUser(Context context) {
        return !GDApplication.subAccountEnabled || getLoginUserType(context) == 2;
    }

    public final void notifyListeners() {
        if (!GDApplication.subAccountEnabled) {
            return;
        }
        if (!this.notifying && this.listeners != null) {
            int i = 0;
            // The size is read again on each pass, so a listener added during a callback is called
            // in the same pass. Removing one shifts the later entries down one index.
            while (i < this.listeners.size()) {

                this.listeners.get(i++).onSessionRefresh();
            }
        }
    }

    public final void removeListener(UserTypeListener listener) {

        this.listeners.remove(listener);
        Logger2.log("msp", b0_2.builderOf("removelistener:").append(listener.toString()).toString());

        Logger2.log("map", toString());
    }

    public final void resetAccountType() {
        this.accountType = "0";
    }

    public final void resetLoginUserType() {
        this.loginUserType = 2;
    }

    public final void setUser(UserInfo userInfo) {
        this.user = userInfo;
        if (!GDApplication.subAccountEnabled) {
            return;
        }
        if (userInfo != null) {
            PreferenceHelper.getInstance(GDApplication.appContext).putString("user_account_type", this.accountType);
            PreferenceHelper.getInstance(GDApplication.appContext).putInt("login_user_type", this.loginUserType);
            // Replaces the user's own type with loginUserType, so while logged in getLoginUserType
            // then returns that value.
            this.user.setType(this.loginUserType);
            Log.e("msp", "accountType:" + this.accountType);
        }

        if (!this.notifying) {
            if (this.listeners != null) {
                int i = 0;
                while (i < this.listeners.size()) {

                    // Each listener gets getLoginUserType's result. With a user set and a login
                    // present it equals loginUserType; after setUser(null) it is the stored type,
                    // or -1.
                    this.listeners.get(i++).onUserTypeChanged(getLoginUserType(GDApplication.appContext));
                }
            }
        }
    }
}
