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
// Endpoints: querySpecialFunction (form serialNo, param, lanId: the functions of that serial, code
// 405 without a serial) and the SOAP vendor service getVender (serialNo, v_type) at the config key
// getVenderInfo: lockStatus 1 while an instalment of the connector is due (its day has come).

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

    private final Path functionsFile;
    private final Path instalmentsFile;

    private DiagnoseServices(LocalWebServices server) {
        this.functionsFile = server.dataDir().resolve("special_functions.txt");
        this.instalmentsFile = server.dataDir().resolve("instalments.txt");
    }

    public static DiagnoseServices install(LocalWebServices server) throws IOException {
        DiagnoseServices services = new DiagnoseServices(server);
        Path shipped = Paths.get(SPECIAL_FUNCTIONS_FILE);
        if (Files.exists(shipped)) {
            Files.copy(shipped, services.functionsFile);
        }
        server.handle("/svc/querySpecialFunction", services::specialFunctions);
        server.handleSoap("/svc/getVenderInfo", services::vender);
        return services;
    }

    /** Puts an instalment of the connector due on the day. */
    public synchronized void addInstalment(String serialNo, LocalDate dueDay, String amount) throws IOException {
        Files.write(instalmentsFile, (serialNo + "|" + dueDay + "|" + amount + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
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
