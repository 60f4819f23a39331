// Stand-in for the app's REST backend and chat socket server: a small local replacement
// for a server that can't be had here. HTTP under /api/ (JDK HttpServer), chat socket on port+1.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Object LOCK = new Object();
    static final String[] TEXT_FIELDS = {"name", "alpha_id", "dob", "mobile", "address", "city", "state", "zip_code", "website",
            "description", "job_title", "place_of_employment", "university_college_attended",
            "LinkedIn", "Facebook", "Twitter", "Instagram", "TikTok"};
    static final String[] UPDATABLE = {"name", "dob", "alpha_id", "mobile", "address", "city", "state", "zip_code", "website",
            "description", "job_title", "university_college_attended", "place_of_employment",
            "LinkedIn", "Facebook", "Twitter", "Instagram", "TikTok"};
    static final AtomicLong UNIQUE = new AtomicLong();

    static JsonObject db;                                   // seed data + live state
    static final Map<String, Integer> tokens = new HashMap<>();
    static HttpServer http;
    static ChatSocket socket;
    static Path uploads;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ensureStarted(port);
        System.out.println("Backend stand-in: http://127.0.0.1:" + port + "/api/  socket: ws://127.0.0.1:" + (port + 1));
    }

    public static synchronized void ensureStarted(int httpPort) {
        if (http != null) return;
        try {
            HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
            if (db == null) reset();
            uploads = Files.createTempDirectory("backend-stand-in");
            Files.createDirectories(uploads.resolve("profile_image"));
            Files.createDirectories(uploads.resolve("media"));
            h.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-http"); t.setDaemon(true); return t; }));
            h.createContext("/", BackendServer::handle);
            h.start();
            http = h;
            if (socket == null) socket = ChatSocket.start(httpPort + 1);
        } catch (BindException e) {
            // port taken: assume the stand-in already runs there
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void reset() {
        String file = System.getProperty("stub.data", "stubs/server/data.json");
        try {
            JsonObject fresh = JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
            synchronized (LOCK) {
                db = fresh;
                tokens.clear();
            }
        } catch (IOException e) {
            throw new RuntimeException("cannot read seed data " + file, e);
        }
    }

    // ---------------------------------------------------------------- data helpers

    static JsonArray arr(String key) {
        if (!db.has(key) || !db.get(key).isJsonArray()) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static long num(JsonElement e, long def) {
        if (e == null || e.isJsonNull()) return def;
        try {
            String s = e.getAsString().trim();
            return s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (RuntimeException ex) { return def; }
    }

    static long num(String s, long def) { return s == null ? def : num(new com.google.gson.JsonPrimitive(s), def); }

    static String str(JsonElement e) { return e == null || e.isJsonNull() ? null : e.getAsString(); }

    static JsonObject byId(String key, long id) {
        for (JsonElement e : arr(key)) if (num(e.getAsJsonObject().get("id"), -1) == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject user(long id) { return byId("users", id); }

    static long nextId(String key) {
        long max = 0;
        for (JsonElement e : arr(key)) max = Math.max(max, num(e.getAsJsonObject().get("id"), 0));
        return max + 1;
    }

    static JsonObject userJson(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        for (String f : TEXT_FIELDS) if (!o.has(f)) o.addProperty(f, "");
        for (String f : new String[]{"profile_image", "lifetime_number", "id_number"}) if (!o.has(f)) o.add(f, JsonNull.INSTANCE);
        for (String f : new String[]{"is_notify", "group_notify", "is_login"}) if (!o.has(f)) o.addProperty(f, "1");
        o.addProperty("is_login", "1");
        if (!o.has("status")) o.addProperty("status", 1);
        if (!o.has("role")) o.add("role", JsonParser.parseString("{\"id\":2,\"name\":\"member\",\"permission\":[]}"));
        return o;
    }

    static String uniqueName(String prefix, String original) {
        String ext = "";
        if (original != null && original.lastIndexOf('.') >= 0) ext = original.substring(original.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        return prefix + System.currentTimeMillis() + "_" + UNIQUE.incrementAndGet() + ext;
    }

    /** Stores a chat message (used by the socket); returns null when the sender is unknown. */
    static JsonObject storeChat(JsonObject in) {
        synchronized (LOCK) {
            long sender = num(in.get("sender_id"), -1);
            JsonObject u = user(sender);
            if (u == null) return null;
            JsonObject m = new JsonObject();
            m.addProperty("id", nextId("chat"));
            m.addProperty("sender_id", sender);
            String name = str(in.get("sender_name"));
            m.addProperty("sender_name", name == null || name.isEmpty() ? str(u.get("name")) : name);
            m.addProperty("receiver_id", num(in.get("receiver_id"), 0));
            m.addProperty("reply_id", num(in.get("reply_id"), 0));
            String type = str(in.get("type"));
            m.addProperty("type", type == null || type.isEmpty() ? "text" : type);
            String msg = str(in.get("message"));
            m.addProperty("message", msg == null ? "" : msg);
            String att = str(in.get("attachment"));
            if (att == null || att.isEmpty()) att = str(in.get("media"));
            m.addProperty("attachment", att == null ? "" : att);
            m.addProperty("local_message_id", num(in.get("local_message_id"), 0));
            m.addProperty("created_at", now());
            m.addProperty("is_read", 0);
            arr("chat").add(m);
            return m.deepCopy();
        }
    }

    // ---------------------------------------------------------------- HTTP

    static class Req {
        String method, path;
        Map<String, String> p = new HashMap<>();
        Map<String, String[]> fileNames = new HashMap<>();   // part name -> {filename}
        Map<String, byte[]> files = new HashMap<>();
        Integer uid;                                         // caller, if token valid
        String token;
        String get(String k) { return p.get(k); }
        String get(String k, String def) { String v = p.get(k); return v == null ? def : v; }
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null) path = "/";
            path = path.replaceAll("[\\s/]+$", "");
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/uploads/user/")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path.startsWith("/api/") ? path.substring(5) : path.replaceFirst("^/", "");
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) parseMultipart(ct, body, r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) r.token = auth.substring(7).trim();
            JsonObject out;
            synchronized (LOCK) {
                if (r.token != null) {
                    Integer id = tokens.get(r.token);
                    if (id != null && user(id) != null) r.uid = id;
                }
                out = route(r);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(fail(500, "Server error.")).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    static void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path dir = path.startsWith("/uploads/user/profile_image/") ? uploads.resolve("profile_image")
                : path.startsWith("/uploads/user/chat/media/") ? uploads.resolve("media") : null;
        Path f = dir == null || name.isEmpty() || name.startsWith(".") ? null : dir.resolve(name);
        if (f == null || !Files.isRegularFile(f)) { send(ex, 404, "text/plain", "Not found".getBytes()); return; }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    static void parseMultipart(String ct, byte[] body, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            if (hdrEnd > 0 && hdrEnd < next) {
                String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                int end = next;
                if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
                byte[] content = java.util.Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end));
                Matcher n = NAME.matcher(headers), fn = FILENAME.matcher(headers);
                if (n.find()) {
                    if (fn.find()) { r.files.put(n.group(1), content); r.fileNames.put(n.group(1), new String[]{fn.group(1)}); }
                    else r.p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject ok(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", true);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", false);
        o.add("data", JsonNull.INSTANCE);
        JsonArray m = new JsonArray();
        m.add(msg);
        JsonObject em = new JsonObject();
        em.add("message", m);
        JsonObject err = new JsonObject();
        err.add("errorMessage", em);
        o.add("error", err);
        return o;
    }

    static JsonObject obj(String k, JsonElement v) { JsonObject o = new JsonObject(); o.add(k, v); return o; }

    static JsonObject route(Req r) throws IOException {
        switch (r.path) {
            case "login": return login(r);
            case "register": return register(r);
            case "forget-password":
                for (JsonElement e : arr("users"))
                    if (r.get("email", "").equalsIgnoreCase(str(e.getAsJsonObject().get("email")))) return ok(201, null);
                return fail(422, "The selected email is invalid.");
            case "get_vip_partners": {
                JsonArray a = new JsonArray();
                long cat = num(r.get("vip_category_id"), -1);
                for (JsonElement e : arr("vip_partners")) if (num(e.getAsJsonObject().get("vip_category_id"), -2) == cat) a.add(e.deepCopy());
                return ok(200, a);
            }
            case "adds":
                if (r.get("key") != null && r.get("key").equals(str(db.get("ads_key")))) return ok(200, arr("ads").deepCopy());
                return fail(401, "Invalid key.");
            case "configuration": {
                JsonObject c = db.has("configuration") ? db.getAsJsonObject("configuration") : new JsonObject();
                JsonObject d = new JsonObject();
                d.add("privacy_policy", c.has("privacy_policy") ? c.get("privacy_policy") : new com.google.gson.JsonPrimitive(""));
                d.add("tnc", c.has("tnc") ? c.get("tnc") : new com.google.gson.JsonPrimitive(""));
                return ok(200, d);
            }
            case "guest-message": return item("guest_messages", r);
            default:
        }
        if (r.uid == null) return fail(401, "Unauthenticated.");
        JsonObject me = user(r.uid);
        switch (r.path) {
            case "logout": tokens.remove(r.token); return ok(200, null);
            case "delete_request": {
                if (!"1".equals(r.get("delete_request", "1").trim())) return fail(422, "The delete request field is required.");
                arr("users").remove(me);
                tokens.values().removeIf(v -> v.intValue() == r.uid);
                return ok(200, null);
            }
            case "user/update/password": {
                String p = r.get("password", ""), c = r.get("password_confirmation", "");
                if (p.isEmpty()) return fail(422, "The password field is required.");
                if (!p.equals(c)) return fail(422, "The password confirmation does not match.");
                me.addProperty("password", p);
                me.addProperty("updated_at", now());
                return ok(201, null);
            }
            case "user/get": {
                if (r.method.equals("GET") || r.get("user_id") == null) return ok(200, userJson(me));
                JsonObject u = user(num(r.get("user_id"), -1));
                return u == null ? fail(404, "User not found.") : ok(200, userJson(u));
            }
            case "user/update": {
                for (String f : UPDATABLE) if (r.get(f) != null) me.addProperty(f, r.get(f));
                if (r.files.containsKey("profile_image")) {
                    String name = uniqueName(r.uid + "_", r.fileNames.get("profile_image")[0]);
                    Files.write(uploads.resolve("profile_image").resolve(name), r.files.get("profile_image"));
                    me.addProperty("profile_image", name);
                }
                me.addProperty("updated_at", now());
                return ok(201, obj("user", userJson(me)));
            }
            case "notify": return toggle(me, "is_notify");
            case "notify/group": return toggle(me, "group_notify");
            case "getDirectories": {
                String s = r.get("search", "").trim().toLowerCase();
                List<JsonElement> l = new ArrayList<>();
                for (JsonElement e : arr("directories")) {
                    String n = str(e.getAsJsonObject().get("name"));
                    if (s.isEmpty() || (n != null && n.toLowerCase().contains(s))) l.add(e.deepCopy());
                }
                int limit = (int) num(r.get("limit"), 0), page = (int) Math.max(1, num(r.get("page"), 1));
                JsonArray a = new JsonArray();
                if (limit <= 0) l.forEach(a::add);
                else for (int i = (page - 1) * limit; i < Math.min(l.size(), page * limit); i++) a.add(l.get(i));
                return ok(200, a);
            }
            case "get_vip_categories": {
                String s = r.get("search", "").trim().toLowerCase();
                JsonArray a = new JsonArray();
                for (JsonElement e : arr("vip_categories")) {
                    String n = str(e.getAsJsonObject().get("category_name"));
                    if (s.isEmpty() || (n != null && n.toLowerCase().contains(s))) a.add(e.deepCopy());
                }
                return ok(200, a);
            }
            case "message": return item("messages", r);
            case "event": return item("events", r);
            case "document": return item("documents", r);
            case "user/chat": return chat(r, m -> num(m.get("receiver_id"), 0) == 0 && num(m.get("reply_id"), 0) == 0);
            case "user/chat/reply": {
                long id = num(r.get("id"), -1);
                return chat(r, m -> num(m.get("reply_id"), 0) == id);
            }
            case "user/chat/receiver/reply": {
                long other = num(r.get("receiver_id"), -1), mine = r.uid;
                return chat(r, m -> {
                    long s = num(m.get("sender_id"), -1), t = num(m.get("receiver_id"), 0);
                    return t != 0 && ((s == mine && t == other) || (s == other && t == mine));
                });
            }
            case "user/chat/reply/read": {
                long other = num(r.get("receiver_id"), -1);
                int n = 0;
                for (JsonElement e : arr("chat")) {
                    JsonObject m = e.getAsJsonObject();
                    if (num(m.get("sender_id"), -1) == other && num(m.get("receiver_id"), 0) == r.uid && num(m.get("is_read"), 0) == 0) {
                        m.addProperty("is_read", 1);
                        n++;
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("count", n);
                return ok(200, d);
            }
            case "user/chat/upload-media": {
                if (r.files.isEmpty()) return fail(422, "The media field is required.");
                String part = r.files.keySet().iterator().next();
                String name = uniqueName(r.uid + "_", r.fileNames.get(part)[0]);
                Files.write(uploads.resolve("media").resolve(name), r.files.get(part));
                return ok(200, obj("media", new com.google.gson.JsonPrimitive(name)));
            }
            default: return fail(404, "Not found.");
        }
    }

    static JsonObject login(Req r) {
        String email = r.get("email", "").trim(), pw = r.get("password", "");
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (email.equalsIgnoreCase(str(u.get("email"))) && pw.equals(str(u.get("password")))) {
                String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(System.nanoTime());
                tokens.put(token, (int) num(u.get("id"), 0));
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                d.add("user", userJson(u));
                return ok(200, d);
            }
        }
        return fail(200, "Wrong Username or Password");
    }

    static JsonObject register(Req r) {
        for (String f : new String[]{"name", "email", "password"})
            if (r.get(f, "").trim().isEmpty()) return fail(200, "The " + f + " field is required.");
        String email = r.get("email").trim();
        for (JsonElement e : arr("users"))
            if (email.equalsIgnoreCase(str(e.getAsJsonObject().get("email")))) return fail(200, "The email has already been taken.");
        if (!r.get("password").equals(r.get("c_password"))) return fail(200, "The password confirmation does not match.");
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("name", r.get("name").trim());
        u.addProperty("email", email);
        u.addProperty("password", r.get("password"));
        u.addProperty("alpha_id", r.get("alpha_id", ""));
        u.addProperty("created_at", now());
        u.addProperty("updated_at", now());
        JsonObject full = userJson(u);
        full.addProperty("password", r.get("password"));
        arr("users").add(full);
        return ok(200, obj("user", userJson(full)));
    }

    static JsonObject toggle(JsonObject me, String key) {
        String v = "1".equals(str(me.get(key))) ? "0" : "1";
        me.addProperty(key, v);
        JsonObject d = new JsonObject();
        d.addProperty(key, v);
        return ok(200, d);
    }

    static JsonObject item(String key, Req r) {
        JsonObject o = byId(key, num(r.get("id"), -1));
        return o == null ? fail(404, "Not found.") : ok(200, o.deepCopy());
    }

    /** Paged chat listing: page 1 = newest `limit`, page 2 the ones before; oldest first within a page. */
    static JsonObject chat(Req r, java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr("chat")) if (filter.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        l.sort((a, b) -> Long.compare(num(a.get("id"), 0), num(b.get("id"), 0)));
        int limit = (int) num(r.get("limit"), 0), page = (int) Math.max(1, num(r.get("page"), 1));
        int from = 0, to = l.size();
        if (limit > 0) {
            to = Math.max(0, l.size() - (page - 1) * limit);
            from = Math.max(0, to - limit);
        }
        JsonArray a = new JsonArray();
        for (int i = from; i < to; i++) a.add(l.get(i).deepCopy());
        return ok(200, a);
    }
}
