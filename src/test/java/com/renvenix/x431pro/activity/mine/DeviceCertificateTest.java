package com.renvenix.x431pro.activity.mine;

import static com.renvenix.x431pro.activity.login.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import adas.download.CertInfoFragment;
import app.cert.CertDataUtils;
import app.cert.DeviceCertFetcher;
import app.cert.DeviceCertObserver;
import app.net.service.ActiveServiceApi;
import com.renvenix.x431.HomeSession;
import com.renvenix.x431pro.activity.login.LoginActivityTest;
import diagnose.StandInSession;
import eo.CertData;
import io.reactivex.Observable;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The device certificate page of the personal centre (More, Personal centre, Certificates):
 * without a certificate it shows the empty page; once the certificate service has issued one for
 * the registered connector (through the app's request and its observer, which keeps it), the page
 * shows its id, expiry and connector. The service issues none for a connector that is not
 * registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DeviceCertificateTest {
    private static final String SERIAL = StandInSession.SERIAL;
    private HomeSession home;

    @Before
    public void startAndLogIn() throws Exception {
        home = LoginActivityTest.startHome();
        home.services.accounts.addAccount("certs1", "", "", "secret12");
        home.services.accounts.addConnector(SERIAL, "771204");
        LoginActivityTest.logIn(home, "certs1", "secret12");
        assertEquals(0, new ActiveServiceApi(home.app).registerConnector(SERIAL, "771204").getCode());
    }

    @After
    public void stop() {
        home.stop();
    }

    private CertInfoFragment open() throws Exception {
        home.more("Personal centre").tap("Certificates");
        CertInfoFragment page = home.fragment(CertInfoFragment.class);
        assertTrue("the certificate page did not open", waitFor(() -> page.certData != null));
        return page;
    }

    private static void request(String serialNo) {
        CertData certData = CertDataUtils.loadCertData();
        Observable.create(new DeviceCertFetcher(certData, serialNo, 1)).subscribe(new DeviceCertObserver(serialNo, certData));
    }

    @Test
    public void showsTheCertificateIssuedForTheConnector() throws Exception {
        CertInfoFragment empty = open();
        assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());
        assertTrue(home.shows(home.app.getString(com.renvenix.x431.R.string.cert_apply)));

        request("985190009999");
        assertNull("a certificate for an unregistered connector", CertDataUtils.loadCertData().getDeviceCertBean());

        request(SERIAL);
        Map<String, String> issued = home.services.certificates.certificates().values().iterator().next();
        home.page().onBackPressed();
        home.page().onBackPressed();
        CertInfoFragment page = open();
        assertEquals(View.VISIBLE, page.certLayout.getVisibility());
        assertEquals(issued.get("certId"), page.certIdText.getText().toString());
        assertEquals(issued.get("expireTime"), page.expiredText.getText().toString());
        assertEquals(1, page.serialList.getAdapter().getItemCount());
        assertEquals(SERIAL, page.certBean.getSnList().get(0));
    }
}
