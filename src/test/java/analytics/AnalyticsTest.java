package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Analytics: a screen of the app runs its Baidu page statistics (start, page start and end) and a
 * tracked event (the testable-models entry tracks its click through Sensors Analytics) against the
 * served SDKs; the page the entry opens is started, and the Sensors SDK has no server to send to,
 * so nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void trackedEntryOpensItsPageAndNothingIsSent() throws Exception {
        // every connection made in this JVM asks the default proxy selector first: note the hosts
        final List<String> hosts = new CopyOnWriteArrayList<>();
        ProxySelector original = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                hosts.add(uri.getHost());
                return List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            trackThenOpen();
            Thread.sleep(2000); // the SDKs send from their own threads
        } finally {
            ProxySelector.setDefault(original);
        }
        for (String host : hosts) {
            assertTrue("analytics went off this machine to " + host, "127.0.0.1".equals(host) || "localhost".equals(host));
        }
    }

    private void trackThenOpen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ADShowActivity> controller = Robolectric.buildActivity(ADShowActivity.class,
                new Intent(app, ADShowActivity.class).putExtra("url", "http://127.0.0.1:1/ad.html")).setup();
        Activity screen = controller.get();

        TestableModelsActivity.launchWithUrl(screen, "http://127.0.0.1:1/testable-models");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tracked entry opened no page", next);
        assertEquals(TestableModelsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/testable-models", next.getStringExtra("url"));
        controller.pause().stop().destroy(); // Baidu page end

        String server = SensorsDataAPI.sharedInstance().getServerUrl();
        assertTrue("analytics would be sent to " + server, server == null || server.isEmpty());
    }
}
