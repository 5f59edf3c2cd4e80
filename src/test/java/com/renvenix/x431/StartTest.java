package com.renvenix.x431;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start job: the manifest's Application (GDApplication), its launcher (WelcomeActivity) with the
 * permissions it asks for granted, which picks the package folder in the background and then opens
 * MainActivity; MainActivity hosts the home page (HomePageActivityNew) as its child, and the home
 * grid is on screen. A PNG of the home screen goes under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @Test
    public void startShowsHomeGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("application is " + app.getClass().getName(), app instanceof GDApplication);
        assertNotNull(GDApplication.appContext);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        // The package folder is looked up on an io thread and the welcome screen closes a second
        // after that: run the main looper (its clock too) until the welcome screen starts its next page.
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = Shadows.shadowOf(welcome).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull("the welcome screen started no page", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity home = main.getLocalActivityManager().getActivity(HomePageActivityNew.class.getSimpleName());
        assertTrue("the home page is not MainActivity's child", home instanceof HomePageActivityNew);
        ViewPager pager = home.findViewById(R.id.pager);
        assertNotNull("the home page has no pager", pager);
        assertTrue("the home pager has no page", pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue("no home grid tile is on screen", hasVisibleTiles(pager));

        View decor = main.getWindow().getDecorView();
        System.out.println("[start] home screen " + Screenshots.capture(main, "start-home.png").getAbsolutePath()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /** A shown grid (adapter view or recycler) with items, or a shown tile panel with children. */
    private static boolean hasVisibleTiles(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getCount() > 0) {
            return true;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return true;
        }
        if (view.getId() == R.id.irregular_layout && ((ViewGroup) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasVisibleTiles(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
