package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.diagnose.ui2.SoftwareDetailFragment;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import diagnose.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.PreferenceHelper;

/**
 * MainActivity hosting a diagnosis: the first diagnosis page (the installed software's page of the
 * Local diagnosis tile's brand list) shows the diagnosis window as
 * MainActivity's content (DiagnoseBaseFragment); the page container stays in the window, so the
 * home page is drawn again when the user goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityTest {

    @Test
    public void aDiagnosisShowingItsWindowKeepsTheHomePageReachable() throws Exception {
        HomeSession home = HomeSession.start("DEMO");
        home.tap("Local diagnosis");
        assertTrue(home.until(() -> home.fragment(CarIconFragmentForAll.class) != null
                && home.fragment(CarIconFragmentForAll.class).getView() != null));
        CarIconFragmentForAll brands = home.fragment(CarIconFragmentForAll.class);
        Object[] demo = StandInSession.waitForIcon(brands, "DEMO");
        StandInSession.settle();
        brands.onCarIconItemClick(demo[0], (Integer) demo[1]);
        assertTrue("no software page", home.until(() -> home.fragment(SoftwareDetailFragment.class) != null));

        // the software page (a DiagnoseBaseFragment) has set the diagnosis window as MainActivity's content
        assertTrue(home.until(() -> PreferenceHelper.getInstance(home.app).getBoolean("is_start_diagnoseactivity", false)));
        ViewGroup container = home.main.findViewById(R.id.main_container);
        assertNotNull("the page container left MainActivity's window", container);
        assertTrue(container.isAttachedToWindow());
        assertSame(home.main.findChildActivity(DiagnoseActivity.class).getWindow().getDecorView(), container.getChildAt(0));

        home.tapTitle(R.drawable.select_right_top_btn_home);
        assertTrue(home.page() instanceof HomePageActivityNew);
        assertTrue("the home page is not drawn", home.shows("More"));
        home.stop();
    }
}
