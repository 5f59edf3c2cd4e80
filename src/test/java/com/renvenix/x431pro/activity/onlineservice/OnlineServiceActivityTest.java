package com.renvenix.x431pro.activity.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.WebPageOnScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Online service (More, then Online service): the help desk's page, from the address the services
 * give (the local stand-in), opens in the app's web screen inside MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OnlineServiceActivityTest {
    private HomeSession home;

    @After
    public void stop() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void helpDeskPageOpensFromMore() throws Exception {
        home = HomeSession.start("DEMO");
        home.more("Online service");
        assertTrue("the entry opened nothing: " + home.page(), home.page() instanceof OnlineServiceActivity);
        String address = WebPageOnScreen.address(home.page().getWindow().getDecorView());
        assertEquals(home.services.baseUrl() + "/page/onlineService", address);
        home.shot("online-service.png");
    }
}
