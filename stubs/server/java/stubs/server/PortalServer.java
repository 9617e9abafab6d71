package stubs.server;

/*
 * Stand-in for the support-portal server the app talks to (its RemoteAPI.aspx form API, the GMS
 * callback / immediate-call / e-mail services, the "nice" service API and the few web pages and
 * images the app loads). The real server cannot be had here; this small HTTPS server does the
 * same work from stubs/server/portal-data.json (users, companies, languages, translations, service
 * definitions, service times, menus, feeds, slider) and keeps everything the app adds or changes
 * (sessions, history rows, settings, push token, surveys, log actions, bookings) in memory.
 *
 * It presents the certificate "i3onecontact" of stubs/server/portal.p12; the app trusts it through
 * src/main/res/raw/*.crt (see stubs/server/make-certs.sh). Point the app at it by setting the
 * "remoteURL" preference to remoteUrl().
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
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
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalServer {
    /** Password of stubs/server/portal.p12 (a test stand-in keystore). */
    static final String KEYSTORE_PASSWORD = "portal-stand-in";
    /** The keystore entry the server presents; the other six stay unused. */
    static final String PRESENTED_ALIAS = "i3onecontact";
    static final String HOST = "localhost";
    static final String REMOTE_API = "/RemoteAPI.aspx";

    private static final DateTimeFormatter DB_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter ISO_SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /** nice slot times: UTC without a zone letter, as the app reads them back ("yyyy-MM-dd'T'HH:mm:ss"). */
    private static final DateTimeFormatter ISO_NICE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpsServer server;
    private final ExecutorService executor;
    private final int port;
    private final String baseUrl;
    private final JsonObject data;
    private volatile boolean verbose;

    // ---- state (guarded by this) ----
    /** token -> lower-case e-mail of the signed-in user. */
    private final Map<String, String> sessions = new HashMap<>();
    /** lower-case e-mail -> user row of the data file plus what the app changed. */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final List<JsonObject> logActions = new ArrayList<>();
    private final List<JsonObject> surveys = new ArrayList<>();
    private final List<JsonObject> emails = new ArrayList<>();
    private final List<JsonObject> calls = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    /** GMS service path -> booking id -> booking. */
    private final Map<String, Map<String, JsonObject>> gmsBookings = new HashMap<>();
    /** GMS voice service path -> next access-number index. */
    private final Map<String, Integer> accessNumberTurn = new HashMap<>();
    /** nice callbackId -> booking. */
    private final Map<Integer, JsonObject> niceBookings = new LinkedHashMap<>();
    /** The GMS chat API (paths holding /genesys/1/service/): its services and chats. */
    public final GmsChatService gmsChat = new GmsChatService();
    private int nextHistoryId = 1001;
    private int nextCallbackId = 7001;
    private int nextContactId = 9001;

    private PortalServer(int requestedPort, Path home) throws IOException {
        try {
            SSLContext ssl = sslContext(home.resolve("portal.p12"));
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot set up TLS from " + home.resolve("portal.p12"), e);
        }
        port = server.getAddress().getPort();
        baseUrl = "https://" + HOST + ":" + port;
        String text = new String(Files.readAllBytes(home.resolve("portal-data.json")), StandardCharsets.UTF_8);
        text = text.replace("{self}", baseUrl).replace("{root}", "https://" + HOST).replace("{port}", String.valueOf(port));
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(lower(str(user, "email")), user);
        }
        if (data.has("history")) {
            for (JsonElement h : data.getAsJsonArray("history")) {
                JsonObject row = h.getAsJsonObject().deepCopy();
                row.addProperty("id", String.valueOf(nextHistoryId++));
                if (!row.has("lastUpdate")) row.addProperty("lastUpdate", str(row, "requestDateTime"));
                history.add(row);
            }
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    // =====================================================================================
    // public API
    // =====================================================================================

    /** Starts the server on the given port (0 = any free port), data from stubs/server. */
    public static PortalServer start(int port) throws IOException {
        return start(port, findHome());
    }

    /** Starts the server with the data file and keystore of the given directory. */
    public static PortalServer start(int port, Path home) throws IOException {
        PortalServer s = new PortalServer(port, home);
        s.server.start();
        return s;
    }

    public int port() {
        return port;
    }

    /** "https://localhost:PORT" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The value for the app's "remoteURL" preference: "https://localhost:PORT/RemoteAPI.aspx/". */
    public String remoteUrl() {
        return baseUrl + REMOTE_API + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Every request received so far, oldest first: "method", "path", for RemoteAPI calls
     * "command", and every form field / query parameter.
     */
    public synchronized List<Map<String, String>> requests() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> r : requests) copy.add(new LinkedHashMap<>(r));
        return copy;
    }

    /**
     * What the server holds for one user (copy): the user row with its current lang, Location,
     * Organization, subscribedToPushNotifications, pushToken, platform, plus "token" (the current
     * session token, "" when signed out), "history", "logActions", "surveys", "emails", "calls"
     * (immediate calls) and "bookings" (GMS and nice callback bookings made with this e-mail).
     * Null for an unknown user.
     */
    public synchronized JsonObject userState(String email) {
        JsonObject user = users.get(lower(email));
        if (user == null) return null;
        JsonObject s = user.deepCopy();
        String key = lower(email);
        s.addProperty("token", "");
        sessions.forEach((t, e) -> { if (e.equals(key)) s.addProperty("token", t); });
        s.add("history", rowsOf(history, key));
        s.add("logActions", rowsOf(logActions, key));
        s.add("surveys", rowsOf(surveys, key));
        s.add("emails", rowsOf(emails, key));
        s.add("calls", rowsOf(calls, key));
        JsonArray bookings = new JsonArray();
        for (Map<String, JsonObject> m : gmsBookings.values())
            for (JsonObject b : m.values()) if (key.equals(lower(str(b, "email")))) bookings.add(b.deepCopy());
        for (JsonObject b : niceBookings.values()) if (key.equals(lower(str(b, "email")))) bookings.add(b.deepCopy());
        s.add("bookings", bookings);
        return s;
    }

    /** The user signs in on another device: a new session token replaces the current one. */
    public synchronized String signInElsewhere(String email) {
        return startSession(users.get(lower(email)));
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PortalServer s = args.length > 1 ? start(p, Paths.get(args[1])) : start(p);
        s.setVerbose(true);
        System.out.println("Support-portal stand-in listening on " + s.baseUrl());
        System.out.println("remoteURL=" + s.remoteUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // =====================================================================================
    // HTTP plumbing
    // =====================================================================================

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonElement body) {
        return json(200, body);
    }

    private static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("message", message);
        return json(status, o);
    }

    /** A parsed request: form / multipart fields (all values kept), query parameters, files. */
    private static final class Request {
        String method;
        String path;
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final List<String[]> files = new ArrayList<>(); // {field, filename, size}

        String get(String name) {
            List<String> v = fields.get(name);
            return v == null || v.isEmpty() ? "" : v.get(v.size() - 1);
        }

        boolean has(String name) {
            return fields.containsKey(name);
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = parse(ex);
            synchronized (this) {
                record(req);
                reply = route(req);
            }
            if (verbose) {
                System.out.println(req.method + " " + req.path + (req.has("command") ? " " + req.get("command") : "")
                        + " -> " + reply.status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, String.valueOf(e));
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> h.put(k, new ArrayList<>(v)));
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || reply.status == 204 || reply.status == 304;
        ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        path = path.replace("//", "/");
        req.path = urlDecode(path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) decodeForm(query, req);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        String lowerType = type.toLowerCase(Locale.ROOT);
        if (lowerType.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (body.length > 0 && (lowerType.startsWith("application/x-www-form-urlencoded") || lowerType.isEmpty())) {
            decodeForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void decodeForm(String form, Request req) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            req.add(urlDecode(name), urlDecode(value));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"(.*?)\"\\s*(?:;\\s*filename\\*?=|$)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"(.*?)\"\\s*(?:;|$)", Pattern.CASE_INSENSITIVE);

    /**
     * Reads a multipart/form-data body. Text parts become fields; a part sent with a JSON content
     * type holding a JSON string (what Retrofit's Gson converter makes of an @Part String) is
     * unquoted. Parts with a file name (also Retrofit @PartMap keys of the form filename="x")
     * are kept as files.
     */
    private static void parseMultipart(byte[] body, String contentType, Request req) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(Arrays.copyOfRange(body, start, Math.max(start, end)), req);
            pos = next;
        }
    }

    private static void readPart(byte[] part, Request req) {
        int split = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int bodyStart = split + 4;
        if (split < 0) {
            split = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            bodyStart = split + 2;
        }
        if (split < 0) return;
        String headerText = new String(part, 0, split, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, bodyStart, part.length);
        String disposition = "";
        String type = "";
        for (String line : headerText.split("\r?\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String name = line.substring(0, c).trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-disposition")) disposition = line.substring(c + 1).trim();
            if (name.equals("content-type")) type = line.substring(c + 1).trim().toLowerCase(Locale.ROOT);
        }
        Matcher nm = PART_NAME.matcher(disposition);
        String name = nm.find() ? nm.group(1).replace("%22", "\"") : "";
        Matcher fm = PART_FILENAME.matcher(disposition);
        String filename = fm.find() ? fm.group(1) : null;
        if (filename == null && name.startsWith("filename=\"") && name.endsWith("\"")) {
            filename = name.substring(10, name.length() - 1);
            name = "files";
        }
        if (filename != null) {
            req.files.add(new String[]{name, filename, String.valueOf(content.length)});
            req.add(name, filename);
            return;
        }
        String value = new String(content, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && value.startsWith("\"")) {
            try {
                value = JsonParser.parseString(value).getAsString();
            } catch (RuntimeException ignored) {
                // keep the raw text
            }
        }
        req.add(name, value);
    }

    private static int skipLineBreak(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void record(Request req) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("method", req.method);
        r.put("path", req.path);
        req.fields.forEach((k, v) -> r.put(k, String.join("\n", v)));
        requests.add(r);
    }

    // =====================================================================================
    // routing
    // =====================================================================================

    private Reply route(Request req) {
        String path = req.path;
        if (path.contains(GmsChatService.API)) {
            GmsChatService.Answer a = gmsChat.handle(req.method, path, req.fields);
            return json(a.status, a.body);
        }
        if (path.equalsIgnoreCase(REMOTE_API)) {
            if (!req.method.equals("POST")) return error(405, "RemoteAPI takes POST");
            return remoteApi(req);
        }
        if (path.startsWith("/api/nice/")) {
            if (!req.method.equals("POST")) return error(405, "nice API takes POST");
            return nice(path.substring("/api/nice/".length()), req);
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) return image(path.substring(5, path.length() - 4));
        if (path.startsWith("/web/")) return webPage(path.substring(5), req);
        if (path.startsWith("/sso/")) return sso(path.substring(5), req);
        Documents doc = path.startsWith("/files/") ? Documents.find(data, path.substring(7)) : null;
        if (doc != null) return new Reply(200, doc.contentType, doc.body);
        JsonObject services = data.getAsJsonObject("gmsServices");
        for (String base : services.keySet()) {
            if (path.equals(base) || path.startsWith(base + "/")) {
                return gms(base, services.getAsJsonObject(base), path.substring(base.length()), req);
            }
        }
        return html(404, "<html><body><h1>404</h1><p>" + escapeHtml(path) + "</p></body></html>");
    }

    // =====================================================================================
    // RemoteAPI.aspx
    // =====================================================================================

    private Reply remoteApi(Request req) {
        String command = req.get("command");
        switch (command.toLowerCase(Locale.ROOT)) {
            case "validatephoneemail": return validatePhoneEmail(req);
            case "checklogin": return checkLogin(req);
            case "checksso":
            case "checkssocode": return checkSsoCode(req);
            case "getcompanyconfiguration": return getCompanyConfiguration(req);
            case "getlanguages": return getLanguages(req);
            case "gettranslations": return getTranslations(req);
            case "getservicedefinitionfallback":
            case "getservicedefinition": return getServiceDefinitions(req);
            case "getservicetimesencoded":
            case "getservicetimes": return getServiceTimes(req);
            case "getdynamenudefinition":
            case "getmenudefinition": return getMenu(req);
            case "getslider": return getSlider(req);
            case "getfeeds": return getFeeds(req);
            case "getfeeddetails": return getFeedDetails(req);
            case "gethistoryonecontact": return getHistory(req);
            case "addhistoryonecontact": return addHistory(req);
            case "updatehistoryonecontact": return updateHistory(req);
            case "addlogactions": return addLogActions(req);
            case "updatepushtoken": return updatePushToken(req);
            case "logout": return logOut(req);
            case "updatesubscribenotifications": return updateSubscribeNotifications(req);
            case "updateusersettings": return updateUserSettings(req);
            case "addsurvey": return addSurvey(req);
            case "getcallbackagentavailability": return niceAvailability(req);
            default: return error(400, "unknown command '" + command + "'");
        }
    }

    /** The signed-in user for the token in the given field, or null. */
    private JsonObject session(Request req, String tokenField) {
        String token = req.get(tokenField);
        if (token.isEmpty()) return null;
        String email = sessions.get(token);
        return email == null ? null : users.get(email);
    }

    private static Reply invalidToken() {
        return error(401, "invalid or expired token");
    }

    private static JsonObject table(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("Table", rows);
        return o;
    }

    private static JsonObject nullTable() {
        JsonObject o = new JsonObject();
        o.add("Table", JsonNull.INSTANCE);
        return o;
    }

    private JsonObject userByEmail(String email) {
        return users.get(lower(email));
    }

    /** ValidatePhoneEmail: param1 e-mail, param2 phone -> {"status":"OK"} / {"status":"SSO","SSOCode"} / NOK. */
    private Reply validatePhoneEmail(Request req) {
        JsonObject user = userByEmail(req.get("param1"));
        JsonObject o = new JsonObject();
        if (user == null || !samePhone(str(user, "phone"), req.get("param2"))) {
            o.addProperty("status", "NOK");
            o.addProperty("message", "unknown e-mail address or phone number");
        } else if (!str(user, "ssoCode").isEmpty()) {
            o.addProperty("status", "SSO");
            o.addProperty("SSOCode", str(user, "ssoCode"));
        } else {
            o.addProperty("status", "OK");
        }
        return json(o);
    }

    /**
     * CheckLogin. Token form (field "token" present): the user row with the user's current token,
     * or {"Table":null} when the token is unknown, revoked (logOut), replaced by a later login, or
     * belongs to another e-mail. Password form: param1 e-mail, param2 password, param3 phone; on
     * success a new current token (the previous one stops working), else {"Table":null}.
     */
    private Reply checkLogin(Request req) {
        if (req.has("token")) {
            String token = req.get("token");
            String email = sessions.get(token);
            String claimed = req.get("param1");
            if (email == null || (!claimed.isEmpty() && !email.equals(lower(claimed)))) return json(nullTable());
            JsonArray rows = new JsonArray();
            rows.add(loginRow(users.get(email), token));
            return json(table(rows));
        }
        JsonObject user = userByEmail(req.get("param1"));
        String phone = req.get("param3");
        if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(req.get("param2"))
                || (!phone.isEmpty() && !samePhone(str(user, "phone"), phone))) {
            return json(nullTable());
        }
        String token = startSession(user);
        JsonArray rows = new JsonArray();
        rows.add(loginRow(user, token));
        return json(table(rows));
    }

    /** A new current token for the user; the user's earlier token stops working. */
    private String startSession(JsonObject user) {
        String email = lower(str(user, "email"));
        sessions.values().removeIf(email::equals);
        String token = newToken();
        sessions.put(token, email);
        return token;
    }

    private static final List<String> NOT_IN_LOGIN_ROW = Arrays.asList("password", "phone", "ssoCode",
            "subscribedToPushNotifications", "pushToken", "platform");

    private JsonObject loginRow(JsonObject user, String token) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!NOT_IN_LOGIN_ROW.contains(e.getKey())) row.add(e.getKey(), e.getValue().deepCopy());
        }
        row.addProperty("password", "");
        row.addProperty("Location", urlEncode(str(user, "Location")));
        row.addProperty("token", token);
        return row;
    }

    /** CheckSSOCode: param1 SSO code -> {"Table":[sso row]} or {"Table":null}. */
    private Reply checkSsoCode(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("sso")) {
            if (str(e.getAsJsonObject(), "SSOCode").equalsIgnoreCase(req.get("param1"))) rows.add(e.deepCopy());
        }
        return json(rows.size() == 0 ? nullTable() : table(rows));
    }

    /** The organizations a user may see: DataAccessList plus the current organization. */
    private static boolean mayAccess(JsonObject user, String organization) {
        if (organization.equalsIgnoreCase(str(user, "Organization"))) return true;
        for (String o : str(user, "DataAccessList").split(",")) if (o.trim().equalsIgnoreCase(organization)) return true;
        return false;
    }

    private static String orgOr(JsonObject user, String organization) {
        return organization.isEmpty() ? str(user, "Organization") : organization;
    }

    /** GetCompanyConfiguration: param1 organization -> {"Table":[company row]} (empty if unknown). */
    private Reply getCompanyConfiguration(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("param1"));
        JsonArray rows = new JsonArray();
        if (mayAccess(user, org)) {
            for (JsonElement c : data.getAsJsonArray("companies")) {
                if (str(c.getAsJsonObject(), "select_Company").equalsIgnoreCase(org)) rows.add(c.deepCopy());
            }
        }
        return json(table(rows));
    }

    /** Service-time rows (locations) of an organization. */
    private List<JsonObject> locationsOf(String org) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("serviceTimes")) {
            if (str(e.getAsJsonObject(), "select_Company").equalsIgnoreCase(org)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject language(String code) {
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "GMS_Code").equalsIgnoreCase(code) || str(l, "isoone").equalsIgnoreCase(code)) return l;
        }
        return null;
    }

    /**
     * GetLanguages: company, location (plain or URL-encoded) -> the languages offered at that
     * location (all of the company's locations when it is empty or unknown), in the location's order.
     */
    private Reply getLanguages(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("company"));
        String location = urlDecode(req.get("location"));
        List<JsonObject> locations = locationsOf(org);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject l : locations) if (str(l, "location").equalsIgnoreCase(location)) chosen.add(l);
        if (chosen.isEmpty()) chosen = locations;
        List<String> codes = new ArrayList<>();
        for (JsonObject l : chosen) {
            for (JsonElement c : l.getAsJsonArray("languages")) {
                if (!codes.contains(c.getAsString().toUpperCase(Locale.ROOT))) codes.add(c.getAsString().toUpperCase(Locale.ROOT));
            }
        }
        JsonArray rows = new JsonArray();
        if (mayAccess(user, org)) {
            for (String code : codes) {
                JsonObject l = language(code);
                if (l != null) rows.add(l.deepCopy());
            }
        }
        return json(table(rows));
    }

    /**
     * GetTranslations: lang (GMS code or ISO code, any case) -> {"EN":{"Table":[...]},
     * "requestedLang":{"Table":[...]}} with URL-encoded values; a language without translations
     * gets the English table.
     */
    private Reply getTranslations(Request req) {
        if (session(req, "token") == null) return invalidToken();
        JsonObject translations = data.getAsJsonObject("translations");
        JsonObject lang = language(req.get("lang"));
        String code = lang != null ? str(lang, "GMS_Code") : req.get("lang").toUpperCase(Locale.ROOT);
        JsonObject o = new JsonObject();
        o.add("EN", textTable(translations.getAsJsonObject("EN")));
        o.add("requestedLang", textTable(translations.has(code) ? translations.getAsJsonObject(code)
                : translations.getAsJsonObject("EN")));
        return json(o);
    }

    private static JsonObject textTable(JsonObject texts) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("refName", e.getKey());
            row.addProperty("refValue", urlEncode(e.getValue().getAsString()));
            rows.add(row);
        }
        return table(rows);
    }

    /**
     * GetServiceDefinitionFallback: param1 organization, param2 location -> the organization's
     * service definitions offered at that location (all when empty), select_Location URL-encoded.
     * Opening days/hours are passed on as they are: the app decides availability.
     */
    private Reply getServiceDefinitions(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("param1"));
        String location = urlDecode(req.get("param2"));
        JsonArray rows = new JsonArray();
        if (mayAccess(user, org)) {
            for (JsonElement e : data.getAsJsonArray("serviceDefinitions")) {
                JsonObject d = e.getAsJsonObject();
                if (!str(d, "select_Company").equalsIgnoreCase(org)) continue;
                if (!location.isEmpty() && !listContains(str(d, "select_Location"), location)) continue;
                JsonObject row = d.deepCopy();
                row.addProperty("select_Location", urlEncode(str(d, "select_Location")));
                rows.add(row);
            }
        }
        return json(table(rows));
    }

    /** GetServiceTimesEncoded: param1 organization -> {"Table":[{offsetHours, offsetMinutes, location (URL-encoded)}]}. */
    private Reply getServiceTimes(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("param1"));
        JsonArray rows = new JsonArray();
        if (mayAccess(user, org)) {
            for (JsonObject l : locationsOf(org)) {
                JsonObject row = new JsonObject();
                row.addProperty("offsetHours", l.get("offsetHours").getAsInt());
                row.addProperty("offsetMinutes", l.get("offsetMinutes").getAsInt());
                row.addProperty("location", urlEncode(str(l, "location")));
                rows.add(row);
            }
        }
        return json(table(rows));
    }

    /** GetDynaMenuDefinition: param1 menu id -> {"Table":[menu rows]} (empty for an unknown menu). */
    private Reply getMenu(Request req) {
        if (session(req, "token") == null) return invalidToken();
        JsonObject menus = data.getAsJsonObject("menus");
        String id = req.get("param1");
        JsonArray rows = new JsonArray();
        for (String name : menus.keySet()) {
            if (name.equalsIgnoreCase(id)) rows = menus.getAsJsonArray(name).deepCopy();
        }
        return json(table(rows));
    }

    /** GetSlider: param1 organization -> {"Table":[{mobileImgUrl}]}. */
    private Reply getSlider(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("param1").isEmpty() ? req.get("company") : req.get("param1"));
        JsonArray rows = new JsonArray();
        if (mayAccess(user, org)) {
            for (JsonElement e : data.getAsJsonArray("slider")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(s, "select_Company").equalsIgnoreCase(org)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("mobileImgUrl", str(s, "mobileImgUrl"));
                rows.add(row);
            }
        }
        return json(table(rows));
    }

    private static JsonObject feedRow(JsonObject f) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(f, "id"));
        row.addProperty("Title", str(f, "Title"));
        row.addProperty("Content", urlEncode(str(f, "Content")));
        row.addProperty("imgUrl", str(f, "imgUrl"));
        row.addProperty("select_FeedCategory", str(f, "select_FeedCategory"));
        row.addProperty("displayedDate", str(f, "displayedDate"));
        return row;
    }

    /**
     * GetFeeds: company (organization), location (URL-encoded) -> the organization's feeds for
     * that location or for all locations, newest first; Content URL-encoded.
     */
    private Reply getFeeds(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String org = orgOr(user, req.get("company"));
        String location = urlDecode(req.get("location"));
        List<JsonObject> found = new ArrayList<>();
        if (mayAccess(user, org)) {
            for (JsonElement e : data.getAsJsonArray("feeds")) {
                JsonObject f = e.getAsJsonObject();
                if (!str(f, "select_Company").equalsIgnoreCase(org)) continue;
                String at = str(f, "select_Location");
                if (!at.isEmpty() && !location.isEmpty() && !listContains(at, location)) continue;
                found.add(f);
            }
        }
        found.sort((a, b) -> str(b, "displayedDate").compareTo(str(a, "displayedDate")));
        JsonArray rows = new JsonArray();
        for (JsonObject f : found) rows.add(feedRow(f));
        return json(table(rows));
    }

    /** GetFeedDetails: param1 feed id -> {"Table":[feed]} when the user may see it, else empty. */
    private Reply getFeedDetails(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("feeds")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "id").equals(req.get("param1")) && mayAccess(user, str(f, "select_Company"))) rows.add(feedRow(f));
        }
        return json(table(rows));
    }

    private static final String[] HISTORY_FIELDS = {"actionType", "customer", "deviceDatetime", "email",
            "genesysRequestID", "id", "lastUpdate", "location", "msgContent", "phone", "R_Language",
            "requestDateTime", "status", "subject", "target"};

    private static JsonObject historyRow(JsonObject h) {
        JsonObject row = new JsonObject();
        for (String f : HISTORY_FIELDS) row.addProperty(f, str(h, f));
        return row;
    }

    /** GetHistoryOneContact: the token user's history rows (of "customer" when given), newest first; none: {"Table":null}. */
    private Reply getHistory(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String email = lower(str(user, "email"));
        String customer = req.get("customer");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : history) {
            if (!lower(str(h, "email")).equals(email)) continue;
            if (!customer.isEmpty() && !str(h, "customer").equalsIgnoreCase(customer)) continue;
            found.add(h);
        }
        Collections.reverse(found);
        JsonArray rows = new JsonArray();
        for (JsonObject h : found) rows.add(historyRow(h));
        return json(rows.size() == 0 ? nullTable() : table(rows));
    }

    private JsonObject newHistory(JsonObject user) {
        JsonObject h = new JsonObject();
        h.addProperty("id", String.valueOf(nextHistoryId++));
        h.addProperty("email", str(user, "email"));
        h.addProperty("phone", str(user, "phone"));
        h.addProperty("lastUpdate", formatDb(now()));
        history.add(h);
        return h;
    }

    /**
     * AddHistoryOneContact (form or multipart): stores a history row for the token user. status
     * "1" becomes SUCCESS, "0" FAILED; dates are stored as yyyy-MM-dd HH:mm:ss (UTC).
     */
    private Reply addHistory(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        JsonObject h = newHistory(user);
        String status = req.get("status");
        h.addProperty("status", status.equals("1") ? "SUCCESS" : status.equals("0") ? "FAILED" : status);
        for (String f : new String[]{"genesysRequestID", "customer", "R_Language", "actionType", "subject",
                "target", "msgContent", "location"}) {
            h.addProperty(f, req.get(f));
        }
        if (!req.get("phone").isEmpty()) h.addProperty("phone", req.get("phone"));
        h.addProperty("requestDateTime", normalizeDate(req.get("requestDateTime"), formatDb(now())));
        h.addProperty("deviceDatetime", normalizeDate(req.get("deviceDatetime"), ""));
        if (!req.files.isEmpty()) {
            JsonArray files = new JsonArray();
            for (String[] f : req.files) files.add(f[1]);
            h.add("files", files);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("id", str(h, "id"));
        return json(o);
    }

    private JsonObject historyOf(JsonObject user, String id) {
        for (JsonObject h : history) {
            if (str(h, "id").equals(id) && lower(str(h, "email")).equals(lower(str(user, "email")))) return h;
        }
        return null;
    }

    /** UpdateHistoryOneContact: historyID, status, requestDateTime, location, deviceDatetime. */
    private Reply updateHistory(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        JsonObject h = historyOf(user, req.get("historyID"));
        if (h == null) return error(404, "no history row " + req.get("historyID"));
        if (!req.get("status").isEmpty()) h.addProperty("status", req.get("status"));
        if (!req.get("requestDateTime").isEmpty())
            h.addProperty("requestDateTime", normalizeDate(req.get("requestDateTime"), str(h, "requestDateTime")));
        if (!req.get("location").isEmpty()) h.addProperty("location", req.get("location"));
        if (!req.get("deviceDatetime").isEmpty())
            h.addProperty("deviceDatetime", normalizeDate(req.get("deviceDatetime"), str(h, "deviceDatetime")));
        h.addProperty("lastUpdate", formatDb(now()));
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        o.addProperty("id", str(h, "id"));
        return json(o);
    }

    /** AddLogActions: param5 token; param7 screen, param8 device id, param9 model, param10 OS version. */
    private Reply addLogActions(Request req) {
        JsonObject user = session(req, "param5");
        if (user == null) return invalidToken();
        JsonObject a = new JsonObject();
        a.addProperty("email", str(user, "email"));
        a.addProperty("organization", req.get("param3"));
        a.addProperty("location", req.get("param4"));
        a.addProperty("phone", req.get("param6"));
        a.addProperty("action", req.get("param7"));
        a.addProperty("deviceId", req.get("param8"));
        a.addProperty("deviceModel", req.get("param9"));
        a.addProperty("osVersion", req.get("param10"));
        a.addProperty("at", formatDb(now()));
        logActions.add(a);
        return ok();
    }

    private static Reply ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "OK");
        return json(o);
    }

    /** UpdatePushToken: token, pushToken, platform. */
    private Reply updatePushToken(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        user.addProperty("pushToken", req.get("pushToken"));
        user.addProperty("platform", req.get("platform"));
        return ok();
    }

    /** logOut: revokes the token. */
    private Reply logOut(Request req) {
        String token = req.get("token");
        String email = sessions.get(token);
        if (email == null) return invalidToken();
        if (!req.get("email").isEmpty() && !email.equals(lower(req.get("email"))))
            return error(403, "token does not belong to " + req.get("email"));
        sessions.remove(token);
        return ok();
    }

    /** UpdateSubscribeNotifications: subscribedToPushNotifications 1/0. */
    private Reply updateSubscribeNotifications(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        String v = req.get("subscribedToPushNotifications");
        if (!v.equals("1") && !v.equals("0")) return error(400, "subscribedToPushNotifications must be 1 or 0");
        user.addProperty("subscribedToPushNotifications", v);
        return ok();
    }

    /**
     * UpdateUserSettings: organization (must be in the user's DataAccessList), location (one of
     * that organization's), lang (a known language code), subscribedToPushNotifications. Valid
     * values are stored and come back in the next CheckLogin row; the rest are listed as rejected.
     */
    private Reply updateUserSettings(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        JsonArray rejected = new JsonArray();
        String org = req.get("organization");
        if (!org.isEmpty()) {
            if (mayAccess(user, org)) user.addProperty("Organization", org.toUpperCase(Locale.ROOT));
            else rejected.add("organization");
        }
        String location = urlDecode(req.get("location"));
        if (!location.isEmpty()) {
            String match = null;
            for (JsonObject l : locationsOf(str(user, "Organization")))
                if (str(l, "location").equalsIgnoreCase(location)) match = str(l, "location");
            if (match != null) user.addProperty("Location", match);
            else rejected.add("location");
        }
        String lang = req.get("lang");
        if (!lang.isEmpty()) {
            JsonObject l = language(lang);
            if (l != null) user.addProperty("lang", str(l, "GMS_Code"));
            else rejected.add("lang");
        }
        String sub = req.get("subscribedToPushNotifications");
        if (sub.equals("1") || sub.equals("0")) user.addProperty("subscribedToPushNotifications", sub);
        else if (!sub.isEmpty()) rejected.add("subscribedToPushNotifications");
        JsonObject o = new JsonObject();
        o.addProperty("status", rejected.size() == 0 ? "OK" : "PARTIAL");
        o.add("rejected", rejected);
        return json(o);
    }

    /** AddSurvey: rate 1..5, comments, actionType, subject, ... stored for the token user. */
    private Reply addSurvey(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        int rate;
        try {
            rate = Integer.parseInt(req.get("rate"));
        } catch (NumberFormatException e) {
            return error(400, "rate must be a number");
        }
        JsonObject s = new JsonObject();
        s.addProperty("email", str(user, "email"));
        s.addProperty("rate", rate);
        for (String f : new String[]{"comments", "versionMobile", "platform", "appVersion", "company", "language",
                "location", "actionType", "subject"}) {
            s.addProperty(f, req.get(f));
        }
        s.addProperty("at", formatDb(now()));
        surveys.add(s);
        return ok();
    }

    // =====================================================================================
    // GMS services ({root}:{Port}{path})
    // =====================================================================================

    private Reply gms(String base, JsonObject service, String rest, Request req) {
        String kind = str(service, "kind");
        if (rest.equals("/availability") && req.method.equals("GET")) {
            if (!kind.equals("callback")) return error(404, "no availability for " + base);
            return gmsAvailability(base, service, req);
        }
        if (rest.isEmpty() && req.method.equals("POST")) {
            switch (kind) {
                case "callback": return gmsBook(base, service, req);
                case "voice": return gmsImmediateCall(base, service, req);
                case "email": return gmsEmail(base, req);
                default: return ok();
            }
        }
        if (rest.startsWith("/") && rest.indexOf('/', 1) < 0 && kind.equals("callback")) {
            String id = rest.substring(1);
            if (req.method.equals("PUT")) return gmsReschedule(base, service, id, req);
            if (req.method.equals("DELETE")) return gmsCancel(base, id);
        }
        return error(404, "no " + req.method + " " + base + rest);
    }

    private Map<String, JsonObject> bookings(String base) {
        return gmsBookings.computeIfAbsent(base, k -> new LinkedHashMap<>());
    }

    private static int slotMinutes(JsonObject service) {
        return service.has("slotMinutes") ? service.get("slotMinutes").getAsInt() : 15;
    }

    private static Instant slotStart(Instant t, int minutes) {
        long size = minutes * 60L;
        return Instant.ofEpochSecond(Math.floorDiv(t.getEpochSecond(), size) * size);
    }

    private int gmsFree(String base, JsonObject service, Instant slot, String exceptId) {
        int minutes = slotMinutes(service);
        int used = 0;
        for (JsonObject b : bookings(base).values()) {
            if (b.get("_id").getAsString().equals(exceptId)) continue;
            Instant t = parseInstant(str(b, "_desired_time"));
            if (t != null && slotStart(t, minutes).equals(slot)) used++;
        }
        return service.get("capacity").getAsInt() - used;
    }

    /**
     * GET {base}/availability?start&end&timezone -> JSON object whose keys are the free slot
     * starts (yyyy-MM-dd'T'HH:mm:ss.SSS'Z', ascending) from start (inclusive) to end (exclusive),
     * values the free places; slots in the past or fully booked are left out.
     */
    private Reply gmsAvailability(String base, JsonObject service, Request req) {
        Instant start = parseInstant(req.get("start"));
        Instant end = parseInstant(req.get("end"));
        if (start == null || end == null) return error(400, "start and end must be ISO date-times");
        int minutes = slotMinutes(service);
        Instant slot = slotStart(start, minutes);
        if (slot.isBefore(start)) slot = slot.plus(minutes, ChronoUnit.MINUTES);
        Instant now = now();
        JsonObject o = new JsonObject();
        for (int n = 0; slot.isBefore(end) && n < 2000; n++, slot = slot.plus(minutes, ChronoUnit.MINUTES)) {
            if (!slot.isAfter(now)) continue;
            int free = gmsFree(base, service, slot, "");
            if (free > 0) o.addProperty(ISO_MILLIS.format(slot.atOffset(ZoneOffset.UTC)), free);
        }
        return json(o);
    }

    /** POST {base}/ (form): books _desired_time when that slot has room -> {"_id":...}. */
    private Reply gmsBook(String base, JsonObject service, Request req) {
        Instant t = parseInstant(req.get("_desired_time"));
        if (t == null) return error(400, "_desired_time must be an ISO date-time");
        if (!t.isAfter(now())) return error(400, "the requested time is in the past");
        Instant slot = slotStart(t, slotMinutes(service));
        if (gmsFree(base, service, slot, "") <= 0) return error(409, "the requested time slot is not available");
        JsonObject b = new JsonObject();
        String id = newId();
        b.addProperty("_id", id);
        b.addProperty("service", base);
        req.fields.forEach((k, v) -> b.addProperty(k, v.get(v.size() - 1)));
        b.addProperty("_desired_time", ISO_MILLIS.format(slot.atOffset(ZoneOffset.UTC)));
        b.addProperty("email", req.get("EmailAddress"));
        bookings(base).put(id, b);
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        return json(o);
    }

    /** PUT {base}/{id}/ with _new_desired_time: moves the booking when the new slot has room. */
    private Reply gmsReschedule(String base, JsonObject service, String id, Request req) {
        JsonObject b = bookings(base).get(id);
        if (b == null) return error(404, "Request cannot be cancelled or completed: unknown id " + id);
        Instant t = parseInstant(req.get("_new_desired_time"));
        if (t == null) return error(400, "_new_desired_time must be an ISO date-time");
        if (!t.isAfter(now())) return error(400, "the requested time is in the past");
        Instant slot = slotStart(t, slotMinutes(service));
        if (gmsFree(base, service, slot, id) <= 0) return error(409, "the requested time slot is not available");
        b.addProperty("_desired_time", ISO_MILLIS.format(slot.atOffset(ZoneOffset.UTC)));
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        return json(o);
    }

    /** DELETE {base}/{id}/: cancels the booking. */
    private Reply gmsCancel(String base, String id) {
        if (bookings(base).remove(id) == null) return error(404, "Request cannot be cancelled or completed: unknown id " + id);
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("status", "CANCELLED");
        return json(o);
    }

    /**
     * POST {voice base}/ (form): registers an immediate call and hands out the next access number of
     * the service (round robin) -> {"_access_number","_id"}.
     */
    private Reply gmsImmediateCall(String base, JsonObject service, Request req) {
        String phone = !req.get("_phone_number").isEmpty() ? req.get("_phone_number") : req.get("PhoneNumber");
        if (phone.isEmpty()) return error(400, "_phone_number or PhoneNumber required");
        JsonArray numbers = service.getAsJsonArray("accessNumbers");
        int turn = accessNumberTurn.getOrDefault(base, 0);
        accessNumberTurn.put(base, turn + 1);
        String number = numbers.get(turn % numbers.size()).getAsString();
        String id = newId();
        JsonObject c = new JsonObject();
        c.addProperty("_id", id);
        c.addProperty("service", base);
        req.fields.forEach((k, v) -> c.addProperty(k, v.get(v.size() - 1)));
        c.addProperty("email", req.get("EmailAddress"));
        c.addProperty("_access_number", number);
        c.addProperty("at", formatDb(now()));
        calls.add(c);
        JsonObject o = new JsonObject();
        o.addProperty("_access_number", number);
        o.addProperty("_id", id);
        return json(o);
    }

    /**
     * POST {email base} (multipart: firstName, lastName, fromAddress, subject, text, userData
     * k=v lines, mailbox, files) -> [{"interactionId","statusCode"}].
     */
    private Reply gmsEmail(String base, Request req) {
        if (req.get("fromAddress").isEmpty() || req.get("text").isEmpty()) {
            JsonArray a = new JsonArray();
            JsonObject o = new JsonObject();
            o.add("interactionId", JsonNull.INSTANCE);
            o.addProperty("statusCode", 400);
            o.addProperty("message", "fromAddress and text are required");
            a.add(o);
            return json(400, a);
        }
        String id = newId();
        JsonObject m = new JsonObject();
        m.addProperty("interactionId", id);
        m.addProperty("service", base);
        m.addProperty("email", req.get("fromAddress"));
        for (String f : new String[]{"firstName", "lastName", "subject", "text", "mailbox"}) m.addProperty(f, req.get(f));
        JsonObject userData = new JsonObject();
        for (String line : req.fields.getOrDefault("userData", Collections.emptyList())) {
            for (String kv : line.split("\r?\n")) {
                int eq = kv.indexOf('=');
                if (eq > 0) userData.addProperty(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        m.add("userData", userData);
        JsonArray files = new JsonArray();
        for (String[] f : req.files) {
            JsonObject fo = new JsonObject();
            fo.addProperty("name", f[1]);
            fo.addProperty("size", Integer.parseInt(f[2]));
            files.add(fo);
        }
        m.add("files", files);
        m.addProperty("at", formatDb(now()));
        emails.add(m);
        JsonArray a = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("interactionId", id);
        o.addProperty("statusCode", 0);
        a.add(o);
        return json(a);
    }

    // =====================================================================================
    // nice API ({root}{path}/, {root}/api/nice/...) and getCallBackAgentAvailability
    // =====================================================================================

    private JsonObject niceConfig() {
        return data.has("nice") ? data.getAsJsonObject("nice") : new JsonObject();
    }

    private int niceSlotMinutes() {
        JsonObject c = niceConfig();
        return c.has("slotMinutes") ? c.get("slotMinutes").getAsInt() : 30;
    }

    private int niceCapacity() {
        JsonObject c = niceConfig();
        return c.has("capacity") ? c.get("capacity").getAsInt() : 1;
    }

    /** Slot number = start in epoch seconds / slot length. */
    private long niceSlotOf(Instant t) {
        return Math.floorDiv(t.getEpochSecond(), niceSlotMinutes() * 60L);
    }

    private Instant niceSlotStart(long slot) {
        return Instant.ofEpochSecond(slot * niceSlotMinutes() * 60L);
    }

    private int niceFree(String company, long slot, int exceptCallbackId) {
        int used = 0;
        for (JsonObject b : niceBookings.values()) {
            if (b.get("callbackId").getAsInt() == exceptCallbackId) continue;
            if (str(b, "company").equalsIgnoreCase(company) && b.get("slot").getAsLong() == slot) used++;
        }
        return niceCapacity() - used;
    }

    /**
     * getCallBackAgentAvailability: token, email, date, endDate (ISO UTC) -> JSON array
     * [{start, end, count, slot}] of every future slot in the window for the user's organization,
     * count = free places (0 when full). start/end are yyyy-MM-dd'T'HH:mm:ss (UTC).
     */
    private Reply niceAvailability(Request req) {
        JsonObject user = session(req, "token");
        if (user == null) return invalidToken();
        Instant start = parseInstant(req.get("date"));
        Instant end = parseInstant(req.get("endDate"));
        if (start == null || end == null) return error(400, "date and endDate must be ISO date-times");
        long slot = niceSlotOf(start);
        if (niceSlotStart(slot).isBefore(start)) slot++;
        Instant now = now();
        JsonArray a = new JsonArray();
        for (int n = 0; niceSlotStart(slot).isBefore(end) && n < 2000; n++, slot++) {
            Instant s = niceSlotStart(slot);
            if (!s.isAfter(now)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("start", ISO_NICE.format(s.atOffset(ZoneOffset.UTC)));
            o.addProperty("end", ISO_NICE.format(niceSlotStart(slot + 1).atOffset(ZoneOffset.UTC)));
            o.addProperty("count", Math.max(0, niceFree(str(user, "Organization"), slot, -1)));
            o.addProperty("slot", slot);
            a.add(o);
        }
        return json(a);
    }

    private static JsonObject niceReply(String status, JsonObject payload, long started) {
        JsonObject o = new JsonObject();
        o.addProperty("billedTime", 1);
        o.addProperty("execTime", Math.max(1, (System.nanoTime() - started) / 1_000_000));
        o.addProperty("logs", "");
        o.addProperty("status", status);
        o.add("payload", payload);
        return o;
    }

    private static JsonObject nicePayload(int callbackId, int code, String error) {
        JsonObject p = new JsonObject();
        p.addProperty("callbackId", callbackId);
        p.addProperty("code", code);
        if (error == null) {
            p.add("msg", JsonNull.INSTANCE);
        } else {
            JsonObject msg = new JsonObject();
            msg.addProperty("code", code);
            msg.addProperty("message", error);
            p.add("msg", msg);
        }
        return p;
    }

    private Reply niceError(int code, String message, long started) {
        return json(niceReply("ERROR", nicePayload(0, code, message), started));
    }

    /** The organization's service definition with the given traffic-light id (the nice "code"). */
    private JsonObject definitionByObjectId(String company, String objectId) {
        for (JsonElement e : data.getAsJsonArray("serviceDefinitions")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "select_Company").equalsIgnoreCase(company) && str(d, "ObjectId_trafficlight").equals(objectId)) return d;
        }
        return null;
    }

    private Reply nice(String function, Request req) {
        long started = System.nanoTime();
        JsonObject user = session(req, "token");
        if (user == null) return niceError(401, "invalid or expired token", started);
        switch (function.toLowerCase(Locale.ROOT)) {
            case "requestacall": return niceRequestCall(user, req, started);
            case "reschedulecallback": return niceReschedule(user, req, started);
            case "cancelschedulecallback": return niceCancel(user, req, started);
            case "talkagent": return niceTalk(user, req, started);
            case "sendmail": return niceSendMail(user, req, started);
            default: return niceError(404, "unknown function " + function, started);
        }
    }

    /**
     * requestACall: books the slot ("slot", else the one holding "dateTime") when it has room and
     * writes the history row (genesysRequestID "slot-code-callbackId") -> payload {callbackId};
     * a full slot gives code 410 with a msg.
     */
    private Reply niceRequestCall(JsonObject user, Request req, long started) {
        String company = req.get("company").isEmpty() ? str(user, "Organization") : req.get("company");
        long slot;
        try {
            slot = Long.parseLong(req.get("slot"));
        } catch (NumberFormatException e) {
            Instant t = parseInstant(req.get("dateTime"));
            if (t == null) return niceError(400, "slot or dateTime required", started);
            slot = niceSlotOf(t);
        }
        Instant start = niceSlotStart(slot);
        if (!start.isAfter(now())) return niceError(410, "the slot is in the past", started);
        if (niceFree(company, slot, -1) <= 0) return niceError(410, "no free agent in this slot", started);
        int callbackId = nextCallbackId++;
        JsonObject def = definitionByObjectId(company, req.get("code"));
        JsonObject h = newHistory(user);
        h.addProperty("actionType", def == null ? "callback" : str(def, "ServiceType").toLowerCase(Locale.ROOT));
        h.addProperty("customer", company);
        h.addProperty("genesysRequestID", slot + "-" + req.get("code") + "-" + callbackId);
        h.addProperty("status", "SUCCESS");
        h.addProperty("R_Language", req.get("lang"));
        h.addProperty("location", req.get("location"));
        h.addProperty("subject", req.get("notes"));
        h.addProperty("target", req.get("phoneNumber"));
        h.addProperty("msgContent", req.get("skill"));
        h.addProperty("requestDateTime", formatDb(start));
        h.addProperty("deviceDatetime", normalizeDate(req.get("deviceDatetime"), ""));
        JsonObject b = new JsonObject();
        b.addProperty("callbackId", callbackId);
        b.addProperty("historyId", str(h, "id"));
        b.addProperty("slot", slot);
        b.addProperty("start", ISO_SECONDS.format(start.atOffset(ZoneOffset.UTC)));
        b.addProperty("company", company);
        b.addProperty("email", str(user, "email"));
        b.addProperty("phoneNumber", req.get("phoneNumber"));
        b.addProperty("code", req.get("code"));
        b.addProperty("skill", req.get("skill"));
        niceBookings.put(callbackId, b);
        return json(niceReply("OK", nicePayload(callbackId, 200, null), started));
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private JsonObject niceBookingOf(JsonObject user, String callbackId) {
        JsonObject b = niceBookings.get(intOr(callbackId, -1));
        return b != null && lower(str(b, "email")).equals(lower(str(user, "email"))) ? b : null;
    }

    /** rescheduleCallback: callbackId, historyId, dateTime (new start) -> moves booking and history row. */
    private Reply niceReschedule(JsonObject user, Request req, long started) {
        JsonObject b = niceBookingOf(user, req.get("callbackId"));
        if (b == null) return niceError(404, "unknown callback " + req.get("callbackId"), started);
        Instant t = parseInstant(req.get("dateTime"));
        if (t == null) return niceError(400, "dateTime must be an ISO date-time", started);
        long slot = niceSlotOf(t);
        Instant start = niceSlotStart(slot);
        if (!start.isAfter(now())) return niceError(410, "the slot is in the past", started);
        int callbackId = b.get("callbackId").getAsInt();
        if (niceFree(str(b, "company"), slot, callbackId) <= 0) return niceError(410, "no free agent in this slot", started);
        b.addProperty("slot", slot);
        b.addProperty("start", ISO_SECONDS.format(start.atOffset(ZoneOffset.UTC)));
        JsonObject h = historyOf(user, req.get("historyId").isEmpty() ? str(b, "historyId") : req.get("historyId"));
        if (h == null) h = historyOf(user, str(b, "historyId"));
        if (h != null) {
            h.addProperty("requestDateTime", formatDb(start));
            h.addProperty("genesysRequestID", slot + "-" + str(b, "code") + "-" + callbackId);
            h.addProperty("status", "SUCCESS");
            h.addProperty("lastUpdate", formatDb(now()));
        }
        return json(niceReply("OK", nicePayload(callbackId, 200, null), started));
    }

    /** cancelScheduleCallback: callbackID, historyId -> removes booking, history row CANCELLED. */
    private Reply niceCancel(JsonObject user, Request req, long started) {
        JsonObject b = niceBookingOf(user, req.get("callbackID"));
        if (b == null) {
            JsonObject p = new JsonObject();
            p.addProperty("code", 404);
            JsonObject msg = new JsonObject();
            msg.addProperty("code", 404);
            msg.addProperty("message", "Request cannot be cancelled or completed: unknown callback " + req.get("callbackID"));
            p.add("msg", msg);
            return json(niceReply("ERROR", p, started));
        }
        niceBookings.remove(b.get("callbackId").getAsInt());
        JsonObject h = historyOf(user, req.get("historyId").isEmpty() ? str(b, "historyId") : req.get("historyId"));
        if (h == null) h = historyOf(user, str(b, "historyId"));
        if (h != null) {
            h.addProperty("status", "CANCELLED");
            h.addProperty("lastUpdate", formatDb(now()));
        }
        JsonObject p = new JsonObject();
        p.addProperty("code", 200);
        p.add("msg", JsonNull.INSTANCE);
        return json(niceReply("OK", p, started));
    }

    /** talkAgent: registers the call and its history row (target = the service's dial number) -> payload {contactId}. */
    private Reply niceTalk(JsonObject user, Request req, long started) {
        String company = req.get("company").isEmpty() ? str(user, "Organization") : req.get("company");
        JsonObject def = definitionByObjectId(company, req.get("code"));
        int contactId = nextContactId++;
        JsonObject h = newHistory(user);
        h.addProperty("actionType", "talk");
        h.addProperty("customer", company);
        h.addProperty("genesysRequestID", String.valueOf(contactId));
        h.addProperty("status", "SUCCESS");
        h.addProperty("R_Language", req.get("lang"));
        h.addProperty("location", req.get("location"));
        h.addProperty("subject", req.get("topic"));
        h.addProperty("target", def == null ? "" : str(def, "GVP_ROUTINGPREFIX"));
        h.addProperty("msgContent", "");
        h.addProperty("requestDateTime", formatDb(now()));
        h.addProperty("deviceDatetime", normalizeDate(req.get("deviceDatetime"), ""));
        JsonObject c = new JsonObject();
        c.addProperty("contactId", contactId);
        c.addProperty("email", str(user, "email"));
        c.addProperty("phone", req.get("phone"));
        c.addProperty("skill", req.get("skill"));
        c.addProperty("topic", req.get("topic"));
        c.addProperty("at", formatDb(now()));
        calls.add(c);
        JsonObject p = new JsonObject();
        p.addProperty("contactId", contactId);
        JsonObject o = niceReply("OK", p, started);
        o.addProperty("billedTime", "1");
        o.addProperty("execTime", String.valueOf(o.get("execTime").getAsLong()));
        return json(o);
    }

    /** sendMail: stores the mail and its history row -> payload {interactionId}. */
    private Reply niceSendMail(JsonObject user, Request req, long started) {
        String id = newId();
        JsonObject m = new JsonObject();
        m.addProperty("interactionId", id);
        m.addProperty("email", str(user, "email"));
        req.fields.forEach((k, v) -> { if (!k.equals("token")) m.addProperty(k, v.get(v.size() - 1)); });
        m.addProperty("at", formatDb(now()));
        emails.add(m);
        JsonObject h = newHistory(user);
        h.addProperty("actionType", "email");
        h.addProperty("customer", str(user, "Organization"));
        h.addProperty("genesysRequestID", id);
        h.addProperty("status", "SUCCESS");
        h.addProperty("R_Language", req.get("lang"));
        h.addProperty("location", req.get("location"));
        h.addProperty("subject", req.get("message"));
        h.addProperty("target", req.get("routing"));
        h.addProperty("msgContent", req.get("family"));
        h.addProperty("requestDateTime", formatDb(now()));
        h.addProperty("deviceDatetime", normalizeDate(req.get("deviceDatetime"), ""));
        JsonObject p = new JsonObject();
        p.addProperty("interactionId", id);
        p.addProperty("code", 200);
        p.add("msg", JsonNull.INSTANCE);
        return json(niceReply("OK", p, started));
    }

    // =====================================================================================
    // web pages, images, SSO pages
    // =====================================================================================

    /** /web/{page}?email&token: a small page telling whether the token is valid for the e-mail. */
    private Reply webPage(String page, Request req) {
        String email = sessions.get(req.get("token"));
        boolean valid = email != null && (req.get("email").isEmpty() || email.equals(lower(req.get("email"))));
        boolean dark = req.get("dark").equals("true");
        String body = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(page) + "</title>"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif;"
                + (dark ? "background:#222;color:#eee" : "") + "\"><h1 id=\"page\">" + escapeHtml(page) + "</h1>"
                + (valid ? "<p id=\"user\">" + escapeHtml(email) + "</p>" : "<p id=\"expired\">Your session has expired.</p>")
                + "<script>function leaveChat(){}</script></body></html>";
        return html(valid ? 200 : 401, body);
    }

    /** /img/{name}.png: a generated picture (colour from the name). */
    private static Reply image(String name) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(h & 0xFFFFFF));
        g.fillRect(0, 0, 640, 320);
        g.setColor(new Color(~h & 0xFFFFFF));
        for (int i = 0; i < 8; i++) g.fillRect(40 + i * 70, 120 + ((h >> i) & 0x3F), 40, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return error(500, e.toString());
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * SSO pages: GET SAMLAuthRequestInit.aspx shows a sign-in form; POST login checks the user of
     * that SSO code, starts a session and redirects to {localCallBackUrl}/Auth.aspx with the
     * cookies "email" and "token2" the app reads there.
     */
    private Reply sso(String page, Request req) {
        switch (page) {
            case "SAMLAuthRequestInit.aspx":
                return html(200, ssoForm(req.get("ssoCode"), req.get("localCallBackUrl"), ""));
            case "login": {
                JsonObject user = userByEmail(req.get("email"));
                if (user == null || str(user, "ssoCode").isEmpty() || !str(user, "ssoCode").equalsIgnoreCase(req.get("ssoCode"))
                        || !str(user, "password").equals(req.get("password"))) {
                    return html(401, ssoForm(req.get("ssoCode"), req.get("localCallBackUrl"), "Sign-in failed."));
                }
                String token = startSession(user);
                String back = req.get("localCallBackUrl").isEmpty() ? baseUrl + "/sso" : req.get("localCallBackUrl");
                return html(302, "<html><body>Signed in.</body></html>")
                        .header("Location", back + "/Auth.aspx")
                        .header("Set-Cookie", "email=" + str(user, "email") + "; Path=/")
                        .header("Set-Cookie", "token2=" + token + "; Path=/");
            }
            case "Auth.aspx":
                return html(200, "<html><body><p>Signed in.</p></body></html>");
            default:
                return html(404, "<html><body>404</body></html>");
        }
    }

    private static String ssoForm(String code, String back, String message) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
                + "<form method=\"post\" action=\"/sso/login\">"
                + "<p>" + escapeHtml(message) + "</p>"
                + "<input type=\"hidden\" name=\"ssoCode\" value=\"" + escapeHtml(code) + "\">"
                + "<input type=\"hidden\" name=\"localCallBackUrl\" value=\"" + escapeHtml(back) + "\">"
                + "<input name=\"email\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private static Path findHome() throws IOException {
        String prop = System.getProperty("portal.home");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs").resolve("server");
            if (Files.exists(candidate.resolve("portal-data.json"))) return candidate;
            if (Files.exists(d.resolve("portal-data.json")) && Files.exists(d.resolve("portal.p12"))) return d;
        }
        try {
            Path code = Paths.get(PortalServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = code; d != null; d = d.getParent()) {
                Path candidate = d.resolve("stubs").resolve("server");
                if (Files.exists(candidate.resolve("portal-data.json"))) return candidate;
            }
        } catch (Exception ignored) {
            // fall through
        }
        throw new IOException("stubs/server/portal-data.json not found (set -Dportal.home=<dir>)");
    }

    private static SSLContext sslContext(Path p12) throws Exception {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        KeyStore all = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) {
            all.load(in, password);
        }
        KeyStore one = KeyStore.getInstance("PKCS12");
        one.load(null, null);
        one.setKeyEntry(PRESENTED_ALIAS, all.getKey(PRESENTED_ALIAS, password), password,
                all.getCertificateChain(PRESENTED_ALIAS));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(one, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static JsonArray rowsOf(List<JsonObject> rows, String email) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) if (lower(str(r, "email")).equals(email)) a.add(r.deepCopy());
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Digits only, without a leading international "00": "+41 79 123" and "004179123" -> "4179123". */
    static String phoneDigits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return d.startsWith("00") ? d.substring(2) : d;
    }

    private static boolean samePhone(String a, String b) {
        String x = phoneDigits(a);
        return !x.isEmpty() && x.equals(phoneDigits(b));
    }

    /** Whether a comma-separated list (as in select_Location) holds the value (case-insensitive). */
    private static boolean listContains(String list, String value) {
        for (String item : list.split(",")) if (item.trim().equalsIgnoreCase(value.trim())) return true;
        return false;
    }

    static String urlEncode(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s == null ? "" : s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String newId() {
        return newToken().substring(0, 24);
    }

    private static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }

    static String formatDb(Instant t) {
        return DB_FORMAT.format(t.atOffset(ZoneOffset.UTC));
    }

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss[.SSS][Z|+hh:mm]" and "yyyy-MM-dd HH:mm:ss" (UTC when no zone
     * is given); null when it is neither.
     */
    static Instant parseInstant(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (t.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(t.replace(' ', 'T')).toInstant();
        } catch (RuntimeException ignored) {
            // try without zone
        }
        try {
            return LocalDateTime.parse(t.replace(' ', 'T')).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private static String normalizeDate(String s, String fallback) {
        Instant t = parseInstant(s);
        return t == null ? (s == null || s.isEmpty() ? fallback : s) : formatDb(t);
    }
}
