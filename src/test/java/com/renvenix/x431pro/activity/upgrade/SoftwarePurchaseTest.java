package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.upgrade.SoftwareUpgradeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.x431.R;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * Buying the renewal package: the package's software is shown, the next step places the order with
 * the store (the server stand-in keeps it), and the pay screen's confirm finds it unpaid, so the
 * purchase is reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwarePurchaseTest {
    private static final String SERIAL = "985690000001";
    private LocalWebServices server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        db.config.ConfigDbManager.instance = null; // addresses of an earlier test's server
        server = new LocalWebServices();
        server.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("carSerialNo", SERIAL);
        PreferenceHelper.getInstance(app).putString("token", "token-of-a-signed-in-user");
        server.upgrades.addSoftware("AUDI", "Audi", "V10.10",
                Collections.singletonMap("AUDI.ini", "audi".getBytes(StandardCharsets.UTF_8)));
        server.upgrades.addSoftware("BENZ", "Benz", "V1.00",
                Collections.singletonMap("BENZ.ini", "benz".getBytes(StandardCharsets.UTF_8)));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void anOrderIsPlacedAndStaysUnpaid() throws Exception {
        Intent detailIntent = new Intent(app, UpgradeSoftPackageDetailActivity.class)
                .putExtra("price", "99.00").putExtra("name", "Renewal").putExtra("packageId", "12").putExtra("type", 0);
        UpgradeSoftPackageDetailActivity detail = Robolectric.buildActivity(UpgradeSoftPackageDetailActivity.class, detailIntent)
                .setup().get();
        waitFor(() -> detail.listView.getAdapter() != null && detail.listView.getAdapter().getCount() == 2);

        detail.onBottomMenuClick(0, null); // next step
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PackagePayActivity.class.getName(), next[0].getComponent().getClassName());
        String orderSn = next[0].getStringExtra("orderSn");
        assertNotNull(orderSn);

        List<Map<String, String>> orders = new Gson().fromJson(
                new String(Files.readAllBytes(server.dataDir().resolve("orders.json")), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        assertEquals(1, orders.size());
        assertEquals(orderSn, orders.get(0).get("ordersn"));
        assertEquals(SERIAL, orders.get(0).get("serialNo"));
        assertEquals("0", orders.get(0).get("status"));

        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, next[0]).setup().get();
        pay.findViewById(R.id.confirm_order).performClick();
        String failure = app.getString(R.string.buy_failure);
        TextView status = pay.orderStatusText;
        waitFor(() -> failure.contentEquals(status.getText()));
    }
}
