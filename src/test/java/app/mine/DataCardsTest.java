package app.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.service.ActiveServiceApi;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The data card pages of the personal centre (More, Personal centre): the card status page looks
 * a service card up by its number (its configuration, years and whether it was activated, as the
 * account service keeps it); the point card page binds a connection card by its password and lists
 * it with the connections left; a wrong password binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DataCardsTest {
    private static final String SERIAL = StandInSession.SERIAL;
    private static final String CARD = "100200300400";
    private HomeSession home;

    @Before
    public void startAndLogIn() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("cards1", "", "", "secret12");
        home.services.accounts.addConnector(SERIAL, "771204");
        LoginActivityTest.logIn(home, "cards1", "secret12");
        assertEquals(0, new ActiveServiceApi(home.app).registerConnector(SERIAL, "771204").getCode());
    }

    @After
    public void stop() {
        home.stop();
    }

    /** The personal centre's entry, and the page it shows. */
    private <T extends androidx.fragment.app.Fragment> T open(String entry, Class<T> page) {
        home.more("Personal centre").tap(entry);
        return home.fragment(page);
    }

    @Test
    public void cardStatusShowsTheCardAsTheServiceKeepsIt() throws Exception {
        home.services.accounts.addServiceCard(CARD, "55AA11", "Pro renewal", 2);
        CardStatusFragment page = open("Card status", CardStatusFragment.class);
        page.cardCodeInput.setText(CARD);
        home.tap(home.app.getString(R.string.cy_choice_query));
        assertTrue(waitFor(() -> "Not activated".equals(page.statusView.getText().toString())));
        assertEquals(CARD, page.cardNoView.getText().toString());
        assertEquals("Pro renewal", page.productConfigView.getText().toString());
        assertEquals("2", page.renewalYearsView.getText().toString());

        // activated for the connector: the lookup now shows it so, with the day
        assertEquals(0, new ActiveServiceApi(home.app).activateService(SERIAL, CARD, "55AA11").getCode());
        page.getActivity().findViewById(R.id.check).performClick();
        assertTrue(waitFor(() -> "Activated".equals(page.statusView.getText().toString())));
        assertTrue(page.activateDateView.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));

        // a number the service does not know
        page.cardCodeInput.setText("999999999999");
        page.getActivity().findViewById(R.id.check).performClick();
        assertTrue(waitFor(() -> "The item does not exist".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", page.statusView.getText().toString());
    }

    @Test
    public void pointCardIsBoundByItsPasswordOnly() throws Exception {
        String password = "PW0123456789ABCDEF77";
        home.services.mine.addPointCard("SGW-0001", password, 20, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        PointCardFragment page = open("Point cards", PointCardFragment.class);
        assertTrue(waitFor(() -> "0".equals(page.remainingText.getText().toString())));

        page.cardsView.findViewById(R.id.btn_add_connection_card).performClick();
        page.activeCodeInput.setText("PW0123456789ABCDEF00");
        page.addCardsView.findViewById(R.id.btn_add).performClick();
        assertTrue("the refusal was not shown", waitFor(() -> page.dialogHelper.dialog != null));
        // the lists the refusal reloads
        Thread.sleep(1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, page.pointAdapter.items.size());
        assertEquals("0", page.remainingText.getText().toString());

        page.activeCodeInput.setText(password);
        page.addCardsView.findViewById(R.id.btn_add).performClick();
        assertTrue("the card was not listed", waitFor(() -> page.pointAdapter.items.size() == 1));
        assertEquals("SGW-0001", page.pointAdapter.items.get(0).getRecordId());
        assertTrue(waitFor(() -> "20".equals(page.remainingText.getText().toString())));
    }
}
