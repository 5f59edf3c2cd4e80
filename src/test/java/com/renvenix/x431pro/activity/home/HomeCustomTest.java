package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import app.function.AssetItem;
import app.function.HomeGridAdapter;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import prefs.PreferenceHelper;

/** Home customisation: a module added in edit mode is kept and listed as added from then on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeCustomTest {

    @Test
    public void addedModuleIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.switchToActivity(HomeCustomActivity.class.getName());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        HomeCustomActivity page = (HomeCustomActivity) main.findChildActivity(HomeCustomActivity.class);
        assertNotNull("the customisation page did not open in MainActivity", page);

        int position = -1;
        for (int i = 0; i < page.adapter.items.size() && position < 0; i++) {
            if (!page.adapter.items.get(i).installed) {
                position = i;
            }
        }
        assertTrue("every module is already added", position >= 0);
        AssetItem module = page.adapter.items.get(position);

        ((CompoundButton) page.findViewById(R.id.ib_edit)).performClick();
        // The grid hands its own listener the adapter position of the tapped module.
        AdapterView.OnItemClickListener tap = ReflectionHelpers.getField(page.gridView, "mOnItemClickListener");
        tap.onItemClick(page.gridView, null, position, position);

        int kept = PreferenceHelper.getInstance(app).getInt("home_installed_model", 0);
        assertTrue("the added module is not kept", (kept & module.value) == module.value);
        HomeGridAdapter reloaded = new HomeGridAdapter(app);
        assertTrue("the added module is not listed as added", reloaded.items.contains(module) && module.installed);
    }
}
