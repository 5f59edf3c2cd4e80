package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.LoginHelper;
import app.dialog.BaseDialog;
import app.dialog.InputDialog;
import app.report5.CloudPrintFragment;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cloud print (More, Cloud print: CloudReportPrintActivity with CloudPrintFragment): the page shows
 * the cloud-print address from the web services; sending asks for a log-in first (the log-in page),
 * then for an e-mail address: an invalid one is refused and nothing is sent, a valid one goes to the
 * report service, which keeps the request.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CloudReportPrintTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    private List<String> mails() throws Exception {
        Path dir = home.services.dataDir().resolve("mail");
        if (!Files.exists(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> {
                try {
                    return new String(Files.readAllBytes(p), "UTF-8");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).collect(Collectors.toList());
        }
    }

    @Test
    public void printAddressIsMailedToTheEnteredAddressAfterTheLogIn() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        home.more("Cloud print");
        CloudPrintFragment page = home.fragment(CloudPrintFragment.class);
        assertEquals(home.services.urlFor("launch_cloud_report_url"), page.printUrlView.getText().toString());
        home.shot("cloudprint/page.png");

        home.tap(home.app.getString(R.string.cloud_print_send_mail)); // nobody logged in: the log-in page
        assertTrue("no log-in page", home.page() instanceof LoginActivity);
        LoginActivity login = LoginActivityTest.typeAndLogIn(home, "owner9", "secret12");
        assertTrue("no log-in", waitFor(() -> LoginHelper.isLoggedIn(home.app) && login.isFinishing()));

        page.sendView.performClick();
        InputDialog address = (InputDialog) ShadowDialog.getLatestDialog();
        address.inputField.setText("shop.example.com");
        ((BaseDialog) address).firstButton.performClick();
        home.idle(1000);
        assertEquals(null, page.email);
        assertTrue(mails().isEmpty());

        page.sendView.performClick();
        address = (InputDialog) ShadowDialog.getLatestDialog();
        address.inputField.setText("shop@example.com");
        ((BaseDialog) address).firstButton.performClick();
        assertTrue("the mail request was not kept", waitFor(() -> {
            try {
                return mails().size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(mails().get(0), mails().get(0).contains("shop@example.com"));
    }
}
