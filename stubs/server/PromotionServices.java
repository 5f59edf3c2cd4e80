package server;

// Stand-in for the walkthrough SDK's self-hosted campaign server (the abbi SDK started with a
// self-hosted URL of BASE_URL/ asks BASE_URL/api/...), over a file of the server's data folder:
//   promotions.json   {"app": the app data (enabled, "__ctx__" with the app's settings),
//                      "context": the campaign list's "__ctx__" (segments: campaign id to
//                      condition), "campaigns": the campaign list (_id, cls, enabled, cap,
//                      priority, trigger, key, revision_id...), "contents": campaign id to the
//                      campaign's content (items, or steps of a walkthrough), "translations":
//                      language to translation map}.
// Endpoints: api/apps (app data), api/promotions and api/promotionsSelfHosted (the campaign list),
// api/promotions/ID (one campaign's content, Base64 JSON under "content"), api/translations/LANG.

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
        return services;
    }

    /** Replaces the app data the SDK starts with. */
    public synchronized void setApp(String appJson) throws IOException {
        JsonObject data = read();
        data.add("app", JsonParser.parseString(appJson));
        write(data);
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

    public synchronized void setTranslations(String language, String translationsJson) throws IOException {
        JsonObject data = read();
        data.getAsJsonObject("translations").add(language, JsonParser.parseString(translationsJson));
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
}
