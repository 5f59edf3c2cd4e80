package app.util5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.digitalerservice.DigitalerServiceActivity;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import account.AccountConfig;
import account.AccountException;
import app.net2.RequestSender;
import authapi.AuthApiClient;
import authapi.ParamsBuilder;
import credentials.BaseTokenManager;
import credentials.RenewCallback;
import credentials.TokenManager;
import credentials.TokenManagerException;
import credentials.TokenStorage;
import http.HttpClient2;
import okhttp3.HttpUrl;
import listener.Listener;
import logging.Logger2;
import model.TokenSet;
import prefs.PreferenceHelper;
import request.ApiRequest;
import request.RequestSetup;
import request.TypedRequest;
import telemetry.ClientInfo;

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
        // Created lazily with the application context, so the instance holds no Activity.
        if (instance == null) {
            synchronized (MaintenancePresenter.class) {
                if (instance == null) {
                    instance = new MaintenancePresenter(GDApplication.appContext);
                }
            }
        }
        return instance;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * tokenStore and fragment must both be set before renewCredentials, which dereferences them
     * without checks.
     */
    public TokenManager tokenStore;
    public Fragment fragment;

    //Use mainHandler to run Listener callbacks in the Main (UI) Thread.
    public void renewCredentials() {
        TokenManager credentialsManager = this.tokenStore;
        Listener callback = new Listener() {
            @Override
            public void onSuccess(Object result) {
                TokenSet credentials = (TokenSet) result;
                // The listener acts only while the fragment is added. The access token is saved
                // under OeAccessToken, which getAccessToken reads back.
                if (fragment.isAdded()) {
                    mainHandler.post(new MaintenanceStartTask(this));
                    String accessToken = credentials.accessToken;
                    PreferenceHelper.getInstance(context).putString("OeAccessToken", accessToken);
                    Intent intent = new Intent(fragment.getActivity(), DigitalerServiceActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailure(AccountException exception) {
                TokenManagerException error = (TokenManagerException) exception;
                if (fragment.isAdded()) {
                    // On failure every stored credential is deleted and tokenStore becomes null.
                    clearCredentials();
                    Logger2.debug("MaintainancePersenter", error.getMessage());
                    mainHandler.post(new MaintenanceErrorTask(this, error));
                }

            }
        };
        String accessToken = ((TokenStorage) credentialsManager.storage).getString("com.auth0.access_token");
        String refreshToken = ((TokenStorage) credentialsManager.storage).getString("com.auth0.refresh_token");
        String idToken = ((TokenStorage) credentialsManager.storage).getString("com.auth0.id_token");
        String tokenType = ((TokenStorage) credentialsManager.storage).getString("com.auth0.token_type");
        Long expiresAt = ((TokenStorage) credentialsManager.storage).getLong("com.auth0.expires_at");
        String scope = ((TokenStorage) credentialsManager.storage).getString("com.auth0.scope");
        Long cacheExpiresAt = ((TokenStorage) credentialsManager.storage).getLong("com.auth0.cache_expires_at");
        // A missing cache expiry falls back to the token expiry.
        if (cacheExpiresAt == null) {
            cacheExpiresAt = expiresAt;
        }
        // Either token is enough, but an expiry time is required.
        final boolean emptyCredentials = (TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(idToken)) || expiresAt == null;
        if (emptyCredentials) {
            callback.onFailure(new TokenManagerException("No Credentials were previously set."));
            return;
        }

        final boolean willExpire = cacheExpiresAt <= credentialsManager.currentTimeMillis();
        final boolean expired = credentialsManager.isExpiring(expiresAt, 50);
        // Scopes are compared as sorted word lists, so only a missing or extra scope forces a
        // refresh. For example, "get:vehicle-operations create:service-record
        // create:service-record-history-request" still matches.
        String[] scopes = scope.split(" ");
        Arrays.sort(scopes);
        String[] requiredScopes = "create:service-record create:service-record-history-request get:vehicle-operations".split(" ");
        Arrays.sort(requiredScopes);
        final boolean refreshOAuth = willExpire || expired || !Arrays.equals(scopes, requiredScopes);
        if (refreshOAuth) {
            if (refreshToken != null) {
                //Use refresh token to renew credentials
                AuthApiClient authentication = credentialsManager.apiClient;
                ParamsBuilder paramsBuilder = ParamsBuilder.create();
                paramsBuilder.set("client_id", authentication.config.clientId);
                paramsBuilder.set("refresh_token", refreshToken);
                // With useOAuthToken the request goes to <domain>/oauth/token using the
                // refresh_token grant. Otherwise it goes to <domain>/delegation using the
                // jwt-bearer grant.
                paramsBuilder.set("grant_type", authentication.config.useOAuthToken ? "refresh_token" : "urn:ietf:params:oauth:grant-type:jwt-bearer");
                Map<String, String> parameters = paramsBuilder.build();
                AccountConfig config = authentication.config;
                HttpUrl.Builder builder;
                String lastSegment;
                if (config.useOAuthToken) {
                    builder = HttpUrl.parse(config.domain.url).newBuilder();
                    builder.addPathSegment("oauth");
                    lastSegment = "token";
                } else {
                    builder = HttpUrl.parse(config.domain.url).newBuilder();
                    lastSegment = "delegation";
                }
                builder.addPathSegment(lastSegment);
                HttpUrl url = builder.build();
                RequestSetup requestSetup = authentication.requestSetup;
                HttpClient2 httpClient = authentication.httpClient;
                Gson gson = authentication.gson;
                ClientInfo clientInfo = authentication.clientInfo;
                ApiRequest request = new TypedRequest<>(url, httpClient, gson, clientInfo);
                requestSetup.apply(request);
                request.addParams(parameters);
                // This scope string must stay identical to requiredScopes, or the scope check
                // above forces a refresh every time.
                request.params.set("scope", "create:service-record create:service-record-history-request get:vehicle-operations");
                request.start(new RenewCallback(credentialsManager, callback, refreshToken));
            } else {
                callback.onFailure(new TokenManagerException("Credentials need to be renewed but no Refresh Token is available to renew them."));
            }
        } else {
            // Cached credentials that are still valid are returned without any network call.
            Date expiresAtDate = new Date(expiresAt);
            TokenSet cachedCredentials = new TokenSet(idToken, accessToken, tokenType, refreshToken, expiresAtDate, scope);
            callback.onSuccess(cachedCredentials);
        }
    }

    /**
     * Delete credentials from the current Store
     */
    public void clearCredentials() {
        BaseTokenManager store = this.tokenStore;
        if (store != null) {
            ((TokenStorage) store.storage).remove("com.auth0.access_token");
            ((TokenStorage) store.storage).remove("com.auth0.refresh_token");
            ((TokenStorage) store.storage).remove("com.auth0.id_token");
            ((TokenStorage) store.storage).remove("com.auth0.token_type");
            ((TokenStorage) store.storage).remove("com.auth0.expires_at");
            ((TokenStorage) store.storage).remove("com.auth0.scope");
            ((TokenStorage) store.storage).remove("com.auth0.cache_expires_at");
            // Afterwards renewCredentials cannot run until tokenStore is set again.
            this.tokenStore = null;
        }
    }

    /***
     * 获取accessToken
     */
    public String getAccessToken() {
        return PreferenceHelper.getInstance(context).getString("OeAccessToken", "");
    }

}
