package server;

// Stand-in for the maker's buyer-information and purse (points wallet) services on the local
// server, over files of the server's data folder:
//   buyer_invoices.json  each user's invoice information (user_id -> list of records with the
//                        keys of app.account.InvoiceBean: invoice_info_id, invoice_type,
//                        invoice_title, taxpayer_identity_number, ...);
//   wallets.json         each user's wallet address (user_id -> record with the keys of
//                        app.data2.WalletAddressInfo: purse_addr, phone, email, ...).
// Endpoints: buyerInfoGetReceivingAddressList (the user's invoice information) and
// queryUserVsAddrRelation (the user's wallet address; code 1 when the user has none).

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
    private static final Gson GSON = new Gson();

    private final Path invoicesFile;
    private final Path walletsFile;

    private MineServices(LocalWebServices server) {
        this.invoicesFile = server.dataDir().resolve("buyer_invoices.json");
        this.walletsFile = server.dataDir().resolve("wallets.json");
    }

    /** Adds the buyer-information and wallet endpoints to the started server. */
    public static MineServices install(LocalWebServices server) {
        MineServices services = new MineServices(server);
        server.handle("/svc/buyerInfoGetReceivingAddressList", services::invoiceList);
        server.handle("/svc/queryUserVsAddrRelation", services::walletAddress);
        return services;
    }

    /** Puts an invoice record on file for the user. */
    public synchronized void addInvoice(String userId, Map<String, String> invoice) throws IOException {
        Map<String, List<Map<String, String>>> all = read(invoicesFile, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        List<Map<String, String>> list = all.computeIfAbsent(userId, k -> new ArrayList<>());
        Map<String, String> record = new LinkedHashMap<>(invoice);
        record.putIfAbsent("invoice_info_id", String.valueOf(list.size() + 1));
        record.put("user_id", userId);
        list.add(record);
        write(invoicesFile, all);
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
