package server;

// Stand-in for the maker's report, log and feedback services on the local server. Uploaded
// reports (their form fields, or the uploaded file) and diagnostic logs are kept in the data
// folder (reports/, logs/), each with a record of what came with it; the report lists and each
// report's address are answered from those records (the cloud report list with the reward of
// each report type, kept in report_rewards.properties). Feedback entries are kept in
// feedback.json and listed back to the user who sent them (found by the ACCESS-TOKEN header,
// else by user_id). Mails of the cloud-print address are kept in mail/.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class ReportServices {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final LocalWebServices server;
    private final Path reportsDir;
    private final Path logsDir;
    private final Path feedbackFile;

    private ReportServices(LocalWebServices server) throws IOException {
        this.server = server;
        this.reportsDir = Files.createDirectories(server.dataDir().resolve("reports"));
        this.logsDir = Files.createDirectories(server.dataDir().resolve("logs"));
        this.feedbackFile = server.dataDir().resolve("feedback.json");
    }

    public static ReportServices install(LocalWebServices server) throws IOException {
        ReportServices services = new ReportServices(server);
        // report data of a finished diagnosis (NormalReportUploadWork)
        server.handle("/svc/x431_upload_report", services::uploadReportForm);
        // the compressed data of a report saved in a diagnosis (app.diagnose.ui2.ReportUploader)
        server.handle("/svc/upload_compressed_report", services::uploadReportForm);
        // a printed report (PrintReportUploadWork): type and content
        server.handle("/svc/upload_print_report", services::uploadReportForm);
        // a cloud-diagnosis report (app.vehicle.ReportUploadTask)
        server.handle("/svc/upload_report_data", services::uploadReportData);
        // a report or log file sent as multipart/form-data
        server.handle("/report/upload", services::uploadReportFile);
        server.handle("/log/upload", services::uploadLog);
        server.mapKey("upload_diag_log_file", "/log/upload");
        server.handle("/report/list", services::listReports);
        // the cloud report list of a connector (AitManager.getCloudReportList)
        server.handle("/svc/report_list", services::reportList);
        server.handle("/report/view", services::viewReport);
        // a report or screenshot sent to the partner's document service (ShareReportAction), the
        // connector's serial number after the path; answered with "status"
        server.handle("/partner/document/", services::uploadPartnerDocument);
        server.mapKey("share_report_to_lanvoria", "/partner/document/");
        // the cloud-print address mailed to the user (CloudPrintFragment)
        server.handle("/svc/share_print_report_url", services::cloudPrintNotice);
        // feedback (app.feedback2 tasks)
        server.handle("/v1/feedback/add", services::addFeedback);
        server.handle("/v1/feedback/me", services::myFeedback);
        server.handle("/v1/feedback/detail", services::feedbackDetail);
        return services;
    }

    // ---- reports

    /** Keeps the form fields of a report upload and answers code 0 with the report's address. */
    private Object uploadReportForm(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (params.isEmpty()) {
            return LocalWebServices.reply(-1, "no report data", null);
        }
        String id = newId();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("path", exchange.getRequestURI().getPath());
        record.put("time", System.currentTimeMillis());
        record.put("fields", params);
        writeJson(reportsDir.resolve(id + ".json"), record);
        return LocalWebServices.reply(0, "ok", reportUrl(id));
    }

    /** The cloud-diagnosis upload: type 3 answers the report's address, record id and type. */
    private Object uploadReportData(Map<String, String> params, HttpExchange exchange) throws IOException {
        String content = params.get("content");
        if (content == null || content.isEmpty()) {
            return LocalWebServices.reply(-1, "content is empty", null);
        }
        String id = newId();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("path", exchange.getRequestURI().getPath());
        record.put("time", System.currentTimeMillis());
        record.put("fields", params);
        writeJson(reportsDir.resolve(id + ".json"), record);
        if ("3".equals(params.get("type"))) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("report_url", reportUrl(id));
            data.put("report_type", params.getOrDefault("type", ""));
            data.put("diagnose_record_id", id);
            return LocalWebServices.reply(0, "ok", GSON.toJson(data));
        }
        return LocalWebServices.reply(0, "ok", "");
    }

    /** Keeps an uploaded report file (multipart field "file" or the first file part). */
    private Object uploadReportFile(Map<String, String> params, HttpExchange exchange) throws IOException {
        Multipart.Part file = firstFile(exchange, params);
        if (file == null) {
            return LocalWebServices.reply(-1, "no file", null);
        }
        String id = newId();
        String name = safeName(file.fileName);
        Files.write(reportsDir.resolve(id + "_" + name), file.data);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("path", exchange.getRequestURI().getPath());
        record.put("time", System.currentTimeMillis());
        record.put("file", id + "_" + name);
        record.put("size", file.data.length);
        record.put("fields", params);
        writeJson(reportsDir.resolve(id + ".json"), record);
        return LocalWebServices.reply(0, "ok", reportUrl(id));
    }

    /** Keeps a document (multipart field "file") in reports/ with the serial number of the path. */
    private Object uploadPartnerDocument(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, Object> status = new LinkedHashMap<>();
        String serial = exchange.getRequestURI().getPath().substring("/partner/document/".length());
        Multipart.Part file = firstFile(exchange, params);
        if (file == null || serial.isEmpty()) {
            status.put("status", -1);
            return status;
        }
        params.put("serial_no", serial);
        uploadReportFile(params, exchange);
        status.put("status", 0);
        return status;
    }

    /** Keeps an uploaded diagnostic log or screenshot in logs/ and answers its name. */
    private Object uploadLog(Map<String, String> params, HttpExchange exchange) throws IOException {
        Multipart.Part file = firstFile(exchange, params);
        if (file == null) {
            return LocalWebServices.reply(-1, "no file", null);
        }
        String id = newId();
        String name = id + "_" + safeName(file.fileName);
        Files.write(logsDir.resolve(name), file.data);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("time", System.currentTimeMillis());
        record.put("file", name);
        record.put("size", file.data.length);
        record.put("fields", params);
        writeJson(logsDir.resolve(id + ".json"), record);
        return LocalWebServices.reply(0, "ok", name);
    }

    /** Every kept report, newest first: id, time, upload path, address, and the serial number when one came. */
    private Object listReports(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serial = params.get("serial_no");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records()) {
            @SuppressWarnings("unchecked")
            Map<String, String> fields = (Map<String, String>) record.get("fields");
            String recordSerial = fields == null ? null
                    : fields.getOrDefault("serial_no", fields.get("serial_number"));
            if (serial != null && !serial.isEmpty() && !serial.equals(recordSerial)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", record.get("id"));
            item.put("time", record.get("time"));
            item.put("path", record.get("path"));
            item.put("url", reportUrl(String.valueOf(record.get("id"))));
            if (recordSerial != null) {
                item.put("serial_no", recordSerial);
            }
            if (record.get("file") != null) {
                item.put("file", record.get("file"));
            }
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(((Number) b.get("time")).longValue(), ((Number) a.get("time")).longValue()));
        return LocalWebServices.reply(0, "ok", list);
    }

    /**
     * The cloud report list: the reports uploaded with serial_number (and the vin or plate_number
     * and report type, diagnose_type, when asked), newest first, page by page (page from 1, size);
     * each with the reward its report type earns, from report_rewards.properties (type=amount).
     */
    private Object reportList(Map<String, String> params, HttpExchange exchange) throws IOException {
        Properties rewards = new Properties();
        Path rewardsFile = server.dataDir().resolve("report_rewards.properties");
        if (Files.exists(rewardsFile)) {
            try (Reader reader = Files.newBufferedReader(rewardsFile, StandardCharsets.UTF_8)) {
                rewards.load(reader);
            }
        }
        List<Map<String, Object>> records = records();
        records.sort((a, b) -> Long.compare(((Number) b.get("time")).longValue(), ((Number) a.get("time")).longValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            @SuppressWarnings("unchecked")
            Map<String, String> fields = (Map<String, String>) record.get("fields");
            if (fields == null || !asked(params.get("serial_number"), fields.get("serial_number"))
                    || !asked(params.get("vin"), fields.get("vin"))
                    || !asked(params.get("plate_number"), fields.get("plate_num"))
                    || !asked(params.get("diagnose_type"), fields.get("report_type"))) {
                continue;
            }
            String id = String.valueOf(record.get("id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("diagnose_record_id", id);
            item.put("serial_number", fields.get("serial_number"));
            item.put("softpackageid", fields.get("softpackageid"));
            item.put("vin", fields.get("vin"));
            item.put("plate_number", fields.get("plate_num"));
            item.put("report_type", fields.get("report_type"));
            item.put("report_url", reportUrl(id));
            item.put("rec_date", String.valueOf(((Number) record.get("time")).longValue() / 1000));
            item.put("amount", rewards.getProperty(String.valueOf(fields.get("report_type")), "0"));
            list.add(item);
        }
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("size", "10")));
        int from = Math.max(0, Integer.parseInt(params.getOrDefault("page", "1")) - 1) * size;
        return LocalWebServices.reply(0, "ok", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** True when nothing is asked for, or the value is the one asked for. */
    private static boolean asked(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** The record of one report. */
    private Object viewReport(Map<String, String> params, HttpExchange exchange) throws IOException {
        String id = params.get("id");
        Path file = id == null || !id.matches("[0-9a-f]{32}") ? null : reportsDir.resolve(id + ".json");
        if (file == null || !Files.exists(file)) {
            return LocalWebServices.reply(-1, "no such report", null);
        }
        return LocalWebServices.reply(0, "ok", readJson(file, new TypeToken<Map<String, Object>>() { }));
    }

    /** Keeps the mail of the cloud-print address (who asked, to which addresses) in mail/. */
    private Object cloudPrintNotice(Map<String, String> params, HttpExchange exchange) throws IOException {
        String emails = params.get("emails");
        if (emails == null || emails.trim().isEmpty()) {
            return LocalWebServices.reply(-1, "no email address", null);
        }
        Path mailDir = Files.createDirectories(server.dataDir().resolve("mail"));
        String id = newId();
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("time", System.currentTimeMillis());
        record.put("emails", emails);
        record.put("user_id", params.getOrDefault("user_id", ""));
        writeJson(mailDir.resolve(id + ".json"), record);
        return LocalWebServices.reply(0, "ok", null);
    }

    private List<Map<String, Object>> records() throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.list(reportsDir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (file.getFileName().toString().endsWith(".json")) {
                    list.add(readJson(file, new TypeToken<Map<String, Object>>() { }));
                }
            }
        }
        return list;
    }

    private String reportUrl(String id) {
        return server.baseUrl() + "/report/view?id=" + URLEncoder.encode(id, StandardCharsets.UTF_8);
    }

    // ---- feedback, answered as {"result":{"httpCode":200,"errorCode":1 (taken) or 0,...}}

    private Object addFeedback(Map<String, String> params, HttpExchange exchange) throws IOException {
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) {
            return feedbackReply(0, null);
        }
        synchronized (this) {
            List<Map<String, Object>> all = feedback();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id", all.size() + 1);
            entry.put("user_id", owner(params, exchange));
            entry.put("type", params.getOrDefault("type", ""));
            entry.put("content", content);
            entry.put("content_screenshot", params.getOrDefault("content_screenshot", ""));
            entry.put("lang", params.getOrDefault("lang", ""));
            entry.put("serial_number", params.getOrDefault("serial_number", ""));
            entry.put("contact_info", params.getOrDefault("contact_info", ""));
            entry.put("reply_text", "");
            entry.put("replay_status", 0);
            entry.put("replay_time", "");
            entry.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            all.add(entry);
            writeJson(feedbackFile, all);
        }
        return feedbackReply(1, null);
    }

    /** One page (page, pagesize) of the caller's own feedback, newest first, with the total count. */
    private Object myFeedback(Map<String, String> params, HttpExchange exchange) throws IOException {
        String user = owner(params, exchange);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> entry : feedback()) {
            if (user.equals(String.valueOf(entry.get("user_id")))) {
                mine.add(0, entry);
            }
        }
        int page = Math.max(1, parseInt(params.get("page"), 1));
        int size = Math.max(1, parseInt(params.get("pagesize"), 10));
        int from = Math.min(mine.size(), (page - 1) * size);
        int to = Math.min(mine.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", mine.size());
        data.put("list", new ArrayList<>(mine.subList(from, to)));
        return feedbackReply(1, data);
    }

    /** The caller's feedback entry of that id, as a one-element list; empty when it is not theirs. */
    private Object feedbackDetail(Map<String, String> params, HttpExchange exchange) throws IOException {
        String user = owner(params, exchange);
        int id = parseInt(params.get("id"), -1);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> entry : feedback()) {
            if (((Number) entry.get("id")).intValue() == id && user.equals(String.valueOf(entry.get("user_id")))) {
                data.add(entry);
            }
        }
        return feedbackReply(1, data);
    }

    /** The signed-in user of the ACCESS-TOKEN header, else the user_id field, else "". */
    private String owner(Map<String, String> params, HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("ACCESS-TOKEN");
        String user = server.accounts == null ? null : server.accounts.tokenUser(token, "access");
        if (user == null) {
            user = params.getOrDefault("user_id", "");
        }
        return user;
    }

    private List<Map<String, Object>> feedback() throws IOException {
        if (!Files.exists(feedbackFile)) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> list = readJson(feedbackFile, new TypeToken<List<Map<String, Object>>>() { });
        return list == null ? new ArrayList<>() : list;
    }

    private static Map<String, Object> feedbackReply(int errorCode, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("httpCode", 200);
        result.put("errorCode", errorCode);
        if (data != null) {
            result.put("data", data);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        return reply;
    }

    // ---- helpers

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String safeName(String name) {
        String base = name == null ? "" : name.replace('\\', '/');
        base = base.substring(base.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return base.isEmpty() || base.startsWith(".") ? "upload" + base : base;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Multipart.Part firstFile(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<Multipart.Part> parts = Multipart.parse(exchange);
        Multipart.Part first = null;
        for (Multipart.Part part : parts) {
            if (part.fileName == null && part.name != null) {
                params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        for (Multipart.Part part : parts) {
            if (part.fileName != null) {
                if ("file".equals(part.name)) {
                    return part;
                }
                if (first == null) {
                    first = part;
                }
            }
        }
        return first;
    }

    private static void writeJson(Path file, Object value) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(value, writer);
        }
    }

    private static <T> T readJson(Path file, TypeToken<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type.getType());
        }
    }

    /** The parts of a multipart/form-data body that LocalWebServices kept for the exchange. */
    static final class Multipart {
        static final class Part {
            String name;
            String fileName;
            byte[] data;
        }

        static List<Part> parse(HttpExchange exchange) {
            List<Part> parts = new ArrayList<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Object body = exchange.getAttribute(LocalWebServices.BODY_ATTRIBUTE);
            if (type == null || !type.startsWith("multipart/form-data") || !(body instanceof byte[])) {
                return parts;
            }
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return parts;
            }
            String boundary = type.substring(at + 9).trim();
            if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            byte[] data = (byte[]) body;
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(data, delimiter, start);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition:")) {
                        part.name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    }
                }
                int contentStart = headerEnd + 4;
                int contentEnd = Math.max(contentStart, next - 2); // CRLF before the delimiter
                part.data = java.util.Arrays.copyOfRange(data, contentStart, contentEnd);
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static String attribute(String header, String name) {
            String key = name + "=\"";
            int at = header.indexOf("; " + key);
            if (at < 0) {
                return null;
            }
            int from = at + 2 + key.length();
            int to = header.indexOf('"', from);
            return to < 0 ? null : header.substring(from, to);
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
