package server;

// Stand-in for the maker's ADAS activation and ADAS key-data services on the local server:
//   adas_users.properties   user id -> the token the app signs its ADAS requests with (a user
//                           signed in on the account service signs them with its access token id)
//   adas_cards.properties   activation card code -> "" (unused) or the serial it was bound to
//   adas_data/SERIAL.bin    the ADAS key data of an activated serial (made when its card is bound)
// Endpoints (form posts signed as AdasActivationManager signs them: sign = md5 of the non-empty
// values other than sign and cc, in key order, followed by the user's token; cc = user id):
//   adas_register_url  (flag, cardPasw, serialNo[, isHD])  binds an unused card to the serial:
//                      code 0, or -1 bad sign, 600 unknown card, 601 card already bound
//   adas_get_data_url / adas_get_data_hd_url  (serialNo, accountType)  the serial's key data as
//                      hex ({"code":0,"data":..,"length":..,"isinstalments":0}); 602 for a serial
//                      with no ADAS permission (no card bound to it), -1 bad sign.
//   adas_soft_file_list_url  (serialNo, adasAlias)  the ADAS data files (calibration configs) of the
//                      given product aliases (all when empty) as AdasSoftFileBean records: 602 for a
//                      serial with no ADAS permission, -1 bad sign.
//   adas_product_config_url  (serialNo, productType)  the ADAS products (adas_products.properties:
//                      alias -> product type (1 passenger cars, 2 commercial vehicles)|name, seeded with
//                      addProduct) of the type asked (3: both) as ADASProductBean records: 602 for a
//                      serial with no ADAS permission, -1 bad sign.
//   adas_soft_file_down_loadurl  GET ?serialNo=..&adasConfFileDetailId=..  the file's zip; status
//                      403 for a serial with no ADAS permission, 404 for an unknown file.
// Data files are seeded with addDataFile (kept in adas_files.properties and adas_files/ID.zip).

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class AdasServices {
    public static final int BAD_SIGN = -1;
    public static final int UNKNOWN_CARD = 600;
    public static final int CARD_USED = 601;
    public static final int NO_PERMISSION = 602;

    private final Path usersFile;
    private final Path cardsFile;
    private final Path dataDir;

    private final LocalWebServices server;

    private AdasServices(LocalWebServices server) {
        this.server = server;
        this.usersFile = server.dataDir().resolve("adas_users.properties");
        this.cardsFile = server.dataDir().resolve("adas_cards.properties");
        this.dataDir = server.dataDir().resolve("adas_data");
        this.filesFile = server.dataDir().resolve("adas_files.properties");
        this.filesDir = server.dataDir().resolve("adas_files");
        this.productsFile = server.dataDir().resolve("adas_products.properties");
    }

    private final Path productsFile;

    private final Path filesFile;
    private final Path filesDir;

    public static AdasServices install(LocalWebServices server) {
        AdasServices services = new AdasServices(server);
        server.handle("/svc/adas_register_url", services::register);
        server.handle("/svc/adas_get_data_url", services::data);
        server.handle("/svc/adas_get_data_hd_url", services::data);
        server.handle("/svc/adas_soft_file_list_url", services::fileList);
        server.handle("/svc/adas_product_config_url", services::productConfig);
        server.handleRaw("/svc/adas_soft_file_down_loadurl", services::download);
        return services;
    }

    // ---- seeding ----

    /** A user who may sign ADAS requests with token. */
    public synchronized void addUser(String userId, String token) throws IOException {
        Properties users = load(usersFile);
        users.setProperty(userId, token);
        store(usersFile, users);
    }

    /** An unused activation card. */
    public synchronized void addCard(String cardCode) throws IOException {
        Properties cards = load(cardsFile);
        cards.setProperty(cardCode, "");
        store(cardsFile, cards);
    }

    /** Gives serial ADAS permission (as a bound card does): makes its key data. */
    public synchronized void grant(String serial) throws IOException {
        if (dataOf(serial) == null) {
            byte[] data = new byte[64];
            new SecureRandom().nextBytes(data);
            Files.createDirectories(dataDir);
            Files.write(dataDir.resolve(serial + ".bin"), data);
        }
    }

    /** The ADAS key data of serial, null while it has no permission. */
    public byte[] dataOf(String serial) throws IOException {
        Path file = dataDir.resolve(serial + ".bin");
        return Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    /**
     * An ADAS data file of product alias: a zip named fileName holding one entry (entryName with
     * content). Returns its detail id.
     */
    public synchronized int addDataFile(String alias, String fileName, String entryName, byte[] content) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(entryName));
            out.write(content);
            out.closeEntry();
        }
        Properties files = load(filesFile);
        int id = files.size() + 1;
        Files.createDirectories(filesDir);
        Files.write(filesDir.resolve(id + ".zip"), zip.toByteArray());
        files.setProperty(String.valueOf(id), alias + "|" + fileName);
        store(filesFile, files);
        return id;
    }

    /** An ADAS product of type 1 (passenger cars) or 2 (commercial vehicles) that a serial may choose. */
    public synchronized void addProduct(String alias, int type, String name) throws IOException {
        Properties products = load(productsFile);
        products.setProperty(alias, type + "|" + name);
        store(productsFile, products);
    }

    // ---- endpoints ----

    private Object productConfig(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (!signed(params)) {
            return LocalWebServices.reply(BAD_SIGN, "sign error", null);
        }
        if (dataOf(params.getOrDefault("serialNo", "")) == null) {
            return LocalWebServices.reply(NO_PERMISSION, "the serial has no ADAS permission", null);
        }
        String type = params.getOrDefault("productType", "");
        Properties products = load(productsFile);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String alias : new java.util.TreeSet<>(products.stringPropertyNames())) {
            String[] product = products.getProperty(alias).split("\\|", 2);
            if (type.equals("3") || type.equals(product[0])) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("adasAlias", alias);
                bean.put("adasProductConfName", product[1]);
                list.add(bean);
            }
        }
        return LocalWebServices.reply(0, "ok", list);
    }

    private Object fileList(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (!signed(params)) {
            return LocalWebServices.reply(BAD_SIGN, "sign error", null);
        }
        if (dataOf(params.getOrDefault("serialNo", "")) == null) {
            return LocalWebServices.reply(NO_PERMISSION, "the serial has no ADAS permission", null);
        }
        String aliases = "," + params.getOrDefault("adasAlias", "") + ",";
        Properties files = load(filesFile);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = 1; files.containsKey(String.valueOf(id)); id++) {
            String[] file = files.getProperty(String.valueOf(id)).split("\\|", 2);
            if (aliases.length() > 2 && !aliases.contains("," + file[0] + ",")) {
                continue;
            }
            byte[] zip = Files.readAllBytes(filesDir.resolve(id + ".zip"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("adasConfFileDetailId", id);
            bean.put("adasConfFileId", id);
            bean.put("adasConfFileName", file[1]);
            bean.put("adasAlias", file[0]);
            bean.put("curSoftPackageId", "ADAS_" + file[0]);
            bean.put("confFileVersionNo", "1.0");
            bean.put("lanId", "en");
            bean.put("md5Sign", md5(zip));
            bean.put("fileSize", zip.length);
            list.add(bean);
        }
        return LocalWebServices.reply(0, "ok", list);
    }

    private void download(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int status = 200;
        byte[] body = new byte[0];
        Path zip = filesDir.resolve(query.getOrDefault("adasConfFileDetailId", "0").replaceAll("[^0-9]", "") + ".zip");
        if (dataOf(query.getOrDefault("serialNo", "")) == null) {
            status = 403;
        } else if (!Files.exists(zip)) {
            status = 404;
        } else {
            body = Files.readAllBytes(zip);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/zip" : "text/plain");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    private synchronized Object register(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (!signed(params)) {
            return LocalWebServices.reply(BAD_SIGN, "sign error", null);
        }
        String card = params.getOrDefault("cardPasw", "");
        String serial = params.getOrDefault("serialNo", "");
        Properties cards = load(cardsFile);
        String boundTo = cards.getProperty(card);
        if (boundTo == null || serial.isEmpty()) {
            return LocalWebServices.reply(UNKNOWN_CARD, "unknown activation card", null);
        }
        if (!boundTo.isEmpty()) {
            return LocalWebServices.reply(CARD_USED, "activation card already used", null);
        }
        cards.setProperty(card, serial);
        store(cardsFile, cards);
        grant(serial);
        return LocalWebServices.reply(0, "ok", null);
    }

    private Object data(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (!signed(params)) {
            return LocalWebServices.reply(BAD_SIGN, "sign error", null);
        }
        byte[] data = dataOf(params.getOrDefault("serialNo", ""));
        if (data == null) {
            return LocalWebServices.reply(NO_PERMISSION, "the serial has no ADAS permission", null);
        }
        Map<String, Object> answer = LocalWebServices.reply(0, "ok", hex(data));
        answer.put("length", data.length);
        answer.put("isinstalments", 0);
        return answer;
    }

    /** Whether cc names a user whose token gives the request's sign. */
    private boolean signed(Map<String, String> params) throws IOException {
        String user = params.get("cc");
        String sign = params.get("sign");
        if (user == null || sign == null) {
            return false;
        }
        List<String> tokens = new ArrayList<>();
        if (load(usersFile).getProperty(user) != null) {
            tokens.add(load(usersFile).getProperty(user));
        }
        if (server.accounts != null) {
            tokens.addAll(server.accounts.signKeys(user));
        }
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String name = entry.getKey();
            if (name.equalsIgnoreCase("sign") || name.equals("cc") || entry.getValue().isEmpty()) {
                continue;
            }
            values.append(entry.getValue());
        }
        for (String token : tokens) {
            StringBuilder content = new StringBuilder(values);
            if (content.indexOf(token) < 0) {
                content.append(token);
            }
            if (sign.equalsIgnoreCase(md5(content.toString()))) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    private static Properties load(Path file) throws IOException {
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    private static void store(Path file, Properties properties) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, null);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
