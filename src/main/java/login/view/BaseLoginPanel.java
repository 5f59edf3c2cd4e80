/*
 * Holds the shared state for one login page shown inside a PagePopupController. The constructor
 * resolves the context, preferences, launch arguments and feature flags, then calls initData() and
 * initViews(parent) in that order, so a subclass builds its views while super() is still running.
 * Subclasses supply the view tree, the title view and the click handling. The final helpers act on
 * the controller and do nothing when none was given.
 */
package login.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.account2.PagePopupController;
import app.login.listener.StationCodeStore;
import app.report2.EcuFileUtils;
import app.report2.VdsRegisterTask;
import app.util5.AppUtils;
import com.renvenix.x431pro.activity.login.LoginDialog;
import prefs.PreferenceHelper;

public abstract class BaseLoginPanel implements View.OnClickListener {
    public Context context;
    public View rootView;
    public PreferenceHelper settings;

    public PagePopupController loginDialog;
    public Bundle arguments;
    public LoginDialog loginHelper;

    public StationCodeStore loginModel;
    public VdsRegisterTask erpHelper;

    public boolean isErpEnabled;
    public boolean isMasProject;
    public boolean isRegionSupported;
    public String simCode;
    public String rtuLogin;

    /**
     * arguments must be non-null because getString is called on it directly. A null loginHelper is
     * replaced with a new LoginDialog built on the parent's context.
     */
    public BaseLoginPanel(ViewGroup parent, PagePopupController loginDialog, Bundle arguments, LoginDialog loginHelper) {
        this.context = parent.getContext();
        this.loginDialog = loginDialog;
        this.arguments = arguments;
        this.loginHelper = loginHelper;

        loginModel = new StationCodeStore();
        if (loginHelper == null) {
            this.loginHelper = new LoginDialog(context);
        }
        settings = PreferenceHelper.getInstance(context);

        rtuLogin = arguments.getString("ISRTULOGIN");

        simCode = arguments.getString("sim");

        isMasProject = AppUtils.isMasProject(context);
        isRegionSupported = AppUtils.isRegionSupported(context);
        // erpHelper is only created when this flag is true, so subclasses must check isErpEnabled
        // before using it.
        isErpEnabled = EcuFileUtils.isSupportedDevice(context);
        if (isErpEnabled) {
            erpHelper = new VdsRegisterTask(context);
        }

        // Both hooks run before the subclass constructor body and its field initializers, so
        // subclass fields assigned there are not yet set inside them.
        initData();
        initViews(parent);
    }

    public void initData() {
    }

    public abstract View initViews(ViewGroup parent);


    /**
     * Moves the controller to page 124 and does nothing when no controller was given.
     */
    public final void closeLoginDialog() {
        if (loginDialog != null) {
            loginDialog.setCurrentPage(124);
        }

    }

    public final boolean isDialogShowing() {
        if (loginDialog != null) {
            return loginDialog.isShowing();
        }
        return false;
    }

    public final String getClassName() {
        return this.getClass().getName();
    }


    public abstract View getTitleView();
}
