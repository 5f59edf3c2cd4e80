package com.renvenix.x431pro.activity.other;

import static diagnose.StandInSession.nextStarted;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.toolbox.ToolListFragment;
import diagnose.StandInSession;

/**
 * IMMO: the page the home grid's "immo_diag" tile opens (ImmoActivity with packageName
 * name_immo_eurotabiii) lists key programming, key matching and the immobiliser application; the
 * immobiliser application would start the installed RESETPROG software, which the purchase check
 * refuses: it is not bought for the connector.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImmoActivityTest {

    private final StandInSession session = new StandInSession();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        session.start("RESETPROG");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        session.stop();
    }

    @Test
    public void immobiliserApplicationIsCheckedForItsPurchase() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", "name_immo_eurotabiii");
        ActivityController<ImmoActivity> immoController = Robolectric.buildActivity(ImmoActivity.class,
                new Intent(session.app, ImmoActivity.class).putExtras(bundle)).setup();
        controllers.add(immoController);
        ImmoActivity immo = immoController.get();
        ToolListFragment tools = waitFor(immo, ToolListFragment.class, null);

        List<String> titles = new ArrayList<>();
        HomeItemView application = null;
        for (HomeItemView item : tools.items) {
            String title = item.titleText.getText().toString();
            titles.add(title);
            if (title.equals(immo.getString(R.string.applications_Immobilizer_euro))) {
                application = item;
            }
        }
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.contains(immo.getString(R.string.key_program_euro)));
        assertNotNull(titles.toString(), application);

        // a click counts 500 ms (clock of the main looper) after the last one
        StandInSession.settle();
        application.rootView.performClick();
        // RESETPROG is paid software that is not bought for the connector: the purchase check refuses it
        assertNull("the immobiliser application started unchecked", nextStarted(immo));
        assertEquals(immo.getString(R.string.did_not_purchase_this_car_software), ShadowToast.getTextOfLatestToast());
    }
}
