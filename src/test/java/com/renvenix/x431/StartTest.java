package com.renvenix.x431;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;

import app.function.AppFunction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start job: the manifest's Application (GDApplication), its launcher (WelcomeActivity), which
 * opens MainActivity; MainActivity hosts the home page (HomePageActivityNew), whose grid shows the
 * home configuration the services give to the app's own request (More with its module entries).
 * A PNG of the home screen goes under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @Test
    public void startShowsHomeGridFromTheServices() throws Exception {
        HomeSession home = HomeSession.start();
        assertTrue("application is " + home.app.getClass().getName(), home.app instanceof GDApplication);
        assertTrue("the home page is not MainActivity's page", home.page() instanceof HomePageActivityNew);

        List<AppFunction> grid = home.homePage().homeFragment.functionList;
        assertEquals(15, grid.size());
        AppFunction more = grid.get(14);
        assertEquals("more", more.getFunctionCode());
        assertNotNull("More has no module entries", more.getAppFunctions());
        assertTrue("the More tile is not on screen", home.shows("More"));
        System.out.println("[start] home screen " + home.shot("start-home.png"));
        home.stop();
    }
}
