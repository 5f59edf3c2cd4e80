package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import app.common.LoginHelper;
import app.data.model.SoftPackage;
import app.data.model.SoftPackageBaseResult;
import app.remote2.DiagSoftRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginActivity;
import login.view.CommonLoginPage;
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
import prefs.PreferenceHelper;
import server.LocalWebServices;

/**
 * Buying a software package: the store lists its packages for the connector (getSoftPackageBaseInfo),
 * the package's page shows its software, the next step places the order at the package's price,
 * the pay page shows the store's scan-to-pay code and its confirm reads the order: unpaid, the
 * purchase fails; paid (the test's own call at the store), it succeeds. The package pages open
 * only in editions that nothing here switches on, so the job starts behind that gate, with the
 * page opened as the package prompt opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwarePurchaseTest {
    private static final String SERIAL = "985690000001";
    private LocalWebServices server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = LoginActivityTest.startServices();
        app = RuntimeEnvironment.getApplication();
        server.accounts.addAccount("owner9", "owner9@example.com", "5550100", "secret12");
        // signed in on the log-in page, as the store's pages ask for
        android.app.Activity feature = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertFalse(LoginHelper.requireLogin(feature, 1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(feature).getNextStartedActivity()).setup().get();
        CommonLoginPage page = (CommonLoginPage) login.fragments.get(0);
        page.accountEdit.setText("owner9");
        page.passwordEdit.setText("secret12");
        page.rootView.findViewById(R.id.btn_login).performClick();
        assertTrue("no log-in", waitFor(() -> LoginHelper.isLoggedIn(app)));
        PreferenceHelper.getInstance(app).putString("carSerialNo", SERIAL);
        server.upgrades.addSoftware(SERIAL, "AUDI", "Audi", "V10.10",
                Collections.singletonMap("AUDI.ini", "audi".getBytes(StandardCharsets.UTF_8)));
        server.upgrades.addSoftware(SERIAL, "BENZ", "Benz", "V1.00",
                Collections.singletonMap("BENZ.ini", "benz".getBytes(StandardCharsets.UTF_8)));
        server.upgrades.addSoftware(SERIAL, "FORD", "Ford", "V2.00",
                Collections.singletonMap("FORD.ini", "ford".getBytes(StandardCharsets.UTF_8)));
        server.upgrades.addPackage(7, "America software", 2, "120.00", "FORD", "BENZ");
        server.upgrades.addPackage(12, "Europe software", 3, "149.00", "AUDI", "BENZ");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    /** The store's Europe package, as the package prompt reads it. */
    private SoftPackage europePackage() {
        SoftPackageBaseResult result = new DiagSoftRepository(app).getSoftPackageBaseInfo(SERIAL);
        assertNotNull("the package list was not read", result);
        assertEquals(0, result.getCode());
        assertEquals(2, result.getSoftPackageBaseList().size());
        for (SoftPackage pkg : result.getSoftPackageBaseList()) {
            if (pkg.getPackageArea() == 3) {
                return pkg;
            }
        }
        throw new AssertionError("no package of Europe");
    }

    /** The package page as the prompt's buy button opens it; its next step; the pay page it opens. */
    private PackagePayActivity order(SoftPackage pkg) throws Exception {
        Intent detailIntent = new Intent(app, UpgradeSoftPackageDetailActivity.class)
                .putExtra("price", String.valueOf(pkg.getTotalPrice())).putExtra("name", pkg.getSoftPackageName())
                .putExtra("packageId", String.valueOf(pkg.getSoftPackageId())).putExtra("type", pkg.getPackageArea());
        UpgradeSoftPackageDetailActivity detail = Robolectric.buildActivity(UpgradeSoftPackageDetailActivity.class, detailIntent)
                .setup().get();
        assertTrue("the package's software was not listed", waitFor(() -> detail.listView.getAdapter() != null
                && detail.listView.getAdapter().getCount() == 2));
        assertEquals("Audi", ((app.data.model.PackageDetail) detail.listView.getAdapter().getItem(0)).getSoftName());

        detail.bottomMenuItems.get(0).performClick(); // next step
        Intent[] next = new Intent[1];
        assertTrue("no pay page", waitFor(() -> (next[0] = Shadows.shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(PackagePayActivity.class.getName(), next[0].getComponent().getClassName());
        String orderSn = next[0].getStringExtra("orderSn");
        List<Map<String, String>> orders = new Gson().fromJson(
                new String(Files.readAllBytes(server.dataDir().resolve("orders.json")), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        assertEquals(1, orders.size());
        assertEquals(orderSn, orders.get(0).get("ordersn"));
        assertEquals(SERIAL, orders.get(0).get("serialNo"));
        assertEquals("149.00", orders.get(0).get("totalprice"));
        assertEquals("0", orders.get(0).get("status"));

        PackagePayActivity pay = Robolectric.buildActivity(PackagePayActivity.class, next[0]).setup().get();
        assertTrue("no code to scan", waitFor(() -> pay.qrCodeView.getDrawable() != null));
        return pay;
    }

    @Test
    public void anUnpaidOrderIsReportedFailed() throws Exception {
        SoftPackage europe = europePackage();
        assertEquals(0, europe.getPackageIsBuyed());
        PackagePayActivity pay = order(europe);
        assertEquals(1, europePackage().getPackageIsBuyed()); // ordered, not paid

        pay.findViewById(R.id.confirm_order).performClick();
        String failure = app.getString(R.string.buy_failure);
        assertTrue(waitFor(() -> failure.contentEquals(pay.orderStatusText.getText())));
    }

    @Test
    public void aPaidOrderIsReportedBought() throws Exception {
        PackagePayActivity pay = order(europePackage());

        server.upgrades.markPaid(pay.orderSn);
        pay.findViewById(R.id.confirm_order).performClick();
        String success = app.getString(R.string.buy_success);
        assertTrue(waitFor(() -> success.contentEquals(pay.orderStatusText.getText())));
        assertEquals(2, europePackage().getPackageIsBuyed());
    }
}
