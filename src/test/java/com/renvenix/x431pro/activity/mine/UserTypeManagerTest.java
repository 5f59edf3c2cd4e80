package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.account2.AccountManager;
import app.common.LoginHelper;
import app.dialog.AddSubUserDialog;
import app.function.AppFunction;
import app.settings.UserTypeManagerFragment;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import server.LocalWebServices;

/**
 * The user type manager of the personal centre on a product with sub accounts: the main account
 * that signed in makes another account its sub account (that account's password is checked by the
 * account service, which keeps the relation), and the page lists it from the service.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTypeManagerTest {
    private LocalWebServices server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = LoginActivityTest.startServices();
        server.accounts.addAccount("main1", "", "", "secret12");
        server.accounts.addAccount("tech2", "", "", "tech2pass");
        GDApplication.subAccountEnabled = true;
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).login("main1", "secret12");
        assertTrue("no log-in", waitFor(() -> LoginHelper.isLoggedIn(app) && AccountManager.getInstance().user != null));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static UserTypeManagerFragment open() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        AppFunction item = new AppFunction();
        item.setFunctionCode("108");
        item.setFunctionType(1);
        item.setFunctionName("User type");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", "108");
        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, intent).setup().get();
        String tag = UserTypeManagerFragment.class.getName();
        assertTrue("the user type page did not open",
                waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return (UserTypeManagerFragment) centre.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void save(AddSubUserDialog dialog, String password) {
        dialog.passwordInput.setText(password);
        dialog.rootView.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void anotherAccountBecomesASubAccountOfTheMainAccount() throws Exception {
        UserTypeManagerFragment page = open();
        assertEquals(View.VISIBLE, page.mainUserLayout.getVisibility());
        assertEquals("main1", page.userNameText.getText().toString());

        page.mContentView.findViewById(R.id.tv_add_sub_user).performClick();
        AddSubUserDialog dialog = (AddSubUserDialog) ShadowDialog.getLatestDialog();
        dialog.usernameInput.setText("tech2");
        save(dialog, "wrong99");
        assertTrue("a wrong password was taken", waitFor(() -> "Adding the existing account failed".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(page.userList.isEmpty());

        save(dialog, "tech2pass");
        assertTrue("the sub account was not listed", waitFor(() -> page.userList.size() == 1));
        assertEquals("tech2", page.userList.get(0).getSubName());
        assertEquals(server.accounts.findAccount("tech2").get("user_id"), page.userList.get(0).getSubCc());
    }
}
