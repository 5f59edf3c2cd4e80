package app.diagnose4;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

/**
 * Goes on with a help button (DensoHealthManager.handleHelpCommand) once the login with usage
 * "100" is checked: the help page of the type opens when the help configuration came with it.
 */
public final class HelpLoginCallback implements DensoHealthManager.ResultCallback {
    public final DensoHealthManager manager;
    public final String type;

    public HelpLoginCallback(DensoHealthManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public final void onResult(boolean result) {
        if (result && this.manager.helpConfig != null) {
            this.manager.showHelpDialog(Integer.valueOf(this.type));
        } else {
            ToastUtils.show(DensoHealthManager.appContext, DensoHealthManager.appContext.getString(R.string.health_help_err_tip));
        }
    }
}
