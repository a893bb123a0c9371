package clinic;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for the clinic's backend API (the app reads its address from config.ApiConfig.apiUrl,
 * i.e. the system property clinic.apiUrl). An in-memory HTTP server on 127.0.0.1 built on the JDK's
 * com.sun.net.httpserver: routes with {placeholders}, bearer tokens that expire after an hour
 * and are refreshed with rotating refresh tokens, uploaded files served back at /files/NAME.
 * What a person or the clinic does (read the SMS with the OTP, ...) is done through its own Java
 * calls. Each job adds its routes in its own file (AccountRoutes, ...), registered in the constructor.
 * Run by hand: java clinic.ClinicServer [port]
 */
public class ClinicServer {

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final long accessTokenTtlMillis = 60 * 60 * 1000L;
    private volatile long clockOffsetMillis;
    private volatile boolean unreachable;
    private volatile CountDownLatch taken;
    private volatile CountDownLatch release;

    final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    /** Each user's patient records and whom they are shared with. */
    public final RecordRoutes records;
    /** Health-insurance cards saved to records. */
    public final InsuranceRoutes insurance;
    /** The examination results the hospital gives for the records. */
    public final ResultRoutes results;
    /** The examinations, tests, imaging, prescriptions and images people enter on their records. */
    public final HistoryRoutes history;
    /** Questions to doctors and their answers. */
    public final QuestionRoutes questions;
    final Gson gson = new Gson();
    /** States, sites, specializations, doctors and answered questions (SiteRoutes). */
    public final SiteRoutes sites;
    /** Each user's orders and their payment (OrderRoutes). */
    public final OrderRoutes orders;
    /** The common settings (HomeRoutes). */
    public final HomeRoutes home;
    /** The packages the sites sell and those the users bought (PackageRoutes). */
    public final PackageRoutes packages;
    /** Readings, BMI entries and doctors' comments of the tracked records (ChronicRoutes). */
    public final ChronicRoutes chronic;
    /** Services, time tables, appointments and promotions (BookingRoutes). */
    public final BookingRoutes booking;
    public final AppointmentRoutes appointments;
    /** Each user's notifications and their read state (NotificationRoutes). */
    public final NotificationRoutes notifications;

