package com.renvenix.x431pro.activity.wallet;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import app.account3.UserAccountApi;
import app.diag.DiagRecord;
import app.function.AppFunction;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.mine.TabulationActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import prefs.PreferenceHelper;
import remote.LoginRequest;
import server.LocalWebServices;
import wallet.backup.RewardHost;
import wallet.backup.WalletFragment;

/**
 * The points wallet of the personal centre: it shows the signed-in user's wallet address from the
 * purse service, and its report rewards page lists the reports this connector uploaded, each with
 * the reward the service gives for its report type.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletRewardActivityTest {

    @Test
    public void walletShowsAddressAndTheConnectorsReportRewards() throws Exception {
        LocalWebServices server = LoginActivityTest.startServices();
        try {
            String userId = server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
            server.mine.setWalletAddress(userId, Map.of("purse_addr", "0x5e1f00d"));
            upload(server, "985990001234", "1", "LSVAU2180N2000001");
            upload(server, "985990009999", "1", "LSVAU2180N2000002");
            Files.write(server.dataDir().resolve("report_rewards.properties"), "1=5\n".getBytes(StandardCharsets.UTF_8));

            Application app = RuntimeEnvironment.getApplication();
            PreferenceHelper.getInstance(app).putString("serialNo", "985990001234");
            new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                    .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));

            // the personal centre's list ignores taps within 500 ms of the clock's start
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, personalCentre(app)).setup().get();
            assertTrue("the wallet did not open", waitFor(() -> centre.getSupportFragmentManager()
                    .findFragmentByTag(WalletFragment.class.getName()) != null));
            WalletFragment wallet = (WalletFragment) centre.getSupportFragmentManager()
                    .findFragmentByTag(WalletFragment.class.getName());
            String address = app.getString(R.string.wallet_address_line, "0x5e1f00d");
            assertTrue("the wallet address was not shown",
                    waitFor(() -> address.equals(wallet.addressView.getText().toString())));

            ListView pages = wallet.getView().findViewById(R.id.lv_page_items);
            pages.performItemClick(null, 2, 2);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull("the report rewards page was not opened", next);
            assertEquals(WalletRewardActivity.class.getName(), next.getComponent().getClassName());

            WalletRewardActivity rewards = Robolectric.buildActivity(WalletRewardActivity.class, next).setup().get();
            RewardHost host = (RewardHost) rewards.getSupportFragmentManager().findFragmentByTag(RewardHost.class.getName());
            assertNotNull(host);
            assertTrue("the report list did not arrive", waitFor(() -> host.adapter.getCount() > 0));
            assertEquals("only this connector's report is listed", 1, host.rewards.size());
            DiagRecord report = host.rewards.get(0);
            assertEquals("LSVAU2180N2000001", report.getVin());
            assertEquals("5", report.getAmount());
        } finally {
            server.stop();
            System.clearProperty(LocalWebServices.URL_PROPERTY);
        }
    }

    /** The personal centre as the home page opens it, its list holding the wallet (code 37). */
    private static Intent personalCentre(Application app) {
        AppFunction wallet = new AppFunction();
        wallet.setFunctionCode("37");
        wallet.setFunctionType(1);
        wallet.setFunctionName("Wallet");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(wallet);
        return new Intent(app, TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("name", "Personal centre")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", "37");
    }

    /** A diagnosis report of a connector, uploaded as the report upload does it. */
    private static void upload(LocalWebServices server, String serialNo, String type, String vin) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.urlFor("x431_upload_report")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("serial_number=" + serialNo + "&report_type=" + type + "&vin=" + vin + "&softpackageid=DEMO")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
