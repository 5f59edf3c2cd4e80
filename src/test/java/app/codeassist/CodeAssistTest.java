package app.codeassist;

import static diagnose.StandInSession.contains;
import static diagnose.StandInSession.diagnose;
import static diagnose.StandInSession.settle;
import static diagnose.StandInSession.tap;
import static diagnose.StandInSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.module.codeAssist.CodeAssistActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui.FaultCodeFragment;
import diagnose.StandInSession;
import prefs.PreferenceHelper;

/**
 * Fault code help (Code Assist): in a diagnosis session, the code assist button of a read fault
 * code takes the VIN that the session read, then asks the help service of the local server (a session token for the
 * connector, then the code's repair information) and CodeAssistActivity shows the code's
 * definition, causes and fixes. A connector whose Code Assist service has ended is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CodeAssistTest {

    private HomeSession home;

    @After
    public void tearDown() {
        StandInSession.end(home);
    }

    @Test
    public void codeAssistShowsTheRepairInformation() throws Exception {
        askCodeAssistOfTheFirstCode(LocalDate.now().plusDays(30));
        assertTrue("no help opened; last toast " + ShadowToast.getTextOfLatestToast(),
                home.until(() -> home.page() instanceof CodeAssistActivity));
        List<String> shown = texts(((CodeAssistActivity) home.page()).viewContainer, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("P0301 Cylinder 1 misfire detected"));
        assertTrue(shown.toString(), shown.contains("Worn spark plug on cylinder 1"));
        assertTrue(shown.toString(), shown.contains("Replace Spark plug"));
    }

    @Test
    public void anEndedServiceIsRefused() throws Exception {
        askCodeAssistOfTheFirstCode(LocalDate.now().minusDays(1));
        String refused = home.app.getString(R.string.code_assist_need_renew);
        assertTrue(home.until(() -> refused.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(home.page() instanceof CodeAssistActivity);
    }

    /** A session whose engine's fault codes are read; the first code's assist button (the VIN the session read goes with it). */
    private void askCodeAssistOfTheFirstCode(LocalDate lastServiceDay) throws Exception {
        home = HomeSession.start("DEMO");
        home.services.codeAssist.addRecord("P0301", "Cylinder 1 misfire detected", "Worn spark plug on cylinder 1", 1,
                "Replace", "Spark plug");
        home.services.codeAssist.setSubscription(StandInSession.SERIAL, lastServiceDay);
        // the switch of the assist buttons: nothing in the program sets it
        PreferenceHelper.getInstance(home.app).putBoolean("is_open_code_assist", true);
        diagnose(home, "DEMO");
        tap(home, "Engine control module", DiagnoseMenuFragment.class);
        FaultCodeFragment codes = tap(home, "Read Fault Code", FaultCodeFragment.class);

        View row = ((AdapterView<?>) codes.getView().findViewById(R.id.grid_faultcode)).getChildAt(0);
        assertTrue(contains(texts(row, new ArrayList<>()), "P0301"));
        View assist = row.findViewById(R.id.btn_code_assist);
        assertEquals(View.VISIBLE, assist.getVisibility());
        settle();
        assist.performClick();
    }
}
