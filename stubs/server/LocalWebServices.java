package server;

// Stand-in for the maker's web services: a small local HTTP server on 127.0.0.1 that the app's
// config lookup (system property "webservices.url", read by db.config.ConfigDbManager) points
// at on this machine. Each endpoint does its work over files in the server's own data folder.
// Other parts add their endpoints with handle(path, handler).

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class LocalWebServices {
    /** The system property the app's config lookup reads. */
    public static final String URL_PROPERTY = "webservices.url";

    private static final Gson GSON = new Gson();
    /** The request body, kept as an exchange attribute for handlers that read it whole (multipart uploads). */
    public static final String BODY_ATTRIBUTE = "server.body";

    private HttpServer server;
    private String baseUrl;
    private final Path dataDir;
    /** The account services (sign-in, registration, activation), for seeding their records. */
    public AccountServices accounts;
    /** The software, store and licence services, for seeding the software and app builds offered. */
    public UpgradeServices upgrades;
    /** The information services (help documents, information sites, customer service). */
    public InfoServices info;
    /** The workshop work order service, for seeding the store's orders. */
    public SettingsServices settings;
    /** The walkthrough SDK's campaign server, for seeding the app data and campaigns. */
    public PromotionServices promotions;
    /** The OEM gateway sign-ins (FCA AutoAuth, FCA certificate service), for seeding their accounts. */
    public OemSignInServices oem;
    /** The chat, friend, group, remote-count and translation-correction services, for seeding their records. */
    public RemoteServices remote;
    /** The buyer-information and points-wallet services, for seeding their records. */
    public MineServices mine;
    /** The device-sharing services and IoT gateway, for seeding the shared connectors. */
    public IotServices iot;
    /** The ADAS activation and key-data services, for seeding users and activation cards. */
    public AdasServices adas;
    /** The fault code help (Code Assist) services, for seeding subscriptions and repair records. */
    public CodeAssistServices codeAssist;
    /** The online certificate service (device certificates of the connectors). */
    public CertificateServices certificates;
    /** The diagnosis services (special functions, hire-purchase state of the connectors). */
    public DiagnoseServices diagnose;
    /** The home configuration and the usage counts of the tiles. */
    public HomeServices home;
    /** Keys that answer with a value of their own (not a path on this server), see mapValue. */
    private final Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();

    public LocalWebServices() throws IOException {
        this.dataDir = Files.createTempDirectory("webservices-");
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        handle("/config/getConfig", this::getConfig);
        handle("/config/getUrlByKey", this::getUrlByKey);
        handle("/common/serverTime", this::serverTime);
        accounts = AccountServices.install(this);
        ReportServices.install(this);
        upgrades = UpgradeServices.install(this);
        info = InfoServices.install(this);
        settings = SettingsServices.install(this);
        promotions = PromotionServices.install(this);
        oem = OemSignInServices.install(this);
        remote = RemoteServices.install(this);
        VdsServices.install(this);
        CircuitServices.install(this);
        mine = MineServices.install(this);
        iot = IotServices.install(this);
        adas = AdasServices.install(this);
        codeAssist = CodeAssistServices.install(this);
        certificates = CertificateServices.install(this);
        diagnose = DiagnoseServices.install(this);
        home = HomeServices.install(this);
        server.start();
        return baseUrl;
    }

    /** Starts and points the app's config lookup at this server. */
    public String startForApp(int port) throws IOException {
        String url = start(port);
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Path dataDir() {
        return dataDir;
    }

    /** Answers requests to path with handler; the handler gets the request's query and form values. */
    public void handle(String path, Endpoint handler) {
        server.createContext(path, exchange -> serve(exchange, handler));
    }

    /** Answers requests to path (and below it) with a handler of its own: files, other status codes. */
    public void handleRaw(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public interface Endpoint {
        /** Returns the reply object, written as JSON with status 200. */
        Object answer(Map<String, String> params, HttpExchange exchange) throws IOException;
    }

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Answers the SOAP 1.1 calls of the app's SOAP client (org.ksoap2 stand-in) on path: the
     * handler gets the called method's name and its text parameters (nested ones as
     * "outer.inner") and returns the reply (maps, lists and values, as reply(...) builds them),
     * sent back as the method's return element: a map's entries become child elements, a list
     * repeats its element. A handler that throws answers with a SOAP fault.
     */
    public void handleSoap(String path, SoapEndpoint handler) {
        server.createContext(path, exchange -> serveSoap(exchange, handler));
    }

    public interface SoapEndpoint {
        Object answer(String method, Map<String, String> params) throws IOException;
    }

    private static void serveSoap(HttpExchange exchange, SoapEndpoint handler) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(SOAP_ENV).append("\"><soap:Body>");
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(readAll(exchange.getRequestBody())));
            Element body = firstChild(doc.getDocumentElement(), "Body");
            Element call = body == null ? null : firstChild(body, null);
            if (call == null) {
                throw new IOException("no SOAP call in the request");
            }
            Map<String, String> params = new LinkedHashMap<>();
            collect(call, "", params);
            String method = call.getLocalName();
            Object answer = handler.answer(method, params);
            xml.append("<ns:").append(method).append("Response xmlns:ns=\"")
                    .append(escape(call.getNamespaceURI() == null ? "" : call.getNamespaceURI())).append("\">");
            appendValue(xml, "return", answer);
            xml.append("</ns:").append(method).append("Response>");
        } catch (Exception e) {
            status = 500;
            xml.append("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>").append(escape(e.toString()))
                    .append("</faultstring></soap:Fault>");
        } finally {
            xml.append("</soap:Body></soap:Envelope>");
            byte[] out = xml.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
            exchange.close();
        }
    }

    /** The first child element (of that local name; null: any). */
    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The text of each leaf element under element, by its path of local names below element. */
    private static void collect(Element element, String prefix, Map<String, String> into) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            Element child = (Element) n;
            if (firstChild(child, null) != null) {
                collect(child, prefix + child.getLocalName() + ".", into);
            } else {
                into.put(prefix + child.getLocalName(), child.getTextContent());
            }
        }
    }

    private static void appendValue(StringBuilder xml, String name, Object value) {
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                appendValue(xml, name, item);
            }
            return;
        }
        if (value == null) {
            xml.append('<').append(name).append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/>");
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                appendValue(xml, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            xml.append(escape(String.valueOf(value)));
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A reply of the services' shape: {"code":..,"message":..,"data":..}. */
    public static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        if (data != null) {
            map.put("data", data);
        }
        return map;
    }

    /**
     * Sets the path that key answers with, kept in the data folder's urls.properties. Keys that
     * are not listed answer with /svc/KEY.
     */
    public synchronized void mapKey(String key, String path) throws IOException {
        Properties urls = readUrls();
        urls.setProperty(key, path);
        try (Writer writer = Files.newBufferedWriter(dataDir.resolve("urls.properties"), StandardCharsets.UTF_8)) {
            urls.store(writer, "config key = path on this server");
        }
    }

    /** Sets the value key answers with as it is (e.g. "127.0.0.1:40124", an address that is no URL). */
    public void mapValue(String key, String value) {
        values.put(key, value);
    }

    /** The address the config service gives for key. */
    public synchronized String urlFor(String key) throws IOException {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        String path = readUrls().getProperty(key, "/svc/" + key);
        return baseUrl + (path.startsWith("/") ? path : "/" + path);
    }

    private Properties readUrls() throws IOException {
        Properties urls = new Properties();
        Path file = dataDir.resolve("urls.properties");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                urls.load(reader);
            }
        }
        return urls;
    }

    // The config service: every key listed in urls.properties, plus the key asked for.
    private Object getConfig(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> answer = new TreeMap<>();
        for (String key : readUrls().stringPropertyNames()) {
            answer.put(key, urlFor(key));
        }
        String key = params.get("key");
        if (key != null && !key.isEmpty()) {
            answer.put(key, urlFor(key));
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : answer.entrySet()) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("key", entry.getKey());
            item.put("value", entry.getValue());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", String.valueOf(Files.exists(dataDir.resolve("urls.properties"))
                ? Files.getLastModifiedTime(dataDir.resolve("urls.properties")).toMillis() : 0));
        data.put("area", params.getOrDefault("config_no", ""));
        data.put("urls", list);
        return reply(0, "ok", data);
    }

    // One key's address.
    private Object getUrlByKey(Map<String, String> params, HttpExchange exchange) throws IOException {
        String key = params.get("key");
        if (key == null || key.isEmpty()) {
            return reply(-1, "key is empty", null);
        }
        return reply(0, "ok", urlFor(key));
    }

    // The server's clock, in milliseconds and as the time zone it counts in.
    private Object serverTime(Map<String, String> params, HttpExchange exchange) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("server_time", System.currentTimeMillis());
        data.put("time_zone", java.util.TimeZone.getDefault().getID());
        return reply(0, "ok", data);
    }

    private static void serve(HttpExchange exchange, Endpoint handler) throws IOException {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            exchange.setAttribute(BODY_ATTRIBUTE, body);
            Object answer = handler.answer(params, exchange);
            byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException | IOException e) {
            byte[] out = GSON.toJson(reply(500, e.toString(), null)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
