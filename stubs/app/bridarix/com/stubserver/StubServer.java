// Stand-in for the school's backend server, which can't be had here: a plain HTTP server (JDK com.sun.net.httpserver + Gson) whose in-memory state is seeded from stubs/server-data.json and which serves every endpoint the app calls.
package app.bridarix.com.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The school backend for tests and the start command. Paths under /authentication/ need an
 * "Authorization: bearer &lt;token&gt;" header with a token from /oauth/token. Error replies are plain text
 * (so Ion's JSON parsing fails on them); the chat POST and registration also carry the message in an ERR header.
 * Seed data: system property nursery.serverData (a path), else classpath /server-data.json, else stubs/server-data.json.
 */
public class StubServer {

    private static final String D = "dd-MM-yyyy", DT = "dd-MM-yyyy HH:mm";
    private static final Pattern WHEN = Pattern.compile("\\{(date|datetime|millis|mstr)([+-]\\d+)?(?: (\\d\\d):(\\d\\d))?}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Integer> busPositions = new HashMap<>();
    private final String baseUrl;
    private JsonObject db;
    private int seq = 10000;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A logged-in user: kind is PARENT, STUDENT or SCHOOL. */
    record Session(String kind, JsonObject user, String id, String refreshToken) {
        Session(String kind, JsonObject user) {
            this(kind, user, "S-" + UUID.randomUUID(), UUID.randomUUID().toString());
        }
    }

    static final class Req {
        final Map<String, String> params = new HashMap<>();
        String body = "";
        Session session;
        HttpExchange exchange;

        String p(String key) {
            return params.get(key);
        }

        String need(String key) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "Missing parameter " + key);
            }
            return value.trim();
        }

        int num(String key) {
            try {
                return (int) Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad number " + key);
            }
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "A JSON object body is expected");
            }
        }
    }

    record Res(int code, String type, byte[] body, Map<String, String> headers) {
        Res(int code, String type, byte[] body) {
            this(code, type, body, new LinkedHashMap<>());
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String header;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, String header) {
            super(message);
            this.code = code;
            this.header = header;
        }
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        db = resolve(JsonParser.parseString(readSeed())).getAsJsonObject();
        registerRoutes();
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }

    // ---------------------------------------------------------------- seed

    private static String readSeed() throws IOException {
        String path = System.getProperty("nursery.serverData");
        if (path != null) {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/server-data.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(new File("stubs/server-data.json").toPath()), StandardCharsets.UTF_8);
    }

    /** Replaces {base} and the {date…} placeholders of the seed (see its _about). */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : e.getAsJsonObject().entrySet()) {
                member.setValue(resolve(member.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().replace("{base}", baseUrl);
            Matcher m = WHEN.matcher(s);
            if (!m.matches()) {
                return new JsonPrimitive(s);
            }
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
            if (m.group(3) != null) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            long t = c.getTimeInMillis();
            switch (m.group(1)) {
                case "date": return new JsonPrimitive(format(D, t));
                case "datetime": return new JsonPrimitive(format(DT, t));
                case "millis": return new JsonPrimitive(t);
                default: return new JsonPrimitive(Long.toString(t));
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Fail f) {
            res = text(f.code, f.getMessage());
            if (f.header != null) {
                res.headers().put(f.header, f.getMessage());
            }
        } catch (Exception e) {
            res = text(500, "Internal error: " + e);
        }
        res.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        if (res.type() != null) {
            ex.getResponseHeaders().set("Content-Type", res.type());
        }
        ex.sendResponseHeaders(res.code(), res.body().length == 0 ? -1 : res.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body());
        }
        ex.close();
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        String rawPath = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        Req r = new Req();
        r.exchange = ex;
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            parseForm(r.body, r.params);
        } else if (type.contains("json") && r.body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> m : JsonParser.parseString(r.body).getAsJsonObject().entrySet()) {
                if (m.getValue().isJsonPrimitive()) {
                    r.params.putIfAbsent(m.getKey(), m.getValue().getAsString());
                }
            }
        }
        if (rawPath.startsWith("/storage/o/") && method.equals("GET")) {
            return file(URLDecoder.decode(rawPath.substring("/storage/o/".length()), "UTF-8"));
        }
        String path = URLDecoder.decode(rawPath, "UTF-8");
        Handler handler = routes.get(method + " " + path);
        if (handler == null) {
            throw new Fail(404, "No such endpoint: " + method + " " + path);
        }
        synchronized (this) {
            if (path.startsWith("/authentication/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
                r.session = accessTokens.get(token);
                if (r.session == null) {
                    return json(401, error("unauthorized", "Full authentication is required to access this resource"));
                }
            }
            Object out = handler.handle(r);
            if (out instanceof Res) {
                return (Res) out;
            }
            return out == null ? new Res(200, null, new byte[0]) : json(200, (JsonElement) out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Res json(int code, JsonElement body) {
        return new Res(code, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Res text(int code, String body) {
        return new Res(code, "text/plain;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String error, String description) {
        return obj("error", error, "error_description", description);
    }

    /** A JSON object from key, value, key, value, … (null values left out). */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    // ---------------------------------------------------------------- data helpers

    private JsonArray arr(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private JsonObject byId(String key, int id) {
        for (JsonObject o : objects(arr(key))) {
            if (o.has("id") && o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static boolean contains(JsonObject o, String key, String value) {
        if (!o.has(key)) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A deep copy without the server-side "_" members. */
    private static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(m -> !m.getKey().startsWith("_"))
                    .forEach(m -> o.add(m.getKey(), clean(m.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(clean(x)));
            return a;
        }
        return e;
    }

    private static JsonArray cleanAll(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(clean(o)));
        return a;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    private static long parse(String pattern, String text, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(zone);
        f.setLenient(false);
        try {
            return f.parse(text.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Fail(400, "Bad date " + text + ", expected " + pattern);
        }
    }

    private static long day(String date) {
        return parse(D, date, TimeZone.getDefault());
    }

    private void checkAccount(Req r) {
        String account = r.p("accountId");
        if (account != null && !account.equals(db.get("accountId").getAsString())) {
            throw new Fail(404, "Unknown account " + account);
        }
    }

    // ---------------------------------------------------------------- users

    private Session login(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        List<JsonObject> candidates = new ArrayList<>();
        objects(arr("parents")).forEach(p -> { p.addProperty("_kind", "PARENT"); candidates.add(p); });
        objects(arr("students")).forEach(s -> { s.addProperty("_kind", "STUDENT"); candidates.add(s); });
        JsonObject school = db.getAsJsonObject("school");
        school.addProperty("_kind", "SCHOOL");
        candidates.add(school);
        for (JsonObject u : candidates) {
            if (username.trim().equalsIgnoreCase(str(u, "username")) && password.equals(str(u, "_password"))) {
                return new Session(str(u, "_kind"), u);
            }
        }
        return null;
    }

    private JsonObject classOf(JsonObject student) {
        JsonObject c = byId("classes", student.get("_classId").getAsInt()).deepCopy();
        if (!c.has("featuresList")) {
            c.add("featuresList", db.get("features").deepCopy());
        }
        return c;
    }

    private JsonObject studentJson(JsonObject student) {
        JsonObject o = clean(student).getAsJsonObject();
        o.add("classes", classOf(student));
        return o;
    }

    private JsonObject parentJson(JsonObject parent) {
        JsonObject o = clean(parent).getAsJsonObject();
        JsonArray students = new JsonArray();
        parent.getAsJsonArray("_studentIds").forEach(id -> students.add(studentJson(byId("students", id.getAsInt()))));
        o.add("studentsList", students);
        o.addProperty("studentsNumber", students.size());
        return o;
    }

    private JsonObject userJson(Session s) {
        return s.kind().equals("PARENT") ? parentJson(s.user()) : studentJson(s.user());
    }

    /** The student named by the parameter, if the session's user may see it. */
    private JsonObject student(Req r, String key) {
        int id = r.num(key);
        JsonObject student = byId("students", id);
        if (student == null) {
            throw new Fail(404, "Unknown student " + id);
        }
        Session s = r.session;
        boolean allowed = s.kind().equals("SCHOOL")
                || (s.kind().equals("STUDENT") && s.user().get("id").getAsInt() == id)
                || (s.kind().equals("PARENT") && contains(s.user(), "_studentIds", String.valueOf(id)));
        if (!allowed) {
            throw new Fail(403, "Not allowed to see student " + id);
        }
        return student;
    }

    private static int sid(JsonObject student) {
        return student.get("id").getAsInt();
    }

    private JsonObject token(Session s) {
        String access = UUID.randomUUID().toString();
        accessTokens.put(access, s);
        refreshTokens.put(s.refreshToken(), s);
        long now = System.currentTimeMillis();
        return obj("value", access, "expiration", now + 7L * 86400000L, "expiresIn", 7 * 86400, "tokenType", "bearer",
                "refreshToken", obj("value", s.refreshToken(), "expiration", now + 30L * 86400000L),
                "scope", GSON.toJsonTree(new String[] {"read", "write"}));
    }

    // ---------------------------------------------------------------- routes

    private void route(String method, String path, Handler handler) {
        for (String m : method.split("\\|")) {
            routes.put(m + " " + path, handler);
        }
    }

    private void registerRoutes() {
        route("GET|POST", "/oauth/token", this::oauthToken);
        route("GET", "/authentication/student.ent/mobileApp.ent", this::mobileApp);
        route("POST", "/authentication/student.ent/mobileApp.ent", this::register);
        route("GET", "/authentication/account.ent/validity.ent", this::validity);
        route("GET", "/authentication/tag.ent", r -> { checkAccount(r); return cleanAll(objects(arr("tags"))); });
        route("GET", "/authentication/account.ent/features.ent", r -> { checkAccount(r); return arr("features"); });
        route("GET", "/report.ent", r -> {
            checkAccount(r);
            List<JsonObject> reports = objects(arr("reports"));
            reports.removeIf(o -> flag(o, "deleted"));
            return cleanAll(reports);
        });
        route("GET", "/authentication/account.ent/Branch.ent", r -> { checkAccount(r); return cleanAll(objects(arr("branches"))); });
        String[][] branchParts = {{"About", "aboutUsList"}, {"ContactUs", "contactus"}, {"GalleryImages", "galleryList"}};
        for (String[] part : branchParts) {
            route("GET", "/authentication/account.ent/Branch/" + part[0] + ".ent", r -> {
                JsonArray out = new JsonArray();
                for (JsonObject b : objects(arr("branches"))) {
                    if (r.p("branchId") == null || r.p("branchId").equals(str(b, "_id"))) {
                        out.add(clean(b.get(part[1])));
                    }
                }
                return out;
            });
        }
        route("POST", "/authentication/gcmregkey.ent", this::fcmToken);
        route("GET", "/authentication/notification.ent", this::notifications);
        route("PUT", "/authentication/notification.ent/receiver.ent", this::seenBy);
        route("GET", "/authentication/permissionNote.ent", r -> {
            int id = sid(student(r, "studentId"));
            List<JsonObject> out = new ArrayList<>();
            objects(arr("permissionNotes")).stream().filter(p -> contains(p, "_studentIds", "" + id))
                    .forEach(p -> out.add(permissionFor(p, id)));
            out.sort(NEWEST_FIRST);
            return cleanAll(out);
        });
        route("PUT", "/authentication/permissionNote.ent/receiver.ent", this::permissionStatus);
        route("GET", "/authentication/uploadDownload.ent", this::downloadUrl);
        route("GET", "/authentication/dailyReport.ent/dailyReportQuestionAnswer.ent", r -> {
            int id = sid(student(r, "studentId"));
            String date = format(D, day(r.need("date")));
            for (JsonObject report : objects(arr("dailyReports"))) {
                if (report.get("studentId").getAsInt() == id && date.equals(str(report, "date"))) {
                    return clean(report.get("answers"));
                }
            }
            return new JsonArray();
        });
        route("GET", "/authentication/dailyReport.ent/dailyReportFinalized.ent", r -> {
            int id = sid(student(r, "studentId"));
            JsonArray days = new JsonArray();
            objects(arr("dailyReports")).stream()
                    .filter(o -> o.get("studentId").getAsInt() == id && flag(o, "finalized"))
                    .forEach(o -> days.add(parse(D, str(o, "date"), TimeZone.getTimeZone("GMT"))));
            return days;
        });
        route("GET", "/authentication/report.ent/reportQuestionAnswer.ent", this::customReport);
        route("GET", "/authentication/comments.ent", this::comments);
        route("POST", "/authentication/comments.ent", this::postComment);
        route("GET", "/authentication/foodMenu.ent", this::foodMenu);
        route("POST", "/authentication/foodMenu.ent", this::publishFoodMenu);
        route("GET", "/authentication/chat.ent", this::messages);
        route("POST", "/authentication/chat.ent", this::sendMessage);
        route("GET", "/authentication/camera.ent", r -> {
            JsonObject student = student(r, "id");
            List<JsonObject> cameras = objects(arr("cameras"));
            cameras.removeIf(c -> !c.get("_classId").equals(student.get("_classId")));
            return cleanAll(cameras);
        });
        route("GET", "/authentication/medicalRecord.ent", r -> {
            checkAccount(r);
            int id = sid(student(r, "studentId"));
            List<JsonObject> records = objects(arr("medicalRecords"));
            records.removeIf(o -> o.get("_studentId").getAsInt() != id);
            JsonArray out = new JsonArray();
            records.forEach(o -> out.add(recordJson(o)));
            return out;
        });
        route("GET", "/authentication/medicalRecord.ent/record.ent", r -> {
            JsonObject record = record(r, r.num("medicalRecordId"));
            JsonArray out = new JsonArray();
            out.add(recordJson(record));
            return out;
        });
        route("GET", "/authentication/medicine.ent", r -> arr("medicines"));
        route("GET", "/authentication/instruction.ent", r -> arr("instructions"));
        route("GET", "/authentication/dosageType.ent", r -> arr("dosageTypes"));
        route("POST", "/authentication/medication.ent", this::addMedication);
        route("PUT", "/authentication/medication.ent", this::updateMedication);
        route("DELETE", "/authentication/medication.ent", this::deleteMedication);
        route("POST", "/authentication/checkupRequest.ent", this::checkupRequest);
        route("GET", "/authentication/checkupRequest.ent", r -> {
            String id = String.valueOf(sid(student(r, "studentId")));
            List<JsonObject> requests = objects(arr("checkupRequests"));
            requests.removeIf(c -> !id.equals(c.getAsJsonObject("student").get("id").getAsString()));
            return cleanAll(requests);
        });
        route("GET", "/authentication/healthPolicy.ent", r -> {
            checkAccount(r);
            if (!db.has("healthPolicy")) {
                throw new Fail(404, "No health policy");
            }
            return db.get("healthPolicy");
        });
        route("GET", "/authentication/bus.ent/studentBusInformation.ent", r -> {
            JsonObject info = busInfo(sid(student(r, "studentId")));
            JsonObject out = clean(info).getAsJsonObject();
            out.add("accountBusConfiguration", db.get("busConfiguration"));
            return out;
        });
        route("GET|POST", "/authentication/bus.ent/location.ent", this::busLocation);
        route("PUT", "/authentication/student.ent/homeLocation.ent", r -> {
            JsonObject student = student(r, "studentId");
            student.addProperty("home_latitude", Double.parseDouble(r.need("latitude")));
            student.addProperty("home_longitude", Double.parseDouble(r.need("longitude")));
            if (r.p("address") != null) {
                student.addProperty("address", r.p("address"));
            }
            return null;
        });
        route("GET", "/authentication/bus.ent/rideChange.ent", r -> {
            int id = sid(student(r, "studentId"));
            List<JsonObject> list = objects(arr("rideChanges"));
            list.removeIf(o -> o.get("_studentId").getAsInt() != id);
            return cleanAll(list);
        });
        route("POST", "/authentication/bus.ent/rideChange.ent", this::requestRideChange);
        route("PUT", "/authentication/bus.ent/rideChange.ent/cancel.ent", this::cancelRideChange);
    }

    // ---------------------------------------------------------------- account

    private Object oauthToken(Req r) {
        String client = r.p("client_id");
        if (client != null && !contains(db, "clients", client)) {
            return json(401, error("invalid_client", "Unknown client " + client));
        }
        Session s;
        if ("password".equals(r.p("grant_type"))) {
            s = login(r.p("username"), r.p("password"));
        } else if ("refresh_token".equals(r.p("grant_type"))) {
            s = refreshTokens.get(r.p("refresh_token"));
        } else {
            return json(400, error("unsupported_grant_type", "Unsupported grant type: " + r.p("grant_type")));
        }
        return s == null ? json(400, error("invalid_grant", "Bad credentials")) : token(s);
    }

    /** operationId 0: the user's data for username + password (posted in the body); 1: who owns an access code. */
    private Object mobileApp(Req r) {
        if ("1".equals(r.p("operationId"))) {
            String code = r.need("accessCode");
            for (String kind : new String[] {"parents", "students"}) {
                for (JsonObject u : objects(arr(kind))) {
                    if (code.equalsIgnoreCase(str(u, "accessCode")) && !flag(u, "accessCodeAuthenticated")) {
                        return obj("id", u.get("id"), "name", u.get("name"), "relation", kind.equals("parents") ? str(u, "relation") : "");
                    }
                }
            }
            throw new Fail(404, "Wrong Access Code");
        }
        if (!"0".equals(r.p("operationId"))) {
            throw new Fail(400, "Unknown operationId " + r.p("operationId"));
        }
        Session s = login(r.p("username"), r.p("password"));
        if (s == null || s.kind().equals("SCHOOL")) {
            throw new Fail(401, "Wrong user name or password");
        }
        return userJson(s);
    }

    /** operationId 3: registration of the owner of an access code (params id, user PARENT/STUDENT, username, password). */
    private Object register(Req r) {
        if ("0".equals(r.p("operationId"))) {
            return mobileApp(r);
        }
        if (!"3".equals(r.p("operationId"))) {
            throw new Fail(400, "Unknown operationId " + r.p("operationId"), "ERR");
        }
        boolean parent = "PARENT".equalsIgnoreCase(r.p("user"));
        JsonObject u = byId(parent ? "parents" : "students", r.num("id"));
        String username = r.p("username") == null ? "" : r.p("username").trim().toLowerCase(Locale.ROOT);
        String password = r.p("password") == null ? "" : r.p("password").trim();
        if (u == null || flag(u, "accessCodeAuthenticated")) {
            throw new Fail(409, "This access code was already used", "err");
        }
        if (username.isEmpty() || password.length() < 6) {
            throw new Fail(400, "A user name and a password of at least 6 characters are needed", "err");
        }
        List<JsonObject> users = objects(arr("parents"));
        users.addAll(objects(arr("students")));
        users.add(db.getAsJsonObject("school"));
        if (users.stream().anyMatch(other -> username.equalsIgnoreCase(str(other, "username")))) {
            throw new Fail(409, "This user name is taken", "err");
        }
        u.addProperty("username", username);
        u.addProperty("_password", password);
        u.addProperty("accessCodeAuthenticated", true);
        return parent ? parentJson(u) : studentJson(u);
    }

    private Object validity(Req r) {
        boolean parent = "parent".equalsIgnoreCase(r.need("type"));
        JsonObject u = byId(parent ? "parents" : "students", r.num("id"));
        if (u == null || !flag(u, "active") || !flag(u, "enabled")) {
            throw new Fail(403, "Invalid account: inactive or deleted");
        }
        return null;
    }

    private Object fcmToken(Req r) {
        JsonObject o = obj("id", ++seq, "registrationId", r.need("registrationId"), "deviceType", r.p("deviceType"),
                "userType", r.session.kind(), "userId", r.session.user().get("id"));
        arr("fcmTokens").add(o);
        return json(201, o);
    }

    // ---------------------------------------------------------------- notifications and permission notes

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparingLong(
            (JsonObject o) -> parse(DT, str(o, "dateTime"), TimeZone.getDefault())).reversed();

    private static JsonObject receiver(JsonObject item, int studentId, boolean permission) {
        if (!item.has("_receivers")) {
            item.add("_receivers", new JsonObject());
        }
        JsonObject receivers = item.getAsJsonObject("_receivers");
        if (!receivers.has("" + studentId)) {
            JsonObject rec = permission ? obj("statusByParent", "0", "statusByStudent", "0")
                    : obj("id", item.get("id").getAsInt() * 1000 + studentId, "mainReceiver", true, "seenByParent", false, "seenByStudent", false);
            receivers.add("" + studentId, rec);
        }
        return receivers.getAsJsonObject("" + studentId);
    }

    private static JsonObject permissionFor(JsonObject note, int studentId) {
        JsonObject o = note.deepCopy();
        o.add("permissionNoteReceiver", receiver(note, studentId, true).deepCopy());
        return o;
    }

    /** The student's feed: notifications (optionally of one tag) and permission notes, newest first, paged by page/size. */
    private Object notifications(Req r) {
        int id = sid(student(r, "studentId"));
        String tag = r.p("tagId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects(arr("notifications"))) {
            if (contains(n, "_studentIds", "" + id) && (tag == null || contains(n, "_tagIds", tag))) {
                JsonObject o = n.deepCopy();
                o.add("notificationReciever", receiver(n, id, false).deepCopy());
                out.add(o);
            }
        }
        if (tag == null && "true".equals(r.p("withPermissionNotes"))) {
            objects(arr("permissionNotes")).stream().filter(p -> contains(p, "_studentIds", "" + id))
                    .forEach(p -> out.add(permissionFor(p, id)));
        }
        out.sort(NEWEST_FIRST);
        if (r.p("page") != null) {
            int size = r.p("size") == null ? 10 : r.num("size");
            int from = Math.min(out.size(), (Math.max(1, r.num("page")) - 1) * size);
            return cleanAll(out.subList(from, Math.min(out.size(), from + size)));
        }
        return cleanAll(out);
    }

    /** Marks one notification (notificationId) or all of them ("0") seen by the parent or the student. */
    private Object seenBy(Req r) {
        int id = sid(student(r, "studentId"));
        JsonObject body = r.json();
        String who = "Parent".equalsIgnoreCase(str(body, "type")) ? "Parent" : "Student";
        String notificationId = r.need("notificationId");
        int updated = 0;
        for (JsonObject n : objects(arr("notifications"))) {
            if (contains(n, "_studentIds", "" + id) && (notificationId.equals("0") || notificationId.equals(str(n, "id")))) {
                JsonObject rec = receiver(n, id, false);
                if (!flag(rec, "seenBy" + who)) {
                    rec.addProperty("seenBy" + who, true);
                    rec.addProperty("dateTimeSeenBy" + who, format(DT, System.currentTimeMillis()));
                    rec.addProperty(who.toLowerCase(Locale.ROOT) + "DeviceType", str(body, "deviceType"));
                    rec.addProperty(who.toLowerCase(Locale.ROOT) + "MacAddress", str(body, "macAddress"));
                    rec.addProperty(who.toLowerCase(Locale.ROOT) + "OpenWhere", str(body, "openWhere"));
                    updated++;
                }
            }
        }
        if (updated == 0 && !notificationId.equals("0") && byId("notifications", Integer.parseInt(notificationId)) == null) {
            throw new Fail(404, "Unknown notification " + notificationId);
        }
        return obj("updated", updated);
    }

    /** status "1" seen (only from "0"), "2" accepted, "3" rejected (both only before lastReservationDate). */
    private Object permissionStatus(Req r) {
        int id = sid(student(r, "studentId"));
        JsonObject note = byId("permissionNotes", r.num("permissionNoteId"));
        if (note == null || !contains(note, "_studentIds", "" + id)) {
            throw new Fail(404, "Unknown permission note " + r.p("permissionNoteId"));
        }
        JsonObject body = r.json();
        String status = str(body, "status");
        if (!"1".equals(status) && !"2".equals(status) && !"3".equals(status)) {
            throw new Fail(400, "status must be 1, 2 or 3");
        }
        if (!status.equals("1") && note.has("lastReservationDate")
                && note.get("lastReservationDate").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(409, "The reservation deadline has passed");
        }
        JsonObject rec = receiver(note, id, true);
        String key = "Parent".equalsIgnoreCase(str(body, "type")) ? "statusByParent" : "statusByStudent";
        if (!status.equals("1") || "0".equals(str(rec, key))) {
            rec.addProperty(key, status);
        }
        return rec.deepCopy();
    }

    // ---------------------------------------------------------------- files

    /** A download URL for an uploaded file name (answered as plain text). */
    private Object downloadUrl(Req r) throws IOException {
        if (!"1".equals(r.p("operationId"))) {
            throw new Fail(400, "Unknown operationId " + r.p("operationId"));
        }
        String name = r.need("fileName");
        for (String key : db.getAsJsonObject("files").keySet()) {
            if (key.equals(name) || key.endsWith("/" + name) || key.endsWith("*" + name)) {
                return text(200, baseUrl + "/storage/o/" + URLEncoder.encode(key, "UTF-8")
                        + "?alt=media&token=" + UUID.randomUUID());
            }
        }
        throw new Fail(404, "No such file " + name);
    }

    /** A stored file, made from its description in the seed: a coloured PNG, a one-page PDF or a text file. */
    private Res file(String key) throws IOException {
        JsonObject spec;
        synchronized (this) {
            spec = db.getAsJsonObject("files").getAsJsonObject(key);
        }
        if (spec == null) {
            throw new Fail(404, "No such file " + key);
        }
        String text = str(spec, "text") == null ? key : str(spec, "text");
        switch (str(spec, "type")) {
            case "png":
                return new Res(200, "image/png", png(Integer.parseInt(str(spec, "color").substring(1), 16), 64, 48));
            case "pdf":
                return new Res(200, "application/pdf", pdf(text));
            default:
                return new Res(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A w x h PNG of one colour with a white dot in the middle. */
    private static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0);
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - h / 2, c = dx * dx + dy * dy < h * h / 16 ? 0xFFFFFF : rgb;
                pixels.write(c >> 16 & 255);
                pixels.write(c >> 8 & 255);
                pixels.write(c & 255);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            pixels.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 60 740 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- channel book

    private JsonObject report(Req r) {
        JsonObject report = byId("reports", r.num("reportId"));
        if (report == null || flag(report, "deleted")) {
            throw new Fail(404, "Unknown report " + r.p("reportId"));
        }
        return report;
    }

    /** The answers whose period (the report's period in days from their date) holds the asked date; the latest wins. */
    private Object customReport(Req r) {
        JsonObject best = answersOfPeriod(r);
        return best == null ? new JsonArray() : clean(best.get("answers"));
    }

    private JsonObject answersOfPeriod(Req r) {
        int id = sid(student(r, "studentId"));
        JsonObject report = report(r);
        long asked = day(r.need("date"));
        long period = Math.max(1, report.get("period").getAsLong()) * 86400000L;
        JsonObject best = null;
        for (JsonObject o : objects(arr("customReportAnswers"))) {
            long from = day(str(o, "date"));
            if (o.get("studentId").getAsInt() == id && o.get("reportId").equals(report.get("id"))
                    && from <= asked && asked < from + period && (best == null || from > day(str(best, "date")))) {
                best = o;
            }
        }
        return best;
    }

    /** A day's comments; a custom report's are those of the period of its answers that holds the day (as customReport). */
    private Object comments(Req r) {
        int id = sid(student(r, "studentId"));
        String reportId = r.p("reportId");
        JsonObject answers = reportId == null ? null : answersOfPeriod(r);
        long from = answers == null ? day(r.need("date")) : day(str(answers, "date"));
        long to = answers == null ? from + 1 : from + Math.max(1, report(r).get("period").getAsLong()) * 86400000L;
        List<JsonObject> list = objects(arr("comments"));
        list.removeIf(c -> c.get("studentId").getAsInt() != id || day(str(c, "dailyReportDate")) < from || day(str(c, "dailyReportDate")) >= to
                || flag(c, "deleted") || (reportId == null ? c.has("reportId") : !reportId.equals(str(c, "reportId"))));
        list.sort(Comparator.comparingLong(c -> c.get("postDate").getAsLong()));
        return cleanAll(list);
    }

    /** Stores a daily-report comment {studentId, dailyReportDate, …} or a custom-report one {…, reportDate, reportId}. */
    private Object postComment(Req r) {
        JsonObject body = r.json();
        JsonObject student = student(r, "studentId");
        String date = r.p("reportId") != null ? r.need("reportDate") : r.need("dailyReportDate");
        String text = r.need("comment");
        JsonObject c = obj("id", ++seq, "studentId", student.get("id"), "classId", student.get("_classId"), "comment", text,
                "dailyReportDate", format(D, day(date)), "postDate", System.currentTimeMillis(),
                "senderId", body.has("senderId") ? body.get("senderId") : student.get("id"),
                "senderType", body.has("senderType") ? str(body, "senderType") : r.session.kind(), "approved", true, "deleted", false);
        if (r.p("reportId") != null) {
            JsonObject report = report(r);
            if (!flag(report, "comentsActive")) {
                throw new Fail(403, "Comments are closed for this report");
            }
            c.add("reportId", report.get("id"));
        }
        arr("comments").add(c);
        return c;
    }

    /** The menu of the student's branch, for this week (Sunday to Thursday). */
    private Object foodMenu(Req r) {
        JsonObject student = student(r, "studentId");
        for (JsonObject menu : objects(arr("foodMenus"))) {
            if (menu.get("branchId").equals(student.get("branchId")) && !flag(menu, "deleted")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
                JsonObject out = clean(menu).getAsJsonObject();
                out.addProperty("periodFrom", format(D, c.getTimeInMillis()));
                c.add(Calendar.DAY_OF_MONTH, 4);
                out.addProperty("periodTo", format(D, c.getTimeInMillis()));
                return out;
            }
        }
        throw new Fail(404, "No food menu for this branch");
    }

    /** The school publishes a branch's menu {branchId, foodMenuDaysList: [{day, foodMenuMealsList}]}; it replaces the old one. */
    private Object publishFoodMenu(Req r) {
        if (!r.session.kind().equals("SCHOOL")) {
            throw new Fail(403, "Only the school publishes menus");
        }
        JsonObject menu = r.json();
        if (!menu.has("branchId") || !menu.has("foodMenuDaysList")) {
            throw new Fail(400, "A menu needs branchId and foodMenuDaysList");
        }
        JsonArray menus = arr("foodMenus");
        for (int i = menus.size() - 1; i >= 0; i--) {
            if (menus.get(i).getAsJsonObject().get("branchId").equals(menu.get("branchId"))) {
                menus.remove(i);
            }
        }
        menu.addProperty("id", ++seq);
        menu.addProperty("deleted", false);
        menu.addProperty("dateTime", format(DT, System.currentTimeMillis()));
        menus.add(menu);
        return clean(menu);
    }

    // ---------------------------------------------------------------- chat

    /** operationId 4: the whole conversation; 2: messages to the student not delivered yet. Both mark them delivered. */
    private Object messages(Req r) {
        JsonObject student = student(r, "studentId");
        if (!flag(student, "active")) {
            throw new Fail(404, "Inactive or deleted account");
        }
        int op = r.num("operationId");
        if (op != 2 && op != 4) {
            throw new Fail(400, "Unknown operationId " + op);
        }
        String now = Long.toString(System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonObject m : objects(arr("messages"))) {
            boolean mine = m.get("studentId").equals(student.get("id"))
                    && (r.p("branchId") == null || r.p("branchId").equals(str(m, "branchId")));
            boolean undelivered = "".equals(str(m, "dateTimeRecieved"));
            if (mine && (op == 4 || (undelivered && m.get("senderId").getAsInt() != sid(student)))) {
                if (undelivered) {
                    m.addProperty("dateTimeRecieved", now);
                }
                JsonObject o = new JsonObject();
                for (String key : new String[] {"id", "senderId", "message", "dateTimeSent", "dateTimeRecieved", "dateTimeRead"}) {
                    o.add(key, m.get(key));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** operationId 2: the body is the text the student (query/header studentId, else the user's last student) sends. */
    private Object sendMessage(Req r) {
        if (!"2".equals(r.p("operationId"))) {
            throw new Fail(400, "Unknown operationId " + r.p("operationId"), "ERR");
        }
        String header = r.exchange.getRequestHeaders().getFirst("studentId");
        if (r.p("studentId") == null) {
            if (header != null) {
                r.params.put("studentId", header);
            } else if (r.session.kind().equals("STUDENT")) {
                r.params.put("studentId", str(r.session.user(), "id"));
            } else if (r.session.kind().equals("PARENT")) {
                JsonArray ids = r.session.user().getAsJsonArray("_studentIds");
                r.params.put("studentId", ids.get(ids.size() - 1).getAsString());
            }
        }
        JsonObject student;
        try {
            student = student(r, "studentId");
        } catch (Fail f) {
            throw new Fail(f.code, f.getMessage(), "ERR");
        }
        String text = (r.p("message") != null ? r.p("message") : r.body).trim();
        if (text.isEmpty()) {
            throw new Fail(400, "The message is empty", "ERR");
        }
        String now = Long.toString(System.currentTimeMillis());
        JsonObject m = obj("id", ++seq, "studentId", student.get("id"), "branchId", student.get("branchId"), "senderId", student.get("id"),
                "message", text, "dateTimeSent", now, "dateTimeRecieved", now, "dateTimeRead", "");
        arr("messages").add(m);
        Res res = json(200, m);
        res.headers().put("SESSION", r.session.id());
        return res;
    }

    // ---------------------------------------------------------------- medical care

    private JsonObject record(Req r, int recordId) {
        for (JsonObject o : objects(arr("medicalRecords"))) {
            if (o.getAsJsonObject("medicalRecord").get("id").getAsInt() == recordId) {
                r.params.put("_student", str(o, "_studentId"));
                student(r, "_student");
                return o;
            }
        }
        throw new Fail(404, "Unknown medical record " + recordId);
    }

    /** The record with its checkup/incident answers also set inside the checkup and the incident. */
    private static JsonObject recordJson(JsonObject o) {
        JsonObject out = clean(o).getAsJsonObject();
        JsonObject record = out.getAsJsonObject("medicalRecord");
        if (record.has("checkup") && out.has("checkupQuestionAnswerList")) {
            record.getAsJsonObject("checkup").add("checkupQuestionAnswerList", out.get("checkupQuestionAnswerList"));
        }
        if (record.has("incident") && out.has("incidentQuestionAnswerList")) {
            record.getAsJsonObject("incident").add("incidentQuestionAnswerList", out.get("incidentQuestionAnswerList"));
        }
        return out;
    }

    /** Checks and completes a medication sent by the app (ids, status, creation date, schedule notifications). */
    private JsonObject medication(Req r, int recordId) {
        JsonObject m = r.json();
        if (!m.has("medicine") || !m.has("dosageNumber") || m.get("dosageNumber").getAsInt() <= 0 || str(m, "startDate") == null) {
            throw new Fail(400, "medicine, dosageNumber and startDate are needed");
        }
        long start = parse(DT, str(m, "startDate"), TimeZone.getDefault());
        if (!m.has("id") || m.get("id").isJsonNull()) {
            m.addProperty("id", ++seq);
        }
        m.addProperty("medicalRecordId", recordId);
        // active (status true) from its start until the end of its last day
        long now = System.currentTimeMillis();
        String end = str(m, "endDate");
        m.addProperty("status", start <= now && (end == null || day(end.split(" ")[0]) + 86400000L > now));
        if (str(m, "creationDate") == null) {
            m.addProperty("creationDate", format(DT, System.currentTimeMillis()));
        }
        if (m.has("medicationSchedule") && m.get("medicationSchedule").isJsonArray()) {
            for (JsonObject schedule : objects(m.getAsJsonArray("medicationSchedule"))) {
                if (!schedule.has("id") || schedule.get("id").isJsonNull()) {
                    schedule.addProperty("id", ++seq);
                }
                String time = str(schedule, "time");
                if (time != null && time.trim().matches("\\d{1,2}:\\d\\d")) {
                    // stored as a TIME: read back as HH:mm:ss
                    schedule.addProperty("time", (time.trim().length() == 4 ? "0" : "") + time.trim() + ":00");
                }
                if (!schedule.has("medicationsNotifications")) {
                    schedule.add("medicationsNotifications", obj("id", ++seq, "taken", false));
                }
            }
        }
        return m;
    }

    private static JsonArray medications(JsonObject record) {
        JsonObject inner = record.getAsJsonObject("medicalRecord");
        if (!"mob".equals(str(inner, "createdFrom"))) {
            throw new Fail(403, "Only medications added from the app can be changed");
        }
        return inner.getAsJsonObject("prescription").getAsJsonArray("medications");
    }

    /** A medication added from the app is a new medical record (createdFrom "mob") with a one-medication prescription. */
    private Object addMedication(Req r) {
        JsonObject student = student(r, "studentId");
        int recordId = ++seq;
        JsonObject m = medication(r, recordId);
        JsonArray medications = new JsonArray();
        medications.add(m);
        JsonObject record = obj("_studentId", student.get("id"), "medicalRecord", obj("id", recordId, "createdFrom", "mob",
                        "prescription", obj("id", ++seq, "medications", medications)),
                "checkupQuestionAnswerList", new JsonArray(), "incidentQuestionAnswerList", new JsonArray());
        arr("medicalRecords").add(record);
        return obj("id", m.get("id"), "medicalRecordId", recordId);
    }

    private Object updateMedication(Req r) {
        int recordId = r.num("medicalRecordId");
        JsonArray medications = medications(record(r, recordId));
        JsonObject m = medication(r, recordId);
        for (int i = 0; i < medications.size(); i++) {
            if (medications.get(i).getAsJsonObject().get("id").equals(m.get("id")) || medications.size() == 1) {
                m.add("id", medications.get(i).getAsJsonObject().get("id"));
                medications.set(i, m);
                return m;
            }
        }
        throw new Fail(404, "Unknown medication " + m.get("id"));
    }

    private Object deleteMedication(Req r) {
        JsonObject record = record(r, r.num("medicalRecordId"));
        JsonArray medications = medications(record);
        int id = r.num("medicationId");
        for (int i = 0; i < medications.size(); i++) {
            if (medications.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                medications.remove(i);
                if (medications.size() == 0) {
                    arr("medicalRecords").remove(record);
                }
                return null;
            }
        }
        throw new Fail(404, "Unknown medication " + id);
    }

    private Object checkupRequest(Req r) {
        JsonObject c = r.json();
        if (!c.has("student") || !c.getAsJsonObject("student").has("id") || str(c, "complaint") == null) {
            throw new Fail(400, "student.id and complaint are needed");
        }
        r.params.put("_student", c.getAsJsonObject("student").get("id").getAsString());
        student(r, "_student");
        c.addProperty("id", ++seq);
        c.addProperty("approved", false);
        c.addProperty("deleted", false);
        if (str(c, "creationDate") == null) {
            c.addProperty("creationDate", format(DT, System.currentTimeMillis()));
        }
        arr("checkupRequests").add(c);
        return c;
    }

    // ---------------------------------------------------------------- bus

    private JsonObject busInfo(int studentId) {
        for (JsonObject o : objects(arr("busInfo"))) {
            if (o.get("_studentId").getAsInt() == studentId) {
                return o;
            }
        }
        throw new Fail(404, "No bus for student " + studentId);
    }

    /** The bus's next position on its route (tracker login posted in the body). Error bodies: 310 unknown bus, 311 bus not transmitting, 308 bad tracker login. */
    private Object busLocation(Req r) {
        String bus = r.need("busNumber");
        JsonArray route = db.getAsJsonObject("busRoutes").getAsJsonArray(bus);
        if (route == null) {
            return text(404, "310");
        }
        boolean login = objects(arr("gpsAccounts")).stream().anyMatch(a -> str(a, "username").equals(r.p("username"))
                && str(a, "_password").equals(r.p("password")) && contains(a, "buses", bus));
        if (!login) {
            return text(401, "308");
        }
        if (route.size() == 0) {
            return text(404, "311");
        }
        int index = busPositions.merge(bus, 1, Integer::sum) - 1;
        JsonArray point = route.get(index % route.size()).getAsJsonArray();
        return obj("latitude", point.get(0), "longitude", point.get(1), "busNumber", bus, "direction", r.p("direction"),
                "time", System.currentTimeMillis());
    }

    private static boolean within(String from, String to) {
        String now = format("HH:mm", System.currentTimeMillis());
        return now.compareTo(from) >= 0 && now.compareTo(to) <= 0;
    }

    /** direction pickup/dropoff/all, period day/tomorrow/week/month; checked against the account's bus configuration. */
    private Object requestRideChange(Req r) {
        checkAccount(r);
        JsonObject student = student(r, "studentId");
        busInfo(sid(student));
        JsonObject config = db.getAsJsonObject("busConfiguration");
        String direction = r.need("direction"), period = r.need("period");
        boolean pickup = direction.equals("pickup") || direction.equals("all");
        boolean dropoff = direction.equals("dropoff") || direction.equals("all");
        int days = period.equals("week") ? 7 : period.equals("month") ? 30 : 1;
        if (!pickup && !dropoff) {
            throw new Fail(400, "direction must be pickup, dropoff or all");
        }
        if (!period.matches("day|tomorrow|week|month") || !flag(config, "period" + Character.toUpperCase(period.charAt(0)) + period.substring(1))) {
            throw new Fail(400, "This period is not offered: " + period);
        }
        if ((pickup && !(flag(config, "changePickupTimes") && within(str(config, "pickupBusChangeStartTime"), str(config, "pickupBusChangeEndTime"))))
                || (dropoff && !(flag(config, "changeDropoffTimes") && within(str(config, "dropoffBusChangeStartTime"), str(config, "dropoffBusChangeEndTime"))))) {
            throw new Fail(409, "Ride changes are closed at this time");
        }
        JsonArray history = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, period.equals("tomorrow") ? 1 : 0);
        for (int i = 0; i < days; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            history.add(obj("id", ++seq, "date", format(D, c.getTimeInMillis()), "changedPickup", pickup,
                    "changedDropoff", dropoff, "notes", "", "deleted", false));
        }
        // An active request of this student that the new one covers (its directions and its days) is replaced: it ends
        Set<String> dates = new HashSet<>();
        for (JsonObject day : objects(history)) {
            dates.add(str(day, "date"));
        }
        for (JsonObject old : objects(arr("rideChanges"))) {
            if (!flag(old, "active") || !old.get("_studentId").equals(student.get("id"))) {
                continue;
            }
            boolean covered = true;
            for (JsonObject day : objects(old.getAsJsonArray("studentCommuteHistoryList"))) {
                covered &= (pickup || !flag(day, "changedPickup")) && (dropoff || !flag(day, "changedDropoff"))
                        && dates.contains(str(day, "date"));
            }
            if (covered) {
                old.addProperty("active", false);
            }
        }
        JsonObject request = obj("_studentId", student.get("id"), "id", ++seq, "period", period,
                "creationDate", format(DT, System.currentTimeMillis()), "byParent", r.session.kind().equals("PARENT"),
                "byUser", false, "active", true, "deleted", false, "studentCommuteHistoryList", history);
        arr("rideChanges").add(request);
        return json(201, clean(request));
    }

    private Object cancelRideChange(Req r) {
        int id = sid(student(r, "studentId"));
        JsonObject request = byId("rideChanges", r.num("requestId"));
        if (request == null || request.get("_studentId").getAsInt() != id) {
            throw new Fail(404, "Unknown ride change request " + r.p("requestId"));
        }
        if (!flag(request, "active")) {
            throw new Fail(409, "This request is not active");
        }
        request.addProperty("active", false);
        request.addProperty("cancelledOn", r.p("cancelledOn") != null ? r.p("cancelledOn") : format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        return null;
    }
}
