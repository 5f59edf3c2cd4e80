package com.renvenix.x431pro.activity.testablemodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.WebPageOnScreen;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import diagnose.StandInSession;

/**
 * Testable models (More, then Testable models): signed out, the entry asks for a log-in first;
 * then the page of the vehicles the connector's software covers opens in the app's web screen from
 * the information site's address (the local stand-in), with the connector's serial number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TestableModelsActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void pageOfTestableModelsOpensAfterTheLogIn() throws Exception {
        home = HomeSession.start("DEMO");
        home.services.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");

        home.more("Testable models");
        assertTrue("no log-in asked: " + home.page(), home.page() instanceof LoginActivity);
        LoginActivityTest.logIn(home, "owner9", "secret12");
        home.tap("Testable models");
        assertTrue("the entry opened nothing: " + home.page(), home.page() instanceof TestableModelsActivity);
        String address = WebPageOnScreen.address(home.page().getWindow().getDecorView());
        assertEquals(home.services.baseUrl() + "/page/testable_models_url?serialNo=" + StandInSession.SERIAL, address);
        home.shot("testable-models.png");
    }
}
