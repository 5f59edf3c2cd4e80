package app.codeassist;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.nextStarted;
import static diagnose.StandInSession.texts;
import static diagnose.StandInSession.pick;
import static diagnose.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.codeAssist.CodeAssistActivity;

import java.time.LocalDate;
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

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.FaultCodeFragment;
import diagnose.StandInSession;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * Fault code help (Code Assist): in a diagnosis session of a car with a VIN, the code assist button
 * of a read fault code asks the help service of the local server (a session token for the
 * connector, then the code's repair information) and CodeAssistActivity shows the code's
 * definition, causes and fixes. A connector whose Code Assist service has ended is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CodeAssistTest {

    private final StandInSession session = new StandInSession();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private LocalWebServices server;

    @Before
    public void setUp() throws Exception {
        db.config.ConfigDbManager.instance = null;
        server = new LocalWebServices();
        server.startForApp(0);
        session.start("DEMO");
        PreferenceHelper.getInstance(session.app).putBoolean("is_open_code_assist", true);
        server.codeAssist.addRecord("P0301", "Cylinder 1 misfire detected", "Worn spark plug on cylinder 1", 1,
                "Replace", "Spark plug");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        session.stop();
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void codeAssistShowsTheRepairInformation() throws Exception {
        server.codeAssist.setSubscription(StandInSession.SERIAL, LocalDate.now().plusDays(30));
        DiagnoseActivity activity = askCodeAssistOfTheFirstCode();

        Intent started = nextStarted(activity);
        assertNotNull("no help opened; last toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
        assertEquals(CodeAssistActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CodeAssistActivity> help = Robolectric.buildActivity(CodeAssistActivity.class, started).setup();
        controllers.add(help);
        List<String> shown = texts(help.get().viewContainer, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("P0301 Cylinder 1 misfire detected"));
        assertTrue(shown.toString(), shown.contains("Worn spark plug on cylinder 1"));
        assertTrue(shown.toString(), shown.contains("Replace Spark plug"));
    }

    @Test
    public void anEndedServiceIsRefused() throws Exception {
        server.codeAssist.setSubscription(StandInSession.SERIAL, LocalDate.now().minusDays(1));
        DiagnoseActivity activity = askCodeAssistOfTheFirstCode();

        assertNull(nextStarted(activity));
        assertEquals(activity.getString(R.string.code_assist_need_renew),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A session of a car with a VIN, its engine's fault codes read, and the first code's assist button. */
    private DiagnoseActivity askCodeAssistOfTheFirstCode() throws Exception {
        Bundle version = new Bundle();
        version.putString("softpackageid", "DEMO");
        version.putString("vin", "WVWZZZ1KZAW000001");
        ActivityController<DiagnoseActivity> diag = Robolectric.buildActivity(DiagnoseActivity.class,
                new Intent(session.app, DiagnoseActivity.class).putExtra("select_version", version)).setup();
        controllers.add(diag);
        DiagnoseActivity activity = diag.get();
        DiagnoseMenuFragment systems = waitFor(activity, DiagnoseMenuFragment.class, null);
        DiagnoseMenuFragment functions = pick(activity, systems, 0, DiagnoseMenuFragment.class);
        FaultCodeFragment codes = pick(activity, functions, 0, FaultCodeFragment.class);

        AdapterView<?> grid = codes.getView().findViewById(R.id.grid_faultcode);
        View row = ((ListAdapter) grid.getAdapter()).getView(0, null, grid);
        assertTrue(contains(texts(row, new ArrayList<>()), "P0301"));
        View assist = row.findViewById(R.id.btn_code_assist);
        assertEquals(View.VISIBLE, assist.getVisibility());
        assist.performClick();
        return activity;
    }
}
