package app.cyber.soap;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.net2.BaseService;
import http.RequestException;
import utils.XmlParser;

/**
 * The SOAP client of the FCA certificate service (Europe, cybersecurity gateway): signs the user
 * in, gets the challenge frames of a vehicle, and with the gateway's answers the diagnostic
 * certificate, signs an ECU challenge and records the gateway's final answer. A refused call or
 * a SOAP fault throws an Exception whose message is the service's reply.
 */
public final class CertificateClient {
    private static final String NAMESPACE = "http://cybersecurity.fca.example/";

    /** The signed-in user's session at the service. */
    public static final class Session {
        public AuthSession authSession;
        public String user;
    }

    /** The service's token for the session and the client that holds it. */
    public static final class AuthSession {
        public Object owner;
        public String token;
    }

    public final Context context;
    public final Session session = new Session();
    private final String serviceUrl;

    public CertificateClient(Context context) throws RequestException {
        this.context = context;
        this.serviceUrl = new BaseService(context).getConfigValue("fca_cybersecurity_service");
    }

    public boolean login(String username, String password) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        String reply = call("Login", params);
        Map<String, String> paths = new HashMap<>();
        paths.put("success", "/Envelope/Body/LoginResponse/return/success");
        paths.put("token", "/Envelope/Body/LoginResponse/return/token");
        HashMap<String, String> values = XmlParser.parse(reply, paths);
        if (!XmlParser.isSuccess(values.get("success")) || TextUtils.isEmpty(values.get("token"))) {
            return false;
        }
        session.user = username;
        session.authSession = new AuthSession();
        session.authSession.owner = this;
        session.authSession.token = values.get("token");
        return true;
    }

    public SecurityState createCertificateRequest(String vin, ClientIdentity identity) throws Exception {
        Map<String, String> params = sessionParams();
        params.put("vin", vin);
        params.put("cultureInfo", identity.cultureInfo);
        String reply = call("GetChallengeFrames", params);
        Map<String, String> paths = new HashMap<>();
        paths.put("requestId", "/Envelope/Body/GetChallengeFramesResponse/return/requestId");
        String requestId = XmlParser.parse(reply, paths).get("requestId");
        List<FrameStore> frames = new ArrayList<>();
        for (String hex : texts(reply, "frame")) {
            frames.add(new FrameStore(fromHex(hex)));
        }
        return new SecurityState(requestId, vin, frames.toArray(new FrameStore[0]));
    }

    public byte[] requestDiagnosticCertificate(SecurityState request) throws Exception {
        Map<String, String> params = sessionParams();
        params.put("requestId", request.requestId);
        params.put("vin", request.vin);
        StringBuilder answers = new StringBuilder();
        for (FrameStore frame : request.frames) {
            if (answers.length() > 0) {
                answers.append(',');
            }
            answers.append(frame.entries == null ? "" : toHex(frame.entries));
        }
        params.put("responses", answers.toString());
        return resultBytes(call("GetCertificateFor3rdParty", params),
                "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse", "userCertificate");
    }

    public byte[] signChallenge(byte[] challenge) throws Exception {
        Map<String, String> params = sessionParams();
        params.put("challenge", toHex(challenge));
        return resultBytes(call("GetSignatureFor3rdParty", params),
                "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse", "signature");
    }

    public void recordResponse(byte[] response) throws Exception {
        Map<String, String> params = sessionParams();
        params.put("response", toHex(response));
        String reply = call("GetTrackResponseFor3rdParty", params);
        Map<String, String> paths = new HashMap<>();
        paths.put("success", "/Envelope/Body/GetTrackResponseFor3rdParty/TrackResponseFor3rdPartyResponse/success");
        if (!XmlParser.isSuccess(XmlParser.parse(reply, paths).get("success"))) {
            throw new Exception(reply);
        }
    }

    private Map<String, String> sessionParams() throws Exception {
        if (session.authSession == null) {
            throw new Exception("not signed in");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("sessionId", session.authSession.token);
        return params;
    }

    private static byte[] resultBytes(String reply, String base, String field) throws Exception {
        Map<String, String> paths = new HashMap<>();
        paths.put("success", base + "/success");
        paths.put("value", base + "/" + field);
        HashMap<String, String> values = XmlParser.parse(reply, paths);
        if (!XmlParser.isSuccess(values.get("success")) || TextUtils.isEmpty(values.get("value"))) {
            throw new Exception(reply);
        }
        return fromHex(values.get("value"));
    }

    /** Posts one SOAP call; a reply other than 200 throws with the reply as message. */
    private String call(String method, Map<String, String> params) throws Exception {
        if (TextUtils.isEmpty(serviceUrl)) {
            throw new Exception("the certificate service has no address");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>")
                .append("<ns:").append(method).append(" xmlns:ns=\"").append(NAMESPACE).append("\">");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append('<').append(entry.getKey()).append('>').append(escape(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        xml.append("</ns:").append(method).append("></soap:Body></soap:Envelope>");
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", NAMESPACE + method);
        int status;
        String reply;
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            reply = in == null ? "" : read(in);
        } finally {
            connection.disconnect();
        }
        if (status != 200) {
            throw new Exception(reply);
        }
        return reply;
    }

    private static List<String> texts(String xml, String localName) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        NodeList nodes = document.getElementsByTagNameNS("*", localName);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            texts.add(node.getTextContent().trim());
        }
        return texts;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] fromHex(String hex) {
        String clean = hex.trim();
        byte[] data = new byte[clean.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
