package server;

// Stand-in for the maker's software, store and licence services on the local server, over files
// of the server's data folder:
//   softs/<softPackageId>/<version>/<file>   the vehicle software offered (one file per version,
//                                            MD5 and size computed from the file itself);
//   softs/<softPackageId>/soft.properties    optional name=, softId=, explain=, freeUseEndTime=
//                                            (yyyy-MM-dd; the free updates end then) of a software;
//   public/<softPackageId>/<version>/<file>  the public software (tools, apps) offered, as softs/;
//   apk/<version>/<file>.apk                 the newest app build offered for self-update;
//   orders.json                              the orders created; none is ever paid.
// The licence service always refuses.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpgradeServices {
    public static final String ORDER_SOAP = "/soap/userOrderService";
    public static final String PAY_SOAP = "/soap/payService";
    public static final String BILL_SOAP = "/soap/billService";
    /** The package of the renewal order: months of free updates and price. */
    public static final int PACKAGE_MONTHS = 12;
    public static final String PACKAGE_PRICE = "99.00";

    private static final Gson GSON = new Gson();

    private final LocalWebServices server;
    private final Path softs;
    private final Path apks;
    private final Path publicSofts;
    private final Path ordersFile;
    /** The licence requests refused so far. */
    public final java.util.concurrent.atomic.AtomicInteger licencesRefused = new java.util.concurrent.atomic.AtomicInteger();

    private UpgradeServices(LocalWebServices server) {
        this.server = server;
        this.softs = server.dataDir().resolve("softs");
        this.apks = server.dataDir().resolve("apk");
        this.publicSofts = server.dataDir().resolve("public");
        this.ordersFile = server.dataDir().resolve("orders.json");
    }

    /** Adds the upgrade, store and licence endpoints to the started server. */
    public static UpgradeServices install(LocalWebServices server) throws IOException {
        UpgradeServices services = new UpgradeServices(server);
        server.handle("/svc/getLatestDiagSofts", services::latestSofts);
        server.handle("/svc/getDiagSoftHistory", services::softHistory);
        server.handle("/svc/getDiagSoftVersionList", services::softVersions);
        server.handle("/svc/getLatestDiagSoftsIncreInfo", services::latestSoftsIncre);
        server.handle("/svc/getLatestPublicSofts", services::latestPublicSofts);
        server.handle("/svc/getPublicSoftLatestVersion", services::publicSoftLatest);
        server.handle("/svc/getSoftUpdateInfo", services::expiredSofts);
        server.handle("/svc/version.latest", services::latestApk);
        server.handleRaw("/soft/file/", services::serveFile);
        server.handleRaw("/apk/file/", services::serveFile);
        server.handleRaw("/public/file/", services::serveFile);
        // The licence files of vehicle software: always refused.
        server.handleRaw("/svc/dlcenter_x431", services::refuseLicence);
        server.handleRaw("/licence/", services::refuseLicence);
        server.handleSoap(ORDER_SOAP, services::orderService);
        server.handleSoap(PAY_SOAP, services::payService);
        server.handleSoap(BILL_SOAP, services::billService);
        for (String key : new String[]{"userorderservice.*", "createDiagSoftOrder"}) {
            server.mapKey(key, ORDER_SOAP);
        }
        for (String key : new String[]{"getAlipayTradeNo", "getWechatPayTradeNo", "getUnionPayTradeNo"}) {
            server.mapKey(key, PAY_SOAP);
        }
        server.mapKey("setValueAddedTaxBillInfo", BILL_SOAP);
        return services;
    }

    // ---- seeding (for tests and the start command) ----

    /** Offers version of software softPackageId: a zip holding files (name -> content). */
    public Path addSoftware(String softPackageId, String name, String version, Map<String, byte[]> files) throws IOException {
        return addSoftware(softs, softPackageId, name, version, files, null);
    }

    /** As addSoftware; the free updates of the software end on freeUseEndTime (yyyy-MM-dd). */
    public Path addSoftware(String softPackageId, String name, String version, Map<String, byte[]> files,
                            String freeUseEndTime) throws IOException {
        return addSoftware(softs, softPackageId, name, version, files, freeUseEndTime);
    }

    private Path addSoftware(Path softs, String softPackageId, String name, String version, Map<String, byte[]> files,
                             String freeUseEndTime) throws IOException {
        Path dir = softs.resolve(softPackageId).resolve(version);
        Files.createDirectories(dir);
        Path zip = dir.resolve(softPackageId + "_" + version + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue());
                out.closeEntry();
            }
        }
        Properties info = new Properties();
        info.setProperty("name", name);
        if (freeUseEndTime != null) {
            info.setProperty("freeUseEndTime", freeUseEndTime);
        }
        try (Writer writer = Files.newBufferedWriter(softs.resolve(softPackageId).resolve("soft.properties"), StandardCharsets.UTF_8)) {
            info.store(writer, null);
        }
        return zip;
    }

    /** Offers an app build for self-update. */
    public Path addApk(String version, byte[] apk) throws IOException {
        Path dir = apks.resolve(version);
        Files.createDirectories(dir);
        Path file = dir.resolve("app-" + version + ".apk");
        Files.write(file, apk);
        return file;
    }

    // ---- the software catalogue ----

    private static List<Path> children(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
    }

    private static Path firstFile(Path dir) throws IOException {
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(Files::isRegularFile).sorted().findFirst().orElse(null);
        }
    }

    private static String md5(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Properties info(Path softDir) throws IOException {
        Properties props = new Properties();
        Path file = softDir.resolve("soft.properties");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                props.load(reader);
            }
        }
        return props;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private String fileUrl(String prefix, Path file) {
        Path rel = server.dataDir().relativize(file);
        StringBuilder url = new StringBuilder(server.baseUrl()).append(prefix);
        for (int i = 1; i < rel.getNameCount(); i++) {
            try {
                url.append(URLEncoder.encode(rel.getName(i).toString(), "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            if (i < rel.getNameCount() - 1) {
                url.append('/');
            }
        }
        return url.toString();
    }

    /** One version of a software as the software list describes it; null when it has no file. */
    private Map<String, Object> softInfo(Path softDir, Path versionDir, String lanId) throws IOException {
        Path file = firstFile(versionDir);
        if (file == null) {
            return null;
        }
        Properties info = info(softDir);
        String id = softDir.getFileName().toString();
        String version = versionDir.getFileName().toString();
        Map<String, Object> soft = new LinkedHashMap<>();
        soft.put("softId", info.getProperty("softId", id));
        soft.put("softPackageID", id);
        soft.put("softName", info.getProperty("name", id));
        soft.put("versionNo", version);
        soft.put("versionDetailId", id + "_" + version);
        soft.put("lanId", lanId == null ? "" : lanId);
        soft.put("softExplain", info.getProperty("explain", ""));
        soft.put("fileName", file.getFileName().toString());
        soft.put("fileSize", String.valueOf(Files.size(file)));
        soft.put("md5", md5(file));
        soft.put("url", fileUrl(file.startsWith(publicSofts) ? "/public/file/" : "/soft/file/", file));
        soft.put("freeUseEndTime", info.getProperty("freeUseEndTime", "2099-12-31"));
        soft.put("serverCurrentTime", today());
        soft.put("isFee", "0");
        soft.put("type", 3);
        return soft;
    }

    private Map<String, Object> listReply(List<Map<String, Object>> list) {
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("x431PadSoftList", list);
        return reply;
    }

    // The newest version of every software on offer.
    private Object latestSofts(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Path softDir : children(softs)) {
            List<Path> versions = children(softDir);
            if (!isEmpty(params.get("softPackageId")) && !softDir.getFileName().toString().equals(params.get("softPackageId"))) {
                continue;
            }
            for (int i = versions.size() - 1; i >= 0; i--) {
                Map<String, Object> soft = softInfo(softDir, versions.get(i), params.get("lanId"));
                if (soft != null) {
                    list.add(soft);
                    break;
                }
            }
        }
        Map<String, Object> reply = listReply(list);
        reply.put("confFreeEndTime", "");
        return reply;
    }

    // The upgrade centre's vehicle software list: the newest version of each software (increments
    // from older versions are not offered: each download is the full package).
    private Object latestSoftsIncre(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("x431PadSoftIncrList", newest(softs, params.get("lanId"), null));
        return reply;
    }

    // The newest version of every public software (tools, apps) of the connector.
    private Object latestPublicSofts(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        return listReply(publicList(newest(publicSofts, params.get("lanId"), null)));
    }

    // The newest version of one public software; code 0 with no data when none is offered.
    private Object publicSoftLatest(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> list = publicList(newest(publicSofts, null, params.get("softPackageId")));
        return LocalWebServices.reply(0, "ok", list.isEmpty() ? null : list.get(0));
    }

    private static List<Map<String, Object>> publicList(List<Map<String, Object>> list) {
        for (Map<String, Object> soft : list) {
            soft.put("type", 2);
            soft.put("pubSoftType", "1");
        }
        return list;
    }

    // The connector's software whose free updates have ended, with its newest version.
    private Object expiredSofts(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        String today = today();
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> soft : newest(softs, params.get("lanId"), params.get("softPackageId"))) {
            if (String.valueOf(soft.get("freeUseEndTime")).compareTo(today) >= 0) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("softId", soft.get("softId"));
            info.put("softName", soft.get("softName"));
            info.put("softPackageId", soft.get("softPackageID"));
            // The version number without its "V"; the versions the free updates no longer cover
            // are the reminders.
            info.put("currentVersionNo", String.valueOf(soft.get("versionNo")).replaceFirst("^[Vv]", ""));
            info.put("currentVersionDetialId", soft.get("versionDetailId"));
            List<Map<String, Object>> remind = new ArrayList<>();
            for (Map<String, Object> version : versionsOf(String.valueOf(soft.get("softPackageID")), params.get("lanId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("versionNo", version.get("versionNo"));
                item.put("outline", version.get("softExplain"));
                remind.add(item);
            }
            info.put("remindList", remind);
            infos.add(info);
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("updateInfos", infos);
        return reply;
    }

    /** The newest version of each software under root (of softPackageId alone when it is given). */
    private List<Map<String, Object>> newest(Path root, String lanId, String softPackageId) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Path softDir : children(root)) {
            if (!isEmpty(softPackageId) && !softDir.getFileName().toString().equals(softPackageId)) {
                continue;
            }
            List<Path> versions = children(softDir);
            for (int i = versions.size() - 1; i >= 0; i--) {
                Map<String, Object> soft = softInfo(softDir, versions.get(i), lanId);
                if (soft != null) {
                    list.add(soft);
                    break;
                }
            }
        }
        return list;
    }

    private List<Map<String, Object>> versionsOf(String softPackageId, String lanId) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        if (isEmpty(softPackageId) || softPackageId.contains("..") || softPackageId.contains("/")) {
            return list;
        }
        Path softDir = softs.resolve(softPackageId);
        List<Path> versions = children(softDir);
        Collections.reverse(versions);
        for (Path version : versions) {
            Map<String, Object> soft = softInfo(softDir, version, lanId);
            if (soft != null) {
                list.add(soft);
            }
        }
        return list;
    }

    // Every version of one software, newest first, with what each changed.
    private Object softHistory(Map<String, String> params, HttpExchange exchange) throws IOException {
        return listReply(versionsOf(params.get("softPackageId"), params.get("lanId")));
    }

    // The versions of one software the connector may switch to.
    private Object softVersions(Map<String, String> params, HttpExchange exchange) throws IOException {
        String id = params.get("softId");
        for (Path softDir : children(softs)) {
            if (softDir.getFileName().toString().equals(id) || info(softDir).getProperty("softId", "").equals(id)) {
                return listReply(versionsOf(softDir.getFileName().toString(), params.get("lanId")));
            }
        }
        return listReply(new ArrayList<>());
    }

    // The newest app build, when there is one.
    private Object latestApk(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Path> versions = children(apks);
        for (int i = versions.size() - 1; i >= 0; i--) {
            Path file = firstFile(versions.get(i));
            if (file != null) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("vision_no", versions.get(i).getFileName().toString());
                data.put("url", fileUrl("/apk/file/", file));
                data.put("remark", "");
                data.put("md5", md5(file));
                return LocalWebServices.reply(0, "ok", data);
            }
        }
        return LocalWebServices.reply(0, "no newer version", null);
    }

    // A file of the catalogue (software or app build), streamed as it is.
    private void serveFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String prefix = path.startsWith("/apk/file/") ? "/apk/file/" : path.startsWith("/public/file/") ? "/public/file/" : "/soft/file/";
            Path root = prefix.equals("/apk/file/") ? apks : prefix.equals("/public/file/") ? publicSofts : softs;
            Path file = root.resolve(java.net.URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                sendJson(exchange, 404, LocalWebServices.reply(404, "no such file", null));
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("md5Sign", md5(file));
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream os = exchange.getResponseBody()) {
                Files.copy(file, os);
            }
        } finally {
            exchange.close();
        }
    }

    // The licence service: every request is refused.
    private void refuseLicence(HttpExchange exchange) throws IOException {
        try {
            readAll(exchange.getRequestBody());
            licencesRefused.incrementAndGet();
            exchange.getResponseHeaders().set("code", "-1");
            sendJson(exchange, 403, LocalWebServices.reply(-1, "licence refused", null));
        } finally {
            exchange.close();
        }
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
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

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    // ---- the store: orders (kept in orders.json; never paid) ----

    private synchronized List<Map<String, String>> orders() throws IOException {
        if (!Files.exists(ordersFile)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(ordersFile, StandardCharsets.UTF_8)) {
            List<Map<String, String>> list = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        }
    }

    private synchronized void saveOrders(List<Map<String, String>> list) throws IOException {
        try (Writer writer = Files.newBufferedWriter(ordersFile, StandardCharsets.UTF_8)) {
            GSON.toJson(list, writer);
        }
    }

    private synchronized Map<String, String> createOrder(String serialNo, String name, String price) throws IOException {
        if (isEmpty(serialNo)) {
            throw new IOException("serialNo is empty");
        }
        List<Map<String, String>> list = orders();
        Map<String, String> order = new LinkedHashMap<>();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        order.put("orderid", String.valueOf(list.size() + 1));
        order.put("ordersn", "SO" + System.currentTimeMillis() + (list.size() + 1));
        order.put("serialNo", serialNo);
        order.put("ordername", name);
        order.put("totalprice", price);
        order.put("ordertime", time);
        order.put("status", "0");
        list.add(order);
        saveOrders(list);
        return order;
    }

    private Map<String, String> findOrder(String orderSn) throws IOException {
        for (Map<String, String> order : orders()) {
            if (order.get("ordersn").equals(orderSn)) {
                return order;
            }
        }
        return null;
    }

    private static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey().equals(name) || entry.getKey().endsWith("." + name)) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    private Object orderService(String method, Map<String, String> params) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (method) {
            case "createDiagSoftOrder":
            case "createProConfigOrder": {
                String serialNo = first(params, "serialNo");
                String name = first(params, "packageId", "softName");
                Map<String, String> order = createOrder(serialNo, name == null ? "Software renewal" : name, PACKAGE_PRICE);
                reply.put("code", 0);
                reply.put("ordersn", order.get("ordersn"));
                reply.put("ordercreatetime", order.get("ordertime"));
                return reply;
            }
            case "getProConfigInfo": {
                reply.put("code", 0);
                reply.put("proname", "Software renewal");
                reply.put("promonthnum", PACKAGE_MONTHS);
                reply.put("proprice", PACKAGE_PRICE);
                List<Map<String, Object>> softList = new ArrayList<>();
                for (Path softDir : children(softs)) {
                    Map<String, Object> soft = new LinkedHashMap<>();
                    soft.put("softname", info(softDir).getProperty("name", softDir.getFileName().toString()));
                    List<Path> versions = children(softDir);
                    soft.put("version", versions.isEmpty() ? "" : versions.get(versions.size() - 1).getFileName().toString());
                    softList.add(soft);
                }
                reply.put("softinfoList", softList);
                return reply;
            }
            case "getSoftPackageDetailInfo": {
                // The software the renewal package holds: every software on offer, not yet bought.
                List<Map<String, Object>> details = new ArrayList<>();
                for (Path softDir : children(softs)) {
                    Properties info = info(softDir);
                    List<Path> versions = children(softDir);
                    Map<String, Object> detail = new LinkedHashMap<>();
                    // The app reads this id as a number.
                    String softId = info.getProperty("softId", "");
                    detail.put("softId", softId.matches("\\d+") ? softId : String.valueOf(details.size() + 1));
                    detail.put("softName", info.getProperty("name", softDir.getFileName().toString()));
                    detail.put("version", versions.isEmpty() ? "" : versions.get(versions.size() - 1).getFileName().toString());
                    detail.put("price", PACKAGE_PRICE);
                    detail.put("buyed", "0");
                    details.add(detail);
                }
                reply.put("code", 0);
                reply.put("message", "ok");
                reply.put("packageDetailList", details);
                return reply;
            }
            case "getUserOrder": {
                Map<String, String> order = findOrder(first(params, "orderSn"));
                if (order == null) {
                    reply.put("code", 405);
                    reply.put("message", "order does not exist");
                    return reply;
                }
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("orderid", order.get("orderid"));
                dto.put("status", order.get("status"));
                reply.put("code", 0);
                reply.put("userOrderDTO", dto);
                return reply;
            }
            case "getUserOrderList": {
                String serialNo = first(params, "serialNo");
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> order : orders()) {
                    if (order.get("serialNo").equals(serialNo)) {
                        list.add(order);
                    }
                }
                reply.put("code", 0);
                reply.put("orderList", list);
                return reply;
            }
            case "deleteOrder": {
                // Removes an unpaid order of the connector; a paid one stays.
                String orderId = first(params, "orderId");
                List<Map<String, String>> list = orders();
                boolean removed = list.removeIf(order -> order.get("orderid").equals(orderId) && "0".equals(order.get("status")));
                saveOrders(list);
                reply.put("code", removed ? 0 : 405);
                return reply;
            }
            case "deleteUnPayProConfOrder": {
                String serialNo = first(params, "serialNo");
                List<Map<String, String>> list = orders();
                list.removeIf(order -> order.get("serialNo").equals(serialNo) && "0".equals(order.get("status")));
                saveOrders(list);
                reply.put("code", 0);
                return reply;
            }
            default:
                throw new IOException("unknown order method " + method);
        }
    }

    // Payment requests give a code to scan; no payment ever completes, so orders stay unpaid.
    private Object payService(String method, Map<String, String> params) throws IOException {
        String orderSn = first(params, "orderSn");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (findOrder(orderSn) == null) {
            reply.put("code", 405);
            reply.put("message", "order does not exist");
            return reply;
        }
        String code = server.baseUrl() + "/pay/" + method + "?orderSn=" + URLEncoder.encode(orderSn, "UTF-8");
        reply.put("code", 0);
        switch (method) {
            case "alipayTrade": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ordersn", orderSn);
                data.put("qrcode", code);
                reply.put("resultdata", data);
                return reply;
            }
            case "wechatPayTrade":
                reply.put("codeUrl", code);
                return reply;
            case "unionPayTrade":
                reply.put("data", "TN" + orderSn);
                return reply;
            case "cardPayTrade":
                // A card payment is never taken here: the order stays unpaid.
                reply.put("code", 406);
                reply.put("message", "The card payment was declined");
                return reply;
            default:
                throw new IOException("unknown payment method " + method);
        }
    }

    // Invoices: none is on file, and a submitted one is accepted.
    private Object billService(String method, Map<String, String> params) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        if (method.startsWith("get")) {
            reply.put("list", new ArrayList<>());
        }
        return reply;
    }
}
