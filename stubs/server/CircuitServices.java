package server;

// Stand-in for the maker's circuit diagram guide service on the local server, over files of the
// server's data folder:
//   circuit/<dtcId>.properties   one guide: title=, content= (the diagram page), createUserName=, createTime=;
//   circuit_views.properties     dtcId = times the guide was opened (saveGuideHistory), for the ranking.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class CircuitServices {
    private final Path guides;
    private final Path views;

    private CircuitServices(LocalWebServices server) {
        this.guides = server.dataDir().resolve("circuit");
        this.views = server.dataDir().resolve("circuit_views.properties");
    }

    public static CircuitServices install(LocalWebServices server) {
        CircuitServices services = new CircuitServices(server);
        server.handle("/svc/getDtcGuideTitleList", services::titleList);
        server.handle("/svc/getGuideHistoryRank", services::rank);
        server.handle("/svc/saveGuideHistory", services::saveHistory);
        return services;
    }

    /** The guides whose title holds the searched text (any case), one page of them, with the total. */
    private Object titleList(Map<String, String> params, HttpExchange exchange) throws IOException {
        String term = params.getOrDefault("title", "").toLowerCase(Locale.ROOT);
        int pageNo = Math.max(1, parse(params.get("pageNo"), 1));
        int pageSize = Math.max(1, parse(params.get("pageSize"), 10));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Properties> guide : guides().entrySet()) {
            Properties p = guide.getValue();
            if (p.getProperty("title", "").toLowerCase(Locale.ROOT).contains(term)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dtcId", guide.getKey());
                for (String field : new String[] {"title", "content", "createUserName", "createTime"}) {
                    row.put(field, p.getProperty(field, ""));
                }
                found.add(row);
            }
        }
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("totalSize", found.size());
        data.put("pageInfo", pageInfo);
        data.put("dataList", found.subList(from, Math.min(found.size(), from + pageSize)));
        return LocalWebServices.reply(0, "success", data);
    }

    /** The ten guides opened most often. */
    private Object rank(Map<String, String> params, HttpExchange exchange) throws IOException {
        Properties counts = load(views);
        Map<String, Properties> all = guides();
        List<String> ids = new ArrayList<>(counts.stringPropertyNames());
        ids.removeIf(id -> !all.containsKey(id));
        ids.sort((a, b) -> parse(counts.getProperty(b), 0) - parse(counts.getProperty(a), 0));
        List<Map<String, Object>> top = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(10, ids.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dtcId", Long.parseLong(id));
            row.put("title", all.get(id).getProperty("title", ""));
            top.add(row);
        }
        return LocalWebServices.reply(0, "success", top);
    }

    /** Counts one opening of the guide dtcId. */
    private synchronized Object saveHistory(Map<String, String> params, HttpExchange exchange) throws IOException {
        String id = params.getOrDefault("dtcId", "");
        if (!guides().containsKey(id)) {
            return LocalWebServices.reply(1, "no such guide", null);
        }
        Properties counts = load(views);
        counts.setProperty(id, String.valueOf(parse(counts.getProperty(id), 0) + 1));
        try (OutputStream out = Files.newOutputStream(views)) {
            counts.store(out, null);
        }
        return LocalWebServices.reply(0, "success", null);
    }

    private Map<String, Properties> guides() throws IOException {
        Map<String, Properties> all = new LinkedHashMap<>();
        if (!Files.isDirectory(guides)) {
            return all;
        }
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(guides, "*.properties")) {
            dir.forEach(files::add);
        }
        files.sort(null);
        for (Path file : files) {
            String name = file.getFileName().toString();
            all.put(name.substring(0, name.length() - ".properties".length()), load(file));
        }
        return all;
    }

    private static Properties load(Path file) throws IOException {
        Properties p = new Properties();
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                p.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
