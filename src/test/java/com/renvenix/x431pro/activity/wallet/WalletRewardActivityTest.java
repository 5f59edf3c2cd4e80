package com.renvenix.x431pro.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.account3.UserAccountApi;
import app.diag.DiagRecord;

import com.renvenix.x431.HomeSession;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import diagnose.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import remote.LoginRequest;
import server.LocalWebServices;
import wallet.backup.RewardHost;
import wallet.backup.WalletFragment;

/**
 * The points wallet of the personal centre behind the home page's More: it shows the signed-in user's wallet address from the
 * purse service, and its report rewards page lists the reports this connector uploaded, each with
 * the reward the service gives for its report type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WalletRewardActivityTest {

    @Test
    public void walletShowsAddressAndTheConnectorsReportRewards() throws Exception {
        HomeSession home = HomeSession.start();
        LocalWebServices server = home.services;
        String userId = server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        server.mine.setWalletAddress(userId, Map.of("purse_addr", "0x5e1f00d"));
        upload(server, StandInSession.SERIAL, "1", "LSVAU2180N2000001");
        upload(server, "985990009999", "1", "LSVAU2180N2000002");
        Files.write(server.dataDir().resolve("report_rewards.properties"), "1=5\n".getBytes(StandardCharsets.UTF_8));
        Application app = home.app;
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("owner9").loginPassword("secret12"), false));

        // the personal centre's tabulated entries (the services' home configuration), then its wallet
        home.more("Personal centre").tap("Wallet");
        WalletFragment wallet = home.fragment(WalletFragment.class);
        assertNotNull("the wallet did not open in " + home.page(), wallet);
        String address = app.getString(R.string.wallet_address_line, "0x5e1f00d");
        assertTrue("the wallet address was not shown",
                home.until(() -> address.equals(wallet.addressView.getText().toString())));

        home.tap(app.getString(R.string.prefect_reward));
        assertTrue("the report rewards page was not opened: " + home.page(), home.page() instanceof WalletRewardActivity);
        RewardHost host = home.fragment(RewardHost.class);
        assertNotNull(host);
        assertTrue("the report list did not arrive", home.until(() -> host.adapter.getCount() > 0));
        assertEquals("only this connector's report is listed", 1, host.rewards.size());
        DiagRecord report = host.rewards.get(0);
        assertEquals("LSVAU2180N2000001", report.getVin());
        assertEquals("5", report.getAmount());
        home.stop();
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
