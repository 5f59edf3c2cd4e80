package app.common;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.work.RefreshTokenWork;

import java.util.concurrent.TimeUnit;

import n.e_2;
import prefs.PreferenceHelper;
import v4.b_2;
import v4.f_2;
import v4.i_2;

/**
 * 启动周期定时器刷新Token
 */

public final class TokenRefreshJob implements Runnable {

    @Override
    public final void run() {
        // The stored value is in seconds, matching TimeUnit.SECONDS below.
        long expire = PreferenceHelper.getInstance(GDApplication.appContext).getLong("access_token_expire_in", 7200L);
        // Halved so RefreshTokenWork is scheduled at half the token lifetime: the 7200 s default
        // gives 3600 s.
        expire = expire / 2;

        final b_2.a_2 constraintsBuilder = new b_2.a_2();
        constraintsBuilder.a = f_2.CONNECTED;
        final b_2 constraints = new b_2(constraintsBuilder);
        final i_2 expirePeriodicWork = (i_2) ((i_2.a_2) ((i_2.a_2) new i_2.a_2(RefreshTokenWork.class, expire, TimeUnit.SECONDS)
                .a(RefreshTokenWork.class.getName()))
                .f(constraints))
                .b();

        // Uses the same class-name string that is set on the work above.
        e_2.G().C(RefreshTokenWork.class.getName(), 1, expirePeriodicWork);
    }
}
