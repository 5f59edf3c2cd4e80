package com.renvenix.x431pro.activity.other;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.rowTexts;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.HomeItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.toolbox.ToolListFragment;
import diagnose.StandInSession;

/**
 * IMMO, from the home page's More: the IMMO page lists key programming, key matching and the
 * immobiliser application; the immobiliser application starts the installed RESETPROG software,
 * which runs on the connector stand-in and shows the vehicle's control units. Key programming
 * needs the key programmer's app, which is not on this tablet: the code says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ImmoActivityTest {

    private HomeSession home;

    @After
    public void tearDown() {
        if (home != null) {
            home.stop();
        }
    }

    @Test
    public void immobiliserApplicationRunsOnTheConnectorAndKeyProgrammingNeedsItsApp() throws Exception {
        home = HomeSession.start("RESETPROG");
        home.more("IMMO");
        ImmoActivity immo = (ImmoActivity) home.page();
        assertTrue(home.shows(immo.getString(R.string.key_matching_euro)));
        home.shot("immo.png");

        home.tap(immo.getString(R.string.key_program_euro));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("key programming gave no word", tip != null && tip.isShowing());
        List<String> texts = StandInSession.texts(tip.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), contains(texts, immo.getString(R.string.key_program_app)
                + " " + immo.getString(R.string.software_not_download)));
        tip.dismiss();

        // the tile (the page's title reads the same)
        for (HomeItemView tile : home.fragment(ToolListFragment.class).items) {
            if (tile.titleText.getText().toString().equals(immo.getString(R.string.applications_Immobilizer_euro))) {
                tile.rootView.performClick();
            }
        }
        DiagnoseActivity diagnose = (DiagnoseActivity) home.page();
        DiagnoseMenuFragment systems = waitFor(diagnose, DiagnoseMenuFragment.class, null);
        List<String> rows = rowTexts(systems.getView(), R.id.gridview_menu);
        assertTrue(rows.toString(), contains(rows, "Engine control module"));
        assertEquals("RESETPROG", diagnose.softPackageId);
    }
}
