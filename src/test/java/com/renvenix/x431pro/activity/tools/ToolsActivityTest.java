package com.renvenix.x431pro.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.toolbox.HomeFragment;

import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.HomeItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support2.HomeClickHandler;

/**
 * Tool box: the home grid's tool box tile opens ToolsActivity in MainActivity; a tool whose app
 * is missing is reported, and once the app is installed its screen is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ToolsActivityTest {

    @Test
    public void toolOpensOrItsMissingAppIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);
        HomeClickHandler.dispatchFunctionClick(home, "ev_toolbox", "ev_toolbox", "Toolbox", "", home.presenter, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ToolsActivity tools = (ToolsActivity) main.findChildActivity(ToolsActivity.class);
        assertNotNull("the tool box did not open", tools);
        HomeFragment page = (HomeFragment) tools.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        HomeItemView multimeter = null;
        for (HomeItemView item : page.items) {
            if ("Multimeter".equals(item.titleText.getText().toString())) {
                multimeter = item;
            }
        }
        assertNotNull("no multimeter tile", multimeter);

        multimeter.onClickListener.onClick(multimeter.rootView);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The tool is not installed", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the first tap handed over
        }
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.renvenix.sensor";
        Shadows.shadowOf(app.getPackageManager()).installPackage(tool);
        multimeter.onClickListener.onClick(multimeter.rootView);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the multimeter was not started", started);
        assertEquals("com.renvenix.multimeter.MultimeterActivity", started.getComponent().getClassName());
        assertEquals("com.renvenix.sensor", started.getComponent().getPackageName());
    }
}
