package server;

// Stand-in for the information services on the local server (help documents, the repair-data
// and information sites, customer service), over files of the server's data folder:
//   docs/<name>.pdf                  the help documents (manuals, FAQ...) the document search finds;
//   erp_codes.properties             serial number = ERP code, for the per-device manuals;
//   customer_service.properties      customerId= and online= (1 or 0) of the support agent;
//   pages/<page>.html                the page a site key answers with (see PAGE_KEYS); a key
//                                    without a file answers with a generated page naming it and
//                                    the values it was asked with;
//   repair_info/<guide>.html         the repair guides, listed by the repair_info page;
//   softs/<softPackageId>/...        the vehicle software (as the upgrade services keep it),
//                                    listed by the testable models page; the product news page
//                                    lists its versions, newest release first;
//   packages/<packageId>.properties  the software packages on sale (as the upgrade services keep
//                                    them), listed with their prices by the European online shop
//                                    pages (those on sale in Europe, area 3).
// The third-party sites (repair data, parts shops, help desk...) are outside servers: their
// addresses point here.

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class InfoServices {
    /** The config keys of the information sites; each answers with /page/KEY. */
    public static final String[] PAGE_KEYS = {
            "diagnosisAndRepair", "changyiHome", "onlineService", "beimaiHome", "beimaiFault",
            "beimaiHomeJaccarzy", "remote_diag_eurov3", "launch_euro_academy", "launch_euro_academy_de",
            "launch_euro_academy_fr", "it_tech_data", "oe_service_login", "haynes_server_url",
            "testable_models_url", "repair_info_url", "service_agreement_url", "privacy_policy_url", "mall_url",
            "launch_euro_shop", "launch_euro_shop_germary", "launch_euro_shop_france", "launch_euro_shop_italy", "diag_news_url"};

    private final LocalWebServices server;
    private final Path docs;
    private final Path pages;
    private final Path guides;
    private final Path softs;
    /** The document search's sign-on tickets handed out. */
    private final List<String> tickets = new ArrayList<>();

    private InfoServices(LocalWebServices server) {
        this.server = server;
        this.docs = server.dataDir().resolve("docs");
        this.pages = server.dataDir().resolve("pages");
        this.guides = server.dataDir().resolve("repair_info");
        this.softs = server.dataDir().resolve("softs");
    }

    /** Adds the information endpoints to the started server. */
    public static InfoServices install(LocalWebServices server) throws IOException {
        InfoServices services = new InfoServices(server);
        server.mapKey("file_server_url", "/docs");
        server.mapKey("haynes_visit_url", "/svc/haynes_visit");
        for (String key : PAGE_KEYS) {
            server.mapKey(key, "/page/" + key);
        }
        server.handleRaw("/docs/", services::documents);
        server.handleRaw("/page/", services::page);
        server.handle("/svc/get_Sys_Soft_Conf", services::erpCode);
        server.handle("/svc/get_customer_service", services::customerService);
        server.handle("/svc/haynes_visit", services::haynesVisit);
        return services;
    }

    // ---- the document search: sign-on ticket, search by file name, download ----

    private void documents(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/docs".length());
            Map<String, String> params = params(exchange);
            if (path.startsWith("/ssoGetEncryptedTicket")) {
                String ticket = UUID.randomUUID().toString();
                synchronized (tickets) {
                    tickets.add(ticket);
                }
                send(exchange, 200, "text/plain; charset=utf-8", ticket.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/v2/search/search")) {
                boolean known;
                synchronized (tickets) {
                    known = tickets.contains(params.get("ticket"));
                }
                if (!known) {
                    sendJson(exchange, 403, LocalWebServices.reply(-1, "invalid ticket", null));
                    return;
                }
                sendJson(exchange, 200, search(params.getOrDefault("keywords", "")));
            } else if (path.startsWith("/outLink/") && path.endsWith("/download.pdf")) {
                String id = URLDecoder.decode(path.substring("/outLink/".length(), path.length() - "/download.pdf".length()), StandardCharsets.UTF_8);
                Path file = docs.resolve(id).normalize();
                if (!file.startsWith(docs) || !Files.isRegularFile(file)) {
                    sendJson(exchange, 404, LocalWebServices.reply(404, "no such document", null));
                    return;
                }
                send(exchange, 200, "application/pdf", Files.readAllBytes(file));
            } else {
                sendJson(exchange, 404, LocalWebServices.reply(404, "unknown document request", null));
            }
        } finally {
            exchange.close();
        }
    }

    /** The documents whose file name is the keywords (ignoring case); the id is the file name. */
    private Map<String, Object> search(String keywords) throws IOException {
        List<Map<String, String>> results = new ArrayList<>();
        if (Files.isDirectory(docs)) {
            try (Stream<Path> files = Files.list(docs)) {
                for (Path file : files.sorted().collect(Collectors.toList())) {
                    String name = file.getFileName().toString();
                    if (Files.isRegularFile(file) && name.equalsIgnoreCase(keywords)) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("id", name);
                        item.put("filename", name);
                        results.add(item);
                    }
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", results);
        return answer;
    }

    // ---- the device's ERP code (for its manuals) ----

    private Object erpCode(Map<String, String> params, HttpExchange exchange) throws IOException {
        String erpCode = properties("erp_codes.properties").getProperty(params.getOrDefault("serialNo", ""));
        if (erpCode == null || erpCode.isEmpty()) {
            return LocalWebServices.reply(-1, "unknown serial number", null);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("erpCode", erpCode);
        return LocalWebServices.reply(0, "ok", data);
    }

    // ---- the support agent of the online support screen ----

    private Object customerService(Map<String, String> params, HttpExchange exchange) throws IOException {
        Properties agent = properties("customer_service.properties");
        String customerId = agent.getProperty("customerId");
        if (customerId == null || customerId.isEmpty()) {
            return LocalWebServices.reply(-1, "no support agent", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", customerId);
        data.put("online", Integer.parseInt(agent.getProperty("online", "0").trim()));
        return LocalWebServices.reply(0, "ok", data);
    }

    // ---- the repair-data site's visit: the page of a serial number ----

    private Object haynesVisit(Map<String, String> params, HttpExchange exchange) throws IOException {
        String serial = params.getOrDefault("serial_number", "");
        if (serial.isEmpty()) {
            return LocalWebServices.reply(1, "1 - User not found", null);
        }
        Map<String, Object> answer = LocalWebServices.reply(0, "ok", null);
        answer.put("url", server.urlFor("haynes_server_url") + "?serial_number=" + serial
                + (params.containsKey("vin") ? "&vin=" + params.get("vin") : ""));
        return answer;
    }

    // ---- the information sites' pages ----

    private void page(HttpExchange exchange) throws IOException {
        try {
            String name = URLDecoder.decode(exchange.getRequestURI().getPath().substring("/page/".length()), StandardCharsets.UTF_8);
            Map<String, String> params = params(exchange);
            if (name.startsWith("repair_info/")) {
                Path guide = guides.resolve(name.substring("repair_info/".length())).normalize();
                if (!guide.startsWith(guides) || !Files.isRegularFile(guide)) {
                    sendJson(exchange, 404, LocalWebServices.reply(404, "no such guide", null));
                    return;
                }
                send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(guide));
                return;
            }
            Path file = pages.resolve(name + ".html").normalize();
            byte[] html;
            if (file.startsWith(pages) && Files.isRegularFile(file)) {
                html = Files.readAllBytes(file);
            } else if ("testable_models_url".equals(name)) {
                html = listPage("Testable models", softwareNames(), null);
            } else if ("repair_info_url".equals(name)) {
                html = listPage("Repair guides", guideNames(), "/page/repair_info/");
            } else if (name.startsWith("launch_euro_shop")) {
                html = listPage("Products", packagesOnSale("3"), null);
            } else if ("diag_news_url".equals(name)) {
                html = listPage("Product news", releases(), null);
            } else {
                html = listPage(name, describe(params), null);
            }
            send(exchange, 200, "text/html; charset=utf-8", html);
        } finally {
            exchange.close();
        }
    }

    /** The names of the vehicle software offered (soft.properties name=, else the package id). */
    private List<String> softwareNames() throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(softs)) {
            try (Stream<Path> dirs = Files.list(softs)) {
                for (Path dir : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                    Properties soft = new Properties();
                    Path props = dir.resolve("soft.properties");
                    if (Files.isRegularFile(props)) {
                        try (Reader reader = Files.newBufferedReader(props, StandardCharsets.UTF_8)) {
                            soft.load(reader);
                        }
                    }
                    names.add(soft.getProperty("name", dir.getFileName().toString()));
                }
            }
        }
        return names;
    }

    /** The packages on sale in area (packages/*.properties of the upgrade services): "name price". */
    private List<String> packagesOnSale(String area) throws IOException {
        List<String> items = new ArrayList<>();
        Path packages = server.dataDir().resolve("packages");
        if (Files.isDirectory(packages)) {
            try (Stream<Path> files = Files.list(packages)) {
                for (Path file : files.sorted().collect(Collectors.toList())) {
                    Properties pack = new Properties();
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        pack.load(reader);
                    }
                    if (area.equals(pack.getProperty("area"))) {
                        items.add(pack.getProperty("name", "") + " " + pack.getProperty("price", ""));
                    }
                }
            }
        }
        return items;
    }

    /** Each version of the vehicle software, newest release (its file's date) first: "date name version: what it changed". */
    private List<String> releases() throws IOException {
        List<String> items = new ArrayList<>();
        if (Files.isDirectory(softs)) {
            try (Stream<Path> files = Files.walk(softs, 3)) {
                for (Path file : files.filter(f -> Files.isRegularFile(f) && softs.relativize(f).getNameCount() == 3)
                        .collect(Collectors.toList())) {
                    Properties soft = new Properties();
                    Path props = file.getParent().getParent().resolve("soft.properties");
                    if (Files.isRegularFile(props)) {
                        try (Reader reader = Files.newBufferedReader(props, StandardCharsets.UTF_8)) {
                            soft.load(reader);
                        }
                    }
                    items.add(new java.text.SimpleDateFormat("yyyy-MM-dd").format(Files.getLastModifiedTime(file).toMillis()) + " "
                            + soft.getProperty("name", file.getParent().getParent().getFileName().toString()) + " "
                            + file.getParent().getFileName() + ": " + soft.getProperty("explain", ""));
                }
            }
        }
        items.sort(java.util.Comparator.reverseOrder());
        return items;
    }

    private List<String> guideNames() throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(guides)) {
            try (Stream<Path> files = Files.list(guides)) {
                for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    names.add(file.getFileName().toString());
                }
            }
        }
        return names;
    }

    private static List<String> describe(Map<String, String> params) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            lines.add(entry.getKey() + " = " + entry.getValue());
        }
        return lines;
    }

    /** A plain HTML page: the title and a list (of links under linkBase when given). */
    private static byte[] listPage(String title, List<String> items, String linkBase) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1><ul>");
        for (String item : items) {
            html.append("<li>");
            if (linkBase != null) {
                html.append("<a href=\"").append(linkBase).append(escape(item)).append("\">").append(escape(item)).append("</a>");
            } else {
                html.append(escape(item));
            }
            html.append("</li>");
        }
        return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    private Properties properties(String name) throws IOException {
        Properties properties = new Properties();
        Path file = server.dataDir().resolve(name);
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    /** The query and form values of a request. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8",
                new com.google.gson.Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
