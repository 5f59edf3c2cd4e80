package server;

// Stand-in for the maker's home configuration and usage services on the local server:
//   appFunctionService (SOAP, queryAppFunctionInfo): the home menu of a connector, read from the
//       data file stubs/server/home-functions.json (the system property home.data names another),
//       which keeps the menus by serial number or product prefix (the serial's first five digits);
//       a serial with neither is refused (code -1, no menu);
//   mainFunctionCount, commonCarModel: the usage reports the tiles send, counted per serial number
//       and name in usage.properties of the server's data folder;
//   userOrderService (SOAP, getPdtAllFuncStatus): a connector's full-function purchase status, kept in
//       func_status.properties: "2" (to be bought) unless a test's own call set another.

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

public final class HomeServices {
    public static final String DEFAULT_FILE = "stubs/server/home-functions.json";

    private final Path usageFile;
    private final Path statusFile;

    private HomeServices(LocalWebServices server) {
        this.usageFile = server.dataDir().resolve("usage.properties");
        this.statusFile = server.dataDir().resolve("func_status.properties");
    }

    /** Adds the home configuration and usage endpoints to the started server. */
    public static HomeServices install(LocalWebServices server) {
        HomeServices services = new HomeServices(server);
        server.handleSoap("/services/appFunctionService", services::appFunctionService);
        server.handleSoap("/services/userOrderService", services::functionStatus);
        server.handle("/svc/mainFunctionCount", (params, exchange) -> services.count(params.get("productSerialNo"), params.get("function")));
        server.handle("/svc/commonCarModel", (params, exchange) -> services.count(params.get("productSerialNo"), params.get("softPackageId")));
        return services;
    }

    // The home menu: code 0 and the configuration the data file keeps for the serial number; a call
    // without a serial number, or with one the file has no configuration for, is refused.
    @SuppressWarnings("unchecked")
    private Object appFunctionService(String method, Map<String, String> params) throws IOException {
        if (!"queryAppFunctionInfo".equals(method)) {
            throw new IOException("no method " + method);
        }
        String serialNo = params.getOrDefault("serialNo", "");
        Map<String, Object> configs;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("home.data", DEFAULT_FILE)), StandardCharsets.UTF_8)) {
            configs = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(reader, Map.class);
        }
        // the connector's own entry, else its product's (the serial's first five digits)
        Map<String, Object> config = (Map<String, Object>) configs.getOrDefault(serialNo,
                configs.get(serialNo.substring(0, Math.min(5, serialNo.length()))));
        if (config == null) {
            return LocalWebServices.reply(-1, serialNo.isEmpty() ? "serialNo is required" : "no home configuration for " + serialNo, null);
        }
        config.put("code", 0);
        return config;
    }

    /** Sets the connector's full-function status (e.g. "1", bought), as its purchase would. */
    public synchronized void setFunctionStatus(String serialNo, String status) throws IOException {
        Properties statuses = VdsServices.read(statusFile);
        statuses.setProperty(serialNo, status);
        write(statusFile, statuses);
    }

    private synchronized Object functionStatus(String method, Map<String, String> params) throws IOException {
        if (!"getPdtAllFuncStatus".equals(method)) {
            throw new IOException("no method " + method);
        }
        return LocalWebServices.reply(0, "ok", VdsServices.read(statusFile).getProperty(params.getOrDefault("serialNo", ""), "2"));
    }

    /** How often the connector's user opened name (a home function or a car model). */
    public synchronized int usage(String serialNo, String name) throws IOException {
        return Integer.parseInt(VdsServices.read(usageFile).getProperty(serialNo + "/" + name, "0"));
    }

    private synchronized Object count(String serialNo, String name) throws IOException {
        if (serialNo == null || name == null) {
            return LocalWebServices.reply(-1, "productSerialNo and the name are required", null);
        }
        Properties usage = VdsServices.read(usageFile);
        usage.setProperty(serialNo + "/" + name, String.valueOf(usage(serialNo, name) + 1));
        write(usageFile, usage);
        return LocalWebServices.reply(0, "ok", null);
    }

    private static void write(Path file, Properties properties) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, null);
        }
    }
}
