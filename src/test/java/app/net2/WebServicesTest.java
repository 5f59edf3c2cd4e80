package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.net.service.ActiveServiceApi;
import app.net.service.MessageService;
import com.renvenix.x431pro.module.mine.model.GetlatestMessagesResponse;
import http.RequestException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.LocalWebServices;

/**
 * The app's network layer against the local stand-in of the web services: a SOAP call of the app's
 * own client (MessageService over the ksoap2 stand-in) reaches the server with its parameters and its
 * answer comes back as the app's type; a SOAP fault and an HTTP error come back as RequestException.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private LocalWebServices server;
    private String base;
    private final Map<String, String> received = new LinkedHashMap<>();

    @Before
    public void startServer() throws Exception {
        db.config.ConfigDbManager.instance = null; // the app's config table of an earlier test is gone
        server = new LocalWebServices();
        base = server.startForApp(0);
        // A SOAP service on this server: the latest message of the connectors asked for; a call
        // without serial numbers is refused with a fault.
        server.handleSoap("/soap/messages", (method, params) -> {
            received.put("method", method);
            received.putAll(params);
            if (!params.containsKey("serialNos")) {
                throw new IOException("serialNos is required");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("appMsgId", "m-1");
            message.put("messageTitle", "Update for " + params.get("serialNos"));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("sysAppMessage", message);
            return reply;
        });
        server.mapKey("sysAppMessagePushService", "/soap/messages");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(LocalWebServices.URL_PROPERTY);
    }

    @Test
    public void soapCallReachesTheServerAndItsAnswerComesBackAsTheAppsType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GetlatestMessagesResponse reply = new MessageService(context).getLatestMessages("986690000011", "EN");

        assertEquals("getTheNewsAppMsgPush", received.get("method"));
        assertEquals("EN", received.get("lanId"));
        assertNotNull("no answer came back", reply);
        assertEquals(0, reply.getCode());
        assertEquals("m-1", reply.getSysAppMessage().getAppMsgId());
        assertEquals("Update for 986690000011", reply.getSysAppMessage().getMessageTitle());
    }

    @Test
    public void soapFaultAndHttpErrorComeBackAsRequestException() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseService service = new BaseService(context);
        // a call the service refuses (no serial numbers): the fault is thrown by parseResponse
        ServiceRequest request = service.createRequest("getTheNewsAppMsgPush");
        request.addProperty("lanId", "EN");
        SoapSerializationEnvelope envelope = service.createEnvelope(service.createHeader(request), request);
        HttpTransportSE transport = service.createTransport(service.getServiceUrl("sysAppMessagePushService"));
        transport.call("", envelope);
        try {
            service.parseResponse(GetlatestMessagesResponse.class, envelope);
            fail("a SOAP fault was read as an answer");
        } catch (RequestException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("serialNos is required"));
        }

        // an HTTP error of a form service (the service's address has no endpoint)
        server.mapKey("query_products_reg_date", "/svc/retired_service");
        try {
            new ActiveServiceApi(context).queryProductsRegDate("986690000011");
            fail("an HTTP error was read as an answer");
        } catch (RequestException expected) {
            assertEquals(404, expected.code);
        }
    }
}
