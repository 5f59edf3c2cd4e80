package server;

// Stand-in for the maker's software, store and licence services on the local server, over files
// of the server's data folder:
//   softs/<softPackageId>/<version>/<file>   the vehicle software offered (one file per version,
//                                            MD5 and size computed from the file itself, released
//                                            on the file's date);
//   softs/<softPackageId>/soft.properties    name=, softId=, explain=, serials= (the connectors
//                                            that have the software) and, per connector,
//                                            freeUseEndTime.<serialNo>= (yyyy-MM-dd, the end of
//                                            its paid updates; none: no paid period, so they
//                                            ended the day before); a connector gets the
//                                            versions released by that end;
//   public/<softPackageId>/<version>/<file>  the public software (tools, apps) offered, as softs/;
//   apk/<version>/<file>.apk                 the newest app build offered for self-update;
//   packages/<packageId>.properties          the software packages on sale: name=, area= (0 China,
//                                            1 Asia, 2 USA, 3 Europe, 4 reset), price=,
//                                            currencyId=, softs= (their softPackageIds);
//   orders.json                              the orders created, unpaid; only markPaid, a test's
//                                            own call, marks one paid.
// Versions are ordered as numbers (V9.80 before V10.10). The licence service always refuses.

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
    /** The configuration renewal (getProConfigInfo): months of free updates and price. */
    public static final int PACKAGE_MONTHS = 12;
    public static final String PACKAGE_PRICE = "99.00";

    private static final Gson GSON = new Gson();

    private final LocalWebServices server;
    private final Path softs;
    private final Path apks;
    private final Path publicSofts;
    private final Path ordersFile;
    private final Path packages;
    /** The licence requests refused so far. */
    public final java.util.concurrent.atomic.AtomicInteger licencesRefused = new java.util.concurrent.atomic.AtomicInteger();

    private UpgradeServices(LocalWebServices server) {
        this.server = server;
        this.softs = server.dataDir().resolve("softs");
        this.apks = server.dataDir().resolve("apk");
        this.publicSofts = server.dataDir().resolve("public");
        this.ordersFile = server.dataDir().resolve("orders.json");
        this.packages = server.dataDir().resolve("packages");
    }

    /** Adds the upgrade, store and licence endpoints to the started server. */
    public static UpgradeServices install(LocalWebServices server) throws IOException {
        UpgradeServices services = new UpgradeServices(server);
        server.handle("/svc/getLatestDiagSofts", services::latestSofts);
        server.handle("/svc/getDiagSoftHistory", services::softHistory);
        server.handle("/svc/getDiagSoftVersionList", services::softVersions);
        server.handle("/svc/getLatestDiagSoftsIncreInfo", services::latestSoftsIncre);
        server.handle("/svc/getDiagSoftIncrement", services::softIncrement);
        server.handle("/svc/getLatestPublicSofts", services::latestPublicSofts);
        server.handle("/svc/getPublicSoftLatestVersion", services::publicSoftLatest);
        server.handle("/svc/getSoftUpdateInfo", services::expiredSofts);
        server.handle("/svc/getVersionDetialIds", services::versionDetailIds);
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
        // The store's scan-to-pay codes of an order (DiagSoftRepository.getStoreBaseUrl).
        server.mapKey("diag_soft_store_url", "/");
        server.handle("/rest/pay/nativePayLegacy", services::nativePay);
        server.handle("/rest/pay/nativePay", services::nativePay);
        return services;
    }

    // ---- seeding (for tests and the start command) ----

    /**
     * Offers version of software softPackageId to the connector serialNo: a zip holding files
     * (name -> content). The connector has no paid update period of it.
     */
    public Path addSoftware(String serialNo, String softPackageId, String name, String version, Map<String, byte[]> files) throws IOException {
        return addSoftware(softs, serialNo, softPackageId, name, version, files, null);
    }

    /** As addSoftware; the paid updates of the software end on freeUseEndTime (yyyy-MM-dd). */
    public Path addSoftware(String serialNo, String softPackageId, String name, String version, Map<String, byte[]> files,
                            String freeUseEndTime) throws IOException {
        return addSoftware(softs, serialNo, softPackageId, name, version, files, freeUseEndTime);
    }

    /**
     * Puts the package packageId of the software softPackageIds on sale in area (0 China, 1 Asia,
     * 2 USA, 3 Europe, 4 reset) at price (currency 2, dollars).
     */
    public void addPackage(int packageId, String name, int area, String price, String... softPackageIds) throws IOException {
        Files.createDirectories(packages);
        Properties info = new Properties();
        info.setProperty("name", name);
        info.setProperty("area", String.valueOf(area));
        info.setProperty("price", price);
        info.setProperty("currencyId", "2");
        info.setProperty("softs", String.join(",", softPackageIds));
        try (Writer writer = Files.newBufferedWriter(packages.resolve(packageId + ".properties"), StandardCharsets.UTF_8)) {
            info.store(writer, null);
        }
    }

    /** A test's own call: the order orderSn is paid. */
    public synchronized void markPaid(String orderSn) throws IOException {
        List<Map<String, String>> list = orders();
        for (Map<String, String> order : list) {
            if (order.get("ordersn").equals(orderSn)) {
                order.put("status", "1");
            }
        }
        saveOrders(list);
    }

    private Path addSoftware(Path softs, String serialNo, String softPackageId, String name, String version, Map<String, byte[]> files,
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
        Properties info = info(softs.resolve(softPackageId));
        info.setProperty("name", name);
        if (freeUseEndTime != null) {
            info.setProperty("freeUseEndTime." + serialNo, freeUseEndTime);
        }
        if (serialNo != null && !offeredTo(info, serialNo)) {
            String serials = info.getProperty("serials", "");
            info.setProperty("serials", serials.isEmpty() ? serialNo : serials + "," + serialNo);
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

    /** The version folders of a software, oldest first: V9.80 before V10.10. */
    private static List<Path> versionDirs(Path softDir) throws IOException {
        List<Path> list = children(softDir);
        list.sort((a, b) -> compareVersions(a.getFileName().toString(), b.getFileName().toString()));
        return list;
    }

    /** Compares version numbers part by part as numbers ("V10.10" is newer than "V9.80"). */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        String[] y = b.replaceAll("^[^0-9]+", "").split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The connector serialNo has the software (its serials= list names it). */
    private static boolean offeredTo(Properties info, String serialNo) {
        return java.util.Arrays.asList(info.getProperty("serials", "").split(",")).contains(serialNo);
    }

    /** The end of the connector's paid updates, else the day before today (no paid period). */
    private static String freeUseEnd(Properties info, String serialNo) {
        return info.getProperty("freeUseEndTime." + serialNo,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L)));
    }

    /** The day a version was released: the date of its file. */
    private static String released(Path versionDir) throws IOException {
        Path file = firstFile(versionDir);
        return file == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Files.getLastModifiedTime(file).toMillis()));
    }

    /** A vehicle software's versions released after the end of the paid updates (public software: none). */
    private boolean beyondPaidUpdates(Path softDir, Path versionDir, String serialNo) throws IOException {
        return softDir.startsWith(softs) && released(versionDir).compareTo(freeUseEnd(info(softDir), serialNo)) > 0;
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
    private Map<String, Object> softInfo(Path softDir, Path versionDir, String lanId, String serialNo) throws IOException {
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
        soft.put("freeUseEndTime", freeUseEnd(info, serialNo));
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
        Map<String, Object> reply = listReply(newest(softs, params.get("lanId"), params.get("softPackageId"), params.get("serialNo")));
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
        reply.put("x431PadSoftIncrList", newest(softs, params.get("lanId"), null, params.get("serialNo")));
        return reply;
    }

    // The increments of the connector's vehicle software (of softPackageId alone when given): the
    // newest version of each that is newer than versionNo (the installed one, when given).
    private Object softIncrement(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        List<Map<String, Object>> list = newest(softs, params.get("lanId"), params.get("softPackageId"), params.get("serialNo"));
        if (!isEmpty(params.get("versionNo"))) {
            list.removeIf(soft -> compareVersions(String.valueOf(soft.get("versionNo")), params.get("versionNo")) <= 0);
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("x431PadSoftIncrList", list);
        return reply;
    }

    // The upgrade notice's versions: for each installed software of versionDetialParam (a JSON list
    // of serialNo, softPackageId, versionNo), the detail id of the newest version its connector may
    // have, when it is newer than the installed one.
    private Object versionDetailIds(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, String>> installed = GSON.fromJson(params.get("versionDetialParam"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        List<Object> ids = new ArrayList<>();
        for (Map<String, String> soft : installed == null ? new ArrayList<Map<String, String>>() : installed) {
            if (isEmpty(soft.get("softPackageId"))) {
                continue;
            }
            for (Map<String, Object> newer : newest(softs, soft.get("lanId"), soft.get("softPackageId"), soft.get("serialNo"))) {
                if (compareVersions(String.valueOf(newer.get("versionNo")), String.valueOf(soft.get("versionNo"))) > 0) {
                    ids.add(newer.get("versionDetailId"));
                }
            }
        }
        return LocalWebServices.reply(0, "ok", ids);
    }

    // The newest version of every public software (tools, apps) of the connector.
    private Object latestPublicSofts(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        return listReply(publicList(newest(publicSofts, params.get("lanId"), null, null)));
    }

    // The newest version of one public software; code 0 with no data when none is offered.
    private Object publicSoftLatest(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> list = publicList(newest(publicSofts, null, params.get("softPackageId"), null));
        return LocalWebServices.reply(0, "ok", list.isEmpty() ? null : list.get(0));
    }

    private static List<Map<String, Object>> publicList(List<Map<String, Object>> list) {
        for (Map<String, Object> soft : list) {
            soft.put("type", 2);
            soft.put("pubSoftType", "1");
        }
        return list;
    }

    // The connector's software whose paid updates have ended, with the newest version they cover
    // and the versions released since.
    private Object expiredSofts(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("serialNo"))) {
            return LocalWebServices.reply(-1, "serialNo is empty", null);
        }
        String today = today();
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> soft : newest(softs, params.get("lanId"), params.get("softPackageId"), params.get("serialNo"))) {
            if (String.valueOf(soft.get("freeUseEndTime")).compareTo(today) >= 0) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("softId", soft.get("softId"));
            info.put("softName", soft.get("softName"));
            info.put("softPackageId", soft.get("softPackageID"));
            // The version number without its "V"; the versions the paid updates no longer cover
            // are the reminders.
            info.put("currentVersionNo", String.valueOf(soft.get("versionNo")).replaceFirst("^[Vv]", ""));
            info.put("currentVersionDetialId", soft.get("versionDetailId"));
            List<Map<String, Object>> remind = new ArrayList<>();
            for (Map<String, Object> version : versionsOf(String.valueOf(soft.get("softPackageID")), params.get("lanId"), null)) {
                if (compareVersions(String.valueOf(version.get("versionNo")), String.valueOf(soft.get("versionNo"))) <= 0) {
                    continue;
                }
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

    /**
     * The newest version of each software under root (of softPackageId alone when it is given)
     * that the connector serialNo may have: of the vehicle software, those it has, the newest
     * version released by the end of its paid updates.
     */
    private List<Map<String, Object>> newest(Path root, String lanId, String softPackageId, String serialNo) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Path softDir : children(root)) {
            if (!isEmpty(softPackageId) && !softDir.getFileName().toString().equals(softPackageId)
                    || root.equals(softs) && !offeredTo(info(softDir), serialNo)) {
                continue;
            }
            List<Path> versions = versionDirs(softDir);
            for (int i = versions.size() - 1; i >= 0; i--) {
                if (beyondPaidUpdates(softDir, versions.get(i), serialNo)) {
                    continue;
                }
                Map<String, Object> soft = softInfo(softDir, versions.get(i), lanId, serialNo);
                if (soft != null) {
                    list.add(soft);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * The versions of a software, newest first; with serialNo, those released by the end of that
     * connector's paid updates.
     */
    private List<Map<String, Object>> versionsOf(String softPackageId, String lanId, String serialNo) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        if (isEmpty(softPackageId) || softPackageId.contains("..") || softPackageId.contains("/")) {
            return list;
        }
        Path softDir = softs.resolve(softPackageId);
        List<Path> versions = versionDirs(softDir);
        Collections.reverse(versions);
        for (Path version : versions) {
            if (serialNo != null && beyondPaidUpdates(softDir, version, serialNo)) {
                continue;
            }
            Map<String, Object> soft = softInfo(softDir, version, lanId, serialNo);
            if (soft != null) {
                list.add(soft);
            }
        }
        return list;
    }

    // Every version of one software, newest first, with what each changed.
    private Object softHistory(Map<String, String> params, HttpExchange exchange) throws IOException {
        return listReply(versionsOf(params.get("softPackageId"), params.get("lanId"), null));
    }

    // The versions of one software the connector may switch to.
    private Object softVersions(Map<String, String> params, HttpExchange exchange) throws IOException {
        String id = params.get("softId");
        for (Path softDir : children(softs)) {
            if (softDir.getFileName().toString().equals(id) || info(softDir).getProperty("softId", "").equals(id)) {
                return listReply(versionsOf(softDir.getFileName().toString(), params.get("lanId"), params.get("serialNo")));
            }
        }
        return listReply(new ArrayList<>());
    }

    // The newest app build, when there is one.
    private Object latestApk(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Path> versions = versionDirs(apks);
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

    private synchronized Map<String, String> createOrder(String serialNo, String name, String price, String packageId) throws IOException {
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
        order.put("packageId", packageId == null ? "" : packageId);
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
                // A package at its price, else the software listed at the price the order
                // totals, else the configuration renewal.
                String serialNo = first(params, "serialNo");
                String packageId = first(params, "packageId");
                Properties pkg = isEmpty(packageId) ? null : salePackage(packageId);
                if (!isEmpty(packageId) && pkg == null) {
                    reply.put("code", 405);
                    reply.put("message", "no such package");
                    return reply;
                }
                String name = pkg != null ? pkg.getProperty("name") : first(params, "softName");
                String price = pkg != null ? pkg.getProperty("price") : first(params, "totalPrice");
                Map<String, String> order = createOrder(serialNo, name == null ? "Software renewal" : name,
                        price == null ? PACKAGE_PRICE : price, packageId);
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
                    List<Path> versions = versionDirs(softDir);
                    soft.put("version", versions.isEmpty() ? "" : versions.get(versions.size() - 1).getFileName().toString());
                    softList.add(soft);
                }
                reply.put("softinfoList", softList);
                return reply;
            }
            case "getSoftPackageDetailInfo": {
                // The software of the package, each bought once a paid order of it is on file.
                Properties pkg = salePackage(first(params, "packageId"));
                if (pkg == null) {
                    reply.put("code", 405);
                    reply.put("message", "no such package");
                    return reply;
                }
                boolean bought = "2".equals(packageState(first(params, "serialNo"), first(params, "packageId"))[0]);
                List<Map<String, Object>> details = new ArrayList<>();
                for (String id : pkg.getProperty("softs", "").split(",")) {
                    Path softDir = softs.resolve(id);
                    Properties info = info(softDir);
                    List<Path> versions = versionDirs(softDir);
                    Map<String, Object> detail = new LinkedHashMap<>();
                    // The app reads this id as a number.
                    String softId = info.getProperty("softId", "");
                    detail.put("softId", softId.matches("\\d+") ? softId : String.valueOf(details.size() + 1));
                    detail.put("softName", info.getProperty("name", id));
                    detail.put("version", versions.isEmpty() ? "" : versions.get(versions.size() - 1).getFileName().toString());
                    detail.put("currencyId", pkg.getProperty("currencyId", "2"));
                    detail.put("buyed", bought ? "1" : "0");
                    details.add(detail);
                }
                reply.put("code", 0);
                reply.put("message", "ok");
                reply.put("packageDetailList", details);
                return reply;
            }
            case "getSoftPackageBaseInfo": {
                // The packages on sale with the connector's state of each: 0 not ordered, 1
                // ordered and unpaid (with the order), 2 paid.
                String serialNo = first(params, "serialNo");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Path file : packageFiles()) {
                    String id = file.getFileName().toString().replace(".properties", "");
                    Properties pkg = salePackage(id);
                    String[] state = packageState(serialNo, id);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("softPackageId", id);
                    item.put("softPackageName", pkg.getProperty("name"));
                    item.put("displayName", pkg.getProperty("name"));
                    item.put("packageArea", pkg.getProperty("area"));
                    item.put("totalPrice", pkg.getProperty("price"));
                    item.put("currencyId", pkg.getProperty("currencyId", "2"));
                    item.put("packageIsBuyed", state[0]);
                    item.put("orderSn", state[1]);
                    list.add(item);
                }
                reply.put("code", 0);
                reply.put("message", "ok");
                reply.put("softPackageBaseList", list);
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

    /** A package on sale, null when there is none of that id. */
    private Properties salePackage(String packageId) throws IOException {
        if (isEmpty(packageId) || !packageId.matches("\\d+") || !Files.exists(packages.resolve(packageId + ".properties"))) {
            return null;
        }
        Properties pkg = new Properties();
        try (Reader reader = Files.newBufferedReader(packages.resolve(packageId + ".properties"), StandardCharsets.UTF_8)) {
            pkg.load(reader);
        }
        return pkg;
    }

    private List<Path> packageFiles() throws IOException {
        if (!Files.isDirectory(packages)) {
            return new ArrayList<>();
        }
        try (Stream<Path> list = Files.list(packages)) {
            return list.filter(file -> file.getFileName().toString().endsWith(".properties")).sorted().collect(Collectors.toList());
        }
    }

    /** The connector's state of a package ("0" none, "1" ordered, "2" paid) and the order's number. */
    private String[] packageState(String serialNo, String packageId) throws IOException {
        String[] state = {"0", ""};
        for (Map<String, String> order : orders()) {
            if (order.get("serialNo").equals(serialNo) && packageId.equals(order.get("packageId"))) {
                boolean paid = "1".equals(order.get("status"));
                if (paid || !"2".equals(state[0])) {
                    state[0] = paid ? "2" : "1";
                    state[1] = order.get("ordersn");
                }
            }
        }
        return state;
    }

    // The store's scan-to-pay code of an unpaid order (payInfo.qrCode); scanning it pays nothing.
    private Object nativePay(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> order = findOrder(params.get("orderSn"));
        if (order == null) {
            return LocalWebServices.reply(405, "order does not exist", null);
        }
        if (!signed(params)) {
            return LocalWebServices.reply(-1, "sign error", null);
        }
        if (!"0".equals(order.get("status"))) {
            return LocalWebServices.reply(406, "the order is paid", null);
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        Map<String, Object> payInfo = new LinkedHashMap<>();
        payInfo.put("qrCode", server.baseUrl() + "/pay/" + params.getOrDefault("method", "NATIVE") + "?orderSn="
                + URLEncoder.encode(order.get("ordersn"), "UTF-8") + "&amount=" + order.get("totalprice"));
        reply.put("payInfo", payInfo);
        return reply;
    }

    /**
     * Whether the request is signed as the app signs its store requests (SignUtils.sign): the md5 of
     * the non-empty name=value pairs other than sign and cc, in name order joined by "&", followed by
     * a sign key of the user cc (the jwi of a live access token of the account service).
     */
    private boolean signed(Map<String, String> params) throws IOException {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new java.util.TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equalsIgnoreCase("sign") && !entry.getKey().equals("cc") && !entry.getValue().isEmpty()) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        for (String key : server.accounts.signKeys(params.get("cc"))) {
            String content = text.indexOf(key) < 0 ? text + key : text.toString();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
                if (sign.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest)))) {
                    return true;
                }
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
        return false;
    }

    // Payment requests give a code to scan; no payment completes here, so orders stay unpaid.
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

    // Invoices and their postal addresses, kept in bills.json: each set* call files one record of
    // its kind (setNormalBillInfo, setValueAddedTaxBillInfo, setBillPostInfo) for the connector
    // and order; the get* calls list the records of their kind for them.
    private synchronized Object billService(String method, Map<String, String> params) throws IOException {
        Path file = server.dataDir().resolve("bills.json");
        List<Map<String, String>> bills = new ArrayList<>();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                bills = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            }
        }
        String serial = params.containsKey("serialNo") ? params.get("serialNo") : params.getOrDefault("serailNo", "");
        String kind = method.contains("Post") ? "address" : method.contains("Normal") ? "normal" : "vat";
        Map<String, Object> reply = new LinkedHashMap<>();
        if (method.startsWith("set")) {
            Map<String, String> bill = new LinkedHashMap<>();
            String id = String.valueOf(bills.size() + 1);
            bill.put("kind", kind);
            bill.put("serialNo", serial);
            bill.put("orderSn", params.getOrDefault("orderSn", ""));
            bill.put("billid", id);
            bill.put("addressid", id);
            bill.put("billtype", kind.equals("normal") ? "1" : "2");
            for (Map.Entry<String, String> field : params.entrySet()) {
                // the invoice's fields, flat or inside billInfo, under the names the app reads
                bill.put(field.getKey().replace("billInfo.", "").toLowerCase(Locale.ROOT), field.getValue());
            }
            bill.put("taxCode", bill.get("taxcode"));
            bills.add(bill);
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(bills, writer);
            }
        } else {
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> bill : bills) {
                if (kind.equals(bill.get("kind")) && serial.equals(bill.get("serialNo"))
                        && (isEmpty(params.get("orderSn")) || params.get("orderSn").equals(bill.get("orderSn")))) {
                    found.add(bill);
                }
            }
            reply.put("list", found);
        }
        reply.put("code", 0);
        return reply;
    }
}
