package db.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import http.HttpClient2;
import http.RequestException;
import http.RequestParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.LocalWebServices;

/** The app's URL lookup and request helper against the local stand-in of the web services. */
@RunWith(RobolectricTestRunner.class)
public class ConfigDbManagerTest {
    private LocalWebServices server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LocalWebServices();
        base = server.startForApp(0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void keyIsLookedUpOnTheServiceThenKept() throws Exception {
        server.mapKey("report_upload_url", "/report/upload");
        ConfigDbManager config = new ConfigDbManager(RuntimeEnvironment.getApplication());
        assertEquals(base + "/report/upload", config.getUrlByKey("report_upload_url"));
        server.stop();
        assertEquals(base + "/report/upload", config.getUrlByKey("report_upload_url"));
    }

    @Test
    public void emptyKeyAndMissingEndpointAreErrors() {
        ConfigDbManager config = new ConfigDbManager(RuntimeEnvironment.getApplication());
        try {
            config.getUrlByKey("");
            fail("an empty key was looked up");
        } catch (RequestException expected) {
            assertTrue(expected.getMessage().contains("key"));
        }
        try {
            // a host the code names is reached at the services address
            HttpClient2.getInstance(RuntimeEnvironment.getApplication()).post("https://api.example/no/such/service", new RequestParams());
            fail("a missing endpoint answered");
        } catch (RequestException expected) {
            assertEquals(404, expected.code);
        }
    }
}
