package com.renvenix.x431pro.activity.setting;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account3.UserAccountApi;
import app.report5.CloudPrintFragment;
import app.report5.EmailTask;
import com.renvenix.x431pro.activity.login.LoginDialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * The cloud print job as the home tile opens it (CloudReportPrintActivity with CloudPrintFragment):
 * the page shows the cloud-print address from the web services, and the address entered in the
 * mail dialog goes to the report service, which keeps the request; an invalid address is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudReportPrintTest {
    private LocalWebServices server;
    private CloudPrintFragment page;

    @Before
    public void openPage() throws Exception {
        db.config.ConfigDbManager.instance = null; // the config table of an earlier test is gone
        server = new LocalWebServices();
        server.startForApp(0);
        server.mapValue("launch_cloud_report_url", "https://print.example/cloud");
        server.mapKey("share_print_report_url", "/svc/cloud_print_notice");
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));

        // created and shown, not resumed: BaseActivity.onResume's page statistics (Baidu mtj-sdk) fail to verify (start issue, P1)
        CloudReportPrintActivity screen = Robolectric.buildActivity(CloudReportPrintActivity.class,
                new Intent(app, CloudReportPrintActivity.class)).create().start().postCreate(null).visible().get();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CloudPrintFragment) {
                page = (CloudPrintFragment) fragment;
            }
        }
        assertTrue("the cloud print page did not open", page != null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private List<String> mails() throws Exception {
        Path dir = server.dataDir().resolve("mail");
        if (!Files.exists(dir)) {
            return java.util.Collections.emptyList();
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
    public void printAddressIsMailedToTheEnteredAddress() throws Exception {
        assertEquals("https://print.example/cloud", page.printUrlView.getText().toString());

        page.sendView.performClick(); // Share by e-mail
        EmailTask dialog = (EmailTask) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.inputField.setText("shop@example.com");
        dialog.firstButton.performClick();

        assertTrue("the mail request was not kept", waitFor(() -> {
            try {
                return mails().size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        assertTrue(mails().get(0), mails().get(0).contains("shop@example.com"));
    }

    @Test
    public void invalidAddressIsNotSent() throws Exception {
        new EmailTask(page, page.getActivity(), "e-mail", "").onConfirmInput("shop.example.com");

        assertEquals(null, page.email);
        assertFalse(Files.exists(server.dataDir().resolve("mail")));
    }
}
