/*
 * Handles the result of an Auth0 authentication for MaintenancePresenter. On failure, the
 * presenter's token store is dropped and the error is logged. If the fragment is still added, the
 * error is toasted and the loading dialog is dismissed on the main thread. On success, the
 * credentials are saved to the presenter's token store. Then, on the main thread, the loading
 * dialog is dismissed, and either renewCredentials is started when both the access and ID tokens
 * exist, or a server error dialog is shown.
 */
package app.util5;

import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;
import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import logging.Logger2;

/**
 * 维保版授权回调
 */
public final class MaintenanceCallback implements Callback<Credentials, AuthenticationException> {

    public final MaintenancePresenter presenter;

    /**
     * 构造器
     *
     * @param presenter MaintenancePresenter
     */
    public MaintenanceCallback(MaintenancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(final AuthenticationException authenticationException) {
        // The store is dropped before the isAdded check, so it is cleared even when the fragment
        // is gone.
        presenter.tokenStore = null;
        Logger2.debug("MaintainancePersenter", authenticationException.getMessage());
        // A detached fragment has no activity to show UI on, so the UI work is skipped.
        if (!presenter.fragment.isAdded()) {
            return;
        }

        // mainHandler runs the toast and the dialog dismissal on the main looper.
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showText(presenter.fragment.getActivity(), authenticationException.getMessage());
                presenter.fragment.getActivity();
                LoadingDialog.dismissByKey("MaintainancePersenter");
            }
        });
    }

    @Override
    public void onSuccess(final Credentials tokens) {
        if (!presenter.fragment.isAdded()) {
            return;
        }

        // Requires presenter.tokenStore to be set. The credentials are saved before the post, so
        // renewCredentials can read them from the store.
        presenter.tokenStore.saveCredentials(tokens);

        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                presenter.fragment.getActivity();
                LoadingDialog.dismissByKey("MaintainancePersenter");
                // Both tokens must be present before renewal continues, and any missing one is
                // treated as a server error.
                if (tokens != null && tokens.getAccessToken() != null && tokens.getIdToken() != null) {
                    presenter.renewCredentials();
                } else {
                    new MessageDialog(presenter.fragment.getActivity()).showMessage(presenter.fragment.getString(R.string.dialog_title_default), presenter.fragment.getString(R.string.server_error));
                }
            }
        });
    }

}
