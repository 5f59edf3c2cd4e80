package org.ksoap2.transport;

// Stand-in for ksoap2-android's HttpTransportSE (ksoap2 is not served): posts a SOAP envelope to
// a service url over OkHttp, routed as the app's client is, and reads the reply envelope back into it. A reply that is not XML
// (a plain HTTP error page) fails with an IOException carrying the HTTP status.

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpTransportSE {
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    public String url;
    public int timeout = 20000;
    /** With debug, requestDump and responseDump keep the texts of the last call. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Sends the envelope (soapAction: the SOAPAction header, "" or null for none). */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = createRequestData(envelope);
        if (debug) {
            requestDump = new String(request, StandardCharsets.UTF_8);
        }
        String contentType = envelope.version == SoapEnvelope.VER12
                ? "application/soap+xml;charset=utf-8" : "text/xml;charset=utf-8";
        // routed as the app's own client is (http.HttpInitializer: the services setting)
        OkHttpClient.Builder routed = BASE_CLIENT.newBuilder();
        http.HttpInitializer.configure(routed, null);
        OkHttpClient client = routed
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(request, MediaType.get(contentType)))
                .header("User-Agent", "ksoap2-android/2.6.0+");
        if (envelope.version != SoapEnvelope.VER12) {
            builder.header("SOAPAction", soapAction == null || soapAction.isEmpty() ? "\"\"" : soapAction);
        }
        byte[] reply;
        int status;
        try (Response response = client.newCall(builder.build()).execute()) {
            status = response.code();
            reply = response.body() != null ? response.body().bytes() : new byte[0];
        }
        if (debug) {
            responseDump = new String(reply, StandardCharsets.UTF_8);
        }
        if (status != 200 && !looksLikeXml(reply)) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        parseResponse(envelope, reply);
    }

    protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(out, "UTF-8");
        envelope.write(writer);
        writer.flush();
        return out.toByteArray();
    }

    protected void parseResponse(SoapEnvelope envelope, byte[] reply) throws IOException, XmlPullParserException {
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply), null);
        envelope.parse(parser);
    }

    private static boolean looksLikeXml(byte[] reply) {
        for (byte b : reply) {
            if (!Character.isWhitespace(b)) {
                return b == '<';
            }
        }
        return false;
    }
}
