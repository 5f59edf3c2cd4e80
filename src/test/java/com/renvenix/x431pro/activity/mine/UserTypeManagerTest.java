package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.account2.AccountManager;
import app.dialog.AddSubUserDialog;
import app.settings.UserTypeManagerFragment;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user type manager of the personal centre (More, Personal centre, User types) on a product
 * with sub accounts: the main account that signed in makes another account its sub account (that
 * account's password is checked by the account service, which keeps the relation), and the page
 * lists it from the service. The title bar's Home then goes home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class UserTypeManagerTest {
    private HomeSession home;

    @Before
    public void startAndLogIn() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("main1", "", "", "secret12");
        home.services.accounts.addAccount("tech2", "", "", "tech2pass");
        GDApplication.subAccountEnabled = true;
        LoginActivityTest.logIn(home, "main1", "secret12");
        assertTrue("no signed-in user", waitFor(() -> AccountManager.getInstance().user != null));
    }

    @After
    public void stop() {
        home.stop();
    }

    private UserTypeManagerFragment open() {
        home.more("Personal centre").tap("User types");
        return home.fragment(UserTypeManagerFragment.class);
    }

    private void save(AddSubUserDialog dialog, String password) throws InterruptedException {
        dialog.passwordInput.setText(password);
        StandInSession.tapDialog(home, dialog, home.app.getString(R.string.profile_btn_save));
    }

    @Test
    public void anotherAccountBecomesASubAccountOfTheMainAccount() throws Exception {
        UserTypeManagerFragment page = open();
        assertEquals(View.VISIBLE, page.mainUserLayout.getVisibility());
        assertEquals("main1", page.userNameText.getText().toString());

        home.tap(home.app.getString(R.string.add_sub_user_title));
        AddSubUserDialog dialog = (AddSubUserDialog) ShadowDialog.getLatestDialog();
        dialog.usernameInput.setText("tech2");
        save(dialog, "wrong99");
        assertTrue("a wrong password was taken", waitFor(() -> "Adding the existing account failed".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page.userList.isEmpty());

        save(dialog, "tech2pass");
        assertTrue("the sub account was not listed", waitFor(() -> page.userList.size() == 1));
        assertEquals("tech2", page.userList.get(0).getSubName());
        assertEquals(home.services.accounts.findAccount("tech2").get("user_id"), page.userList.get(0).getSubCc());

        // the title bar's Home goes home from this page too
        home.tapTitle(R.drawable.select_right_top_btn_home);
        assertTrue("Home did not go home", home.until(() -> home.page() instanceof MainActivity
                && ((MainActivity) home.page()).getCurrentActivity() instanceof HomePageActivityNew));
    }

    @Test
    public void aNewAccountWhoseNameWasClearedIsNotSaved() throws Exception {
        UserTypeManagerFragment page = open();
        home.tap(home.app.getString(R.string.add_sub_user_title));
        AddSubUserDialog dialog = (AddSubUserDialog) ShadowDialog.getLatestDialog();
        StandInSession.tapDialog(home, dialog, home.app.getString(R.string.add_new_user_title));
        dialog.usernameInput.setText("tech3");
        dialog.usernameInput.setText("");
        dialog.passwordInput.setText("garage123");
        dialog.confirmInput.setText("garage123");
        StandInSession.tapDialog(home, dialog, home.app.getString(R.string.profile_btn_save));
        Thread.sleep(1500);
        home.idle(1000);
        assertTrue("an account without a name was saved", dialog.isShowing());
        assertTrue(page.userList.isEmpty());

        dialog.usernameInput.setText("tech3");
        StandInSession.tapDialog(home, dialog, home.app.getString(R.string.profile_btn_save));
        assertTrue("the sub account was not listed", waitFor(() -> page.userList.size() == 1));
        assertEquals("tech3", page.userList.get(0).getSubName());
    }
}
