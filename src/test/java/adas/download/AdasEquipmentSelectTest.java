package adas.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import diagnose.StandInSession;

/**
 * The ADAS equipment choice, from the personal centre (More, Personal centre, ADAS equipment: an
 * entry of the services' home configuration) once logged in: the page shows the connector's serial
 * number, the ADAS products the service offers it (it has ADAS permission) and its Download and
 * Check for updates buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AdasEquipmentSelectTest {
    private HomeSession home;

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void thePersonalCentreOpensTheEquipmentChoice() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("adas1", "", "", "secret12");
        home.services.adas.addProduct("LDW", 2, "Lane departure warning");
        home.services.adas.grant(StandInSession.SERIAL);
        LoginActivityTest.logIn(home, "adas1", "secret12");
        home.more("Personal centre").tap("ADAS equipment");
        AdasEquipmentSelectFragment page = home.fragment(AdasEquipmentSelectFragment.class);
        assertTrue("the equipment choice did not open: " + home.page(), page != null && page.isVisible());
        assertEquals(StandInSession.SERIAL, page.serialNoView.getText().toString());
        assertTrue("the products were not listed", home.until(() -> home.shows("Lane departure warning")));
        assertTrue(home.shows(page.getString(R.string.btn_downlaod)) && home.shows(page.getString(R.string.check_updated)));
    }
}
