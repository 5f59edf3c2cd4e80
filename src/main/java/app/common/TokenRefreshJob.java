/*
 * Schedules a unique periodic WorkManager job that runs RefreshTokenWork at half the stored token
 * lifetime, only while a network connection is available.
 */
package app.common;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.work.RefreshTokenWork;

import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import prefs.PreferenceHelper;

/**
 * 启动周期定时器刷新Token
 */

public final class TokenRefreshJob implements Runnable {

    @Override
    public final void run() {
        // The lifetime is in seconds and defaults to 7200 when none is stored; halving it gives
        // 3600 s, so a refresh runs well before the token expires.
        long expire = PreferenceHelper.getInstance(GDApplication.appContext).getLong("access_token_expire_in", 7200L);
        expire = expire / 2;

        final Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        final Constraints constraints = constraintsBuilder.build();
        final PeriodicWorkRequest expirePeriodicWork = new PeriodicWorkRequest.Builder(RefreshTokenWork.class, expire, TimeUnit.SECONDS)
                .addTag(RefreshTokenWork.class.getName())
                .setConstraints(constraints)
                .build();

        // REPLACE swaps out any existing job with this unique name, so running this again picks up
        // a new lifetime. WorkManager raises periods below its 15-minute minimum.
        WorkManager.getInstance().enqueueUniquePeriodicWork(RefreshTokenWork.class.getName(), ExistingPeriodicWorkPolicy.REPLACE, expirePeriodicWork);
    }
}
