package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.mine.PersonalInfoFragment;
import app.mine.PhoneBindFragment;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.setting.AboutActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import prefs.PreferenceHelper;
import remote.UserInfo;

/**
 * The personal centre from home's More (the group of entries the services' home configuration
 * gives): its personal information page shows the signed-in user's profile from the account
 * service; its country is picked from the service's provinces and cities and then named, its nickname
 * is changed on its own page, and the title bar's Home then goes home; without a log-in it opens the
 * log-in page instead. The About page from More lists its
 * entries; its App info rows open the version information and the disclaimer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class PersonalCentreTest {
    private HomeSession home;

    @Before
    public void start() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
    }

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void showsTheSignedInUsersProfile() throws Exception {
        LoginActivityTest.logIn(home, "owner9", "secret12");
        home.more("Personal centre");
        assertTrue(home.page() instanceof TabulationActivity);
        PersonalInfoFragment page = home.fragment(PersonalInfoFragment.class);
        assertTrue("the profile was not shown", waitFor(() -> page.info != null));
        assertEquals("owner9", page.userNameText.getText().toString());
        assertEquals("owner9@example.com", page.emailText.getText().toString());
        assertEquals("5550100", page.mobileText.getText().toString());
        home.shot("personal-centre.png");

        // the country: the services' provinces, then a city of the one picked; the profile names its country
        home.tap(home.app.getString(com.renvenix.x431.R.string.mine_country));
        assertTrue("no provinces listed", home.until(() -> home.shows("Ontario")));
        home.tap("Ontario");
        assertTrue("no cities listed", home.until(() -> home.shows("Toronto")));
        home.tap("Toronto");
        assertTrue("the area was not kept", home.until(() -> home.fragment(app.mine.CityListFragment.class) == null
                && page.countryText.isShown() && "Canada".equals(page.countryText.getText().toString())));

        // the nickname: typed on its page and saved; then the title bar's Home goes home
        home.tap(home.app.getString(com.renvenix.x431.R.string.personal_infomation_nickname));
        home.fragment(app.mine.ChangePersonInfoFragment.class).inputView.setText("Owner Nine");
        home.tap(home.app.getString(com.renvenix.x431.R.string.profile_btn_save));
        assertTrue("the nickname was not kept", home.until(() -> home.fragment(app.mine.ChangePersonInfoFragment.class) == null
                && page.nickNameText.isShown() && "Owner Nine".equals(page.nickNameText.getText().toString())));
        home.tapTitle(com.renvenix.x431.R.drawable.select_right_top_btn_home);
        // the personal centre is a page of its own: Home brings the main page with the home grid
        assertTrue("Home did not go home", home.until(() -> home.page() instanceof com.renvenix.x431pro.activity.MainActivity
                && ((com.renvenix.x431pro.activity.MainActivity) home.page()).getCurrentActivity() instanceof com.renvenix.x431pro.activity.HomePageActivityNew));
    }

    @Test
    public void aMobileIsBoundToTheNumberItsCodeWasSentTo() throws Exception {
        LoginActivityTest.logIn(home, "owner9", "secret12");
        home.more("Personal centre");
        PersonalInfoFragment page = home.fragment(PersonalInfoFragment.class);
        assertTrue("the profile was not shown", waitFor(() -> page.info != null));
        home.tap("5550100");
        PhoneBindFragment bind = home.fragment(PhoneBindFragment.class);

        // a code asked for a new number; the field is then edited before the binding
        bind.phoneInput.setText("5550177");
        bind.sendCodeButton.performClick();
        String sent = home.app.getString(com.renvenix.x431.R.string.mine_set_verify_phone_tips, "5550177");
        assertTrue("no code was sent", waitFor(() -> sent.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        bind.phoneInput.setText("5550188");
        bind.codeEdit.setText(home.services.accounts.lastCode("5550177"));
        bind.confirmButton.performClick();
        String bound = home.app.getString(com.renvenix.x431.R.string.regist_merchant_bind_succese);
        assertTrue("the number was not bound", waitFor(() -> bound.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("owner9", home.services.accounts.findAccount("5550177").get("username"));
        assertEquals("5550177", PreferenceHelper.getInstance(home.app).get(UserInfo.class).getMobile());
    }

    @Test
    public void withoutALogInTheLogInPageOpens() throws Exception {
        home.more("Personal centre");
        assertTrue(home.page() instanceof LoginActivity);
        assertNull(home.fragment(PersonalInfoFragment.class));
    }

    @Test
    public void aboutListsItsEntries() throws Exception {
        home.more("About");
        assertTrue(home.page() instanceof AboutActivity);
        assertTrue(home.shows(home.app.getString(com.renvenix.x431.R.string.app_info))
                && home.shows(home.app.getString(com.renvenix.x431.R.string.privacy_policy)));

        home.tap(home.app.getString(com.renvenix.x431.R.string.version_imformation));
        app.setting.VersionInfoFragment version = home.fragment(app.setting.VersionInfoFragment.class);
        assertTrue("no version information", version != null && version.versionText.isShown()
                && version.versionText.getText().toString().endsWith(" V" + version.versionName));
        home.tap(home.app.getString(com.renvenix.x431.R.string.app_info)).tap(home.app.getString(com.renvenix.x431.R.string.text_disclaimer));
        app.setting.DisclaimerFragment2 disclaimer = home.fragment(app.setting.DisclaimerFragment2.class);
        assertTrue("no disclaimer", disclaimer != null && disclaimer.contentText.isShown()
                && disclaimer.contentText.getText().length() > 0);
    }
}
