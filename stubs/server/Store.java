/*
 * Replacement for the app's API server, which cannot be had: the in-memory store behind
 * ApiServer. Written from the app's network layer (NetworkService, GsonHelper, the response and
 * model classes) and its callers, not from any description of the real server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * JSON documents and binary files keyed by their API path relative to /api/v3/content (for
 * example "folders/f1/assets/a1"), plus users with passwords, sessions, delegated-inspection
 * secrets and push registrations. Every method is synchronized: the HTTP server runs handlers on
 * several threads.
 *
 * <p>A document nested under a parent is also found without that parent: an inspection stored at
 * "folders/f1/assets/a1/inspections/i1" (where the app PUTs it) answers "folders/f1/inspections/i1"
 * and is listed under both "folders/f1/assets/a1/inspections" and "folders/f1/inspections".
 */
public final class Store {

    /** A signed-in session; inspection is set only for a delegated-inspection session. */
    public static final class Session {
        public final String token;
        public final String userId;
        public final String deviceId;
        public final String inspection;

        Session(String token, String userId, String deviceId, String inspection) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
            this.inspection = inspection;
        }
    }

    /** A stored binary upload. */
    public static final class Blob {
        public final byte[] bytes;
        public final String contentType;

        Blob(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final TreeMap<String, JsonObject> mDocuments = new TreeMap<>();
    private final TreeMap<String, Blob> mFiles = new TreeMap<>();
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, Session> mSessions = new LinkedHashMap<>();
    /** delegated secret -> {"user": id, "inspection": path} */
    private final Map<String, JsonObject> mDelegations = new HashMap<>();
    /** session token -> push-notification device token */
    private final Map<String, String> mPushDevices = new HashMap<>();

    /**
     * Seed format: {"users": [user objects with "id", "email", "password", optional "token"],
     * "documents": {path: object}, "files": {path: base64}, "delegated": [{"secret", "user",
     * "inspection"}]}; every key is optional.
     */
    public static Store fromSeed(JsonObject seed) {
        Store store = new Store();
        if (seed.has("users")) {
            for (JsonElement user : seed.getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                store.addUser(u);
                if (u.has("token")) {
                    store.mSessions.put(u.get("token").getAsString(),
                            new Session(u.get("token").getAsString(), u.get("id").getAsString(), null, null));
                }
            }
        }
        if (seed.has("documents")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("documents").entrySet()) {
                store.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
                store.putFile(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()), "application/octet-stream");
            }
        }
        if (seed.has("delegated")) {
            for (JsonElement d : seed.getAsJsonArray("delegated")) {
                JsonObject o = d.getAsJsonObject();
                store.mDelegations.put(o.get("secret").getAsString(), o);
            }
        }
        return store;
    }

    // ------ documents ------

    /**
     * Stores the body under path, as the server's copy: "id" defaults to the last path segment,
     * "_location" is the path and "_rev" goes one past the stored copy's. A copy of the same item
     * under another parent (found through the nesting rule) is replaced.
     */
    public synchronized JsonObject put(String path, JsonObject body) {
        path = trim(path);
        String old = resolve(path);
        int rev = 0;
        if (old != null) {
            JsonObject previous = mDocuments.remove(old);
            rev = previous.has("_rev") && previous.get("_rev").isJsonPrimitive() ? previous.get("_rev").getAsInt() : 0;
        }
        JsonObject doc = body.deepCopy();
        if (!doc.has("id") || doc.get("id").isJsonNull()) {
            doc.addProperty("id", last(path));
        }
        doc.addProperty("_location", path);
        doc.addProperty("_rev", rev + 1);
        mDocuments.put(path, doc);
        return doc.deepCopy();
    }

    /** The document at path, directly or through the nesting rule; null when there is none. */
    public synchronized JsonObject get(String path) {
        String key = resolve(trim(path));
        return key == null ? null : mDocuments.get(key).deepCopy();
    }

    /** The documents directly under path (for example "folders/f1/assets"), in key order. */
    public synchronized List<JsonObject> children(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : childKeys(mDocuments.keySet(), trim(path))) {
            out.add(mDocuments.get(key).deepCopy());
        }
        return out;
    }

    /** Removes the document or file at path; false when neither is there. */
    public synchronized boolean delete(String path) {
        path = trim(path);
        String key = resolve(path);
        if (key != null) {
            mDocuments.remove(key);
            return true;
        }
        return mFiles.remove(path) != null;
    }

    // ------ files ------

    public synchronized void putFile(String path, byte[] bytes, String contentType) {
        mFiles.put(trim(path), new Blob(bytes, contentType));
    }

    public synchronized Blob file(String path) {
        return mFiles.get(trim(path));
    }

    /** The file whose last path segment is id, wherever it was uploaded; null when none. */
    public synchronized Blob fileById(String id) {
        for (Map.Entry<String, Blob> e : mFiles.entrySet()) {
            if (last(e.getKey()).equals(id)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The ids (last segments) of the files directly under path. */
    public synchronized List<String> fileIds(String path) {
        List<String> out = new ArrayList<>();
        for (String key : childKeys(mFiles.keySet(), trim(path))) {
            out.add(last(key));
        }
        return out;
    }

    // ------ users, sessions, delegations, push devices ------

    /** Adds a user object (with "id", "email" and "password"); a missing id is generated. */
    public synchronized JsonObject addUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        if (!u.has("id")) {
            u.addProperty("id", "u" + (mUsers.size() + 1));
        }
        mUsers.put(u.get("id").getAsString(), u);
        return u;
    }

    /** The user's public form: the stored object without "password" and "token". */
    public synchronized JsonObject user(String id) {
        JsonObject u = mUsers.get(id);
        if (u == null) {
            return null;
        }
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("token");
        return out;
    }

    public synchronized String userIdByEmail(String email) {
        for (JsonObject u : mUsers.values()) {
            if (u.has("email") && u.get("email").getAsString().equalsIgnoreCase(email)) {
                return u.get("id").getAsString();
            }
        }
        return null;
    }

    /** The id of the user with this email and password; null when they do not match. */
    public synchronized String checkPassword(String email, String password) {
        String id = email == null ? null : userIdByEmail(email);
        if (id == null || password == null) {
            return null;
        }
        JsonObject u = mUsers.get(id);
        return u.has("password") && u.get("password").getAsString().equals(password) ? id : null;
    }

    public synchronized Session newSession(String userId, String deviceId, String inspection) {
        Session s = new Session(UUID.randomUUID().toString(), userId, deviceId, inspection);
        mSessions.put(s.token, s);
        return s;
    }

    public synchronized Session session(String token) {
        return token == null ? null : mSessions.get(token);
    }

    /** Ids of the users who hold a session on the session's device, the session's user first. */
    public synchronized List<String> deviceUserIds(Session session) {
        List<String> out = new ArrayList<>();
        out.add(session.userId);
        for (Session s : mSessions.values()) {
            if (session.deviceId != null && session.deviceId.equals(s.deviceId) && !out.contains(s.userId)) {
                out.add(s.userId);
            }
        }
        return out;
    }

    /** The folders ("folders/ID" documents) the user belongs to, by the user's or folder's list. */
    public synchronized List<JsonObject> foldersOf(String userId) {
        JsonObject user = mUsers.get(userId);
        JsonArray userFolders = user != null && user.has("folders") ? user.getAsJsonArray("folders") : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject folder : children("folders")) {
            JsonArray folderUsers = folder.has("users") ? folder.getAsJsonArray("users") : new JsonArray();
            if (contains(userFolders, folder.get("id").getAsString()) || contains(folderUsers, userId)) {
                out.add(folder);
            }
        }
        return out;
    }

    public synchronized JsonObject delegation(String secret) {
        return secret == null ? null : mDelegations.get(secret);
    }

    public synchronized void registerPushDevice(String sessionToken, String deviceToken) {
        mPushDevices.put(sessionToken, deviceToken);
    }

    public synchronized String unregisterPushDevice(String sessionToken) {
        return mPushDevices.remove(sessionToken);
    }

    public synchronized String pushDevice(String sessionToken) {
        return mPushDevices.get(sessionToken);
    }

    // ------ paths ------

    /** The stored key for path: path itself, or the key one of whose short forms is path. */
    private String resolve(String path) {
        if (mDocuments.containsKey(path)) {
            return path;
        }
        for (String key : mDocuments.keySet()) {
            if (shortForms(key).contains(path)) {
                return key;
            }
        }
        return null;
    }

    private static List<String> childKeys(Iterable<String> keys, String parent) {
        List<String> out = new ArrayList<>();
        for (String key : keys) {
            for (String form : shortForms(key)) {
                if (parent(form).equals(parent)) {
                    out.add(key);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The key and each form of it with one inner "name/id" pair left out:
     * "folders/f/assets/a/inspections/i" also gives "folders/f/inspections/i".
     */
    static List<String> shortForms(String key) {
        List<String> out = new ArrayList<>();
        out.add(key);
        String[] s = key.split("/");
        if (s.length >= 6 && s.length % 2 == 0) {
            for (int i = 2; i + 2 < s.length; i += 2) {
                StringBuilder b = new StringBuilder();
                for (int j = 0; j < s.length; j++) {
                    if (j != i && j != i + 1) {
                        b.append(b.length() == 0 ? "" : "/").append(s[j]);
                    }
                }
                out.add(b.toString());
            }
        }
        return out;
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i);
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
