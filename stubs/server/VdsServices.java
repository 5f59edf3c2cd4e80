package server;

// Stand-in for the OEM diagnostic (VDS) device-registration service on the local server, at the
// address the config gives for VDS_SERVICE_URL. Dealer accounts are kept in vds_dealers.properties
// (dealer code = user name|phone), registered devices in vds_devices.properties (serial number =
// dealer code) and the documents of a new account under vds_files/<dealer code>/. Codes: 0 done,
// 2 dealer code unknown, 3 device already registered, 6 refused (missing or wrong fields).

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

public final class VdsServices {
    private final Path dealersFile;
    private final Path devicesFile;
    private final Path filesDir;

    private VdsServices(LocalWebServices server) {
        this.dealersFile = server.dataDir().resolve("vds_dealers.properties");
        this.devicesFile = server.dataDir().resolve("vds_devices.properties");
        this.filesDir = server.dataDir().resolve("vds_files");
    }

    public static VdsServices install(LocalWebServices server) {
        VdsServices services = new VdsServices(server);
        server.handle("/svc/VDS_SERVICE_URL/register", services::register);
        server.handle("/svc/VDS_SERVICE_URL/registerAccount", services::registerAccount);
        server.handle("/svc/VDS_SERVICE_URL/authenticate", services::authenticate);
        server.handle("/svc/VDS_SERVICE_URL/certificate", services::certificate);
        return services;
    }

    /** Adds a dealer account, as the OEM would have set it up. */
    public synchronized void addDealer(String dealerCode, String userName, String phone) throws IOException {
        Properties dealers = read(dealersFile);
        dealers.setProperty(dealerCode, userName + "|" + phone);
        write(dealersFile, dealers, "dealer code = user name|phone");
    }

    // Registers the device under a known dealer code.
    private synchronized Object register(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.get("serialNo");
        String dealerCode = params.get("dealerCode");
        if (empty(serialNo) || empty(dealerCode)) {
            return LocalWebServices.reply(6, "serial number and dealer code are required", null);
        }
        if (!read(dealersFile).containsKey(dealerCode)) {
            return LocalWebServices.reply(2, "dealer code not registered", null);
        }
        Properties devices = read(devicesFile);
        if (devices.containsKey(serialNo)) {
            return LocalWebServices.reply(3, "device already registered", null);
        }
        devices.setProperty(serialNo, dealerCode);
        write(devicesFile, devices, "serial number = dealer code");
        return LocalWebServices.reply(0, "ok", null);
    }

    // A new dealer account with its documents (multipart), then the device under it.
    private synchronized Object registerAccount(Map<String, String> params, HttpExchange exchange) throws IOException {
        for (ReportServices.Multipart.Part part : ReportServices.Multipart.parse(exchange)) {
            if (part.fileName == null && part.name != null) {
                params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        String serialNo = params.get("serialNo");
        String dealerCode = params.get("dealerCode");
        String userName = params.get("userName");
        String phone = params.get("userPhone");
        if (empty(serialNo) || empty(dealerCode) || empty(userName) || empty(phone)) {
            return LocalWebServices.reply(6, "serial number, dealer code, user name and phone are required", null);
        }
        int files = 0;
        Path dir = filesDir.resolve(Paths.get(dealerCode).getFileName().toString());
        for (ReportServices.Multipart.Part part : ReportServices.Multipart.parse(exchange)) {
            if (part.fileName != null) {
                Files.createDirectories(dir);
                Files.write(dir.resolve(Paths.get(part.fileName).getFileName().toString()), part.data);
                files++;
            }
        }
        if (files == 0) {
            return LocalWebServices.reply(6, "documents are required", null);
        }
        addDealer(dealerCode, userName, phone);
        Properties devices = read(devicesFile);
        devices.setProperty(serialNo, dealerCode);
        write(devicesFile, devices, "serial number = dealer code");
        return LocalWebServices.reply(0, "ok", null);
    }

    // A registered device under its own dealer code passes.
    private synchronized Object authenticate(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.get("serialNo");
        String dealerCode = params.get("dealerCode");
        if (empty(serialNo) || empty(params.get("userName"))) {
            return LocalWebServices.reply(6, "serial number and user are required", null);
        }
        String registered = read(devicesFile).getProperty(serialNo);
        if (registered == null || !registered.equals(dealerCode)) {
            return LocalWebServices.reply(6, "device not registered under this dealer code", null);
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    // Certificates are issued to registered devices only.
    private synchronized Object certificate(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.get("serialNo");
        if (empty(serialNo) || !read(devicesFile).containsKey(serialNo)) {
            return LocalWebServices.reply(6, "device not registered", null);
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static Properties read(Path file) throws IOException {
        Properties properties = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    private static void write(Path file, Properties properties, String comment) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, comment);
        }
    }
}
