package com.renvenix.x431pro.activity.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import errorcorrect.CorrectionListFragment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import diagnose.StandInSession;

/**
 * Translation corrections (More, then Translation corrections): the signed-in user's corrections,
 * as the correction service keeps them, are listed with their review state; signed out, the entry
 * asks for a log-in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ErrorCorrectionManagementActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void correctionsOfTheSignedInUserAreListed() throws Exception {
        home = HomeSession.start("DEMO");
        String userId = home.services.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
        Files.write(home.services.dataDir().resolve("im/corrections.json"), ("[{\"error_id\":7,\"user_id\":\"" + userId
                + "\",\"lang\":\"de\",\"original_text\":\"Motordrehzal\",\"after_correction_text\":\"\","
                + "\"serial_number\":\"" + StandInSession.SERIAL + "\",\"software_id\":\"BENZ\",\"compare_img\":\"\","
                + "\"audit_status\":0,\"audit_time\":0,\"create_time\":1700000000},{\"error_id\":8,\"user_id\":\"someone\","
                + "\"lang\":\"fr\",\"original_text\":\"Not mine\",\"audit_status\":0,\"create_time\":1700000000}]")
                .getBytes(StandardCharsets.UTF_8));
        home.services.remote.review(7, 2, "Motordrehzahl");

        // signed out, the entry asks for a log-in first
        home.more("Translation corrections");
        assertTrue("no log-in asked: " + home.page(), home.page() instanceof LoginActivity);
        LoginActivityTest.logIn(home, "workshop1", "secret12");
        home.tap("Translation corrections");
        CorrectionListFragment list = home.fragment(CorrectionListFragment.class);
        home.until(() -> StandInSession.contains(StandInSession.texts(list.getView(), new ArrayList<>()), "Motordrehzahl"));
        List<String> rows = StandInSession.texts(list.getView(), new ArrayList<>());
        assertTrue(rows.toString(), StandInSession.contains(rows, "Motordrehzal"));
        assertTrue(rows.toString(), StandInSession.contains(rows, "Motordrehzahl"));
        assertTrue(rows.toString(), !StandInSession.contains(rows, "Not mine"));
        assertEquals(1, list.records.size());
        assertEquals(2, list.records.get(0).getAudit_status());
        home.shot("corrections.png");
    }

    @Test
    public void aNewCorrectionIsAddedOnceWhenTheListIsPulledDown() throws Exception {
        home = HomeSession.start("DEMO");
        String userId = home.services.accounts.addAccount("workshop1", "workshop1@example.com", "", "secret12");
        String fields = "\",\"lang\":\"de\",\"after_correction_text\":\"\",\"serial_number\":\"" + StandInSession.SERIAL
                + "\",\"software_id\":\"BENZ\",\"compare_img\":\"\",\"audit_status\":0,\"audit_time\":0,\"create_time\":1700000000";
        String seven = "{\"error_id\":7,\"user_id\":\"" + userId + fields + ",\"original_text\":\"Motordrehzal\"}";
        Files.write(home.services.dataDir().resolve("im/corrections.json"), ("[" + seven + "]").getBytes(StandardCharsets.UTF_8));
        home.more("Translation corrections");
        LoginActivityTest.logIn(home, "workshop1", "secret12");
        home.tap("Translation corrections");
        CorrectionListFragment list = home.fragment(CorrectionListFragment.class);
        assertTrue("the correction was not listed", home.until(() -> list.records.size() == 1));

        // the user sends a second correction, then pulls the list down
        Files.write(home.services.dataDir().resolve("im/corrections.json"), ("[" + seven + ",{\"error_id\":9,\"user_id\":\""
                + userId + fields + ",\"original_text\":\"Kuhlmittel\"}]").getBytes(StandardCharsets.UTF_8));
        list.listView.setRefreshing(true);
        home.until(() -> list.records.size() > 1);
        home.idle(1500);
        assertEquals(2, list.records.size());
    }
}
