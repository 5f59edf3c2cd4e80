package server;

// Stand-in for the maker's buyer-information, purse (points wallet), card and point card services
// on the local server, over files of the server's data folder:
//   buyer_invoices.json  each user's invoice information (user_id -> list of records with the
//                        keys of app.account.InvoiceBean: invoice_info_id, invoice_type,
//                        invoice_title, taxpayer_identity_number, ...);
//   wallets.json         each user's wallet address (user_id -> record with the keys of
//                        app.data2.WalletAddressInfo: purse_addr, phone, email, ...);
//   point_cards.json     the connection (point) cards of the secure-gateway service: card id,
//                        password, connections in all and left, expiry (ms), the account it is
//                        bound to and when (ms);
//   key_usage.json       the security-access keys given out against those cards: account, vciSn,
//                        vin, ecuId, createTime (ms), charge (1: a connection was charged).
// Endpoints: buyerInfoGetInvoiceInfo (the user's invoice information),
// queryUserVsAddrRelation (the user's wallet address; code 1 when the user has none), the SOAP
// product upgrade service's getSysCardInfoByCardNo (a service card of AccountServices, its state
// from whether and when it was activated), and the online-diagnosis service's point card calls
// (RenaultSgwService: card list, binding a card by its password, connections left, key usage list
// and count), for the account whose live access token the request carries.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineServices {
    public static final String PRODUCT_SOAP = "/soap/productUpgradeService";
    /** Codes of the point card service. */
    public static final String OK = "1000200";
    public static final String NOT_SIGNED_IN = "401";
    public static final String WRONG_PASSWORD = "1000701";
    public static final String CARD_EXPIRED = "1000703";
    public static final String BOUND_ELSEWHERE = "1000704";
    public static final String BOUND_ALREADY = "1000705";

    private static final Gson GSON = new Gson();

    private final LocalWebServices server;
    private final Path invoicesFile;
    private final Path walletsFile;
    private final Path pointCardsFile;
    private final Path keyUsageFile;

    private MineServices(LocalWebServices server) {
        this.server = server;
        this.invoicesFile = server.dataDir().resolve("buyer_invoices.json");
        this.walletsFile = server.dataDir().resolve("wallets.json");
        this.pointCardsFile = server.dataDir().resolve("point_cards.json");
        this.keyUsageFile = server.dataDir().resolve("key_usage.json");
    }

    /** Adds the buyer-information and wallet endpoints to the started server. */
    public static MineServices install(LocalWebServices server) {
        MineServices services = new MineServices(server);
        server.handle("/svc/buyerInfoGetInvoiceInfo", services::invoiceList);
        server.handle("/svc/queryUserVsAddrRelation", services::walletAddress);
        server.handleSoap(PRODUCT_SOAP, services::productUpgradeService);
        try {
            server.mapKey("checkProductToUpgrade", PRODUCT_SOAP);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.handle("/svc/dos_service_url", services::onlineDiagnosis);
        return services;
    }

    /** Puts a point card on file: its password gives connections until expiresAt (ms). */
    public synchronized void addPointCard(String cardId, String password, int connections, long expiresAt) throws IOException {
        List<Map<String, Object>> cards = readList(pointCardsFile);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("cardId", cardId);
        card.put("password", password);
        card.put("total", connections);
        card.put("left", connections);
        card.put("expires", expiresAt);
        card.put("cc", "");
        card.put("bindTime", 0L);
        cards.add(card);
        write(pointCardsFile, cards);
    }

    // The product upgrade service (SOAP): a service card by its number; no sysCardInfo when the
    // card is unknown.
    private Object productUpgradeService(String method, Map<String, String> params) throws IOException {
        if (!"getSysCardInfoByCardNo".equals(method)) {
            throw new IOException("no such method: " + method);
        }
        String cardNo = params.getOrDefault("cardNo", "");
        String[] card = server.accounts.serviceCard(cardNo);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("message", card == null ? "no such card" : "ok");
        if (card != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("cardNo", cardNo);
            info.put("cardConfName", card[3]);
            info.put("cardRechargeYear", card[4]);
            boolean activated = !card[1].isEmpty();
            // 0 not activated, 1 activated (for the connector card[1], on card[2])
            info.put("cardState", activated ? 1 : 0);
            if (activated) {
                info.put("cardConsumeDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new java.util.Date(Long.parseLong(card[2]))));
            }
            reply.put("sysCardInfo", info);
        }
        return reply;
    }

    // The online-diagnosis service: {"action","method","ver","cc","token","params":{...}}; the
    // point card calls of RenaultSgwService.
    private synchronized Object onlineDiagnosis(Map<String, String> query, HttpExchange exchange) throws IOException {
        Map<?, ?> request = GSON.fromJson(new String((byte[]) exchange.getAttribute(LocalWebServices.BODY_ATTRIBUTE),
                StandardCharsets.UTF_8), Map.class);
        Map<String, Object> reply = new LinkedHashMap<>();
        String cc = String.valueOf(request.get("cc"));
        if (!"RenaultSgwService".equals(request.get("action"))) {
            reply.put("code", "404");
            reply.put("msg", "no such service");
            return reply;
        }
        if (!cc.equals(server.accounts.tokenUser(String.valueOf(request.get("token")), "access"))) {
            reply.put("code", NOT_SIGNED_IN);
            reply.put("msg", "Not signed in");
            return reply;
        }
        Map<?, ?> params = request.get("params") instanceof Map ? (Map<?, ?>) request.get("params") : new LinkedHashMap<>();
        List<Map<String, Object>> cards = readList(pointCardsFile);
        long now = System.currentTimeMillis();
        switch (String.valueOf(request.get("method"))) {
            case "RenaultSgwCardList": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> card : cards) {
                    if (cc.equals(card.get("cc"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("recordId", card.get("cardId"));
                        item.put("renaultSgwCardId", card.get("cardId"));
                        item.put("cardTotalTimes", number(card.get("total")));
                        item.put("cardRemainTimes", number(card.get("left")));
                        item.put("bindTime", String.valueOf(number(card.get("bindTime"))));
                        item.put("expiredTime", String.valueOf(number(card.get("expires"))));
                        mine.add(item);
                    }
                }
                return page(mine, params);
            }
            case "CardCcTotalRemainTimes": {
                long left = 0;
                for (Map<String, Object> card : cards) {
                    if (cc.equals(card.get("cc")) && number(card.get("expires")) > now) {
                        left += number(card.get("left"));
                    }
                }
                reply.put("code", OK);
                reply.put("data", left);
                return reply;
            }
            case "RenaultSgwCardBind": {
                String password = String.valueOf(params.get("renaultSgwCardPassword"));
                for (Map<String, Object> card : cards) {
                    if (!password.equals(card.get("password"))) {
                        continue;
                    }
                    String owner = String.valueOf(card.get("cc"));
                    if (owner.equals(cc)) {
                        reply.put("code", BOUND_ALREADY);
                    } else if (!owner.isEmpty()) {
                        reply.put("code", BOUND_ELSEWHERE);
                    } else if (number(card.get("expires")) <= now) {
                        reply.put("code", CARD_EXPIRED);
                    } else {
                        card.put("cc", cc);
                        card.put("bindTime", now);
                        write(pointCardsFile, cards);
                        // the app reads an empty code as a card bound
                        reply.put("code", "");
                        reply.put("msg", "ok");
                    }
                    return reply;
                }
                reply.put("code", WRONG_PASSWORD);
                reply.put("msg", "The card password is wrong");
                return reply;
            }
            case "EcuSecurityAccessKeyList":
            case "EcuSecurityAccessKeyCount": {
                boolean charged = "1".equals(params.get("charge"));
                List<Map<String, Object>> used = new ArrayList<>();
                for (Map<String, Object> key : readList(keyUsageFile)) {
                    if (cc.equals(key.get("cc")) && (!charged || number(key.get("charge")) == 1)) {
                        Map<String, Object> item = new LinkedHashMap<>(key);
                        item.remove("cc");
                        item.put("createTime", String.valueOf(number(key.get("createTime"))));
                        used.add(item);
                    }
                }
                if ("EcuSecurityAccessKeyList".equals(request.get("method"))) {
                    return page(used, params);
                }
                reply.put("code", OK);
                reply.put("data", used.size());
                return reply;
            }
            default:
                reply.put("code", "404");
                reply.put("msg", "no such method");
                return reply;
        }
    }

    /** The page pageNo (from 1) of pageSize records. */
    private static Map<String, Object> page(List<Map<String, Object>> records, Map<?, ?> params) {
        int pageNo = Math.max(1, (int) number(params.get("pageNo")));
        int pageSize = Math.max(1, (int) number(params.get("pageSize")));
        int from = Math.min(records.size(), (pageNo - 1) * pageSize);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", OK);
        reply.put("data", new ArrayList<>(records.subList(from, Math.min(records.size(), from + pageSize))));
        return reply;
    }

    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> readList(Path file) throws IOException {
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                List<Map<String, Object>> list = GSON.fromJson(reader, new TypeToken<List<Map<String, Object>>>() { }.getType());
                if (list != null) {
                    return list;
                }
            }
        }
        return new ArrayList<>();
    }

    /** Keeps the wallet address of the user. */
    public synchronized void setWalletAddress(String userId, Map<String, String> wallet) throws IOException {
        Map<String, Map<String, String>> all = read(walletsFile, new TypeToken<Map<String, Map<String, String>>>() { }.getType());
        Map<String, String> record = new LinkedHashMap<>(wallet);
        record.put("user_id", userId);
        all.put(userId, record);
        write(walletsFile, all);
    }

    private synchronized Object invoiceList(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, List<Map<String, String>>> all = read(invoicesFile, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        List<Map<String, String>> list = all.get(params.get("user_id"));
        return LocalWebServices.reply(0, "ok", list == null ? new ArrayList<>() : list);
    }

    private synchronized Object walletAddress(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, Map<String, String>> all = read(walletsFile, new TypeToken<Map<String, Map<String, String>>>() { }.getType());
        Map<String, String> wallet = all.get(params.get("user_id"));
        if (wallet == null) {
            return LocalWebServices.reply(1, "no wallet address", null);
        }
        return LocalWebServices.reply(0, "ok", wallet);
    }

    private static <T extends Map<String, ?>> T read(Path file, Type type) throws IOException {
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                T value = GSON.fromJson(reader, type);
                if (value != null) {
                    return value;
                }
            }
        }
        return GSON.fromJson("{}", type);
    }

    private static void write(Path file, Object value) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(value, writer);
        }
    }
}
