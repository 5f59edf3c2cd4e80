package app.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.account3.UserAccountApi;
import app.function.AppFunction;
import app.net.service.ActiveServiceApi;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * The data card pages of the personal centre: the card status page looks a service card up by its
 * number (its configuration, years and whether it was activated, as the account service keeps
 * it); the point card page binds a connection card by its password and lists it with the
 * connections left; a wrong password binds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCardsTest {
    private static final String SERIAL = "985190004411";
    private static final String CARD = "100200300400";
    private LocalWebServices server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = LoginActivityTest.startServices();
        server.accounts.addAccount("cards1", "", "", "secret12");
        server.accounts.addConnector(SERIAL, "771204");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("cards1").loginPassword("secret12"), false));
        assertEquals(0, new ActiveServiceApi(app).registerConnector(SERIAL, "771204").getCode());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static int opened;

    /** The personal centre opened on the function code, and the page it shows. */
    private static <T extends Fragment> T open(String code, Class<T> page) throws Exception {
        // the list ignores a tap within 500 ms of the last one, whose time outlives a test; each
        // test's clock starts near 0
        ShadowSystemClock.advanceBy(Duration.ofHours(++opened));
        AppFunction item = new AppFunction();
        item.setFunctionCode(code);
        item.setFunctionType(1);
        item.setFunctionName("Cards");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", code);
        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, intent).setup().get();
        assertTrue("the page did not open",
                waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag(page.getName()) != null));
        return page.cast(centre.getSupportFragmentManager().findFragmentByTag(page.getName()));
    }

    @Test
    public void cardStatusShowsTheCardAsTheServiceKeepsIt() throws Exception {
        server.accounts.addServiceCard(CARD, "55AA11", "Pro renewal", 2);
        CardStatusFragment page = open("9", CardStatusFragment.class);
        page.cardCodeInput.setText(CARD);
        page.getActivity().findViewById(R.id.check).performClick();
        assertTrue(waitFor(() -> "Not activated".equals(page.statusView.getText().toString())));
        assertEquals(CARD, page.cardNoView.getText().toString());
        assertEquals("Pro renewal", page.productConfigView.getText().toString());
        assertEquals("2", page.renewalYearsView.getText().toString());

        // activated for the connector: the lookup now shows it so, with the day
        assertEquals(0, new ActiveServiceApi(RuntimeEnvironment.getApplication()).activateService(SERIAL, CARD, "55AA11").getCode());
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
        server.mine.addPointCard("SGW-0001", password, 20, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        PointCardFragment page = open("71", PointCardFragment.class);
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
