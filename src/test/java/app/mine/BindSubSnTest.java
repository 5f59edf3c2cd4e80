package app.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import app.util5.AppUtils;
import app.net.service.ActiveServiceApi;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sub connector (key copier) page of the personal centre (More, Personal centre, Sub
 * connector): for the signed-in user's connector it shows the key copier the account service has
 * bound to it; a connector with none shows the bind tip. Bind and Unbind run the VW immobiliser
 * function of the automatic search software (named in its FunPara.so) on the diagnosis page, Unbind
 * with the bound key copier.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BindSubSnTest {
    private HomeSession home;

    @Before
    public void startAndLogIn() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("keys1", "", "", "secret12");
        home.services.accounts.addConnector(StandInSession.SERIAL, "771204");
        LoginActivityTest.logIn(home, "keys1", "secret12");
        assertEquals(0, new ActiveServiceApi(home.app).registerConnector(StandInSession.SERIAL, "771204").getCode());
        // the automatic search software, whose function table names the VW immobiliser function
        File table = new File(AppUtils.getCarPath(home.app), "AUTOSEARCH/V1.00/FunPara.so");
        assertTrue(table.getParentFile().mkdirs());
        Files.write(table.toPath(), "VOLTAGE_BPS\nVW_IMMO\n".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        home.stop();
    }

    private BindSubSnFragment open() {
        home.more("Personal centre").tap("Sub connector");
        return home.fragment(BindSubSnFragment.class);
    }

    @Test
    public void showsTheBoundKeyCopierOrTheBindTip() throws Exception {
        BindSubSnFragment none = open();
        assertTrue(waitFor(() -> none.snResponse != null));
        assertEquals(View.VISIBLE, none.tipsView.getVisibility());
        assertTrue(home.shows(home.app.getString(com.renvenix.x431.R.string.bind_subsn_tip)));
        assertEquals(View.GONE, none.bindLayout.getVisibility());
        assertFalse("a check box without its key copier", none.checkBox.isShown());

        // the maker's service now holds a key copier bound to the connector
        Files.write(home.services.dataDir().resolve("sub_connectors.properties"),
                (StandInSession.SERIAL + "=KC2024000017|5E11\n").getBytes(StandardCharsets.UTF_8));
        home.page().onBackPressed();
        home.tap("Personal centre").tap("Sub connector");
        BindSubSnFragment page = home.fragment(BindSubSnFragment.class);
        assertTrue(waitFor(() -> page.isBound));
        assertEquals("KC2024000017", page.serialNumberView.getText().toString());
        assertTrue("the key copier is not beside its check box", page.checkBox.isShown() && page.serialNumberView.isShown());
        assertFalse("the bind tip stays over the bound key copier",
                home.shows(home.app.getString(com.renvenix.x431.R.string.bind_subsn_tip)));
        assertEquals("5E11", page.snResponse.getVwkeyRndCode());
        // Unbind runs that function with the bound key copier and its random code
        home.tap("Unbind");
        Intent unbind = StandInSession.diagnosis(home).getIntent();
        assertEquals("AUTOSEARCH", unbind.getStringExtra(AppUtils.EXTRA_SOFT_PACKAGE_ID));
        assertEquals("KC2024000017", unbind.getStringExtra("vwkeycoperSN"));
        assertEquals("5E11", unbind.getStringExtra("vwkeyRndCode"));
        home.back();
        StandInSession.tapDialog(home, "OK"); // the diagnosis ended
    }

    @Test
    public void bindRunsTheImmobiliserFunctionWithNoKeyCopier() throws Exception {
        BindSubSnFragment page = open();
        assertTrue(waitFor(() -> page.snResponse != null));
        home.tap("Bind");
        Intent bind = StandInSession.diagnosis(home).getIntent();
        assertEquals("AUTOSEARCH", bind.getStringExtra(AppUtils.EXTRA_SOFT_PACKAGE_ID));
        assertEquals("", bind.getStringExtra("vwkeycoperSN"));
        home.back();
        StandInSession.tapDialog(home, "OK");
    }
}
