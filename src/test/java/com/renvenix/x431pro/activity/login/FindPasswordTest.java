package com.renvenix.x431pro.activity.login;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.mine.ResetPasswordFragment;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.WebViewFragment;
import config.AppConstants;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import remote.LoginRequest;

/**
 * Passwords: "Forgot password?" on the log-in page opens FindPasswordActivity, and "Change
 * password" in the personal centre its page; each shows the account service's page at the address
 * the config service gives, with the app's id. On the service's page (fetched and filled here as the
 * web view would) a forgotten password is reset with the code sent to the account's e-mail, and the
 * signed-in user sets a new one; the new password then logs in, the old one no more, and the log-in
 * page that opens after the change does not fill in the old one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FindPasswordTest {
    private HomeSession home;

    @Before
    public void start() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("forgetful", "forgetful@example.com", "", "secret12");
    }

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheAccount() throws Exception {
        home.tap(home.app.getString(com.renvenix.x431.R.string.login_right))
                .tap(home.app.getString(com.renvenix.x431.R.string.login_find_password));
        FindPasswordActivity find = (FindPasswordActivity) home.page();
        String url = loadedUrl(find.getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()));
        assertTrue(url, url.startsWith(home.services.urlFor("forget_password_url") + "?"));
        assertTrue(url, url.contains("app_id=" + AppConstants.APP_ID + "&"));

        browse(url, "account=forgetful");
        String code = home.services.accounts.lastCode("forgetful@example.com");
        browse(url, "account=forgetful&code=" + code + "&password=garage_42");

        find.onBackPressed();
        LoginActivityTest.typeAndLogIn(home, "forgetful", "secret12");
        assertTrue(waitFor(() -> "The password is wrong".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()))));
        LoginActivityTest.logIn(home, "forgetful", "garage_42");
    }

    @Test
    public void theSignedInUserChangesThePasswordInThePersonalCentre() throws Exception {
        LoginActivityTest.logIn(home, "forgetful", "secret12");
        home.more("Personal centre").tap("Change password");
        String url = loadedUrl(home.fragment(ResetPasswordFragment.class));
        assertTrue(url, url.startsWith(home.services.urlFor("reset_password_url") + "?"));
        assertTrue(url, url.contains("app_id=" + AppConstants.APP_ID + "&"));
        assertTrue(url, url.contains("access_token=" + LoginHelper.getAccessToken()));

        browse(url, "password=garage_42&confirm=garage_42");
        UserAccountApi accounts = new UserAccountApi(home.app);
        assertFalse(accounts.authorizeDevice(new LoginRequest().loginUsername("forgetful").loginPassword("secret12"), false).isSuccess());
        assertEquals(0, accounts.authorizeDevice(new LoginRequest().loginUsername("forgetful").loginPassword("garage_42"), false).getCode());

        // The page's script logs in again: the log-in page names the account, without the old password.
        home.fragment(ResetPasswordFragment.class).relogin();
        LoginActivity again = (LoginActivity) home.page();
        login.view.CommonLoginPage page = (login.view.CommonLoginPage) again.fragments.get(0);
        assertEquals("forgetful", page.accountEdit.getText().toString());
        assertEquals("", page.passwordEdit.getText().toString());
    }

    @Test
    public void thePageTakesQuotedDataWholeAsksOnCertificateErrorsAndNoOtherSiteSignsOut() throws Exception {
        LoginActivityTest.logIn(home, "forgetful", "secret12");
        home.more("Personal centre").tap("Change password");
        WebViewFragment web = (WebViewFragment) home.fragment(ResetPasswordFragment.class);
        String url = loadedUrl(web);
        android.webkit.WebView view = web.webViewStack.get(web.webViewStack.size() - 1).findViewById(com.renvenix.x431.R.id.webview);

        web.callJavascript("smart_receive_ds", "it's", null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("javascript:smart_receive_ds(\"it's\")", Shadows.shadowOf(view).getLastEvaluatedJavascript());

        boolean[] proceeded = new boolean[1];
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        web.webClient.onPageStarted(view, "https://www.vehicle-cloud.example/page", null);
        web.webClient.onReceivedSslError(view, handler, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                new android.net.http.SslCertificate("a", "b", "c", "d"), "https://www.vehicle-cloud.example/page"));
        assertFalse("a certificate error went on without asking", proceeded[0]);

        String token = LoginHelper.getAccessToken();
        web.webClient.onPageStarted(view, "https://elsewhere.example/page", null);
        web.relogin();
        assertEquals("another site's page signed the user out", token, LoginHelper.getAccessToken());
        web.webClient.onPageStarted(view, url, null);
        web.relogin();
        assertTrue(waitFor(() -> home.page() instanceof LoginActivity));
    }

    /** The address the page's web view was given. */
    private String loadedUrl(androidx.fragment.app.Fragment page) throws InterruptedException {
        WebViewFragment web = (WebViewFragment) page;
        assertTrue("the page was not loaded", waitFor(() -> web.webView != null
                && Shadows.shadowOf(web.webView).getLastLoadedUrl() != null));
        return Shadows.shadowOf(web.webView).getLastLoadedUrl();
    }

    /** What the web view does with the page: fetches it, or posts its form back to it. */
    private static String browse(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.replace("@", URLEncoder.encode("@", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
