package server;

// Stand-in for the maker's workshop (ecology) work order service on the local server, over a file
// of the server's data folder:
//   work_orders.json   the store's work orders (the F6 order list): order_id, order_no, vin,
//                      car_no, vehicle_series, models, model_years, status ("1" to check,
//                      "2" diagnosed), report_url, timestamp.
//   repair_shops.json  the repair shops (the settings' shop information, the reports' header),
//                      one per connector: serial_number, user_id and the fields of remote.ShopInfo.
// Diagnosing an order and uploading its electronic report (order_id, report_url) marks it
// diagnosed and keeps the report address. addRepairShop keeps a connector's shop as the app
// uploads it; queryRepairShop answers the shop of the connector (serial_number), else the last one
// the user (user_id) uploaded; code 1 when there is none.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingsServices {
    private static final Gson GSON = new Gson();

    private final Path ordersFile;
    private final Path shopsFile;

    private SettingsServices(LocalWebServices server) {
        this.ordersFile = server.dataDir().resolve("work_orders.json");
        this.shopsFile = server.dataDir().resolve("repair_shops.json");
    }

    /** Adds the work order endpoints to the started server. */
    public static SettingsServices install(LocalWebServices server) throws IOException {
        SettingsServices services = new SettingsServices(server);
        server.handle("/svc/getF6WorkOrderList", services::orderList);
        server.handle("/svc/uploadDiagnosticResult", services::uploadReport);
        server.handle("/svc/addRepairShop", services::addRepairShop);
        server.handle("/svc/queryRepairShop", services::queryRepairShop);
        return services;
    }

    /** Keeps the repair shop (remote.ShopInfo's fields) of the connector serialNo, as its upload does. */
    public synchronized void addRepairShop(String serialNo, Map<String, String> shop) throws IOException {
        Map<String, String> record = new LinkedHashMap<>(shop);
        record.put("serial_number", serialNo);
        List<Map<String, String>> shops = readShops();
        shops.removeIf(kept -> serialNo.equals(kept.get("serial_number")));
        shops.add(record);
        writeShops(shops);
    }

    // The shop the app uploads (its form names; the address lines and region under ShopInfo's names).
    private Object addRepairShop(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (params.getOrDefault("company_fullname", "").isEmpty()) {
            return LocalWebServices.reply(-1, "company_fullname is empty", null);
        }
        Map<String, String> shop = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            name = name.equals("addressLine1") ? "addressline1" : name.equals("addressLine2") ? "addressline2"
                    : name.equals("stateProvinceRegion") ? "addressProvince" : name.equals("zip_code") ? "zipcode" : name;
            shop.put(name, entry.getValue());
        }
        addRepairShop(params.getOrDefault("serial_number", ""), shop);
        return LocalWebServices.reply(0, "ok", null);
    }

    private synchronized Object queryRepairShop(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> found = null;
        for (Map<String, String> shop : readShops()) {
            String serial = params.getOrDefault("serial_number", "");
            String user = params.getOrDefault("user_id", "");
            if (!serial.isEmpty() && serial.equals(shop.get("serial_number"))) {
                return LocalWebServices.reply(0, "ok", shop);
            } else if (!user.isEmpty() && user.equals(shop.get("user_id"))) {
                found = shop;
            }
        }
        return found == null ? LocalWebServices.reply(1, "no repair shop", null) : LocalWebServices.reply(0, "ok", found);
    }

    private List<Map<String, String>> readShops() throws IOException {
        if (!Files.exists(shopsFile)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(shopsFile, StandardCharsets.UTF_8)) {
            List<Map<String, String>> shops = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() { }.getType());
            return shops == null ? new ArrayList<>() : shops;
        }
    }

    private void writeShops(List<Map<String, String>> shops) throws IOException {
        try (Writer writer = Files.newBufferedWriter(shopsFile, StandardCharsets.UTF_8)) {
            GSON.toJson(shops, writer);
        }
    }

    private synchronized Object orderList(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, String>> orders = readOrders();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_info_list", orders);
        data.put("total", String.valueOf(orders.size()));
        return LocalWebServices.reply(0, "ok", data);
    }

    private synchronized Object uploadReport(Map<String, String> params, HttpExchange exchange) throws IOException {
        String orderId = params.get("order_id");
        List<Map<String, String>> orders = readOrders();
        for (Map<String, String> order : orders) {
            if (order.get("order_id") != null && order.get("order_id").equals(orderId)) {
                order.put("status", "2");
                if (params.containsKey("report_url")) {
                    order.put("report_url", params.get("report_url"));
                }
                writeOrders(orders);
                return LocalWebServices.reply(0, "ok", null);
            }
        }
        return LocalWebServices.reply(-1, "no such order", null);
    }

    private List<Map<String, String>> readOrders() throws IOException {
        if (!Files.exists(ordersFile)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(ordersFile, StandardCharsets.UTF_8)) {
            List<Map<String, String>> orders = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() { }.getType());
            return orders == null ? new ArrayList<>() : orders;
        }
    }

    private void writeOrders(List<Map<String, String>> orders) throws IOException {
        try (Writer writer = Files.newBufferedWriter(ordersFile, StandardCharsets.UTF_8)) {
            GSON.toJson(orders, writer);
        }
    }
}
