package server;

// Stand-in for the diagnosis services of the maker on the local server, over files of the
// server's data folder:
//   special_functions.txt  the special functions (the "hot pictures" of the brand list and the
//                          reset page) offered to connectors, one a line:
//                          serial prefix (empty: every connector)|display order|title|function|remark;
//                          it starts as a copy of special-functions.txt beside this class;
//   instalments.txt        the hire-purchase instalments of connectors, one a line:
//                          serial number|due day (yyyy-MM-dd)|amount; only a test's own call
//                          (addInstalment) writes one.
//   vin_decoding.txt       the vehicle identification's VIN table, one a line: WMI (VIN characters
//                          1-3)|model code (characters 7-8; empty: any)|vehicle software|brand|
//                          maker|model; it starts as a copy of vin-decoding.txt beside this class
//                          (addVin puts a line before the others).
// Endpoints: querySpecialFunction (form serialNo, param, lanId: the functions of that serial, code
// 405 without a serial) and the SOAP vendor service getVender (serialNo, v_type) at the config key
// getVenderInfo: lockStatus 1 while an instalment of the connector is due (its day has come);
// getAutoCodeByVin (vin, cvn in Base64, type, sn; cc and sign of a signed-in user as SignUtils
// signs: md5 of the other non-empty values in key order with the user's access token id): the
// vehicle software, brand, maker and model of the VIN's table line, the model year from its tenth
// character; code 401 when not signed, 1 for a VIN the table does not know.
// health_diagnose_upload_data (form serial_number, start_flag, type, usage, content...): a health
// check's report, kept a line in health_reports.txt (serial|start flag|type|usage|content);
// code 1 without a serial number or content.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DiagnoseServices {
    public static final String SPECIAL_FUNCTIONS_FILE = "stubs/server/special-functions.txt";
    public static final String VIN_DECODING_FILE = "stubs/server/vin-decoding.txt";

    private final LocalWebServices server;
    private final Path functionsFile;
    private final Path instalmentsFile;
    private final Path vinFile;
    private final Path healthFile;

    private DiagnoseServices(LocalWebServices server) {
        this.server = server;
        this.functionsFile = server.dataDir().resolve("special_functions.txt");
        this.instalmentsFile = server.dataDir().resolve("instalments.txt");
        this.vinFile = server.dataDir().resolve("vin_decoding.txt");
        this.healthFile = server.dataDir().resolve("health_reports.txt");
    }

    public static DiagnoseServices install(LocalWebServices server) throws IOException {
        DiagnoseServices services = new DiagnoseServices(server);
        Path shipped = Paths.get(SPECIAL_FUNCTIONS_FILE);
        if (Files.exists(shipped)) {
            Files.copy(shipped, services.functionsFile);
        }
        server.handle("/svc/querySpecialFunction", services::specialFunctions);
        server.handleSoap("/svc/getVenderInfo", services::vender);
        if (Files.exists(Paths.get(VIN_DECODING_FILE))) {
            Files.copy(Paths.get(VIN_DECODING_FILE), services.vinFile);
        }
        server.handle("/svc/getAutoCodeByVin", services::autoCodeByVin);
        server.handle("/svc/health_diagnose_upload_data", services::healthReport);
        return services;
    }

    /** Puts an instalment of the connector due on the day. */
    public synchronized void addInstalment(String serialNo, LocalDate dueDay, String amount) throws IOException {
        Files.write(instalmentsFile, (serialNo + "|" + dueDay + "|" + amount + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Puts a line before the VIN table's others: the VINs it fits are identified as softIds (comma list), brand, maker and model. */
    public synchronized void addVin(String wmi, String modelCode, String softIds, String brand, String maker, String model) throws IOException {
        List<String> lines = new ArrayList<>(Files.readAllLines(vinFile, StandardCharsets.UTF_8));
        lines.add(0, String.join("|", wmi, modelCode, softIds, brand, maker, model));
        Files.write(vinFile, lines, StandardCharsets.UTF_8);
    }

    private synchronized List<String[]> records(Path file) throws IOException {
        List<String[]> records = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    records.add(line.split("\\|", -1));
                }
            }
        }
        return records;
    }

    // The special functions whose serial prefix the connector's serial number has.
    private Object specialFunctions(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.getOrDefault("serialNo", "");
        if (serialNo.isEmpty()) {
            return LocalWebServices.reply(405, "no serial number", null);
        }
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (String[] f : records(functionsFile)) {
            if (f.length < 5 || !serialNo.startsWith(f[0])) {
                continue;
            }
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("picId", Integer.parseInt(f[1]));
            picture.put("displayOrder", Integer.parseInt(f[1]));
            picture.put("sortNumber", Integer.parseInt(f[1]));
            picture.put("picTitle", f[2]);
            picture.put("functionName", f[3]);
            picture.put("functionRemark", f[4]);
            picture.put("serialNo", serialNo);
            pictures.add(picture);
        }
        Map<String, Object> answer = LocalWebServices.reply(0, "success", null);
        answer.put("hotPictures", pictures);
        return answer;
    }

    // ---- the vehicle identification by VIN ----

    private Object autoCodeByVin(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        String vin = params.getOrDefault("vin", "").trim().toUpperCase();
        if (!signedByUser(params)) {
            result.put("code", 401);
            result.put("error", "Not signed in");
        } else {
            String[] line = null;
            for (String[] f : records(vinFile)) {
                if (f.length >= 6 && vin.length() == 17 && vin.startsWith(f[0])
                        && (f[1].isEmpty() || vin.substring(6, 8).equals(f[1]))) {
                    line = f;
                    break;
                }
            }
            result.put("code", line == null ? 1 : 0);
            if (line == null) {
                result.put("error", "Unknown VIN");
            } else {
                result.put("autoCode", line[2]);
                result.put("carBrand", line[3]);
                result.put("carVender", line[4]);
                result.put("carModel", line[5]);
                result.put("diagCarModel", line[5]);
                result.put("year", modelYear(vin.charAt(9)));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ctAutoCodeResult", result);
        return answer;
    }

    /** The model year a VIN's tenth character gives (the 30-year cycle's latest year up to next year). */
    private static String modelYear(char code) {
        int index = "ABCDEFGHJKLMNPRSTVWXY123456789".indexOf(code);
        if (index < 0) {
            return "";
        }
        int year = 1980 + index;
        while (year + 30 <= LocalDate.now().getYear() + 1) {
            year += 30;
        }
        return String.valueOf(year);
    }

    /** cc signed the request (sign: md5 of the other non-empty values in key order, cvn decoded, with a token id of cc). */
    private boolean signedByUser(Map<String, String> params) throws IOException {
        String sign = params.get("sign");
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new java.util.TreeMap<>(params).entrySet()) {
            String value = "cvn".equals(entry.getKey())
                    ? new String(java.util.Base64.getDecoder().decode(entry.getValue()), StandardCharsets.UTF_8) : entry.getValue();
            if (!entry.getKey().equals("cc") && !entry.getKey().equals("sign") && !value.isEmpty()) {
                values.append(value);
            }
        }
        for (String key : server.accounts.signKeys(params.get("cc"))) {
            String content = values.indexOf(key) < 0 ? values + key : values.toString();
            if (sign != null && sign.equalsIgnoreCase(md5(content))) {
                return true;
            }
        }
        return false;
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // A health check's report of a connector, kept with the others.
    private synchronized Object healthReport(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serialNo = params.getOrDefault("serial_number", "");
        String content = params.getOrDefault("content", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (serialNo.isEmpty() || content.isEmpty()) {
            answer.put("code", 1);
            answer.put("msg", "no serial number or content");
            return answer;
        }
        String line = String.join("|", serialNo, params.getOrDefault("start_flag", ""), params.getOrDefault("type", ""),
                params.getOrDefault("usage", ""), content.replace('\n', ' '));
        Files.write(healthFile, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer.put("code", 0);
        answer.put("msg", "success");
        return answer;
    }

    // The vendor record of the connector: locked while one of its instalments is due.
    private Object vender(String method, Map<String, String> params) throws IOException {
        String serialNo = params.getOrDefault("serialNo", "");
        int locked = 0;
        for (String[] instalment : records(instalmentsFile)) {
            if (instalment[0].equals(serialNo) && !LocalDate.parse(instalment[1]).isAfter(LocalDate.now())) {
                locked = 1;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("serialNo", serialNo);
        answer.put("lockStatus", locked);
        return answer;
    }
}
