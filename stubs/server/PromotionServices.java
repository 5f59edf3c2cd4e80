package server;

// Stand-in for the walkthrough SDK's self-hosted campaign server (the abbi SDK started with a
// self-hosted URL of BASE_URL/ asks BASE_URL/api/...), over a file of the server's data folder:
//   promotions.json   {"app": the app data (enabled, "__ctx__" with the app's settings),
//                      "context": the campaign list's "__ctx__" (segments: campaign id to
//                      condition), "campaigns": the campaign list (_id, cls, enabled, cap,
//                      priority, trigger, key, revision_id...), "contents": campaign id to the
//                      campaign's content (items, or steps of a walkthrough), "translations":
//                      language to translation map, "editors": user name to {password, user:
//                      the editor's app_id, project_id...}, "tokens": token issued to user name,
//                      "goals": the project's goals}.
// Endpoints: api/apps (app data), api/promotions and api/promotionsSelfHosted (the campaign list),
// api/promotions/ID (one campaign's content, Base64 JSON under "content"), api/translations/LANG;
// the power mode's console: api/pm/login (an editor's log-in, issues a token), api/pm/token (a
// token still good?), api/pm/campaigns and api/pm/goals (lists for a logged-in editor). A refusal
// answers {"status":403,"message":...}.

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;

public final class PromotionServices {
    private static final Gson GSON = new Gson();

    private final Path dataFile;

    private PromotionServices(LocalWebServices server) {
        this.dataFile = server.dataDir().resolve("promotions.json");
    }

    /** Adds the campaign endpoints to the started server. */
    public static PromotionServices install(LocalWebServices server) throws IOException {
        PromotionServices services = new PromotionServices(server);
        server.handle("/api/apps", services::app);
        server.handle("/api/promotions", services::promotions);
        server.handle("/api/translations/", services::translations);
        server.handle("/api/pm/", services::console);
        return services;
    }

    /** Replaces the campaign list's context (its segments). */
    public synchronized void setContext(String contextJson) throws IOException {
        JsonObject data = read();
        data.add("context", JsonParser.parseString(contextJson));
        write(data);
    }

    /** Adds a campaign: its entry of the list and its content. */
    public synchronized void addCampaign(String campaignJson, String contentJson) throws IOException {
        JsonObject data = read();
        JsonObject campaign = JsonParser.parseString(campaignJson).getAsJsonObject();
        data.getAsJsonArray("campaigns").add(campaign);
        data.getAsJsonObject("contents").add(campaign.get("_id").getAsString(), JsonParser.parseString(contentJson));
        write(data);
    }

    /** Adds an editor who may log in to the power mode; user holds the editor's app_id, project_id... */
    public synchronized void addEditor(String username, String password, String userJson) throws IOException {
        JsonObject data = read();
        JsonObject editor = new JsonObject();
        editor.addProperty("password", password);
        editor.add("user", JsonParser.parseString(userJson));
        data.getAsJsonObject("editors").add(username, editor);
        write(data);
    }

    private JsonObject read() throws IOException {
        JsonObject data = Files.exists(dataFile)
                ? JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        if (!data.has("app")) {
            data.add("app", JsonParser.parseString(
                    "{\"enabled\":true,\"__ctx__\":{\"app\":{\"runtime_config\":{\"events\":{\"enabled\":true}}},\"caps\":{},\"resources\":{}}}"));
        }
        if (!data.has("context")) {
            data.add("context", new JsonObject());
        }
        if (!data.has("campaigns")) {
            data.add("campaigns", new com.google.gson.JsonArray());
        }
        if (!data.has("contents")) {
            data.add("contents", new JsonObject());
        }
        if (!data.has("translations")) {
            data.add("translations", new JsonObject());
        }
        for (String name : new String[]{"editors", "tokens"}) {
            if (!data.has(name)) {
                data.add(name, new JsonObject());
            }
        }
        if (!data.has("goals")) {
            data.add("goals", new com.google.gson.JsonArray());
        }
        return data;
    }

    private void write(JsonObject data) throws IOException {
        Files.write(dataFile, GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
    }

    // The app data: whether the SDK is enabled here, and the app's settings.
    private synchronized Object app(Map<String, String> params, HttpExchange exchange) throws IOException {
        return read().get("app");
    }

    // The campaign list, or one campaign's content under .../promotions/ID.
    private synchronized Object promotions(Map<String, String> params, HttpExchange exchange) throws IOException {
        JsonObject data = read();
        String path = exchange.getRequestURI().getPath();
        String prefix = "/api/promotions/";
        if (path.startsWith(prefix)) {
            String id = path.substring(prefix.length());
            JsonObject reply = new JsonObject();
            if (data.getAsJsonObject("contents").has(id)) {
                String content = GSON.toJson(data.getAsJsonObject("contents").get(id));
                reply.addProperty("content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
                for (com.google.gson.JsonElement campaign : data.getAsJsonArray("campaigns")) {
                    if (id.equals(campaign.getAsJsonObject().get("_id").getAsString()) && campaign.getAsJsonObject().has("revision_id")) {
                        reply.add("revision_id", campaign.getAsJsonObject().get("revision_id"));
                    }
                }
            } else {
                reply.addProperty("err", "no such campaign: " + id);
            }
            return reply;
        }
        JsonObject list = new JsonObject();
        list.add("__ctx__", data.get("context"));
        list.add("*", data.get("campaigns"));
        return list;
    }

    // The translations of one language; none gives an empty map.
    private synchronized Object translations(Map<String, String> params, HttpExchange exchange) throws IOException {
        String language = exchange.getRequestURI().getPath().substring("/api/translations/".length());
        JsonObject translations = read().getAsJsonObject("translations");
        return translations.has(language) ? translations.get(language) : new JsonObject();
    }

    // The power mode's console: log-in, token check, and the lists a logged-in editor works on.
    private synchronized Object console(Map<String, String> params, HttpExchange exchange) throws IOException {
        JsonObject data = read();
        String route = exchange.getRequestURI().getPath().substring("/api/pm/".length());
        if (route.equals("login")) {
            byte[] body = (byte[]) exchange.getAttribute(LocalWebServices.BODY_ATTRIBUTE);
            JsonObject login = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String username = login.has("username") ? login.get("username").getAsString() : "";
            JsonObject editor = data.getAsJsonObject("editors").getAsJsonObject(username);
            String password = login.has("password") ? login.get("password").getAsString() : "";
            if (editor == null || !password.equals(passwordAs(editor.get("password").getAsString(),
                    login.has("password_version") ? login.get("password_version").getAsString() : "1"))) {
                return refusal("Wrong user name or password");
            }
            String token = java.util.UUID.randomUUID().toString();
            data.getAsJsonObject("tokens").addProperty(token, username);
            write(data);
            JsonObject reply = new JsonObject();
            reply.addProperty("token", token);
            reply.add("user", editor.get("user"));
            return reply;
        }
        String token = params.get("auth");
        if (token == null || !data.getAsJsonObject("tokens").has(token)) {
            return refusal("Not logged in");
        }
        JsonObject reply = new JsonObject();
        switch (route) {
            case "token":
                reply.addProperty("valid", true);
                return reply;
            case "campaigns":
                reply.add("campaigns", data.get("campaigns"));
                return reply;
            case "goals":
                reply.add("goals", data.get("goals"));
                return reply;
            default:
                return refusal("No such call: " + route);
        }
    }

    // Password version 2 sends the SHA-512 (hex) of the password.
    private static String passwordAs(String password, String version) {
        if (!"2".equals(version)) {
            return password;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-512").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 403);
        reply.addProperty("message", message);
        return reply;
    }
}
