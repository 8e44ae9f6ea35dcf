/*
 * Replacement for the app's API server, which cannot be had. Written from the app's network layer
 * (NetworkService, NetworkImpl, GsonHelper, the response and model classes, the sync adapter and
 * AuthenticatorActivityPresenter), not from any description of the real server. It serves every
 * endpoint NetworkService declares, and the OAuth authorisation and token endpoints, from Store.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts on 127.0.0.1 and answers under the base URL it returns (for example
 * "http://127.0.0.1:41234/"), which is what the app's endpoint setting takes: NetworkService's
 * paths start with "/api/v3/...", "/twirp/..." and the sign-in pages with "/oauth2/...".
 *
 * <p>Usage: {@code ApiServer SEED.json [PORT]}; or {@code new ApiServer().start(seedFile)} and
 * {@code stop()} from a test.
 */
public final class ApiServer {

    static final String AUTH = "/api/v3/auth";
    static final String CONTENT = "/api/v3/content";
    static final String TWIRP = "/twirp";

    /** Collection path segment -> key of the sync envelope that GsonHelper reads. */
    private static final Map<String, String> COLLECTIONS = new HashMap<>();

    static {
        for (String c : new String[]{"inspections", "assets", "templates", "reports", "report_types", "report_workflows"}) {
            COLLECTIONS.put(c, c);
        }
        COLLECTIONS.put("snap_text", "snaptexts");
    }

