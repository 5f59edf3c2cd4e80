package server;

// Stand-in for the maker's online certificate service on the local server: it issues device
// certificates for the maker's connectors that are registered to an account (AccountServices),
// signed with a key pair of its own, and keeps them in certs.json of the server's data folder
// (certId -> the certificate's fields). A certificate is the Base64 text of its JSON, as the app's
// codec.CertCodec reads it. reqType 1 issues a new certificate for the connector; 2 issues a known
// certificate again; 3 takes the connector off a known certificate. An unregistered connector, an
// unknown certificate or one that does not hold the connector is refused.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CertificateServices {
    public static final String BASE = "/cert";
    public static final int CONNECTOR_REFUSED = 40301;
    public static final int NO_SUCH_CERT = 40401;

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final LocalWebServices server;
    private final Path certsFile;
    /** The service's signing key pair, made at the first certificate. */
    private KeyPair keys;

    private CertificateServices(LocalWebServices server) {
        this.server = server;
        this.certsFile = server.dataDir().resolve("certs.json");
    }

    /** Adds the certificate endpoint to the started server. */
    public static CertificateServices install(LocalWebServices server) throws IOException {
        CertificateServices services = new CertificateServices(server);
        server.mapKey("online_cert_base_url", BASE);
        server.handle(BASE + "/device/auth/pscert/issued", services::issue);
        return services;
    }

    /** The certificates issued so far, by certId. */
    public synchronized Map<String, Map<String, String>> certificates() throws IOException {
        if (Files.exists(certsFile)) {
            try (Reader reader = Files.newBufferedReader(certsFile, StandardCharsets.UTF_8)) {
                Map<String, Map<String, String>> certs = GSON.fromJson(reader, new TypeToken<Map<String, Map<String, String>>>() { }.getType());
                if (certs != null) {
                    return certs;
                }
            }
        }
        return new LinkedHashMap<>();
    }

    // The connector's serial number comes in the form field without a name.
    private synchronized Object issue(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.getOrDefault("", "");
        if (serialNo.isEmpty() || server.accounts.connectorOwner(serialNo) == null) {
            return LocalWebServices.reply(CONNECTOR_REFUSED, "The connector is not registered", null);
        }
        Map<String, Map<String, String>> certs = certificates();
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048, RANDOM);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        String reqType = params.getOrDefault("reqType", "");
        Map<String, String> cert;
        if ("1".equals(reqType)) {
            byte[] id = new byte[8];
            RANDOM.nextBytes(id);
            cert = new LinkedHashMap<>();
            cert.put("certType", "device");
            cert.put("version", "1");
            cert.put("certId", String.format("%016x", new java.math.BigInteger(1, id)));
            cert.put("issuer", "local certificate service");
            cert.put("sn", serialNo);
            cert.put("algorithmId", "SHA256withRSA");
            cert.put("cespk", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        } else {
            cert = certs.get(params.getOrDefault("certId", ""));
            List<String> serials = cert == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(cert.get("sn").split(",")));
            if (!serials.contains(serialNo) || !("2".equals(reqType) || "3".equals(reqType))) {
                return LocalWebServices.reply(NO_SUCH_CERT, "No such certificate for the connector", null);
            }
            if ("3".equals(reqType)) {
                serials.remove(serialNo);
                cert.put("sn", String.join(",", serials));
            }
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar expires = Calendar.getInstance();
        cert.put("issueTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expires.getTime()));
        expires.add(Calendar.YEAR, 1);
        cert.put("periodTime", "1y");
        cert.put("expireTime", day.format(expires.getTime()));
        cert.remove("certSign");
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(GSON.toJson(cert).getBytes(StandardCharsets.UTF_8));
            cert.put("certSign", Base64.getEncoder().encodeToString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        certs.put(cert.get("certId"), cert);
        try (Writer writer = Files.newBufferedWriter(certsFile, StandardCharsets.UTF_8)) {
            GSON.toJson(certs, writer);
        }
        return LocalWebServices.reply(0, "ok", Base64.getEncoder().encodeToString(GSON.toJson(cert).getBytes(StandardCharsets.UTF_8)));
    }
}
