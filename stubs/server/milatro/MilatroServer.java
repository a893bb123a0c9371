/*
 * Each accepted TLS socket gets a Connection thread that reads frames and passes them to handle
 * while it holds the server's monitor. That monitor guards the shared maps of calls,
 * conversations, push tokens and connections, so call, tracksOf and joined, whether called from
 * tests or from the console line, take the same lock. A connection must authenticate before any
 * other service is answered. A callee then joins a call's room with the room token from its
 * invite, publishes or subscribes to get a server peer-connection id, and sends its SDP offer with
 * that id to receive an answer. Most replies echo the request's requestId with r 0, or with a
 * Refusal's code and message.
 */
package milatro;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.tls.OkHostnameVerifier;
import unnamed.RequestType;

/**
 * Stand-in for the chat and call server that the app's chat/call client (com.milatro) connects to. It listens on
 * 127.0.0.1 over TLS with a certificate made when it starts (keytool) that this JVM then trusts, in the client's
 * framing: "ST", the payload length (int32), the service id of unnamed.RequestType (int16), then UTF-8 JSON. Everything is kept in memory: it
 * authenticates connections by access token (HS256, signed with the project key; the clinic stand-in issues them
 * with accessToken), rings users for room calls (call: what a doctor's side does), joins them to the call's room by
 * room token, takes published tracks and subscriptions and answers their SDP offers itself, ends calls, and keeps
 * conversations. Its HTTP side answers the server list that unnamed.ServerConfig asks for (GET
 * /servers). Run by hand: java milatro.MilatroServer [tlsPort [httpPort]]; a line "call USER_ID NAME" on its input
 * rings that user.
 */
public class MilatroServer {
    private static final byte[] PROJECT_KEY = "medihome-stand-in-project-key".getBytes(StandardCharsets.UTF_8);
    // How long an invited user may take to join the call's room
    private static final long ROOM_TOKEN_TTL_MILLIS = 60 * 1000L;

    private final SSLServerSocket server;
    private final HttpServer http;
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "milatro-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Connection> connections = new ArrayList<>();
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    private int lastId;
    private volatile long clockOffsetMillis;

