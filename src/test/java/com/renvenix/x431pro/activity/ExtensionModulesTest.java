package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import app.diagnose4.ExitNavigator;
import app.function.AppFunction;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import support2.HomeClickHandler;

/**
 * The "more" pages: a home module entry whose web configuration holds a module group opens the
 * extension modules page; the group opens the third-level page, and a tile there opens its page,
 * which knows it was opened from the third level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ExtensionModulesTest {

    @Test
    public void moreTileOpensModulesAndTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        HomePageActivityNew home = (HomePageActivityNew) main.findChildActivity(HomePageActivityNew.class);

        // A module entry tile (type 5, style 2) as the home configuration lists it: one module group
        // holding the settings tile.
        AppFunction settings = function("settings", "Settings", 1);
        AppFunction group = function("tools_group", "Workshop tools", 5);
        group.setAppFunctions(new ArrayList<>(List.of(settings)));
        AppFunction more = function("module_overseas", "More", 5);
        more.setFunctionStyle(2);
        more.setAppFunctions(new ArrayList<>(List.of(group)));

        idle();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // pages started on the way
        }
        HomeClickHandler.onHomeItemClick(home, more, home.presenter, more.getAppFunctions());
        ExtensionModulesActivity modules = (ExtensionModulesActivity) showStarted(main, ExtensionModulesActivity.class);
        assertEquals(1, modules.gridView.getCount());

        tap(modules.gridView, 0);
        ThirdLevelActivity third = (ThirdLevelActivity) showStarted(main, ThirdLevelActivity.class);
        GridView thirdGrid = third.findViewById(R.id.gridView);
        assertEquals(1, thirdGrid.getCount());

        tap(thirdGrid, 0);
        assertNotNull("the third-level tile did not open its page", main.findChildActivity(SettingActivity.class));
        assertEquals("the page does not know it came from the third level", 2, ExitNavigator.exitSlotE);
    }

    private static AppFunction function(String code, String name, int type) {
        AppFunction function = new AppFunction();
        function.setFunctionCode(code);
        function.setFunctionName(name);
        function.setFunctionType(type);
        return function;
    }

    /** The page the last tap opened in MainActivity (the page's own code reads MainActivity as its parent). */
    private static android.app.Activity showStarted(MainActivity main, Class<?> page) {
        idle();
        assertEquals(page.getName() + " was not opened", page, main.getCurrentActivity().getClass());
        return main.getCurrentActivity();
    }

    /** A tap on a grid tile, after the home grid's one-second repeat guard has passed. */
    private static void tap(GridView grid, int position) {
        idle();
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
