package com.renvenix.x431pro.activity.technicalsupport;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import diagnose.StandInSession;

/**
 * Technical support (More, then Technical support): a signed-in user writes a feedback and
 * submits it; the feedback service keeps it and the page says it was taken.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TechnicalSupportActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void submittedFeedbackIsKeptByTheService() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        LoginActivityTest.logIn(home, "owner9", "secret12");

        home.more("Technical support");
        assertTrue("no support page: " + home.page(), home.page() instanceof TechnicalSupportActivity);
        home.shot("support-form.png");
        EditText content = home.page().findViewById(R.id.et_feedback_content);
        EditText contact = home.page().findViewById(R.id.et_feedback_contact);
        content.setText("Live data of the ABS stops after a minute");
        contact.setText("owner9@example.com");
        home.tap("Submit");

        Path kept = home.services.dataDir().resolve("feedback.json");
        String success = home.app.getString(R.string.complete_user_info_success);
        assertTrue("the page did not say so: " + ShadowToast.getTextOfLatestToast(),
                home.until(() -> success.equals(ShadowToast.getTextOfLatestToast())));
        String stored = new String(Files.readAllBytes(kept), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("Live data of the ABS stops after a minute"));
        assertTrue(stored, stored.contains(StandInSession.SERIAL));

        home.shot("support-submitted.png");
        home.back();
        assertTrue("Back left the support page open: " + home.page(), home.page() instanceof HomePageActivityNew);
    }
}
