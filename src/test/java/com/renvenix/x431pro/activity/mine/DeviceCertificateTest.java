package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import adas.download.CertInfoFragment;
import app.account3.UserAccountApi;
import app.cert.CertDataUtils;
import app.cert.DeviceCertFetcher;
import app.cert.DeviceCertObserver;
import app.function.AppFunction;
import app.net.service.ActiveServiceApi;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import com.renvenix.x431pro.activity.login.LoginDialog;
import eo.CertData;
import io.reactivex.Observable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import remote.LoginRequest;
import server.LocalWebServices;

/**
 * The device certificate page of the personal centre: without a certificate it shows the empty
 * page; once the certificate service has issued one for the registered connector (through the
 * app's request and its observer, which keeps it), the page shows its id, expiry and connector.
 * The service issues none for a connector that is not registered.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCertificateTest {
    private static final String SERIAL = "985190004512";
    private LocalWebServices server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = LoginActivityTest.startServices();
        server.accounts.addAccount("certs1", "", "", "secret12");
        server.accounts.addConnector(SERIAL, "771204");
        Application app = RuntimeEnvironment.getApplication();
        new LoginDialog(app).handleLoginResponse(new UserAccountApi(app)
                .authorizeDevice(new LoginRequest().loginUsername("certs1").loginPassword("secret12"), false));
        assertEquals(0, new ActiveServiceApi(app).registerConnector(SERIAL, "771204").getCode());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    private static CertInfoFragment open() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        AppFunction item = new AppFunction();
        item.setFunctionCode("111");
        item.setFunctionType(1);
        item.setFunctionName("Certificates");
        ArrayList<AppFunction> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabulationActivity.class)
                .putExtra("function_code", "personal_center")
                .putExtra("functionCode", "personal_center")
                .putExtra("appFunctionsList", list)
                .putExtra("select_function_code", "111");
        TabulationActivity centre = Robolectric.buildActivity(TabulationActivity.class, intent).setup().get();
        String tag = CertInfoFragment.class.getName();
        assertTrue("the certificate page did not open", waitFor(() -> {
            CertInfoFragment page = (CertInfoFragment) centre.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.certData != null;
        }));
        return (CertInfoFragment) centre.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void request(String serialNo) {
        CertData certData = CertDataUtils.loadCertData();
        Observable.create(new DeviceCertFetcher(certData, serialNo, 1)).subscribe(new DeviceCertObserver(serialNo, certData));
    }

    @Test
    public void showsTheCertificateIssuedForTheConnector() throws Exception {
        CertInfoFragment empty = open();
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());

        request("985190009999");
        assertNull("a certificate for an unregistered connector", CertDataUtils.loadCertData().getDeviceCertBean());

        request(SERIAL);
        Map<String, String> issued = server.certificates.certificates().values().iterator().next();
        CertInfoFragment page = open();
        assertEquals(View.VISIBLE, page.certLayout.getVisibility());
        assertEquals(issued.get("certId"), page.certIdText.getText().toString());
        assertEquals(issued.get("expireTime"), page.expiredText.getText().toString());
        assertEquals(1, page.serialList.getAdapter().getItemCount());
        assertEquals(SERIAL, page.certBean.getSnList().get(0));
    }
}
