/*
 * Renews the login session in the background with the stored refresh token once enough time has
 * passed since the last refresh. The threshold comes from the saved token lifetime and the last
 * refresh time, both in preferences. A successful response is passed to
 * LoginDialog.handleLoginResponse. Every other path returns Failure.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginDialog;

import app.common.LoginHelper;

import app.account3.UserAccountApi;

import remote.LoginResponse;

import prefs.PreferenceHelper;

import app.util5.StringUtils;

import logging.Logger2;

import http.RequestException;

public class RefreshTokenWork extends Worker {

    public UserAccountApi tokenApi;

    public RefreshTokenWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        tokenApi = new UserAccountApi(getApplicationContext());
    }

    @NonNull
    @Override
    public Result doWork() {
        int status = LoginHelper.DEFAULT_VALUE;
        Result result = new Result.Success();

        // A stored value of 0 means no refresh time was recorded, and that case ends in Failure
        // below.
        long loginRefreshTime = PreferenceHelper.getInstance(GDApplication.context)
                .getLong("login_refresh_time", 0);

        // With the default lifetime of 7200 this is 3600, and the check below halves it again, so
        // a refresh happens once at least 1800 seconds have passed since the last one.
        long acctokenRefreshSpace = PreferenceHelper.getInstance(GDApplication.context)
                .getLong("access_token_expire_in", 7200) / 2;

        String refreshToken = LoginHelper.getRefreshToken();
        // Without a refresh token, the worker fails at once without making a network call.
        if (StringUtils.isEmpty(refreshToken)) {
            return new Result.Failure();
        }

        //如上次刷新时间与当前间隔不小于acctokenRefreshSpace的一半，主动刷新一下token
        if (loginRefreshTime != 0 &&
                ((System.currentTimeMillis() - loginRefreshTime) / 1000) >= (acctokenRefreshSpace / 2)) {

            Logger2.info("RefreshTokenWork", "doWork()" + "  loginRefreshTime:" + loginRefreshTime + "  acctokenRefreshSpace:" + acctokenRefreshSpace);

            try {
                // Milliseconds since the last refresh are divided by 1000, so the comparison above
                // is made in whole seconds.
                LoginResponse loginResponse = tokenApi.authorizeDevice(null, true);
                if (loginResponse != null && loginResponse.isSuccess()) {
                    // A response that is not successful reports failure.
                    LoginDialog loginDialog = new LoginDialog(getApplicationContext());
                    loginDialog.handleLoginResponse(loginResponse);
                } else {
                    // A null response or one that is not successful marks the work as failed, and
                    // no login handling runs.
                    result = new Result.Failure();
                }
            } catch (RequestException e) {
                e.printStackTrace();
                result = new Result.Failure();
            }
        } else {
            // Too early to refresh, or no previous refresh time recorded, is also reported as
            // Failure.
            result = new Result.Failure();
        }
        return result;
    }
}
