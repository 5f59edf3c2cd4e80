package server;

// Stand-in for the OEM gateway sign-in services on the local server: the FCA AutoAuth service
// (log-in, token refresh and the three secure-gateway unlock steps, JSON) and the FCA Europe
// certificate service (SOAP), and the NASTF VSP registry that the PRIDATOR log-in checks a VSP ID and
// pass code against (/v1/nastfapi, JSON; transactions sent with its auth token are kept). OEM accounts
// are kept in oem_accounts.properties of the server's
// data folder (user name = salted SHA-256 of the password); tokens and sessions live as long as
// the server. A wrong password, an unknown or expired token and an unknown session are refused.

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OemSignInServices {
    /** Lifetime of an AutoAuth id token, in seconds. */
    public static final int ID_TOKEN_SECONDS = 3600;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path accountsFile;
    private final byte[] serverKey = new byte[32];
    /** AutoAuth id token -> expiry (ms); refresh token -> user. */
    private final Map<String, Long> idTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Certificate service session -> user; request id -> vin. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> requests = new ConcurrentHashMap<>();
    /** NASTF auth token -> VSP ID; the transactions sent with a known token, as sent. */
    private final Map<String, String> vspTokens = new ConcurrentHashMap<>();
    public final java.util.List<JsonObject> vspTransactions = new java.util.concurrent.CopyOnWriteArrayList<>();

    private OemSignInServices(LocalWebServices server) {
        this.accountsFile = server.dataDir().resolve("oem_accounts.properties");
        RANDOM.nextBytes(serverKey);
    }

    public static OemSignInServices install(LocalWebServices server) {
        OemSignInServices services = new OemSignInServices(server);
        server.handleRaw("/svc/FCA_LOGIN_URL", exchange -> services.json(exchange, services::login));
        server.handleRaw("/svc/FCA_REFRESH_TOKEN_URL", exchange -> services.json(exchange, services::refresh));
        server.handleRaw("/svc/FCA_AD_INITIATE_URL", exchange -> services.json(exchange, services::adInitiate));
        server.handleRaw("/svc/FCA_AD_REQUEST_URL", exchange -> services.json(exchange, services::adRequest));
        server.handleRaw("/svc/FCA_ADexecute_URL", exchange -> services.json(exchange, services::adExecute));
        server.handleRaw("/svc/fca_cybersecurity_service", services::soap);
        server.handleRaw("/v1/nastfapi/verify-vspid", exchange -> services.json(exchange, services::verifyVspId));
        server.handleRaw("/v1/nastfapi/vsp-transaction", exchange -> services.json(exchange, services::vspTransaction));
        return services;
    }

    /** Adds (or replaces) an OEM account. */
    public synchronized void addAccount(String username, String password) throws IOException {
        Properties accounts = loadAccounts();
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        accounts.setProperty(username, hex(salt) + ":" + sha256(hex(salt) + password));
        try (Writer writer = Files.newBufferedWriter(accountsFile, StandardCharsets.UTF_8)) {
            accounts.store(writer, "OEM accounts: user = salt:sha256(salt + password)");
        }
    }

    private synchronized Properties loadAccounts() throws IOException {
        Properties accounts = new Properties();
        if (Files.exists(accountsFile)) {
            try (Reader reader = Files.newBufferedReader(accountsFile, StandardCharsets.UTF_8)) {
                accounts.load(reader);
            }
        }
        return accounts;
    }

    private boolean passwordMatches(String username, String password) throws IOException {
        String entry = username == null ? null : loadAccounts().getProperty(username);
        if (entry == null || password == null) {
            return false;
        }
        String salt = entry.substring(0, entry.indexOf(':'));
        return MessageDigest.isEqual(entry.substring(entry.indexOf(':') + 1).getBytes(StandardCharsets.UTF_8),
                sha256(salt + password).getBytes(StandardCharsets.UTF_8));
    }

    // ---- AutoAuth (JSON) ----

    /** A JSON answer with its HTTP status. */
    private static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private interface JsonEndpoint {
        Answer answer(JsonObject request, String authorization) throws IOException;
    }

    private void json(HttpExchange exchange, JsonEndpoint endpoint) throws IOException {
        Answer answer;
        try {
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject request = text.trim().isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
            answer = endpoint.answer(request, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            answer = error(400, -1, e.toString());
        }
        byte[] out = GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        exchange.close();
    }

    private static Answer error(int status, int code, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", code);
        body.addProperty("errorDesc", description);
        return new Answer(status, body);
    }

    private static String field(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private Answer tokens(String username) {
        String idToken = randomHex(24);
        String refreshToken = randomHex(24);
        idTokens.put(idToken, System.currentTimeMillis() + ID_TOKEN_SECONDS * 1000L);
        refreshTokens.put(refreshToken, username);
        JsonObject body = new JsonObject();
        body.addProperty("IdToken", idToken);
        body.addProperty("ExpiresIn", ID_TOKEN_SECONDS);
        body.addProperty("RefreshToken", refreshToken);
        return new Answer(200, body);
    }

    private Answer login(JsonObject request, String authorization) throws IOException {
        if (!passwordMatches(field(request, "username"), field(request, "password"))) {
            return error(401, 1, "The user name or the password is wrong");
        }
        return tokens(field(request, "username"));
    }

    private Answer refresh(JsonObject request, String authorization) {
        String username = refreshTokens.remove(String.valueOf(field(request, "RefreshToken")));
        if (username == null) {
            return error(401, 2, "The refresh token is not valid");
        }
        return tokens(username);
    }

    private boolean signedIn(String authorization) {
        Long expires = authorization == null ? null : idTokens.get(authorization);
        return expires != null && expires > System.currentTimeMillis();
    }

    private Answer adInitiate(JsonObject request, String authorization) {
        if (!signedIn(authorization)) {
            return error(401, 3, "The id token is not valid");
        }
        JsonObject body = new JsonObject();
        body.addProperty("oemBuffer", hmac(String.valueOf(field(request, "vin")) + "|" + request.get("oemStepNumber")));
        body.addProperty("sessionID", randomHex(16));
        return new Answer(200, body);
    }

    private Answer adRequest(JsonObject request, String authorization) {
        if (!signedIn(authorization)) {
            return error(401, 3, "The id token is not valid");
        }
        JsonObject body = new JsonObject();
        body.addProperty("sgwChallengeResponse", hmac(String.valueOf(request.get("oemParams"))));
        body.addProperty("sessionID", randomHex(16));
        return new Answer(200, body);
    }

    private Answer adExecute(JsonObject request, String authorization) {
        if (!signedIn(authorization)) {
            return error(401, 3, "The id token is not valid");
        }
        JsonObject body = new JsonObject();
        body.addProperty("oemStepNumber", request.has("oemStepNumber") ? request.get("oemStepNumber").getAsInt() : 0);
        body.addProperty("oemBuffer", hmac(String.valueOf(field(request, "vin")) + "|" + request.get("oemParams")));
        return new Answer(200, body);
    }

    // ---- the NASTF VSP registry (PRIDATOR log-in), answers wrapped in {"result": ...} ----

    private static Answer result(String errorCode, String message, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", errorCode);
        result.addProperty("message", message);
        if (data != null) {
            result.add("data", data);
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        return new Answer(200, body);
    }

    private Answer verifyVspId(JsonObject request, String authorization) throws IOException {
        if (!passwordMatches(field(request, "VSPID"), field(request, "Passcode"))) {
            return result("0", "The VSP ID or the pass code is wrong", null);
        }
        String token = randomHex(16);
        vspTokens.put(token, field(request, "VSPID"));
        JsonObject data = new JsonObject();
        data.addProperty("code", "0");
        data.addProperty("message", "verified");
        data.addProperty("authToken", token);
        data.addProperty("expirationDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 365L * 86400000L)));
        return result("1", "success", data);
    }

    private Answer vspTransaction(JsonObject request, String authorization) {
        JsonObject data = new JsonObject();
        String vspId = vspTokens.get(String.valueOf(field(request, "AuthToken")));
        if (vspId == null || !vspId.equals(field(request, "VSPID"))) {
            data.addProperty("code", 1);
            data.addProperty("message", "The auth token is not valid");
        } else {
            vspTransactions.add(request);
            data.addProperty("code", 0);
            data.addProperty("message", "kept");
        }
        return result("1", "success", data);
    }

    // ---- the certificate service (SOAP) ----

    private void soap(HttpExchange exchange) throws IOException {
        String xml = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Matcher call = Pattern.compile("Body>\\s*<(?:\\w+:)?(\\w+)").matcher(xml);
        String method = call.find() ? call.group(1) : "";
        int status = 200;
        String body;
        try {
            body = answer(method, xml);
        } catch (IOException e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + e.getMessage() + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        exchange.close();
    }

    private static String value(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private String answer(String method, String xml) throws IOException {
        if ("Login".equals(method)) {
            boolean ok = passwordMatches(value(xml, "username"), value(xml, "password"));
            String token = "";
            if (ok) {
                token = randomHex(16);
                sessions.put(token, value(xml, "username"));
            }
            return "<LoginResponse><return><success>" + ok + "</success><token>" + token + "</token></return></LoginResponse>";
        }
        if (!sessions.containsKey(value(xml, "sessionId"))) {
            throw new IOException("The session is not valid; sign in again");
        }
        long now = System.currentTimeMillis() / 1000L;
        switch (method) {
            case "GetChallengeFrames": {
                String requestId = randomHex(8);
                requests.put(requestId, value(xml, "vin"));
                StringBuilder frames = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    frames.append("<frame>").append(hmac(value(xml, "vin") + "|frame" + i).substring(0, 16)).append("</frame>");
                }
                return "<GetChallengeFramesResponse><return><requestId>" + requestId + "</requestId>" + frames + "</return></GetChallengeFramesResponse>";
            }
            case "GetCertificateFor3rdParty": {
                String vin = requests.get(value(xml, "requestId"));
                boolean ok = vin != null && vin.equals(value(xml, "vin")) && !value(xml, "responses").replace(",", "").isEmpty();
                return "<GetCertificateFor3rdPartyResponse><CertificateFor3rdPartyResponse><success>" + ok
                        + "</success><userCertificate>" + (ok ? hmac(vin + "|" + value(xml, "responses")) : "")
                        + "</userCertificate><iat>" + now + "</iat><exp>" + (now + 3600) + "</exp><errorDescription>"
                        + (ok ? "" : "The gateway answers do not belong to this request") + "</errorDescription></CertificateFor3rdPartyResponse></GetCertificateFor3rdPartyResponse>";
            }
            case "GetSignatureFor3rdParty": {
                String challenge = value(xml, "challenge");
                boolean ok = !challenge.isEmpty();
                return "<GetSignatureFor3rdPartyResponse><SignatureFor3rdPartyResponse><success>" + ok + "</success><signature>"
                        + (ok ? hmac(challenge) : "") + "</signature><iat>" + now + "</iat><exp>" + (now + 3600)
                        + "</exp></SignatureFor3rdPartyResponse></GetSignatureFor3rdPartyResponse>";
            }
            case "GetTrackResponseFor3rdParty":
                return "<GetTrackResponseFor3rdParty><TrackResponseFor3rdPartyResponse><success>" + !value(xml, "response").isEmpty()
                        + "</success></TrackResponseFor3rdPartyResponse></GetTrackResponseFor3rdParty>";
            default:
                throw new IOException("unknown method " + method);
        }
    }

    // ---- helpers ----

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(serverKey, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return hex(data);
    }

    private static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