    private final Gson mGson = new Gson();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private Store mStore;
    private String mBaseUrl;
    /** OAuth authorisation code -> {user id, device id} */
    private final Map<String, String[]> mCodes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: ApiServer SEED.json [PORT]");
            System.exit(2);
        }
        ApiServer server = new ApiServer();
        System.out.println(server.start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    public String start(Path seedFile) throws IOException {
        return start(seedFile, 0);
    }

    public String start(Path seedFile, int port) throws IOException {
        return start(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), port);
    }

    /** Starts from seed JSON text on the given port (0: a free one); returns the base URL. */
    public String start(String seedJson, int port) throws IOException {
        mStore = Store.fromSeed(new JsonParser().parse(seedJson).getAsJsonObject());
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        return mBaseUrl;
    }

    public String start(String seedJson) throws IOException {
        return start(seedJson, 0);
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /** The live store, for a test to look at or change. */
    public Store store() {
        return mStore;
    }

    // ------ dispatch ------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // getPath() decodes escapes; the "/" of a {url} path value arrives as it is.
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/oauth2/")) {
                oauth(ex, method, path, body);
            } else if (path.equals(AUTH + "/sessions") && method.equals("POST")) {
                session(ex, json(body));
            } else if (path.equals(AUTH + "/passwords") && method.equals("POST")) {
                JsonObject user = json(body).getAsJsonObject("user");
                if (user == null || !user.has("email") || mStore.userIdByEmail(user.get("email").getAsString()) == null) {
                    throw new Failure(404, "email_not_found", "No user has that email");
                }
                send(ex, 204, null, null);
            } else if (path.equals(AUTH + "/invitations") && method.equals("POST")) {
                invite(ex, json(body));
            } else if (path.equals(AUTH + "/device/users") && method.equals("GET")) {
                JsonArray users = new JsonArray();
                for (String id : mStore.deviceUserIds(auth(ex))) {
                    users.add(mStore.user(id));
                }
                sendJson(ex, 200, wrap("users", users));
            } else if (path.equals(CONTENT + "/device/folders") && method.equals("GET")) {
                JsonArray folders = new JsonArray();
                for (String id : mStore.deviceUserIds(auth(ex))) {
                    for (JsonObject folder : mStore.foldersOf(id)) {
                        if (!folders.contains(folder)) {
                            folders.add(folder);
                        }
                    }
                }
                sendJson(ex, 200, wrap("folders", folders));
            } else if (path.equals(CONTENT + "/delegated/inspection") && method.equals("GET")) {
                delegatedInspection(ex, auth(ex));
            } else if (path.startsWith(CONTENT + "/photos/") && method.equals("GET")) {
                Store.Blob blob = mStore.fileById(Store.last(path));
                if (blob == null) {
                    throw new Failure(404, "not found", "No photo " + Store.last(path));
                }
                send(ex, 200, blob.contentType, blob.bytes);
            } else if (path.startsWith(CONTENT + "/troubleshoot/upload/") && method.equals("POST")) {
                mStore.putFile(path.substring(CONTENT.length() + 1), body, contentType(ex));
                send(ex, 204, null, null);
            } else if (path.startsWith(CONTENT + "/")) {
                auth(ex);
                content(ex, method, path.substring(CONTENT.length() + 1), body);
            } else if (path.startsWith(TWIRP + "/") && method.equals("POST")) {
                twirp(ex, path.substring(TWIRP.length() + 1), json(body), auth(ex));
            } else {
                throw new Failure(404, "not found", method + " " + path + " is not served");
            }
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("status", String.valueOf(f.status));
            error.addProperty("title", f.code);
            error.addProperty("detail", f.getMessage());
            error.add("params", new JsonObject());
            sendJson(ex, f.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "bad_request");
            error.addProperty("status", "400");
            error.addProperty("detail", String.valueOf(e));
            sendJson(ex, 400, error);
        } finally {
            ex.close();
        }
    }

    /** GET, PUT and DELETE on a path relative to /api/v3/content. */
    private void content(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String name = Store.last(path);
        switch (method) {
            case "GET":
                if (name.equals("photos")) {
                    JsonArray photos = new JsonArray();
                    for (String id : mStore.fileIds(path)) {
                        JsonObject photo = new JsonObject();
                        photo.addProperty("id", id);
                        photos.add(photo);
                    }
                    sendJson(ex, 200, wrap("photos", photos));
                } else if (COLLECTIONS.containsKey(name)) {
                    sendJson(ex, 200, envelope(COLLECTIONS.get(name), mStore.children(path), true));
                } else {
                    JsonObject doc = mStore.get(path);
                    if (doc == null) {
                        throw new Failure(404, "not found", "Nothing at " + path);
                    }
                    String key = COLLECTIONS.get(Store.last(Store.parent(path)));
                    sendJson(ex, 200, key == null ? doc : envelope(key, List.of(doc), false));
                }
                break;
            case "PUT":
                if (contentType(ex).startsWith("application/json")) {
                    JsonObject stored = mStore.put(path, json(body));
                    String key = COLLECTIONS.get(Store.last(Store.parent(path)));
                    sendJson(ex, 200, key == null ? wrap("meta", new JsonObject()) : envelope(key, List.of(stored), false));
                } else {
                    mStore.putFile(path, body, contentType(ex));
                    send(ex, 204, null, null);
                }
                break;
            case "DELETE":
                if (!mStore.delete(path)) {
                    throw new Failure(404, "not found", "Nothing at " + path);
                }
                send(ex, 204, null, null);
                break;
            default:
                throw new Failure(405, "method_not_allowed", method + " is not served");
        }
    }

    private void twirp(HttpExchange ex, String call, JsonObject request, Store.Session session) throws IOException {
        switch (call) {
            case "backend.v1.ReportWorkflow.Service/List": {
                String folder = request.has("folder_id") ? request.get("folder_id").getAsString() : "";
                sendJson(ex, 200, envelope("report_workflows", mStore.children("folders/" + folder + "/report_workflows"), true));
                break;
            }
            case "backend.v1.ReportWorkflow.Service/Fetch": {
                String id = request.has("id") ? request.get("id").getAsString() : "";
                for (JsonObject folder : mStore.children("folders")) {
                    JsonObject workflow = mStore.get("folders/" + folder.get("id").getAsString() + "/report_workflows/" + id);
                    if (workflow != null) {
                        sendJson(ex, 200, envelope("report_workflows", List.of(workflow), false));
                        return;
                    }
                }
                throw new Failure(404, "not found", "No report workflow " + id);
            }
            case "account.v1.Release.Service/CurrentFlags": {
                // The flags of the businesses that own the caller's folders ("business_flags/ID").
                JsonObject flags = new JsonObject();
                for (JsonObject folder : mStore.foldersOf(session.userId)) {
                    if (folder.has("businessId") && !folder.get("businessId").isJsonNull()) {
                        String business = folder.get("businessId").getAsString();
                        JsonObject flag = mStore.get("business_flags/" + business);
                        if (flag != null) {
                            flags.add(business, flag);
                        }
                    }
                }
                sendJson(ex, 200, wrap("business_flags", flags));
                break;
            }
            case "inspection.v1.PushNotification.Service/RegisterDevice":
                if (!request.has("token")) {
                    throw new Failure(400, "invalid_argument", "token is required");
                }
                mStore.registerPushDevice(session.token, request.get("token").getAsString());
                sendJson(ex, 200, new JsonObject());
                break;
            case "inspection.v1.PushNotification.Service/UnregisterDevice":
                mStore.unregisterPushDevice(session.token);
                sendJson(ex, 200, new JsonObject());
                break;
            default:
                throw new Failure(404, "not found", "No twirp call " + call);
        }
    }

    // ------ sessions and sign-in ------

    /** POST /sessions: a user's email and password, or a delegated-inspection secret. */
    private void session(HttpExchange ex, JsonObject request) throws IOException {
        JsonObject s = request.getAsJsonObject("session");
        if (s == null) {
            throw new Failure(400, "bad_request", "No session object");
        }
        String uuid = string(s, "uuid");
        if (s.has("delegatedActionToken")) {
            JsonObject delegation = mStore.delegation(string(s, "delegatedActionToken"));
            if (delegation == null) {
                throw new Failure(404, "not found", "No delegated inspection for that token");
            }
            String inspection = delegation.get("inspection").getAsString();
            Store.Session session = mStore.newSession(delegation.get("user").getAsString(), uuid, inspection);
            JsonObject out = new JsonObject();
            out.add("user", mStore.user(session.userId));
            out.add("folder", mStore.get("folders/" + inspection.split("/")[1]));
            out.add("session", sessionJson(session));
            sendJson(ex, 200, out);
            return;
        }
        String userId = mStore.checkPassword(string(s, "email"), string(s, "password"));
        if (userId == null) {
            throw new Failure(401, "invalid_credentials", "Wrong email or password");
        }
        sendJson(ex, 200, wrap("session", sessionJson(mStore.newSession(userId, uuid, null))));
    }

    private JsonObject sessionJson(Store.Session session) {
        JsonObject out = new JsonObject();
        out.addProperty("authToken", session.token);
        out.addProperty("userId", session.userId);
        out.addProperty("deviceId", session.deviceId);
        out.add("email", mStore.user(session.userId).get("email"));
        return out;
    }

    /** GET /delegated/inspection: the session's inspection with its asset and template. */
    private void delegatedInspection(HttpExchange ex, Store.Session session) throws IOException {
        if (session.inspection == null) {
            throw new Failure(401, "invalid_delegated_token", "Not a delegated-inspection session");
        }
        JsonObject inspection = mStore.get(session.inspection);
        if (inspection == null) {
            throw new Failure(404, "not found", "No inspection at " + session.inspection);
        }
        String location = inspection.get("_location").getAsString();
        JsonObject out = envelope("inspections", List.of(inspection), false);
        JsonObject asset = mStore.get(Store.parent(Store.parent(location)));
        if (asset != null) {
            merge(out, envelope("assets", List.of(asset), false));
        }
        JsonObject template = inspection.has("templateId")
                ? mStore.get("folders/" + location.split("/")[1] + "/templates/" + inspection.get("templateId").getAsString()) : null;
        if (template != null) {
            merge(out, envelope("templates", List.of(template), false));
        }
        sendJson(ex, 200, out);
    }

    /** POST /invitations: adds a user from {"user": {...}}; answers the new id as a JSON string. */
    private void invite(HttpExchange ex, JsonObject request) throws IOException {
        JsonObject user = request.has("user") ? request.getAsJsonObject("user") : request;
        if (!user.has("email") || !user.has("password")) {
            throw new Failure(400, "bad_request", "email and password are required");
        }
        if (mStore.userIdByEmail(user.get("email").getAsString()) != null) {
            throw new Failure(409, "user exists", "A user has that email");
        }
        sendJson(ex, 201, mStore.addUser(user).get("id"));
    }

    /**
     * The OAuth pages AuthenticatorActivityPresenter uses: GET /oauth2/auth shows a sign-in form,
     * its POST checks the password and redirects to redirect_uri with a code, and POST
     * /oauth2/token trades the code for an access_token that is base64 of
     * {"did","t","u","uid","url"} (device id, session token, user name, user id, base URL).
     */
    private void oauth(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        Map<String, String> q = form(method.equals("GET") ? ex.getRequestURI().getRawQuery() : new String(body, StandardCharsets.UTF_8));
        if (path.equals("/oauth2/auth") && method.equals("GET")) {
            signInForm(ex, 200, q, "");
        } else if (path.equals("/oauth2/auth") && method.equals("POST")) {
            String userId = mStore.checkPassword(q.get("email"), q.get("password"));
            if (userId == null) {
                signInForm(ex, 401, q, "<p>Wrong email or password.</p>");
                return;
            }
            String code = UUID.randomUUID().toString();
            synchronized (mCodes) {
                mCodes.put(code, new String[]{userId, q.get("client_id")});
            }
            String redirect = q.getOrDefault("redirect_uri", "");
            redirect += (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                    + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : "");
            ex.getResponseHeaders().set("Location", redirect);
            send(ex, 302, null, null);
        } else if (path.equals("/oauth2/token") && method.equals("POST")) {
            String[] grant;
            synchronized (mCodes) {
                grant = mCodes.remove(q.getOrDefault("code", ""));
            }
            if (!"authorization_code".equals(q.get("grant_type")) || grant == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_grant");
                sendJson(ex, 400, error);
                return;
            }
            Store.Session session = mStore.newSession(grant[0], grant[1], null);
            JsonObject details = new JsonObject();
            details.addProperty("did", session.deviceId);
            details.addProperty("t", session.token);
            details.add("u", mStore.user(grant[0]).get("email"));
            details.addProperty("uid", grant[0]);
            details.addProperty("url", mBaseUrl);
            JsonObject token = new JsonObject();
            token.addProperty("access_token", Base64.getEncoder().encodeToString(mGson.toJson(details).getBytes(StandardCharsets.UTF_8)));
            token.addProperty("token_type", "Bearer");
            token.addProperty("expires_in", 3600);
            sendJson(ex, 200, token);
        } else {
            throw new Failure(404, "not found", method + " " + path + " is not served");
        }
    }

    private void signInForm(HttpExchange ex, int status, Map<String, String> q, String message) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in</h1>").append(message)
                .append("<form method=\"post\" action=\"/oauth2/auth\">");
        for (String key : new String[]{"client_id", "redirect_uri", "state"}) {
            if (q.containsKey(key)) {
                html.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"")
                        .append(q.get(key).replace("&", "&amp;").replace("\"", "&quot;")).append("\">");
            }
        }
        html.append("<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">")
                .append("<button type=\"submit\">Sign in</button></form></body></html>");
        send(ex, status, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ------ helpers ------

    /** The session named by the Authorization header (with or without "Bearer "). */
    private Store.Session auth(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : header;
        Store.Session session = mStore.session(token);
        if (session == null) {
            throw new Failure(401, "invalid_authentication", "Invalid authentication token");
        }
        return session;
    }

    /**
     * {key: [items], "meta": {key: {"compact", "count", "index"}}}: GsonHelper copies each meta's
     * "compact" onto the items; index marks a full listing, so the app deletes local items missing
     * from it. Items also carry "compact" themselves (report workflows get no meta copy), and so
     * does every located object nested in them, such as an inspection's asset.
     */
    private static JsonObject envelope(String key, List<JsonObject> items, boolean index) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            compact(item);
            array.add(item);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("compact", false);
        meta.addProperty("count", items.size());
        meta.addProperty("index", index);
        JsonObject out = wrap(key, array);
        out.add("meta", wrap(key, meta));
        return out;
    }

    /** Sets "compact" on the object and on every object inside it that carries "_location". */
    private static void compact(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(ApiServer::compact);
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(e -> compact(e.getValue()));
            if (element.getAsJsonObject().has("_location")) {
                element.getAsJsonObject().addProperty("compact", false);
            }
        }
    }

    private static void merge(JsonObject into, JsonObject envelope) {
        for (Map.Entry<String, JsonElement> e : envelope.entrySet()) {
            if (e.getKey().equals("meta")) {
                for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
                    into.getAsJsonObject("meta").add(m.getKey(), m.getValue());
                }
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new Failure(400, "bad_request", "The body is not a JSON object");
            }
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Failure(400, "bad_request", "The body is not JSON: " + e.getMessage());
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int i = pair.indexOf('=');
                out.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
            }
        }
        return out;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String contentType(HttpExchange ex) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        return type == null ? "application/octet-stream" : type;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        // Exactly "application/json": the app's error logging compares the header to that text.
        send(ex, status, "application/json", mGson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** An error answered in the JSON shape NetworkException reads: code, status, title, detail. */
    private static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String detail) {
            super(detail);
            this.status = status;
            this.code = code;
        }
    }
}
