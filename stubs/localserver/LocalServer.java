/*
 * Local replacement of the app's servers, which can't be had: the app config and device
 * statistics, the baby-food, recipe, video and news endpoints, the updater's version check and
 * download, and the images. It listens on loopback only and computes each answer from the request
 * and the plain files in stubs/localserver/data. Point the app at it with the system property
 * belrivel.server. Start: java localserver.LocalServer [port] [data dir] (Gson on the class path).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServer {
    private static final int PAGE_SIZE = 6;

    /** Path and query of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final File dataDir;
    private final HttpServer server;

    public LocalServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/localserver/data");
        System.out.println(new LocalServer(port, data).url());
    }

    /** The address for belrivel.server, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().toString());
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith("/web/")) {
                // An image id such as "recipe/1001" comes as /web/recipe/1001.jpg!m5: its first
                // part picks the placeholder.
                String kind = path.substring(5).split("[/.!]")[0];
                // Only the kind part is used: the rest of the id and the size suffix after ! are
                // ignored, so every image of one kind comes back as the same PNG.
                File image = new File(dataDir, "images/" + kind + ".png");
                send(ex, 200, "image/png", Files.readAllBytes((image.exists() ? image : new File(dataDir, "images/default.png")).toPath()));
                return;
            }
            if (path.startsWith("/app/download/")) {
                String name = path.substring(14);
                File dir = new File(dataDir, "download");
                if (Arrays.asList(dir.list()).contains(name)) {
                    byte[] apk = Files.readAllBytes(new File(dir, name).toPath());
                    // A resumed download asks for the rest from the length it has: "Range: bytes=N-".
                    String range = String.valueOf(ex.getRequestHeaders().getFirst("Range"));
                    int from = range.matches("bytes=\\d+-") ? number(range.replaceAll("\\D", "")) : 0;
                    if (from > 0 && from < apk.length) {
                        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
                        send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
                    } else {
                        send(ex, 200, "application/vnd.android.package-archive", apk);
                    }
                } else {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("/news/")) {
                JsonObject news = find(load("news.json").getAsJsonArray(), "id", path.substring(6).replace(".html", ""));
                String html = news == null ? "<html><body>No such article.</body></html>"
                        : "<html><head><meta charset=\"utf-8\"></head><body><h1>" + text(news, "title") + "</h1><p>"
                        + text(news, "description") + "</p></body></html>";
                send(ex, news == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement answer = answer(path, q, base);
            if (answer == null) {
                send(ex, path.equals("/app/checkUpdate") ? 204 : 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> q, String base) throws IOException {
        switch (path) {
            case "/public/getAppConfig.shtml":
                return load("config.json");
            case "/public/statisticDeviceApp.shtml":
                return state("200", "recorded");
            case "/public/getSubClassListByClassId.shtml":
                return list("list", classTagGroups(q.get("classid")));
            case "/public/getRecomendRecipeListByClassId.shtml": {
                JsonArray tags = new JsonArray();
                for (JsonElement group : classTagGroups(q.get("classid"))) {
                    tags.addAll(group.getAsJsonObject().getAsJsonArray("tags"));
                }
                return list("list", page(cards(recipes(), tags, null), number(q.get("page"))));
            }
            case "/public/getContentsByTag.shtml": {
                JsonArray tags = new JsonArray();
                for (String tag : q.getOrDefault("tags", "").split(",")) {
                    tags.add(tag);
                }
                return list("list", page(cards(recipes(), tags, null), number(q.get("page"))));
            }
            case "/public/searchRecipe.shtml":
                return list("contentList", page(cards(recipes(), null, q.getOrDefault("queryString", "")), number(q.get("begin"))));
            case "/public/getRecipeDetails.shtml": {
                JsonObject recipe = find(recipes(), "id", q.get("id"));
                if (recipe == null) {
                    return state("404", "no recipe with id " + q.get("id"));
                }
                JsonObject detail = state("200", "success");
                detail.add("data", absolute(recipe, "videourl", base));
                return detail;
            }
            case "/public/getAuthorRecipeListById.shtml": {
                JsonArray recipes = recipes();
                JsonObject recipe = find(recipes, "id", q.get("id"));
                JsonArray others = new JsonArray();
                for (JsonElement e : recipe == null ? new JsonArray() : recipes) {
                    JsonObject r = e.getAsJsonObject();
                    if (r != recipe && author(r).equals(author(recipe))) {
                        others.add(card(r));
                    }
                }
                return list("list", others);
            }
            case "/public/getVideoShowList.shtml": {
                JsonArray all = load("videos.json").getAsJsonArray();
                JsonArray videos = new JsonArray();
                for (JsonElement e : after(all, q.get("id"))) {
                    videos.add(absolute(e.getAsJsonObject(), "url", base));
                }
                // The page that reaches the last video ends with the "refresh" row (itemType 2).
                if (videos.size() > 0 && videos.get(videos.size() - 1).getAsJsonObject().get("id").equals(all.get(all.size() - 1).getAsJsonObject().get("id"))) {
                    JsonObject refresh = new JsonObject();
                    refresh.addProperty("itemType", 2);
                    videos.add(refresh);
                }
                return list("list", videos);
            }
            case "/public/getNewsListByLastId.shtml": {
                JsonArray news = new JsonArray();
                for (JsonElement e : after(load("news.json").getAsJsonArray(), q.get("id"))) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("url", base + "/news/" + text(item, "id") + ".html");
                    news.add(item);
                }
                return list("list", news);
            }
            case "/app/checkUpdate":
                for (JsonElement e : load("update.json").getAsJsonArray()) {
                    JsonObject update = e.getAsJsonObject().deepCopy();
                    if (text(update, "app").equals(q.get("app")) && newer(text(update, "versionNumber"), q.get("version"))) {
                        update.addProperty("url", base + "/app/download/" + update.remove("file").getAsString());
                        update.remove("app");
                        return update;
                    }
                }
                return null;
            default:
                return null;
        }
    }

    private JsonArray recipes() throws IOException {
        return load("recipes.json").getAsJsonArray();
    }

    /** The tag groups of a class: name, imageid and tags each. */
    private JsonArray classTagGroups(String classId) throws IOException {
        JsonElement groups = load("tag_groups.json").getAsJsonObject().get(String.valueOf(classId));
        return groups == null ? new JsonArray() : groups.getAsJsonArray();
    }

    /** Recipe cards of the recipes that carry one of the tags, or whose title or material holds the keyword. */
    private static JsonArray cards(JsonArray recipes, JsonArray tags, String keyword) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : recipes) {
            JsonObject r = e.getAsJsonObject();
            boolean match = false;
            if (tags != null) {
                for (JsonElement tag : r.getAsJsonArray("tags")) {
                    match |= tags.contains(tag);
                }
            } else if (!keyword.isEmpty()) {
                match = text(r, "title").contains(keyword);
                for (JsonElement m : r.getAsJsonArray("materialList")) {
                    match |= text(m.getAsJsonObject(), "name").contains(keyword);
                }
            }
            if (match) {
                cards.add(card(r));
            }
        }
        return cards;
    }

    /** A recipe as the list entities read it (selection, tag content, author's recipes, search). */
    private static JsonObject card(JsonObject r) {
        JsonObject user = r.getAsJsonObject("user");
        JsonObject info = r.getAsJsonObject("info");
        JsonObject infos = new JsonObject();
        infos.addProperty("likeCount", text(info, "likenum"));
        infos.addProperty("collectionCount", text(info, "collectnum"));
        infos.addProperty("hasVideo", !text(r, "videourl").isEmpty());
        JsonObject card = new JsonObject();
        card.addProperty("id", text(r, "id"));
        card.addProperty("name", text(r, "title"));
        card.addProperty("imageid", text(r, "imageid"));
        card.addProperty("tag", r.getAsJsonArray("tags").get(0).getAsString());
        card.add("user", user);
        card.add("infos", infos);
        card.addProperty("authorname", text(user, "nickname"));
        card.addProperty("authorimageid", text(user, "imageid"));
        card.addProperty("commentCount", text(info, "commentnum"));
        card.addProperty("collectCount", text(info, "collectnum"));
        return card;
    }

    private static String author(JsonObject recipe) {
        return text(recipe.getAsJsonObject("user"), "id");
    }

    /** Page number page (from 0) of the items. */
    private static JsonArray page(JsonArray items, int page) {
        JsonArray result = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < items.size() && i < (page + 1) * PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** One page of the items after the one with the last id; the first page for no id. */
    private static JsonArray after(JsonArray items, String lastId) {
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (text(items.get(i).getAsJsonObject(), "id").equals(lastId)) {
                start = i + 1;
            }
        }
        JsonArray result = new JsonArray();
        for (int i = start; i < items.size() && i < start + PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** A copy of the item whose relative URL in key is made absolute on this server. */
    private static JsonObject absolute(JsonObject item, String key, String base) {
        JsonObject copy = item.deepCopy();
        String url = text(copy, key);
        if (!url.isEmpty() && !url.startsWith("http")) {
            copy.addProperty(key, base + "/" + url);
        }
        return copy;
    }

    private static boolean newer(String available, String current) {
        String[] a = available.split("\\.");
        String[] c = (current == null ? "0" : current).split("\\.");
        for (int i = 0; i < Math.max(a.length, c.length); i++) {
            int diff = (i < a.length ? number(a[i]) : 0) - (i < c.length ? number(c[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject state(String state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject o = state("200", "success");
        o.add(key, items);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonElement load(String name) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
