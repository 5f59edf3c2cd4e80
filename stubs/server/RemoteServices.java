package server;

// Stand-in for the maker's chat (IM), friend, group, remote-diagnosis count and translation
// correction services on the local server, over files of the server's data folder (im/):
//   inbox-USER.json        messages waiting for USER: im.send_message puts a message in the
//                          receiver's inbox (for a group, in each member's but the sender's);
//                          im.receive_messages hands the inbox to its user and empties it.
//   friends-USER.json      USER's friend list (friend.list; friend.delete, friend.rename change it).
//   groups.json            the groups (group_id, group_name, user_ids comma-separated, ...).
//   remote_count-SN.json   how many remote diagnoses the connector SN had (getRemoteCountBySn).
//   orders.json            the remote diagnoses technicians took (id, tech_id, user_id,
//                          user_name, serial_no, status, create_time), listed per technician by
//                          diagnose_service.get_list_by_tech; a take on the web remote page adds one.
// The relay of remote diagnoses is RemoteRelay (remote.get_transfer_server gives its address); the
// web remote page (getWebRemoteUrl) is where a technician finds the waiting offers and takes one.
//   corrections.json       the translation corrections sent in (/v1/correction/add, list, detail),
//                          one per text corrected, waiting for review (audit_status 0) until reviewed.
//   correction_permissions.json  the connector serials that may send corrections (permission-status).
//   translations.json      the translation service's dictionary (text, target language, result);
//                          a text it does not hold comes back unchanged.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemoteServices {
    /** Numbers read back as longs where they are whole (ids, times, statuses). */
    private static final Gson GSON = new com.google.gson.GsonBuilder()
            .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Type LIST = new TypeToken<List<Map<String, Object>>>() { }.getType();

    private final Path dir;
    /** The relay remote diagnoses go through. */
    public final RemoteRelay relay;

    private RemoteServices(LocalWebServices server) throws IOException {
        this.dir = server.dataDir().resolve("im");
        Files.createDirectories(dir);
        this.relay = new RemoteRelay();
    }

    /** Adds the chat, friend, group, remote and correction endpoints to the started server. */
    public static RemoteServices install(LocalWebServices server) throws IOException {
        RemoteServices services = new RemoteServices(server);
        server.handle("/svc/im.send_message", services::sendMessage);
        server.handle("/svc/im.receive_messages", services::receiveMessages);
        server.handle("/svc/friend.list", services::friendList);
        server.handle("/svc/friend.delete", services::deleteFriend);
        server.handle("/svc/friend.rename", services::renameFriend);
        server.handle("/svc/group.get_info", services::groupInfo);
        server.handle("/svc/group.add_members", services::addMembers);
        server.handle("/svc/diagnose_service.get_list_by_tech", services::ordersOfTech);
        server.handleRaw("/svc/getWebRemoteUrl", services::webRemotePage);
        server.handle("/svc/getRemoteCountBySn", services::remoteCount);
        server.handle("/svc/remote.get_transfer_server", services::transferServer);
        server.handle("/v1/correction/add", services::addCorrection);
        server.handle("/v1/correction/list", services::correctionList);
        server.handle("/v1/correction/detail", services::correctionDetail);
        server.handle("/v1/correction/permission-status", services::correctionPermission);
        server.handle("/v1/translation/baidu", services::translateText);
        server.handle("/svc/translate_url", services::translateStructured);
        return services;
    }

    // ---- seeding (the other side of a chat, the friend service's records, the review of a correction) ----

    /** Makes user and friend friends of each other. */
    public synchronized void addFriend(String userId, Map<String, Object> friend) throws IOException {
        List<Map<String, Object>> friends = read("friends-" + userId);
        friends.add(new LinkedHashMap<>(friend));
        write("friends-" + userId, friends);
    }

    /** A message from another user, put in the receiver's inbox as im.send_message would. */
    public synchronized void deliver(Map<String, Object> message) throws IOException {
        Map<String, Object> record = new LinkedHashMap<>(message);
        record.putIfAbsent("message_id", java.util.UUID.randomUUID().toString());
        record.putIfAbsent("chat_type", "single");
        record.putIfAbsent("type", "1");
        record.putIfAbsent("time", String.valueOf(System.currentTimeMillis()));
        for (String receiver : receivers(record)) {
            List<Map<String, Object>> inbox = read("inbox-" + receiver);
            inbox.add(record);
            write("inbox-" + receiver, inbox);
        }
    }

    /** The messages USER has not fetched yet. */
    public synchronized List<Map<String, Object>> inbox(String userId) throws IOException {
        return read("inbox-" + userId);
    }

    /** Marks a correction reviewed: 1 refused, 2 passed (with the corrected text). */
    public synchronized void review(long errorId, int status, String correctedText) throws IOException {
        List<Map<String, Object>> records = read("corrections");
        for (Map<String, Object> record : records) {
            if (String.valueOf(errorId).equals(String.valueOf(((Number) record.get("error_id")).longValue()))) {
                record.put("audit_status", status);
                record.put("audit_time", System.currentTimeMillis() / 1000);
                if (correctedText != null) {
                    record.put("after_correction_text", correctedText);
                }
            }
        }
        write("corrections", records);
    }

    // ---- chat ----

    private synchronized Object sendMessage(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (isEmpty(params.get("sender_id")) || isEmpty(params.get("receiver_id"))) {
            return LocalWebServices.reply(-1, "sender_id and receiver_id are needed", null);
        }
        deliver(new LinkedHashMap<String, Object>(params));
        return LocalWebServices.reply(0, "ok", null);
    }

    private synchronized Object receiveMessages(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.get("user_id");
        if (isEmpty(userId)) {
            return LocalWebServices.reply(-1, "user_id is needed", null);
        }
        List<Map<String, Object>> inbox = read("inbox-" + userId);
        write("inbox-" + userId, new ArrayList<>());
        return LocalWebServices.reply(0, "ok", inbox);
    }

    private List<String> receivers(Map<String, Object> message) throws IOException {
        String receiver = String.valueOf(message.get("receiver_id"));
        if (!"group".equals(message.get("chat_type"))) {
            return Arrays.asList(receiver);
        }
        List<String> members = new ArrayList<>();
        for (Map<String, Object> group : read("groups")) {
            if (receiver.equals(String.valueOf(group.get("group_id"))) && group.get("user_ids") != null) {
                for (String member : String.valueOf(group.get("user_ids")).split(",")) {
                    if (!member.isEmpty() && !member.equals(String.valueOf(message.get("sender_id")))) {
                        members.add(member);
                    }
                }
            }
        }
        return members;
    }

    // ---- friends and groups ----

    private synchronized Object friendList(Map<String, String> params, HttpExchange exchange) throws IOException {
        return LocalWebServices.reply(0, "ok", read("friends-" + params.getOrDefault("user_id", "")));
    }

    private synchronized Object deleteFriend(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.getOrDefault("user_id", "");
        List<Map<String, Object>> friends = read("friends-" + userId);
        boolean removed = friends.removeIf(f -> String.valueOf(f.get("user_id")).equals(params.get("target_id")));
        write("friends-" + userId, friends);
        return LocalWebServices.reply(removed ? 0 : -1, removed ? "ok" : "no such friend", null);
    }

    private synchronized Object renameFriend(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.getOrDefault("user_id", "");
        List<Map<String, Object>> friends = read("friends-" + userId);
        for (Map<String, Object> friend : friends) {
            if (String.valueOf(friend.get("user_id")).equals(params.get("target_id"))) {
                friend.put("rename", params.getOrDefault("name", ""));
                write("friends-" + userId, friends);
                return LocalWebServices.reply(0, "ok", null);
            }
        }
        return LocalWebServices.reply(-1, "no such friend", null);
    }

    private synchronized Object groupInfo(Map<String, String> params, HttpExchange exchange) throws IOException {
        for (Map<String, Object> group : read("groups")) {
            if (String.valueOf(group.get("group_id")).equals(params.get("group_id"))) {
                return LocalWebServices.reply(0, "ok", group);
            }
        }
        return LocalWebServices.reply(-1, "no such group", null);
    }

    private synchronized Object addMembers(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> groups = read("groups");
        for (Map<String, Object> group : groups) {
            if (String.valueOf(group.get("group_id")).equals(params.get("group_id"))) {
                String ids = group.get("user_ids") == null ? "" : String.valueOf(group.get("user_ids"));
                for (String id : params.getOrDefault("user_ids", "").split(",")) {
                    if (!id.isEmpty() && !Arrays.asList(ids.split(",")).contains(id)) {
                        ids = ids.isEmpty() ? id : ids + "," + id;
                    }
                }
                group.put("user_ids", ids);
                write("groups", groups);
                return LocalWebServices.reply(0, "ok", null);
            }
        }
        return LocalWebServices.reply(-1, "no such group", null);
    }

    // ---- remote diagnosis ----

    private synchronized Object remoteCount(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> counts = read("remote_count-" + params.getOrDefault("serial_number", ""));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("common_remote_count", counts.isEmpty() ? "0" : String.valueOf(counts.get(0).get("common")));
        data.put("smartlink_remote_count", counts.isEmpty() ? "0" : String.valueOf(counts.get(0).get("smartlink")));
        return LocalWebServices.reply(0, "ok", data);
    }

    // The relay a remote diagnosis of the connector goes through, with the key of the connector.
    private Object transferServer(Map<String, String> params, HttpExchange exchange) {
        String serial = params.getOrDefault("serial_no", "");
        if (isEmpty(serial)) {
            return LocalWebServices.reply(-1, "serial_no is needed", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ip", exchange.getLocalAddress().getAddress().getHostAddress());
        data.put("port", String.valueOf(relay.port()));
        data.put("key", RemoteRelay.keyOf(serial));
        return LocalWebServices.reply(0, "ok", data);
    }

    private synchronized Object ordersOfTech(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : read("orders")) {
            if (String.valueOf(order.get("tech_id")).equals(params.get("tech_id"))) {
                mine.add(order);
            }
        }
        return LocalWebServices.reply(0, mine.isEmpty() ? "no data" : "ok", mine);
    }

    // The web remote page: the offers waiting on the relay, each a link that takes it; with
    // seriesId (and the technician's tech_id), that offer is taken and the session shown.
    private void webRemotePage(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), java.net.URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String serial = params.get("seriesId");
        StringBuilder html = new StringBuilder("<html><head><title>Remote diagnosis</title></head><body>");
        if (isEmpty(serial)) {
            html.append("<h1>Requests waiting for a technician</h1><ul>");
            for (RemoteRelay.Offer offer : relay.waiting()) {
                html.append("<li><a href=\"?seriesId=").append(offer.serial).append("\">").append(offer.vehicle)
                        .append(" (").append(offer.serial).append(")</a></li>");
            }
            html.append("</ul>");
        } else {
            String tech = params.getOrDefault("tech_id", "");
            RemoteRelay.Offer offer = relay.take(serial, isEmpty(tech) ? "technician" : tech);
            if (offer == null) {
                html.append("<p>No request of ").append(serial).append(" is waiting.</p>");
            } else {
                synchronized (this) {
                    List<Map<String, Object>> orders = read("orders");
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("id", String.valueOf(orders.size() + 1));
                    order.put("tech_id", tech);
                    order.put("user_id", "");
                    order.put("user_name", offer.vehicle);
                    order.put("serial_no", serial);
                    order.put("status", "1");
                    order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                    orders.add(order);
                    write("orders", orders);
                }
                html.append("<h1>Remote diagnosis</h1><p>Connected to ").append(offer.vehicle).append(" (").append(serial)
                        .append(")</p>");
            }
        }
        byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- translation ----

    /** Adds a translation of text into the target language to the dictionary. */
    public synchronized void addTranslation(String text, String target, String result) throws IOException {
        List<Map<String, Object>> dictionary = read("translations");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("text", text);
        entry.put("target", target);
        entry.put("result", result);
        dictionary.add(entry);
        write("translations", dictionary);
    }

    private String lookUp(String text, String target) throws IOException {
        for (Map<String, Object> entry : read("translations")) {
            if (String.valueOf(entry.get("text")).equals(text)
                    && (target == null || target.isEmpty() || String.valueOf(entry.get("target")).equalsIgnoreCase(target))) {
                return String.valueOf(entry.get("result"));
            }
        }
        return text;
    }

    // Text translation: {"result": {"httpCode": 200, "data": [{"src", "dst"} per line]}}.
    private synchronized Object translateText(Map<String, String> params, HttpExchange exchange) throws IOException {
        String target = params.containsKey("to") ? params.get("to") : params.getOrDefault("", "");
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String line : params.getOrDefault("text", "").split("\n")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("src", line);
            item.put("dst", lookUp(line, target));
            lines.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("httpCode", 200);
        result.put("data", lines);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        return reply;
    }

    // Structured translation: {"data": {"translations": [{"translatedText"}]}}.
    private synchronized Object translateStructured(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, Object> translation = new LinkedHashMap<>();
        translation.put("translatedText", lookUp(params.getOrDefault("q", ""), params.get("target")));
        List<Map<String, Object>> translations = new ArrayList<>();
        translations.add(translation);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("translations", translations);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("data", data);
        return reply;
    }

    // ---- translation corrections (answers as {"result": {"errorCode": 1, "message", "data"}}) ----

    private synchronized Object addCorrection(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> records = read("corrections");
        long id = 1;
        for (Map<String, Object> r : records) {
            id = Math.max(id, ((Number) r.get("error_id")).longValue() + 1);
        }
        String original = params.getOrDefault("original_text", "");
        try {
            original = new String(java.util.Base64.getDecoder().decode(original), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            // kept as sent
        }
        // the app sends its corrected texts as a JSON list of {originalText, correctionText}: one
        // record each, the correction proposed kept as its text after correction until a review
        List<Map<String, Object>> items = null;
        try {
            items = GSON.fromJson(original, LIST);
        } catch (RuntimeException notAList) {
            // one plain text
        }
        if (items == null) {
            items = new ArrayList<>(List.of(Map.of("originalText", original)));
        }
        for (Map<String, Object> item : items) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("error_id", id++);
            record.put("user_id", params.getOrDefault("user_id", ""));
            record.put("lang", params.getOrDefault("lang", ""));
            record.put("original_text", String.valueOf(item.getOrDefault("originalText", "")));
            record.put("after_correction_text", String.valueOf(item.getOrDefault("correctionText", "")));
            record.put("serial_number", params.getOrDefault("serial_number", ""));
            record.put("software_id", params.getOrDefault("software_id", ""));
            record.put("compare_img", params.getOrDefault("compare_img", ""));
            record.put("audit_status", 0);
            record.put("audit_time", 0);
            record.put("create_time", System.currentTimeMillis() / 1000);
            records.add(record);
        }
        write("corrections", records);
        return correctionReply(1, "ok", null);
    }

    private synchronized Object correctionList(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> record : read("corrections")) {
            if (isEmpty(params.get("user_id")) || params.get("user_id").equals(record.get("user_id"))) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> Long.compare(((Number) b.get("error_id")).longValue(), ((Number) a.get("error_id")).longValue()));
        int page = Math.max(1, parseInt(params.get("page"), 1));
        int size = Math.max(1, parseInt(params.get("page_size"), 10));
        int from = Math.min(mine.size(), (page - 1) * size);
        return correctionReply(1, "ok", new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size))));
    }

    private synchronized Object correctionDetail(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : read("corrections")) {
            if (String.valueOf(((Number) record.get("error_id")).longValue()).equals(params.get("error_id"))) {
                found.add(record);
            }
        }
        return correctionReply(1, "ok", found);
    }

    private synchronized Object correctionPermission(Map<String, String> params, HttpExchange exchange) throws IOException {
        boolean permitted = false;
        for (Map<String, Object> entry : read("correction_permissions")) {
            permitted |= String.valueOf(entry.get("serial_number")).equals(params.get("serial_number"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_permission", permitted);
        return correctionReply(1, "ok", data);
    }

    private static Map<String, Object> correctionReply(int errorCode, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorCode", errorCode);
        result.put("message", message);
        if (data != null) {
            result.put("data", data);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        return reply;
    }

    // ---- files ----

    private List<Map<String, Object>> read(String name) throws IOException {
        Path file = dir.resolve(name + ".json");
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            List<Map<String, Object>> list = GSON.fromJson(reader, LIST);
            return list == null ? new ArrayList<>() : list;
        }
    }

    private void write(String name, List<Map<String, Object>> list) throws IOException {
        try (Writer writer = Files.newBufferedWriter(dir.resolve(name + ".json"), StandardCharsets.UTF_8)) {
            GSON.toJson(list, writer);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
