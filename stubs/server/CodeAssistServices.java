package server;

// Stand-in for the fault code help (Code Assist) services on the local server, over files of the
// server's data folder:
//   codeassist_subscriptions.properties  serial number = last day (yyyy-MM-dd) of the connector's
//                                        Code Assist service; none or past: refused (code 403);
//   codeassist.txt                       the repair information, one record a line:
//                                        code|definition|potential cause|fix level|action|part.
// Endpoints: codeAssistToken (form appId, serialNo, sign = md5("serialNo=<serial>" + secret key);
// issues a session token) and the detail service (GET sessionTokenId, vin, code,
// customerDefinedId: the code's definitions, causes and confirmed fixes as the POX XML service
// answers). The app's app id and secret key come from the config keys codeAssistAppId and
// codeAssistSecretKey.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CodeAssistServices {
    public static final String APP_ID = "x431-codeassist";

    private final Path subscriptionsFile;
    private final Path recordsFile;
    private final String secretKey = UUID.randomUUID().toString();
    /** Issued session tokens and the serial number each was issued to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private CodeAssistServices(LocalWebServices server) {
        this.subscriptionsFile = server.dataDir().resolve("codeassist_subscriptions.properties");
        this.recordsFile = server.dataDir().resolve("codeassist.txt");
    }

    public static CodeAssistServices install(LocalWebServices server) throws IOException {
        CodeAssistServices services = new CodeAssistServices(server);
        server.mapValue("codeAssistAppId", APP_ID);
        server.mapValue("codeAssistSecretKey", services.secretKey);
        // the app appends the query to the address as it is
        server.mapKey("findCodeAssistDetailWithPCDBPartByVin", "/codeassist/detail?");
        server.handle("/svc/getCodeAssistTokenFromMyCarUrl", services::token);
        server.handleRaw("/codeassist/detail", services::detail);
        return services;
    }

    /** Keeps the last day of the connector's Code Assist service. */
    public synchronized void setSubscription(String serialNo, LocalDate lastDay) throws IOException {
        Properties all = subscriptions();
        all.setProperty(serialNo, lastDay.toString());
        try (Writer writer = Files.newBufferedWriter(subscriptionsFile, StandardCharsets.UTF_8)) {
            all.store(writer, "serial number = last day of the Code Assist service");
        }
    }

    /** Adds a repair record of the code. */
    public synchronized void addRecord(String code, String definition, String cause, int fixLevel, String action, String part)
            throws IOException {
        String line = String.join("|", code, definition, cause, String.valueOf(fixLevel), action, part) + "\n";
        Files.write(recordsFile, line.getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    private synchronized Properties subscriptions() throws IOException {
        Properties all = new Properties();
        if (Files.exists(subscriptionsFile)) {
            try (Reader reader = Files.newBufferedReader(subscriptionsFile, StandardCharsets.UTF_8)) {
                all.load(reader);
            }
        }
        return all;
    }

    private Object token(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.getOrDefault("serialNo", "");
        if (!APP_ID.equals(params.get("appId")) || !md5("serialNo=" + serialNo + secretKey).equals(params.get("sign"))) {
            return LocalWebServices.reply(1338, "the request is not signed by this app", null);
        }
        String lastDay = subscriptions().getProperty(serialNo);
        if (lastDay == null || LocalDate.parse(lastDay).isBefore(LocalDate.now())) {
            return LocalWebServices.reply(403, "the Code Assist service of this connector has ended", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, serialNo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("WebServiceMethodResultID", "1");
        data.put("WebServiceMethodResultDescription", "OK");
        data.put("SessionTokenId", token);
        return LocalWebServices.reply(0, "ok", data);
    }

    private void detail(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String serialNo = tokens.get(params.getOrDefault("sessionTokenId", ""));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><CodeAssistDetailResult>");
        if (serialNo == null || !serialNo.equals(params.get("customerDefinedId"))) {
            xml.append("<WebServiceMethodResultID>0</WebServiceMethodResultID>")
                    .append("<WebServiceMethodResultDescription>Session token not valid</WebServiceMethodResultDescription>");
        } else {
            String code = params.getOrDefault("code", "").trim();
            StringBuilder definitions = new StringBuilder();
            StringBuilder causes = new StringBuilder();
            StringBuilder fixes = new StringBuilder();
            if (Files.exists(recordsFile)) {
                for (String line : Files.readAllLines(recordsFile, StandardCharsets.UTF_8)) {
                    String[] f = line.split("\\|", -1);
                    if (f.length < 6 || !f[0].equalsIgnoreCase(code)) {
                        continue;
                    }
                    definitions.append("<Description>").append(escape(f[1])).append("</Description>");
                    causes.append("<Description>").append(escape(f[2])).append("</Description>");
                    fixes.append("<Fix><Action>").append(escape(f[4])).append("</Action><FixLevel>").append(f[3])
                            .append("</FixLevel><NgramElement>").append(escape(f[5])).append("</NgramElement>")
                            .append("<PCDBPartTerminologyID>0</PCDBPartTerminologyID><PCDBPartTerminologyName>")
                            .append(escape(f[5])).append("</PCDBPartTerminologyName></Fix>");
                }
            }
            xml.append("<WebServiceMethodResultID>1</WebServiceMethodResultID>")
                    .append("<CodeDefinitionV1>").append(definitions).append("</CodeDefinitionV1>")
                    .append("<ConfirmedFixWithPCDBPartV2>").append(fixes).append("</ConfirmedFixWithPCDBPartV2>")
                    .append("<PotentialCauseV1>").append(causes).append("</PotentialCauseV1>");
        }
        xml.append("</CodeAssistDetailResult>");
        byte[] out = xml.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        exchange.close();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
