package server;

// Stand-in for the maker's workshop (ecology) work order service on the local server, over a file
// of the server's data folder:
//   work_orders.json   the store's work orders (the F6 order list): order_id, order_no, vin,
//                      car_no, vehicle_series, models, model_years, status ("1" to check,
//                      "2" diagnosed), report_url, timestamp.
// Diagnosing an order and uploading its electronic report (order_id, report_url) marks it
// diagnosed and keeps the report address.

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

    private SettingsServices(LocalWebServices server) {
        this.ordersFile = server.dataDir().resolve("work_orders.json");
    }

    /** Adds the work order endpoints to the started server. */
    public static SettingsServices install(LocalWebServices server) throws IOException {
        SettingsServices services = new SettingsServices(server);
        server.handle("/svc/getF6WorkOrderList", services::orderList);
        server.handle("/svc/uploadDiagnosticResult", services::uploadReport);
        return services;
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
