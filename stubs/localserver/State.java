package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The server's in-memory state, shared by all route classes: the catalogue tables loaded from
 * catalogue.json (departments, hospitals, doctors, services, prices, banners, ...), further
 * tables that areas create by name, users by phone, log-in tokens, captchas, SMS codes, stored
 * files and the app's latest version. Requests are handled one at a time.
 */
public class State {
    private final Map<String, JsonArray> tables = new HashMap<>();
    /** Users by phone number; fields as the User model reads them. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Log-in token (XL-TOKEN) to phone number. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Captcha id to its text. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Phone number to the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Stored files by path relative to the server root, e.g. "img/u/3-a.jpg". */
    public final Map<String, byte[]> files = new HashMap<>();
    /** appCurrentVersion, appIsForced, appUpdateContent, appUpdateUrl (the file's relative path). */
    public JsonObject app;
    private final Random random = new SecureRandom();
    private int lastId;

    State() {
        try (Reader in = new InputStreamReader(
                State.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    tables.put(entry.getKey(), entry.getValue().getAsJsonArray());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("localserver/catalogue.json is not on the class path", e);
        }
        JsonObject app = table("app").get(0).getAsJsonObject();
        setApp(app.get("appCurrentVersion").getAsString(), app.get("appIsForced").getAsString());
    }

    /** The named table, created empty on first use. */
    public JsonArray table(String name) {
        JsonArray table = tables.get(name);
        if (table == null) {
            table = new JsonArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id, unique in this server. */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** A string of random digits. */
    public String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    /** The user that the request's token belongs to, or null. */
    public JsonObject user(Request request) {
        String phone = tokens.get(request.token);
        return phone == null ? null : users.get(phone);
    }

    /** Keeps an uploaded file and returns its path relative to ApiConfig.BASE_IMAGE_URL. */
    public String saveFile(Request.Part part) {
        String path = "u/" + nextId() + "-" + part.fileName.replaceAll(".*[/\\\\]", "");
        files.put("img/" + path, part.bytes);
        return path;
    }

    /** Makes the given version the latest, with its update file. */
    public void setApp(String version, String forced) {
        String path = "app/file/dalberel-" + version + ".apk";
        app = Reply.object("appCurrentVersion", version, "appIsForced", forced,
                "appUpdateContent", "版本 " + version, "appUpdateUrl", path);
        files.put(path, ("dalberel " + version + " update").getBytes(StandardCharsets.UTF_8));
    }
}