    public ClinicServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        route("GET", "files/{name}", call -> {
            StoredFile file = files.get(call.path("name"));
            if (file == null) {
                throw new HttpError(404, "message", "No such file");
            }
            return new Reply(200, file.type, file.bytes);
        });
        new AccountRoutes(this);
        records = new RecordRoutes(this);
        insurance = new InsuranceRoutes(this);
        new CallRoutes(this);
        notifications = new NotificationRoutes(this);
        sites = new SiteRoutes(this);
        orders = new OrderRoutes(this);
        home = new HomeRoutes(this);
        results = new ResultRoutes(this);
        history = new HistoryRoutes(this);
        questions = new QuestionRoutes(this);
        packages = new PackageRoutes(this);
        chronic = new ChronicRoutes(this);
        booking = new BookingRoutes(this);
        appointments = new AppointmentRoutes(this);
        http.start();
    }

    private static ClinicServer shared;

    /**
     * The one stand-in of this class loader, started on a free port, with clinic.apiUrl pointing at it.
     * Tests call it before anything builds a request: ApiEndpoints reads the address once.
     */
    public static synchronized ClinicServer shared() throws IOException {
        if (shared == null) {
            shared = new ClinicServer(0);
            System.setProperty("clinic.apiUrl", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** While set, the stand-in can't be reached: it closes each connection without an answer. */
    public void setUnreachable(boolean unreachable) {
        this.unreachable = unreachable;
    }

    /**
     * While set, the network is slow: each request is taken (counting taken down) and its answer waits until release
     * opens; null answers at once.
     */
    public void holdAnswers(CountDownLatch taken, CountDownLatch release) {
        this.taken = taken;
        this.release = release;
    }

    /** What a person reads in the SMS last sent to the phone: its OTP, or null. */
    public String otpSentTo(String phone) {
        User user = usersByPhone.get(phone);
        return user == null ? null : user.otp;
    }

    /** A person who signed up before: an account of the phone with this password. */
    public void addAccount(String phone, String password) {
        usersByPhone.computeIfAbsent(phone, p -> new User(p, newKey(8))).password = password;
    }

    /** The clinic freezes the account of the phone: it can neither sign up again nor log in. */
    public void freeze(String phone) {
        usersByPhone.get(phone).frozen = true;
    }

    /** Moves the stand-in's clock on, as if that much time had passed: tokens expire by it. */
    public void passTime(long millis) {
        clockOffsetMillis += millis;
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public static void main(String[] args) throws IOException {
        ClinicServer server = new ClinicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Clinic API stand-in on " + server.url() + " (SMS texts are printed here)");
    }

    // ---- routing

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        int literals() {
            int count = 0;
            for (String segment : segments) {
                count += segment.startsWith("{") ? 0 : 1;
            }
            return count;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    /** Adds a route; the path is relative to the base URL, a trailing '/' on a request is optional. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.replaceAll("/$", ""), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (unreachable) {
            exchange.close();
            return;
        }
        CountDownLatch arrived = taken;
        CountDownLatch released = release;
        if (released != null) {
            arrived.countDown();
            try {
                released.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Reply reply;
        try {
            String rawPath = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] path = rawPath.split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
            }
            Route best = null;
            Map<String, String> params = null;
            for (Route route : routes) {
                Map<String, String> match = route.match(exchange.getRequestMethod(), path);
                if (match != null && (best == null || route.literals() > best.literals())) {
                    best = route;
                    params = match;
                }
            }
            if (best == null) {
                throw new HttpError(404, "message", "No route " + exchange.getRequestMethod() + " " + rawPath);
            }
            reply = best.handler.handle(new Call(exchange, params, readAll(exchange.getRequestBody())));
        } catch (HttpError e) {
            reply = e.reply;
        } catch (Exception e) {
            reply = error(500, "message", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- requests and replies

    /** One request: its path placeholders, query, headers and body (JSON, form or multipart). */
    class Call {
        final HttpExchange exchange;
        final Map<String, String> pathParams;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;

        Call(HttpExchange exchange, Map<String, String> pathParams, byte[] body) throws IOException {
            this.exchange = exchange;
            this.pathParams = pathParams;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                query.putAll(decodeForm(raw));
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object, or as a form turned into one. */
        JsonObject json() throws IOException {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                return JsonParser.parseString(text).getAsJsonObject();
            }
            JsonObject object = new JsonObject();
            for (Map.Entry<String, String> field : decodeForm(text).entrySet()) {
                object.addProperty(field.getKey(), field.getValue());
            }
            return object;
        }

        /** The parts of a multipart/form-data body. */
        List<Part> parts() {
            String type = header("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            for (String chunk : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = chunk.substring(0, split);
                String content = chunk.substring(split + 4, chunk.length() - 2);
                Part part = new Part();
                part.name = attribute(head, "name");
                part.fileName = attribute(head, "filename");
                java.util.regex.Matcher contentType = java.util.regex.Pattern.compile("(?i)content-type: *(\\S+)").matcher(head);
                part.type = contentType.find() ? contentType.group(1) : "text/plain";
                part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
            return parts;
        }

        /** The user of a live bearer token; 401 otherwise. */
        User user() {
            String authorization = header("Authorization");
            Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("(?i)^Bearer ", ""));
            if (session == null || session.expiresAt <= now()) {
                throw new HttpError(401, "error_description", session == null ? "Invalid access token" : "Access token expired");
            }
            return session.user;
        }

        /** Ends the session of the bearer token. */
        void endSession() {
            sessions.remove(header("Authorization").replaceFirst("(?i)^Bearer ", ""));
        }
    }

    static class Part {
        String name;
        String fileName;
        String type;
        byte[] bytes;
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> decodeForm(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        /** Where a redirect sends the client. */
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    Reply json(Object value) {
        String text = value instanceof JsonElement ? value.toString() : gson.toJson(value);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Reply text(String value) {
        return new Reply(200, "text/plain; charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
    }

    Reply html(String value) {
        return new Reply(200, "text/html; charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
    }

    Reply redirect(String url) {
        Reply reply = new Reply(302, "text/plain", new byte[0]);
        reply.location = url;
        return reply;
    }

    static Reply error(int status, String key, String message) {
        JsonObject body = new JsonObject();
        body.addProperty(key, message);
        if (!key.equals("message")) {
            body.addProperty("message", message);
        }
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Ends a request with an error status and a JSON body {key: message}. */
    static class HttpError extends RuntimeException {
        final Reply reply;

        HttpError(int status, String key, String message) {
            super(message);
            reply = error(status, key, message);
        }
    }

    // ---- users, tokens and files

    /** An account, by phone number. */
    static class User {
        final String phone;
        final String userKey;
        volatile String password;
        volatile String otp;
        volatile boolean frozen;
        final JsonObject profile = new JsonObject();
        final JsonObject device = new JsonObject();
        final Set<String> pushTokens = new HashSet<>();
        final List<JsonObject> notifications = new java.util.concurrent.CopyOnWriteArrayList<>();

        User(String phone, String userKey) {
            this.phone = phone;
            this.userKey = userKey;
        }
    }

    private static class Session {
        final User user;
        final long expiresAt;

        Session(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static class StoredFile {
        final String type;
        final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    String newKey(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder key = new StringBuilder();
        for (byte b : raw) {
            key.append(String.format("%02x", b));
        }
        return key.toString();
    }

    String newOtp() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A new access token and refresh token for the user, as the oauth token endpoint answers. */
    JsonObject issueTokens(User user) {
        String access = newKey(16);
        String refresh = newKey(16);
        sessions.put(access, new Session(user, now() + accessTokenTtlMillis));
        refreshTokens.put(refresh, user);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", access);
        login.addProperty("token_type", "bearer");
        login.addProperty("refresh_token", refresh);
        login.addProperty("expires_in", accessTokenTtlMillis / 1000);
        login.addProperty("user_key", user.userKey);
        login.addProperty("user_type", "PATIENT");
        return login;
    }

    /** The user of a refresh token, which is used up. */
    User takeRefreshToken(String token) {
        return token == null ? null : refreshTokens.remove(token);
    }

    /** Keeps an uploaded file and gives it back as {link, object_name}. */
    JsonObject storeFile(Part part) {
        String name = newKey(8) + "-" + (part.fileName == null ? "file" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, new StoredFile(part.type, part.bytes));
        JsonObject image = new JsonObject();
        image.addProperty("link", url() + "/files/" + name);
        image.addProperty("object_name", name);
        return image;
    }
}
