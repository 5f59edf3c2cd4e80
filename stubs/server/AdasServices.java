package server;

// Stand-in for the maker's ADAS activation and ADAS key-data services on the local server:
//   adas_users.properties   user id -> the token the app signs its ADAS requests with
//   adas_cards.properties   activation card code -> "" (unused) or the serial it was bound to
//   adas_data/SERIAL.bin    the ADAS key data of an activated serial (made when its card is bound)
// Endpoints (form posts signed as AdasActivationManager signs them: sign = md5 of the non-empty
// values other than sign and cc, in key order, followed by the user's token; cc = user id):
//   adas_register_url  (flag, cardPasw, serialNo[, isHD])  binds an unused card to the serial:
//                      code 0, or -1 bad sign, 600 unknown card, 601 card already bound
//   adas_get_data_url / adas_get_data_hd_url  (serialNo, accountType)  the serial's key data as
//                      hex ({"code":0,"data":..,"length":..,"isinstalments":0}); 602 for a serial
//                      with no ADAS permission (no card bound to it), -1 bad sign.

import com.sun.net.httpserver.HttpExchange;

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

    private AdasServices(LocalWebServices server) {
        this.usersFile = server.dataDir().resolve("adas_users.properties");
        this.cardsFile = server.dataDir().resolve("adas_cards.properties");
        this.dataDir = server.dataDir().resolve("adas_data");
    }

    public static AdasServices install(LocalWebServices server) {
        AdasServices services = new AdasServices(server);
        server.handle("/svc/adas_register_url", services::register);
        server.handle("/svc/adas_get_data_url", services::data);
        server.handle("/svc/adas_get_data_hd_url", services::data);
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

    /** The ADAS key data of serial, null while it has no permission. */
    public byte[] dataOf(String serial) throws IOException {
        Path file = dataDir.resolve(serial + ".bin");
        return Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    // ---- endpoints ----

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
        if (dataOf(serial) == null) {
            byte[] data = new byte[64];
            new SecureRandom().nextBytes(data);
            Files.createDirectories(dataDir);
            Files.write(dataDir.resolve(serial + ".bin"), data);
        }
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
        String token = params.get("cc") == null ? null : load(usersFile).getProperty(params.get("cc"));
        String sign = params.get("sign");
        if (token == null || sign == null) {
            return false;
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String name = entry.getKey();
            if (name.equalsIgnoreCase("sign") || name.equals("cc") || entry.getValue().isEmpty()) {
                continue;
            }
            content.append(entry.getValue());
        }
        if (content.indexOf(token) < 0) {
            content.append(token);
        }
        return sign.equalsIgnoreCase(md5(content.toString()));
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
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xFF));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