    public MilatroServer(int tlsPort, int httpPort) throws Exception {
        File dir = Files.createTempDirectory("milatro").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "stand-in").redirectErrorStream(true).start();
        keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the server's certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "stand-in".toCharArray());
        }
        trust(keyStore.getCertificate("server"));
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "stand-in".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        store.delete();
        dir.delete();
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(tlsPort, 50, InetAddress.getByName("127.0.0.1"));
        threads.execute(this::accept);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/servers", exchange -> {
            JsonObject address = new JsonObject();
            address.addProperty("ip", "127.0.0.1");
            address.addProperty("port", server.getLocalPort());
            address.addProperty("sslAcceptedIP", "127.0.0.1");
            JsonArray servers = new JsonArray();
            servers.add(address);
            JsonObject list = new JsonObject();
            list.add("servers", servers);
            byte[] body = list.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.setExecutor(threads);
        http.start();
    }

    /**
     * Adds the certificate to this machine's trust, the JVM's default trust store that a TLS client reads when it is
     * given no trust of its own, as a device's trust store holds its server's. The platform's default host-name check
     * becomes a device's (OkHttp's, which Android's HttpsURLConnection gives): the JVM's own refuses every name.
     */
    private static void trust(Certificate certificate) throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
        KeyStore trusted = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
        try (FileInputStream in = new FileInputStream(path)) {
            trusted.load(in, null);
        }
        trusted.setCertificateEntry("milatro-stand-in-" + trusted.size(), certificate);
        File store = File.createTempFile("trusted", ".p12");
        store.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(store)) {
            trusted.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", trusted.getType());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    private static MilatroServer shared;

    /**
     * The one stand-in of this class loader, on free ports, with milatro.apiUrl pointing at its HTTP side. Tests call
     * it before the client's ServerConfig is first read.
     */
    public static synchronized MilatroServer shared() throws Exception {
        if (shared == null) {
            shared = new MilatroServer(0, 0);
            System.setProperty("milatro.apiUrl", shared.url());
        }
        return shared;
    }

    /** The base that unnamed.ServerConfig reads from milatro.apiUrl. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Moves the server's clock on, as if that much time had passed: tokens expire by it. */
    public void passTime(long millis) {
        clockOffsetMillis += millis;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public static void main(String[] args) throws Exception {
        MilatroServer server = new MilatroServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Chat and call stand-in: TLS on 127.0.0.1:" + server.server.getLocalPort() + ", server list at "
                + server.url() + " (run the app with -Dmilatro.apiUrl=" + server.url() + " -Djavax.net.ssl.trustStore="
                + System.getProperty("javax.net.ssl.trustStore") + " -Djavax.net.ssl.trustStorePassword=stand-in); type \"call USER_ID NAME\" to ring a user");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            if (words.length == 3 && words[0].equals("call")) {
                System.out.println("ringing " + words[1] + ": call " + server.call("doctor", words[2], words[1], true).callId);
            }
        }
    }

    // ---- tokens

    /** An access token for the user that expires at the given time, signed as the clinic's backend signs it. */
    public static String accessToken(String userId, long expiresAtMillis) {
        JsonObject claims = new JsonObject();
        claims.addProperty("userId", userId);
        claims.addProperty("exp", expiresAtMillis / 1000);
        return sign(claims);
    }

    private static String sign(JsonObject claims) {
        Base64.Encoder base64 = Base64.getEncoder();
        String signed = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(signed));
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PROJECT_KEY, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claims of a token signed with the project key and not expired; else the refusal, with the client's codes. */
    private JsonObject verify(String token, String what) throws Refusal {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        JsonObject claims;
        byte[] signature;
        try {
            claims = JsonParser.parseString(new String(Base64.getDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            signature = Base64.getUrlDecoder().decode(parts[2]);
        } catch (RuntimeException e) {
            throw new Refusal(2, what + " can not be decoded.");
        }
        if (!MessageDigest.isEqual(signature, hmac(parts[0] + "." + parts[1]))) {
            throw new Refusal(10, "Invalid signature.");
        }
        if (!claims.has("exp") || claims.get("exp").getAsLong() * 1000 <= now()) {
            throw new Refusal(6, what + " is expired or invalid.");
        }
        return claims;
    }

    private static class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---- connections and framing

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection((SSLSocket) server.accept());
                synchronized (this) {
                    connections.add(connection);
                }
                threads.execute(connection);
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One client: its frames are read on its own thread and handled one at a time under the server's lock. */
    private class Connection implements Runnable {
        final SSLSocket socket;
        String userId;

        Connection(SSLSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (in.readUnsignedByte() == 'S' && in.readUnsignedByte() == 'T') {
                    byte[] data = new byte[in.readInt()];
                    short service = in.readShort();
                    in.readFully(data);
                    JsonObject body = data.length == 0 ? new JsonObject()
                            : JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                    synchronized (MilatroServer.this) {
                        handle(this, RequestType.BY_ID.get((int) service), body);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the client went away or sent what is not a frame
            } finally {
                close();
            }
        }

        void send(RequestType type, JsonObject body) {
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            try {
                synchronized (socket) {
                    OutputStream out = socket.getOutputStream();
                    out.write(ByteBuffer.allocate(8 + data.length).put((byte) 'S').put((byte) 'T').putInt(data.length)
                            .putShort(type.code).put(data).array());
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            synchronized (MilatroServer.this) {
                connections.remove(this);
            }
        }
    }

    /** Sends the event to every authenticated connection of the user but one. */
    private void sendTo(String userId, Connection except, RequestType type, JsonObject body) {
        for (Connection connection : new ArrayList<>(connections)) {
            if (userId.equals(connection.userId) && connection != except) {
                connection.send(type, body);
            }
        }
    }

    private String newId(String prefix) {
        return prefix + "-" + (++lastId);
    }

    private void handle(Connection connection, RequestType type, JsonObject request) {
        if (type == null || (connection.userId == null && type != RequestType.AUTHEN)) {
            // an unknown service, or a request before authentication: nothing is answered
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("r", 0);
        reply.add("requestId", request.get("requestId"));
        try {
            switch (type) {
                case AUTHEN:
                    authenticate(connection, request, reply);
                    return;
                case PUSH_DEVICE_TOKEN_REGISTER:
                    pushTokens.computeIfAbsent(connection.userId, u -> new HashSet<>()).add(string(request, "deviceToken"));
                    break;
                case PUSH_DEVICE_TOKEN_UNREGISTER:
                    pushTokens.getOrDefault(connection.userId, new HashSet<>()).remove(string(request, "deviceToken"));
                    break;
                case CHECK_EXIST_CALL:
                    Call checked = calls.get(string(request, "callId"));
                    reply.addProperty("exist", checked != null && checked.endCause == null);
                    break;
                case VIDEO_ROOM_CALL_STATE:
                    callState(connection, request);
                    break;
                case VIDEO_ROOM_END_CALL:
                    end(liveCall(request), "NORMAL", connection);
                    break;
                case VIDEO_ENDPOINT_JOIN_ROOM:
                    join(connection, request, reply);
                    break;
                case VIDEO_PUBLISH_TRACK:
                    publish(connection, request, reply);
                    break;
                case VIDEO_SUBSCRIBE_TRACK:
                    subscribe(connection, request, reply);
                    break;
                case VIDEO_ENDPOINT_SDP:
                    answerOffer(connection, request);
                    return;
                case CHAT_CREATE_CONVERSATION:
                    createConversation(connection, request, reply);
                    break;
                case CHAT_CONVERSATION_LOAD:
                case CHAT_CONVERSATION_FOR_USERS:
                    listConversations(connection, request, reply);
                    break;
                case GET_CONVERSATION:
                    JsonArray list = new JsonArray();
                    list.add(conversation(connection, string(request, "convIds")).json(connection.userId));
                    reply.add("listConvs", list);
                    break;
                case CHAT_MESSAGE_REPORT:
                    Conversation reported = conversation(connection, string(request, "convId"));
                    long seq = request.get("lastMsgSeq").getAsLong();
                    (request.get("status").getAsInt() == 2 ? reported.seenSeq : reported.receivedSeq).merge(connection.userId, seq, Math::max);
                    break;
                default:
                    // PING and the services the stand-in does not serve get no answer
                    return;
            }
        } catch (Refusal refusal) {
            reply.addProperty("r", refusal.code);
            reply.addProperty("message", refusal.getMessage());
        }
        connection.send(type, reply);
    }

    private void authenticate(Connection connection, JsonObject request, JsonObject reply) {
        try {
            connection.userId = string(verify(string(request, "accesstoken"), "Access token"), "userId");
        } catch (Refusal refusal) {
            reply.addProperty("r", refusal.code);
            reply.addProperty("message", refusal.getMessage());
            connection.send(RequestType.AUTHEN, reply);
            return;
        }
        reply.addProperty("userId", connection.userId);
        reply.addProperty("connectionId", ++lastId);
        connection.send(RequestType.AUTHEN, reply);
        // a user woken by the push of a call is invited once connected
        for (Call call : calls.values()) {
            if (call.to.equals(connection.userId) && call.endCause == null && call.state != 200) {
                connection.send(RequestType.VIDEO_ROOM_CALL_INVITE, call.invite());
            }
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- room calls

    /** A room call from a party of the server's own (a doctor) to a user. */
    public class Call {
        public final String callId = newId("call");
        public final String from;
        public final String fromAlias;
        public final String to;
        public final boolean video;
        final Room room = new Room(newId("room"));
        /** The last state the callee's device sent: 180 ringing, 200 answered, 486 declined; 0 before any. */
        public volatile int state;
        /** Why the call ended ("NORMAL" when a party hung up, "486 Busy Here" when declined); null while it goes on. */
        public volatile String endCause;

        Call(String from, String fromAlias, String to, boolean video) {
            this.from = from;
            this.fromAlias = fromAlias;
            this.to = to;
            this.video = video;
        }

        JsonObject invite() {
            JsonObject claims = new JsonObject();
            claims.addProperty("roomId", room.roomId);
            claims.addProperty("userId", to);
            claims.addProperty("exp", (now() + ROOM_TOKEN_TTL_MILLIS) / 1000);
            JsonObject invite = new JsonObject();
            invite.addProperty("callId", callId);
            invite.addProperty("fromNumber", from);
            invite.addProperty("toNumber", to);
            invite.addProperty("video", video);
            invite.addProperty("fromAlias", fromAlias);
            invite.addProperty("roomId", room.roomId);
            invite.addProperty("roomToken", sign(claims));
            return invite;
        }

        /** The tracks that the user publishes in the call's room and whose offer the server has answered. */
        public List<Track> tracksOf(String userId) {
            synchronized (MilatroServer.this) {
                List<Track> tracks = new ArrayList<>();
                for (Track track : room.tracks.values()) {
                    if (track.userPublish.equals(userId) && track.negotiated) {
                        tracks.add(track);
                    }
                }
                return tracks;
            }
        }

        /** Whether the user has joined the call's room. */
        public boolean joined(String userId) {
            synchronized (MilatroServer.this) {
                return room.members.contains(userId);
            }
        }
    }

    static class Room {
        final String roomId;
        final Set<String> members = new HashSet<>();
        final Map<String, Track> tracks = new LinkedHashMap<>();
        final Map<String, PeerConnection> peerConnections = new HashMap<>();

        Room(String roomId) {
            this.roomId = roomId;
        }
    }

    /** A track published in a room. */
    public static class Track {
        public final String serverId;
        public final String userPublish;
        public final boolean audio;
        public final boolean video;
        final boolean screen;
        /** Set once the server has answered the publisher's offer. */
        public volatile boolean negotiated;

        Track(String serverId, String userPublish, boolean audio, boolean video, boolean screen) {
            this.serverId = serverId;
            this.userPublish = userPublish;
            this.audio = audio;
            this.video = video;
            this.screen = screen;
        }

        JsonObject json() {
            JsonObject json = new JsonObject();
            json.addProperty("serverId", serverId);
            json.addProperty("userPublish", userPublish);
            json.addProperty("audio", audio);
            json.addProperty("video", video);
            json.addProperty("screen", screen);
            return json;
        }
    }

    /** The server's end of a client's peer connection: publishing a track, or receiving one. */
    static class PeerConnection {
        final String localPcId;
        final Track track;
        final boolean publishing;

        PeerConnection(String localPcId, Track track, boolean publishing) {
            this.localPcId = localPcId;
            this.track = track;
            this.publishing = publishing;
        }
    }

    /**
     * Rings the user: the caller is in the call's room with a camera and microphone track, and each connection of
     * the user is invited (a user not connected is invited once the push has woken the app and it connects).
     */
    public synchronized Call call(String from, String fromAlias, String to, boolean video) {
        Call call = new Call(from, fromAlias, to, video);
        call.room.members.add(from);
        Track track = new Track(newId("track"), from, true, video, false);
        track.negotiated = true;
        call.room.tracks.put(track.serverId, track);
        calls.put(call.callId, call);
        sendTo(to, null, RequestType.VIDEO_ROOM_CALL_INVITE, call.invite());
        return call;
    }

    private Call liveCall(JsonObject request) throws Refusal {
        Call call = calls.get(string(request, "callId"));
        if (call == null || call.endCause != null) {
            throw new Refusal(1, "The call does not exist.");
        }
        return call;
    }

    private void callState(Connection connection, JsonObject request) throws Refusal {
        Call call = liveCall(request);
        int code = request.get("code").getAsInt();
        if (call.state == 200 && code == 200) {
            throw new Refusal(2, "The call was answered on another device.");
        }
        call.state = code;
        if (code == 486) {
            end(call, "486 Busy Here", connection);
        }
    }

    /** Ends the call: its room closes and the devices of its users, but the one that ended it, are told why. */
    private void end(Call call, String cause, Connection except) {
        call.endCause = cause;
        call.room.members.clear();
        JsonObject ended = new JsonObject();
        ended.addProperty("callId", call.callId);
        ended.addProperty("endCallCause", cause);
        sendTo(call.from, except, RequestType.VIDEO_ROOM_END_CALL_FROM_SERVER, ended);
        sendTo(call.to, except, RequestType.VIDEO_ROOM_END_CALL_FROM_SERVER, ended);
    }

    private Room room(Connection connection, JsonObject request) throws Refusal {
        for (Call call : calls.values()) {
            if (call.room.roomId.equals(string(request, "roomId")) && call.room.members.contains(connection.userId)) {
                return call.room;
            }
        }
        throw new Refusal(1, "Not in the room.");
    }

    private void join(Connection connection, JsonObject request, JsonObject reply) throws Refusal {
        JsonObject claims = verify(string(request, "roomToken"), "Room token");
        Call call = null;
        for (Call candidate : calls.values()) {
            if (candidate.room.roomId.equals(string(claims, "roomId")) && candidate.endCause == null) {
                call = candidate;
            }
        }
        if (call == null || !connection.userId.equals(string(claims, "userId"))) {
            throw new Refusal(3, "The room token is not for this user or room.");
        }
        Room room = call.room;
        JsonArray participants = new JsonArray();
        for (String member : room.members) {
            JsonObject participant = new JsonObject();
            participant.addProperty("userId", member);
            participants.add(participant);
        }
        JsonArray tracks = new JsonArray();
        for (Track track : room.tracks.values()) {
            tracks.add(track.json());
        }
        room.members.add(connection.userId);
        reply.addProperty("roomId", room.roomId);
        reply.add("participants", participants);
        reply.add("tracks", tracks);
        JsonObject joined = new JsonObject();
        joined.addProperty("roomId", room.roomId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", connection.userId);
        joined.add("user", user);
        for (String member : room.members) {
            sendTo(member, connection, RequestType.VIDEO_ROOM_JOINED_FROM_SERVER, joined);
        }
    }

    private void publish(Connection connection, JsonObject request, JsonObject reply) throws Refusal {
        Room room = room(connection, request);
        Track track = new Track(newId("track"), connection.userId, request.get("audio").getAsBoolean(),
                request.get("video").getAsBoolean(), request.get("screen").getAsBoolean());
        room.tracks.put(track.serverId, track);
        String serverPcId = newId("pc");
        room.peerConnections.put(serverPcId, new PeerConnection(string(request, "localPcId"), track, true));
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("serverTrackId", track.serverId);
        reply.addProperty("serverPcId", serverPcId);
        JsonObject added = new JsonObject();
        added.addProperty("roomId", room.roomId);
        added.add("track", track.json());
        for (String member : room.members) {
            sendTo(member, connection, RequestType.VIDEO_TRACK_ADDED_FROM_SERVER, added);
        }
    }

    private void subscribe(Connection connection, JsonObject request, JsonObject reply) throws Refusal {
        Room room = room(connection, request);
        Track track = room.tracks.get(string(request, "subscribeTrackId"));
        if (track == null) {
            throw new Refusal(2, "No such track in the room.");
        }
        String serverPcId = newId("pc");
        room.peerConnections.put(serverPcId, new PeerConnection(string(request, "localPcId"), track, false));
        reply.addProperty("roomId", room.roomId);
        reply.addProperty("serverTrackId", track.serverId);
        reply.addProperty("serverPcId", serverPcId);
    }

    /**
     * Answers a client's offer: for each kind the offer has, the server receives what a publisher sends, and sends a
     * subscriber what the track carries.
     */
    private void answerOffer(Connection connection, JsonObject request) throws Refusal {
        Room room = room(connection, request);
        PeerConnection peerConnection = room.peerConnections.get(string(request, "serverPcId"));
        if (peerConnection == null) {
            return;
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String section : string(request.getAsJsonObject("data"), "sdp").split("(?m)^(?=m=)")) {
            if (section.startsWith("m=")) {
                String kind = section.substring(2, section.indexOf(' '));
                boolean carries = kind.equals("audio") ? peerConnection.track.audio : peerConnection.track.video;
                sdp.append(section, 0, section.indexOf('\n') + 1).append("a=mid:").append(kind).append("\r\n")
                        .append(peerConnection.publishing ? "a=recvonly" : carries ? "a=sendonly" : "a=inactive").append("\r\n");
            }
        }
        peerConnection.track.negotiated |= peerConnection.publishing;
        JsonObject data = new JsonObject();
        data.addProperty("type", "answer");
        data.addProperty("sdp", sdp.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("roomId", room.roomId);
        answer.addProperty("localTrackId", peerConnection.localPcId);
        answer.add("serverPeerConnectionId", request.get("serverPcId"));
        answer.add("data", data);
        connection.send(RequestType.VIDEO_ENDPOINT_SDP_FROM_SERVER, answer);
    }

    // ---- chat

    private class Conversation {
        final String convId = newId("conv");
        final String name;
        final boolean group;
        final String creator;
        final long created = now();
        final List<String> participants;
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, Long> receivedSeq = new HashMap<>();
        final Map<String, Long> seenSeq = new HashMap<>();
        long lastUpdate = created;

        Conversation(String name, boolean group, String creator, List<String> participants) {
            this.name = name;
            this.group = group;
            this.creator = creator;
            this.participants = participants;
        }

        /** The conversation as the user sees it: with the messages the user has not seen yet counted unread. */
        JsonObject json(String user) {
            JsonObject json = new JsonObject();
            json.addProperty("convId", convId);
            json.addProperty("convName", name);
            json.addProperty("isGroup", group);
            json.addProperty("creator", creator);
            json.addProperty("created", created);
            json.addProperty("lastUpdate", lastUpdate);
            json.addProperty("convLastSeq", messages.size());
            json.addProperty("lastMsgSeqReceived", receivedSeq.getOrDefault(user, 0L));
            json.addProperty("unread", messages.size() - seenSeq.getOrDefault(user, 0L));
            if (!messages.isEmpty()) {
                JsonObject last = messages.get(messages.size() - 1);
                json.add("lastMsgId", last.get("id"));
                json.add("lastMsgSender", last.get("user"));
                json.add("lastMsgType", last.get("type"));
                json.add("lastTimeNewMsg", last.get("created"));
                json.add("lastMsg", last.get("content"));
            }
            JsonArray members = new JsonArray();
            for (String participant : participants) {
                JsonObject member = new JsonObject();
                member.addProperty("user", participant);
                member.addProperty("lastMsgSeqReceived", receivedSeq.getOrDefault(participant, 0L));
                member.addProperty("lastMsgSeqSeen", seenSeq.getOrDefault(participant, 0L));
                members.add(member);
            }
            json.add("participants", members);
            return json;
        }
    }

    private Conversation conversation(Connection connection, String convId) throws Refusal {
        Conversation conversation = conversations.get(convId);
        if (conversation == null || !conversation.participants.contains(connection.userId)) {
            throw new Refusal(1, "No such conversation.");
        }
        return conversation;
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            strings.add(array.get(i).getAsString());
        }
        return strings;
    }

    /** A distinct conversation of the same people is found again rather than made twice. */
    private void createConversation(Connection connection, JsonObject request, JsonObject reply) {
        List<String> participants = strings(request.getAsJsonArray("participants"));
        if (!participants.contains(connection.userId)) {
            participants.add(0, connection.userId);
        }
        boolean group = request.get("isGroup").getAsBoolean();
        Conversation conversation = null;
        for (Conversation existing : conversations.values()) {
            if (request.get("distinct").getAsBoolean() && existing.group == group
                    && new HashSet<>(existing.participants).equals(new HashSet<>(participants))) {
                conversation = existing;
            }
        }
        if (conversation == null) {
            conversation = new Conversation(string(request, "name"), group, connection.userId, participants);
            conversations.put(conversation.convId, conversation);
        }
        reply.add("localDbId", request.get("localDbId"));
        reply.addProperty("convId", conversation.convId);
        reply.addProperty("created", conversation.created);
    }

    /** The user's conversations, newest first: those updated in the asked window (only unread ones if asked), or those of the asked people. */
    private void listConversations(Connection connection, JsonObject request, JsonObject reply) {
        List<String> people = strings(request.getAsJsonArray("participants"));
        long after = request.has("lastUpdateGreater") ? request.get("lastUpdateGreater").getAsLong() : 0;
        long before = request.has("lastUpdateSmaller") && request.get("lastUpdateSmaller").getAsLong() > 0
                ? request.get("lastUpdateSmaller").getAsLong() : Long.MAX_VALUE;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : Integer.MAX_VALUE;
        List<Conversation> found = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            boolean unread = conversation.messages.size() > conversation.seenSeq.getOrDefault(connection.userId, 0L);
            if (conversation.participants.contains(connection.userId) && conversation.participants.containsAll(people)
                    && conversation.lastUpdate > after && conversation.lastUpdate < before
                    && (unread || !request.has("unread"))) {
                found.add(conversation);
            }
        }
        found.sort((a, b) -> Long.compare(b.lastUpdate, a.lastUpdate));
        JsonArray list = new JsonArray();
        for (Conversation conversation : found.subList(0, Math.min(limit, found.size()))) {
            list.add(conversation.json(connection.userId));
        }
        reply.add("conversations", list);
    }
}
