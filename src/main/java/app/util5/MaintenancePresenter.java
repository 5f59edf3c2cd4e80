/*
 * Single presenter for the maintenance flow, created with the application context. It holds the
 * current fragment and the Auth0 CredentialsManager, which the caller must set before calling
 * renewCredentials. On success, the access token is saved under "OeAccessToken" and
 * DigitalerServiceActivity is opened. On failure, the stored credentials are cleared and an error
 * task is posted. getAccessToken reads the saved token back for later calls.
 */
package app.util5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.digitalerservice.DigitalerServiceActivity;

import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.callback.Callback;
import com.auth0.android.result.Credentials;

import app.net2.RequestSender;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * 维保版Presenter
 */
public final class MaintenancePresenter extends RequestSender {

    public static MaintenancePresenter instance;

    public MaintenancePresenter(Context context) {
        super(context);
    }

    /**
     * 获取单例对象
     *
     * @return MaintenancePresenter
     */
    public static MaintenancePresenter getInstance() {
        // Double-checked creation. The application context lets the instance outlive any single
        // activity.
        if (instance == null) {
            synchronized (MaintenancePresenter.class) {
                if (instance == null) {
                    instance = new MaintenancePresenter(GDApplication.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so tasks posted here can touch views no matter which thread posts
     * them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by callers before the flow starts. MaintenanceCallback.onFailure and clearCredentials
     * set it back to null.
     */
    public CredentialsManager tokenStore;
    /**
     * Results are acted on only while this fragment is added.
     */
    public Fragment fragment;

    /** Scopes the maintenance service needs; credentials without all of them are renewed. */
    public static final String SCOPE = "create:service-record create:service-record-history-request get:vehicle-operations";

    /**
     * Hands valid credentials to the maintenance page: the stored ones while they last at least
     * 50 more seconds and cover SCOPE, else renewed with the refresh token. Callbacks run on the
     * main thread through mainHandler.
     */
    public void renewCredentials() {
        this.tokenStore.getCredentials(SCOPE, 50, new RequestCallback());
    }

    /** Result of renewCredentials. */
    public final class RequestCallback implements Callback<Credentials, CredentialsManagerException> {
        /**
         * Gives the posted tasks a reference to the presenter.
         */
        public final MaintenancePresenter outer = MaintenancePresenter.this;

        @Override
        public void onSuccess(Credentials credentials) {
            // When the fragment is detached, the result is dropped with no token save and no
            // navigation.
            if (fragment.isAdded()) {
                mainHandler.post(new MaintenanceStartTask(this));
                // Saved before the activity starts, so getAccessToken returns this token from here
                // on.
                PreferenceHelper.getInstance(context).putString("OeAccessToken", credentials.getAccessToken());
                Intent intent = new Intent(fragment.getActivity(), DigitalerServiceActivity.class);
                fragment.getActivity().startActivity(intent);
            }
        }

        @Override
        public void onFailure(CredentialsManagerException error) {
            if (fragment.isAdded()) {
                // Removes the stored credentials and nulls tokenStore, so the next attempt needs a
                // new store.
                clearCredentials();
                Logger2.debug("MaintainancePersenter", error.getMessage());
                mainHandler.post(new MaintenanceErrorTask(this, error));
            }
        }
    }

    /**
     * Delete credentials from the current Store
     */
    public void clearCredentials() {
        // Reads the field once, so the null check and the clear act on the same store.
        CredentialsManager store = this.tokenStore;
        if (store != null) {
            store.clearCredentials();
            this.tokenStore = null;
        }
    }

    /***
     * 获取accessToken
     */
    public String getAccessToken() {
        // Returns an empty string when no token has been saved.
        return PreferenceHelper.getInstance(context).getString("OeAccessToken", "");
    }

}
