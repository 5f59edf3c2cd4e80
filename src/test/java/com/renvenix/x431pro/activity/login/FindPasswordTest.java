package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.common.LoginHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;
import login.view.CommonLoginPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import server.LocalWebServices;

/**
 * Find password: the link of the log-in page opens FindPasswordActivity, which shows the account
 * service's password-recovery page at the address the config service gives for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private LocalWebServices server;

    @Before
    public void startServer() throws Exception {
        server = LoginActivityTest.startServices();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void theLogInPageOpensTheServicesRecoveryPage() throws Exception {
        android.app.Activity feature = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LoginHelper.requireLogin(feature, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                Shadows.shadowOf(feature).getNextStartedActivity()).setup().get();
        CommonLoginPage page = (CommonLoginPage) login.fragments.get(0);
        page.rootView.findViewById(R.id.tv_find_password).performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertNotNull("the link opened no page", next);
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());

        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        assertTrue(waitFor(() -> find.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()) != null));
        WebViewFragment web = (WebViewFragment) find.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        assertTrue("the page was not loaded", waitFor(() -> web.webView != null
                && Shadows.shadowOf(web.webView).getLastLoadedUrl() != null));
        String url = Shadows.shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.urlFor("forget_password_url") + "?app_id="));
        assertTrue(url, url.contains("&lan="));
    }
}
