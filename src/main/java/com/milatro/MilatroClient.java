/*
 * Client facade that holds one user's connection state, in-memory caches and event listeners, and
 * turns each public call into a queued socket packet, a Volley HTTP request or a local SQLite
 * query. Most socket requests follow one pattern: take a request id from RequestRegistry under its
 * lock, store the listener under that id (in callbacks for data replies, in
 * RequestRegistry.statusListeners for status-only replies), then enqueue a MilatroPacket carrying
 * the id on requestSender. connect, disconnect, clearDb and the local queries are submitted to one
 * single-thread executor, so they run one at a time in call order. connect uses the addresses from
 * setHost when there are any, and otherwise first asks for a host list over HTTP; connectSocket
 * then wires a new SocketThread into requestSender and watchdog and starts the sender and socket
 * threads.
 */
package com.milatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.ChatRequest;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.ConversationFilter;
import com.milatro.messaging.ConversationOptions;
import com.milatro.messaging.Message;
import com.milatro.messaging.MilatroChange;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.messaging.listeners.ChangeEventListener;
import com.milatro.messaging.listeners.LiveChatEventListener;
import com.milatro.messaging.listeners.UserTypingEventListener;
import com.milatro.network.tcpclient.MilatroCertificate;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClientErrorListener;
import unnamed.ConversationDatabase;
import unnamed.ConversationNameComparator;
import unnamed.ConversationUpdateComparator;
import unnamed.ConversationUpdateComparator2;
import unnamed.ConnectionHolder;
import unnamed.ConnectionManager;
import unnamed.ConnectionQueueThread;
import unnamed.CallbackUtils;
import unnamed.MediaUtils;
import unnamed.ParamUtils;
import unnamed.PendingEventPayload;
import unnamed.PushTokenStore;
import unnamed.RequestRegistry;
import unnamed.RequestType;
import unnamed.ResponseCallback;
import unnamed.ServerConfig;
import unnamed.SocketAddressRegistry;
import unnamed.SocketThread;
import unnamed.StringBuilderUtils;
import unnamed.MilatroPacket;
import unnamed.MilatroRequests;

public class MilatroClient {

    /**
     * Set through setUserId. createConversation and getConversationByUserId stop with an error
     * while it is null, and updateUser and unregisterPushToken read it.
     */
    public String userId;
    public Context context;
    public int projectId;
    public String accessToken;
    /**
     * Filled from the connect token by MediaUtils.extractServiceId and sent by createLiveChat. A
     * blank extraction keeps the previous value.
     */
    public String serviceId;

    public final ConcurrentHashMap<Integer, Message> messageCache = new ConcurrentHashMap<>();
    /**
     * createConversation stores new conversations here under their local id before the server has
     * answered.
     */
    public final ConcurrentHashMap<String, Conversation> conversationCache = new ConcurrentHashMap<>();
    /**
     * Data-reply callbacks, keyed by request id. Status-only listeners go to the shared
     * RequestRegistry.statusListeners instead.
     */
    public final ConcurrentHashMap<Integer, CallbackListener> callbacks = new ConcurrentHashMap<>();

    public SocketThread tcpClient;
    public ConnectionQueueThread requestSender;
    public ConnectionHolder watchdog;
    public MilatroConnectionListener connectionListener;
    public ChangeEventListener changeEventListener;
    public UserTypingEventListener userTypingListener;
    public LiveChatEventListener liveChatListener;

    public String pushToken;
    public String deviceId;
    public String sdkVersion = "";
    /**
     * Set to true only through markConnected in this class. The push-token methods refuse to run
     * while it is false.
     */
    public boolean connected;
    /**
     * Guards connect against a second run. Only disconnect or clearAlreadyConnected clears it.
     */
    public boolean alreadyConnected;
    public boolean sessionReady;
    /**
     * When true, fetchHostList waits retryDelay before its request and doubles the delay;
     * connectSocket sets it back to false.
     */
    public boolean reconnecting;
    public boolean trustAllSsl;

    public int retryCount;
    /**
     * connectSocket sets it to 0 and resetSocketIndex sets it to -1.
     */
    public int socketIndex;
    /**
     * Backoff in milliseconds for host-list refetches. It doubles after each wait and is capped at
     * maxRetryDelay, giving 500, 1000, 2000, 4000 and then 5000 for every later wait. disconnect
     * resets it to 500.
     */
    public int retryDelay = 500;
    public int maxRetryDelay = 5000;

    public final ConcurrentHashMap<String, ChatRequest> chatRequests = new ConcurrentHashMap<>();
    /**
     * Single-threaded, so tasks from connect, disconnect, clearDb, setConnectionListener and the
     * local lookups never overlap and run in submission order.
     */
    public final ScheduledExecutorService executor;
    public List<MilatroCertificate> certificates;

    /**
     * Static, so rooms are shared by every MilatroClient in the process, and disconnect on any
     * client empties it.
     */
    public static final ConcurrentHashMap<Integer, MilatroRoom> ROOMS_BY_ID = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<Integer, MilatroCall> callsById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MilatroCall2> call2sById = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall> callsByCallId = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroCall2> call2sByCallId = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, MilatroPacket> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Per call id, non-SDP signalling payloads from queueSignalingMessage, kept in arrival order.
     */
    public final ConcurrentHashMap<String, LinkedBlockingQueue<PendingEventPayload>> pendingSignals = new ConcurrentHashMap<>();
    /**
     * Only the most recent SDP payload per call id; a newer one replaces the older.
     */
    public final ConcurrentHashMap<String, PendingEventPayload> sdpMessages = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, MilatroVideoTrack> videoTracks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MilatroRoom> roomsByName = new ConcurrentHashMap<>();

    /**
     * Loads or creates a persistent device id, creates the sender and watchdog objects without
     * starting them, and calls ConversationDatabase.getInstance, whose result is not kept.
     */
    public MilatroClient(Context appContext) {
        context = appContext;
        executor = Executors.newSingleThreadScheduledExecutor();

        // The preferences file is private to the app, and device_id survives restarts.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.milatro.android.sdk", Context.MODE_PRIVATE);
        deviceId = sharedPreferences.getString("device_id", null);
        // First launch only: an id of the form "android-" plus a random UUID is generated and
        // committed synchronously, so later instances reuse the same value.
        if (deviceId == null) {
            deviceId = StringBuilderUtils.fromString("android-").append(UUID.randomUUID().toString()).toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device_id", deviceId);
            editor.commit();
        }

        // Neither thread is started here; connectSocket starts requestSender once a socket exists.
        requestSender = new ConnectionQueueThread(this);
        watchdog = new ConnectionHolder();
        ConversationDatabase.getInstance(appContext);
    }

    /**
     * Static accessors let other classes read or change connection state given a client reference.
     */
    public static MilatroConnectionListener connectionListenerOf(MilatroClient client) {
        return client.connectionListener;
    }

    public static void setReconnecting(MilatroClient client, boolean reconnecting) {
        client.reconnecting = reconnecting;
    }

    public static boolean alreadyConnectedOf(MilatroClient client) {
        return client.alreadyConnected;
    }

    /**
     * Replaces the process-wide address list that every client shares; connectSocket always uses
     * its first entry. Passing an empty list makes the next connect fetch a host list over HTTP
     * instead.
     */
    public void setHost(final List<SocketAddress> socketList) {
        if (!SocketAddressRegistry.addresses.isEmpty()) SocketAddressRegistry.addresses.clear();
        SocketAddressRegistry.addresses.addAll(socketList);
    }

    /**
     * When MediaUtils.isNullOrBlank reports the value, the stored base URL is left as it was.
     */
    public void setBaseAPIUrl(String baseAPIUrl) {
        ServerConfig config = ServerConfig.getInstance();
        if (!MediaUtils.isNullOrBlank(baseAPIUrl)) {
            config.baseApiUrl = baseAPIUrl;
        }
    }

    /**
     * Same rule as setBaseAPIUrl: a value reported by MediaUtils.isNullOrBlank leaves the stored
     * URL as it was.
     */
    public void setMilatroXBaseUrl(String milatroXBaseUrl) {
        ServerConfig config = ServerConfig.getInstance();
        if (!MediaUtils.isNullOrBlank(milatroXBaseUrl)) {
            config.milatroXBaseUrl = milatroXBaseUrl;
        }
    }

    /**
     * Returns at once; the work runs on the executor.
     */
    public void connect(final String token) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // alreadyConnected is checked and set inside the executor task. Two quick calls
                // therefore still connect only once, because the second task sees the flag set by
                // the first.
                if (alreadyConnected) {
                    return;
                }
                alreadyConnected = true;
                String service = MediaUtils.extractServiceId(token);
                // Only a non-blank extracted service id replaces the stored one.
                if (!MediaUtils.isNullOrBlank(service)) serviceId = service;
                // With no configured addresses the socket is not opened here. The token goes to
                // the HTTP host-list lookup, whose ResponseCallback and ClientErrorListener are
                // both handed the client and the token.
                if (SocketAddressRegistry.addresses.isEmpty()) {
                    fetchHostList(MilatroClient.this, token);
                } else {
                    connectSocket(MilatroClient.this, token);
                }
            }
        });
    }

    /**
     * Asks for the host list at the access-token URL, with the token as a query parameter. It runs
     * on the calling thread, which is the executor thread when called from connect, so the backoff
     * sleep blocks that thread.
     */
    public static void fetchHostList(MilatroClient client, String token) {
        if (client.reconnecting) {
            try {
                // This sleep happens before the request, and only while reconnecting is true.
                Thread.sleep(client.retryDelay);
            } catch (InterruptedException e) {
                Logger.getLogger(MilatroClient.class.getName()).log(Level.SEVERE, null, e);
            }
            // Doubling, then capping: 500 becomes 1000, 2000 and 4000, and 8000 is clipped to
            // 5000, which stays from then on. An interrupt is only logged, and the delay still
            // grows.
            client.retryDelay *= 2;
            if (client.retryDelay > client.maxRetryDelay) {
                client.retryDelay = client.maxRetryDelay;
            }
        }
        // The token is appended as it is, without URL encoding.
        String addressUrl = ServerConfig.getInstance().getAccessTokenUrl() + "?access_token=" + token;
        RequestQueue queue = MediaUtils.getRequestQueue(client.context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, addressUrl, null, new ResponseCallback(client, token), new ClientErrorListener(client, token));
        queue.add(request);
    }

    /**
     * Opens the socket to the first registered address. It resolves that host, picks an IPv4 or
     * IPv6 literal based on the device's own interfaces, builds a SocketThread with a new
     * ConnectionManager as its listener, points requestSender and watchdog at it, and starts the
     * sender and socket threads. The address list must not be empty, because get(0) is called
     * without a check.
     */
    public static void connectSocket(MilatroClient client, String token) {
        // Clearing reconnecting here stops the next fetchHostList from sleeping until something
        // sets the flag again.
        client.reconnecting = false;
        SocketAddress socketAddress = SocketAddressRegistry.addresses.get(0);
        client.socketIndex = 0;
        // Stores the chosen entry as the active address in the shared registry and keeps the token
        // as accessToken for later reads through getAccessToken.
        SocketAddressRegistry.activeAddress = socketAddress;
        client.accessToken = token;
        final String realSocketAddress = socketAddress.getIp();
        String ipv4Address = "";
        String ipv6Address = "";

        try {
            // When the name resolves to several addresses, each match overwrites the one before,
            // so the last IPv4 and the last IPv6 win. A resolution failure is only printed and
            // leaves both empty.
            InetAddress[] inetAddresses = InetAddress.getAllByName(socketAddress.getIp());
            if (inetAddresses != null) {
                for (InetAddress inetAddress : inetAddresses) {
                    if (inetAddress == null) {
                        continue;
                    }

                    if (inetAddress instanceof Inet4Address) {
                        ipv4Address = inetAddress.getHostAddress();
                    } else if (inetAddress instanceof Inet6Address) {
                        ipv6Address = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String selectedAddress = realSocketAddress;
        boolean hasIPv4 = false;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface n = networkInterfaces.nextElement();
                    Enumeration<InetAddress> inetAddresses = n.getInetAddresses();
                    if (inetAddresses == null) {
                        continue;
                    }
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress i = inetAddresses.nextElement();
                        String address = i.getHostAddress();
                        if (address == null) {
                            continue;
                        }
                        if (!i.isLoopbackAddress() && address.length() < 17) {
                            hasIPv4 = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // With a local IPv4 address, use the resolved IPv4, or the configured host text if none
        // was resolved. Without one, use the resolved IPv6 if present, otherwise the configured
        // host text. Example: a host that resolves only to IPv6, on a device with an IPv4 address,
        // connects using the configured host text.
        if (hasIPv4) {
            if (MediaUtils.isNullOrBlank(ipv4Address)) {
                ipv4Address = selectedAddress;
            }
            selectedAddress = ipv4Address;
        } else {
            if (MediaUtils.isNullOrBlank(ipv6Address)) {
                selectedAddress = selectedAddress;
            } else {
                selectedAddress = ipv6Address;
            }
        }

        // disconnect sets both objects to null, so a reconnect builds fresh ones here before
        // wiring in the new socket.
        if (client.requestSender == null) {
            client.requestSender = new ConnectionQueueThread(client);
        }
        if (client.watchdog == null) {
            client.watchdog = new ConnectionHolder();
        }
        ConnectionManager connectionListener = new ConnectionManager(client);
        // The SSL accepted-IP value, the certificates given to enableSSLSpinning and the
        // trustAllSsl flag all go to the socket thread; changing them later affects only the next
        // connectSocket.
        SocketThread tcpClient = new SocketThread(connectionListener, selectedAddress, socketAddress.getPort(), true, socketAddress.getSslAcceptedIP(), client.certificates, client.trustAllSsl);
        client.setTcpClient(tcpClient);
        // The sender and the watchdog are both pointed at the new socket before either thread is
        // started.
        client.requestSender.connection = tcpClient;
        client.getWatchdog().connection = tcpClient;
        try {
            // A sender that is already running is reused and only gets the new connection; start
            // is called only while its running flag is false. Any exception is printed and does
            // not stop the socket from starting.
            if (!client.requestSender.running) {
                client.requestSender.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Socket start failures are only printed, and no listener is told from this method.
            client.tcpClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down calls, rooms, the sender, the watchdog and the socket on the executor, then
     * allows connect to run again. It returns before the teardown runs.
     */
    public void disconnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The call and room registries are emptied. ROOMS_BY_ID is static, so this also
                // removes rooms that other clients registered.
                callsByCallId.clear();
                call2sByCallId.clear();
                callsById.clear();
                pendingRequests.clear();
                ROOMS_BY_ID.clear();
                roomsByName.clear();
                // Resetting the backoff makes the first wait of the next reconnect 500 ms again.
                retryDelay = 500;
                reconnecting = false;
                // Teardown runs under RequestRegistry.disconnectLock. It clears each running flag
                // before dropping the reference, and the null references make connectSocket create
                // new instances.
                synchronized (RequestRegistry.disconnectLock) {
                    if (requestSender != null) {
                        requestSender.running = false;
                        requestSender = null;
                    }
                    if (watchdog != null) {
                        watchdog.running = false;
                        watchdog = null;
                    }
                    if (tcpClient != null) {
                        // The socket's connection manager is stopped before its streams are
                        // closed.
                        if (tcpClient.connectionManager != null) {
                            tcpClient.connectionManager.stop();
                        }
                        // Streams are closed only when the socket exists, is marked connected and
                        // is still open; otherwise only the reference is dropped.
                        if (tcpClient.socket != null && tcpClient.connected && tcpClient.socket.isConnected() && !tcpClient.socket.isClosed()) {
                            tcpClient.closeStreams();
                        }
                        tcpClient = null;
                    }
                }
                // Cleared last, after the teardown, so a connect task queued behind this one
                // starts from the torn-down state.
                alreadyConnected = false;
                sessionReady = false;
            }
        });
    }

    /**
     * Only the next connectSocket reads these certificates, passing them to the new SocketThread;
     * an open socket keeps the ones it was built with.
     */
    public void enableSSLSpinning(List<MilatroCertificate> cts) {
        certificates = cts;
    }

    /**
     * Checks run in a fixed order: connection, token, then package names. Each failure reports
     * code -1 to the listener, if any, and stops. Only after all three pass is the token saved
     * locally as "registering" and the register packet queued with deleteOthers set.
     */
    public void registerPushTokenAndDeleteOthers(String token, List<String> packageNames, StatusListener listener) {
        if (!connected) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        if (MediaUtils.isNullOrBlank(token)) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Device token can not empty", listener);
            }
            return;
        }
        if (packageNames == null || packageNames.isEmpty()) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Package names can not empty", listener);
            }
            return;
        }
        String packageName = context.getPackageName();
        // The local record is kept per package, for example under "push_register_com.example.app",
        // and holds {"token":…,"status":"registering"}. A later call overwrites it.
        String key = "push_register_" + packageName;
        // The returned instance is discarded; the call comes before the static
        // PushTokenStore.editor and preferences fields are used.
        PushTokenStore.getInstance(context);
        JSONObject tokenInfo = new JSONObject();
        String value;
        try {
            tokenInfo.put("token", token);
            tokenInfo.put("status", "registering");
            value = tokenInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If the JSON cannot be built, null is written under the key.
            value = null;
        }
        PushTokenStore.editor.putString(key, value);
        PushTokenStore.editor.commit();
        int requestId;
        // The request-id pattern used throughout: read, increment and write under
        // RequestRegistry.lock, so concurrent callers never share an id. For example, a last id of
        // 41 gives this request 42.
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (listener != null) {
            // Status listeners live in the shared RequestRegistry.statusListeners map, under the
            // same id that is written into the packet's requestId field.
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.PUSH_DEVICE_TOKEN_REGISTER);
        packet.put("requestId", requestId);
        // Every registration sent by this method carries deviceType 2, and production, voip and
        // deleteOthers all set to true.
        packet.put("deviceType", 2);
        packet.put("production", Boolean.TRUE);
        packet.put("voip", Boolean.TRUE);
        packet.put("packageName", packageName);
        packet.put("deviceToken", token);
        packet.put("deleteOthers", Boolean.TRUE);
        // packageNames was already checked to be non-empty above, so the JSON array always gets at
        // least one name.
        if (packageNames != null && packageNames.size() > 0) {
            JSONArray packageArr = new JSONArray();
            for (int i = 0; i < packageNames.size(); i++) {
                packageArr.put(packageNames.get(i));
            }
            packet.put("packageNames", packageArr);
        }
        // Without a sender nothing is queued, but the local "registering" record has already been
        // written and the listener stays registered.
        if (requestSender != null && !MediaUtils.isNullOrBlank(token)) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Uses the same connection check and local "registering" record as
     * registerPushTokenAndDeleteOthers, but the packet is built by
     * MilatroRequests.registerPushToken from the request id, token and package name only.
     */
    public void registerPushToken(String token, StatusListener listener) {
        if (!connected) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        // A null token, or one made only of whitespace, reports code -1 with "Device token can not
        // empty".
        if (token != null && token.trim().length() != 0) {
            String packageName = context.getPackageName();
            String key = "push_register_" + packageName;
            PushTokenStore.getInstance(context);
            JSONObject tokenInfo = new JSONObject();
            String value;
            try {
                tokenInfo.put("token", token);
                tokenInfo.put("status", "registering");
                value = tokenInfo.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                value = null;
            }
            PushTokenStore.editor.putString(key, value);
            PushTokenStore.editor.commit();
            int requestId;
            synchronized (RequestRegistry.lock) {
                requestId = RequestRegistry.lastRequestId + 1;
                RequestRegistry.lastRequestId = requestId;
            }
            if (listener != null) {
                RequestRegistry.statusListeners.put(requestId, listener);
            }
            // The request id goes to MilatroRequests.registerPushToken, so the listener stored
            // above stays keyed to that id.
            MilatroRequests.registerPushToken(requestId, this, token, packageName);
        } else {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Device token can not empty", listener);
            }
        }
    }

    /**
     * Adds the token to a local "push_unregister" JSON array, then sends the unregister request.
     * Each entry holds the token, user id, project id and a user name of the form
     * package.projectId.userId, for example "com.example.app.7.alice".
     */
    public void unregisterPushToken(String token, StatusListener listener) {
        if (!connected) {
            if (listener != null) {
                CallbackUtils.sendError(-1, "MilatroClient not connected.", listener);
            }
            return;
        }
        if (token != null && token.trim().length() != 0) {
            String packageName = context.getPackageName();
            String userName = packageName + "." + projectId + "." + userId;
            PushTokenStore.getInstance(context);
            // Append this token to the locally stored list of tokens to unregister
            JSONArray unregistered = null;
            String saved = PushTokenStore.preferences.getString("push_unregister", null);
            // Adds to the stored array. If the stored text is not valid JSON, the constructor
            // throws, unregistered stays null and the stored value is left unchanged; the request
            // is still sent below.
            if (saved != null) {
                try {
                    unregistered = new JSONArray(saved);
                    JSONObject tokenInfo = new JSONObject();
                    tokenInfo.put("token", token);
                    tokenInfo.put("user_id", userId);
                    tokenInfo.put("project_id", projectId);
                    tokenInfo.put("user_name", userName);
                    unregistered.put(tokenInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The first call starts a new one-element array.
                unregistered = new JSONArray();
                JSONObject tokenInfo = new JSONObject();
                try {
                    tokenInfo.put("token", token);
                    tokenInfo.put("user_id", userId);
                    tokenInfo.put("project_id", projectId);
                    tokenInfo.put("user_name", userName);
                    unregistered.put(tokenInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Written back whole, so the stored list grows by one entry per call, and a repeated
            // token appears twice.
            if (unregistered != null) {
                PushTokenStore.editor.putString("push_unregister", unregistered.toString());
                PushTokenStore.editor.commit();
            }
            int requestId;
            synchronized (RequestRegistry.lock) {
                requestId = RequestRegistry.lastRequestId + 1;
                RequestRegistry.lastRequestId = requestId;
            }
            if (listener != null) {
                RequestRegistry.statusListeners.put(requestId, listener);
            }
            // The same user id and project id that went into the local entry are passed along with
            // the request id.
            MilatroRequests.unregisterPushToken(this, token, packageName, userId, projectId, requestId);
        } else {
            if (listener != null) {
                CallbackUtils.sendError(-1, "Device token can not empty", listener);
            }
        }
    }

    /**
     * Unlike the push-token methods, this does not check connected; the packet is queued whenever
     * requestSender exists.
     */
    public void sendCustomMessage(String userId, JSONObject msg, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CUSTOM_MESSAGE);
        ParamUtils.putParams(requestId, packet, "requestId", "toUser", userId);
        // The JSON object is attached under "message" as given.
        packet.put("message", msg);
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Delegates with an empty phone number.
     */
    public void createLiveChatTicket(String projectId, String fromUser, String userId, String subject, StatusListener listener) {
        createLiveChatTicket(projectId, fromUser, userId, "", subject, listener);
    }

    /**
     * Sends a GET to the ticket URL. projectId is appended unencoded straight after the base,
     * while the name, email, note and phone values are Uri-encoded. The userId query parameter
     * gets a new random UUID, and the method's userId argument is sent as the email value.
     * StatusResponseListener treats an "r" of 0 as success.
     */
    public void createLiveChatTicket(String projectId, String fromUser, String userId, String phone, String subject, StatusListener listener) {
        String uuid = UUID.randomUUID().toString();
        String url = ServerConfig.getInstance().getTicketUrl() + projectId + "&username=" + Uri.encode(fromUser) + "&email=" + Uri.encode(userId) + "&" + "userId" + "=" + uuid + "&" + "note" + "=" + Uri.encode(subject) + "&phone=" + Uri.encode(phone);
        RequestQueue queue = MediaUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new StatusResponseListener(listener), new StatusErrorListener(listener));
        queue.add(request);
    }

    public void getChatProfile(String accessToken, CallbackListener<ChatProfile> callbackListener) {
        // The access token is appended unencoded to the chat-profile URL, and
        // ChatProfileResponseListener parses the reply.
        String url = ServerConfig.getInstance().getChatProfileUrl() + accessToken;
        RequestQueue queue = MediaUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new ChatProfileResponseListener(callbackListener), new ChatProfileErrorListener(callbackListener));
        queue.add(request);
    }

    public void getLiveChatToken(String projectId, String fromUser, String userId, CallbackListener<String> callbackListener) {
        // Same URL layout as createLiveChatTicket without the note and phone.
        // AccessTokenResponseListener delivers the "access_token" string to the callback.
        String url = ServerConfig.getInstance().getLiveChatTokenUrl() + projectId + "&username=" + Uri.encode(fromUser) + "&email=" + Uri.encode(userId) + "&userId=" + UUID.randomUUID().toString();
        RequestQueue queue = MediaUtils.getRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new AccessTokenResponseListener(callbackListener), new AccessTokenErrorListener(callbackListener));
        queue.add(request);
    }

    /**
     * Sends one attribute name with its new value as a status-only request; there is no connection
     * check.
     */
    public void changeAttribute(String attribute, String str, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CHANGE_ATTRIBUTE);
        ParamUtils.putParams(requestId, packet, "requestId", "attribute", attribute);
        packet.put("value", str);
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void blockUser(String userId, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_BLOCK_USER);
        packet.put("requestId", requestId);
        // A null userId sends the packet without a blockUser field.
        if (userId != null) {
            packet.put("blockUser", userId);
        }
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    public void preventAddingToGroup(String userId, StatusListener listener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }
        // Uses the same CHAT_BLOCK_USER request type as blockUser; only the field name,
        // block_group_invite, is different.
        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_BLOCK_USER);
        packet.put("requestId", requestId);
        if (userId != null) {
            packet.put("block_group_invite", userId);
        }
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    public void getChatRequests(CallbackListener<List<ChatRequest>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            // List results come back as data, so the callback goes into this client's callbacks
            // map rather than the shared status registry.
            callbacks.put(requestId, callbackListener);
        }
        MilatroPacket req = new MilatroPacket(RequestType.CHAT_REQUEST_LOAD);
        req.put("requestId", requestId);
        if (requestSender != null) {
            requestSender.enqueue(req);
        }
    }

    public void createConversation(List<User> participants, CallbackListener<Conversation> callbackListener) {
        createConversation(participants, null, callbackListener);
    }

    /**
     * Builds the conversation locally, caches it under a device-based local id, then sends
     * CHAT_CREATE_CONVERSATION. The result arrives later through the callback stored under the
     * request id.
     */
    public void createConversation(List<User> participants, ConversationOptions options, CallbackListener<Conversation> callbackListener) {
        // Needs setUserId first. callbackListener must not be null here, because onError is called
        // on it without a check.
        if (userId == null) {
            callbackListener.onError(new MilatroError(-1, "MilatroClient has not connected yet."));
            return;
        }
        String name = "";
        boolean distinct = false;
        boolean isGroup = false;
        String customData = "";
        String oaId = "";
        String creatorId = "";

        // Without options, the conversation is a non-group, non-distinct one with empty name,
        // oaId, customData and creatorId.
        if (options != null) {
            name = options.getName();
            isGroup = options.isGroup();
            distinct = options.isDistinct();
            oaId = options.getOaId();
            customData = options.getCustomData();
            creatorId = options.getCreatorId();
        }

        // Options may return a null name; it is changed to "". The other option values are sent as
        // returned.
        if (name == null) name = "";

        boolean participan = false;
        // Makes sure the current user is a participant. The caller's list is changed in place, so
        // it must be mutable; entries with null ids are skipped in the check. Example: [bob] with
        // userId alice becomes [bob, alice].
        for (int i = 0; i < participants.size(); i++) {
            User user = participants.get(i);
            String id = user.getUserId();
            if (id == null) continue;
            if (id.equals(userId)) {
                participan = true;
                break;
            }
        }
        if (!participan) participants.add(new User(userId));

        // The local id joins the device id, "-conversation-" and the current epoch milliseconds,
        // so two calls in the same millisecond on one device get equal ids.
        final String localDbId = deviceId + "-conversation-" + System.currentTimeMillis();

        Conversation conversation = new Conversation();
        conversation.clientId = userId;
        conversation.setName(name);
        conversation.group = isGroup;
        conversation.distinct = distinct;
        conversation.participants = participants;
        conversation.localId = localDbId;
        conversation.oaId = oaId;
        conversation.customData = customData;
        conversation.creator = creatorId;
        // Cached before anything is sent, so the pending conversation can be found by localDbId
        // while the request is in flight.
        conversationCache.put(localDbId, conversation);

        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_CREATE_CONVERSATION);
        packet.put("requestId", requestId);
        packet.put("localDbId", conversation.getLocalId());
        packet.put("distinct", conversation.isDistinct());
        packet.put("isGroup", conversation.isGroup());
        packet.put("name", conversation.getName() == null ? "" : conversation.getName());

        // participantsInfo lists every participant with id, name and avatar. participants lists
        // the ids of everyone except clientId. Example: [bob, alice] with clientId alice sends
        // participants ["bob"] and participantsInfo for both users.
        JSONArray jsonUsers = new JSONArray();
        JSONArray participantsArray = new JSONArray();
        String clientId = conversation.getClientId();
        for (User item : conversation.getParticipants()) {
            String userId = item.getUserId();
            JSONObject userJson = new JSONObject();
            try {
                userJson.put("userId", userId);
                userJson.put("display_name", item.getName());
                userJson.put("avatar_url", item.getAvatarUrl());
                jsonUsers.put(userJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (userId != null && clientId != null && userId.equals(clientId)) {
                continue;
            }
            participantsArray.put(item.getUserId());
        }
        packet.put("participants", participantsArray);
        packet.put("participantsInfo", jsonUsers);
        packet.put("oaId", conversation.getOaId());
        packet.put("customData", conversation.getCustomData());
        packet.put("creatorId", conversation.getCreator());
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Builds a User from the given fields and passes it to updateUser(User, StatusListener).
     */
    public void updateUser(String name, String email, String avatar, StatusListener callbackListener) {
        User user = new User();
        user.setName(name);
        user.setEmail(email);
        user.setAvatarUrl(avatar);
        updateUser(user, callbackListener);
    }

    /**
     * Same as the four-field overload, plus the phone number.
     */
    public void updateUser(String name, String email, String avatar, String phone, StatusListener callbackListener) {
        User user = new User();
        user.setName(name);
        user.setEmail(email);
        user.setAvatarUrl(avatar);
        user.setPhone(phone);
        updateUser(user, callbackListener);
    }

    /**
     * Works in two stages: fetch the current user's info from the server, merge it with the new
     * fields using MediaUtils.mergeUserInfo, send the merged user, and after the server accepts it
     * write it to the local database. If the fetch fails, the locally stored user is used as the
     * base instead; if none is stored, the caller gets code -3 "No user found".
     */
    public void updateUser(User user, final StatusListener callbackListener) {
        final User newUser = user;
        ArrayList<String> users = new ArrayList<>();
        users.add(userId);
        // getUserInfo is asked for exactly one id, the current userId, so the first element is
        // taken as the current record.
        getUserInfo(users, new CallbackListener<List<User>>() {
            @Override
            public void onSuccess(List<User> objects) {
                User oldUser = objects.get(0);
                User mergedUser = MediaUtils.mergeUserInfo(oldUser, newUser);
                final User finalUser = mergedUser;
                final ConversationDatabase db = ConversationDatabase.getInstance(context);
                // Runs only after the server accepts the update, so the local row changes only on
                // success. It inserts the user when no row exists yet for userId and updates it
                // otherwise.
                StatusListener listener = new StatusListener() {
                    @Override
                    public void onSuccess() {
                        User oldUserInfo = db.getUser(userId);
                        if (oldUserInfo == null) {
                            db.insertUser(finalUser);
                        } else {
                            db.updateUser(finalUser);
                        }
                        if (callbackListener != null) {
                            callbackListener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(MilatroError error) {
                        super.onError(error);
                        if (callbackListener != null) {
                            callbackListener.onError(error);
                        }
                    }
                };
                // Same id allocation and status-listener registration as the public methods, done
                // inside the fetch callback.
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }
                MilatroRequests.updateUserInfo(MilatroClient.this, requestId, finalUser);
            }

            @Override
            public void onError(MilatroError error) {
                super.onError(error);
                // Fallback when the fetch fails: the merge base comes from the local database
                // instead of the server.
                final ConversationDatabase db = ConversationDatabase.getInstance(context);
                User oldUser = db.getUser(userId);
                if (oldUser != null) {
                    User mergedUser = MediaUtils.mergeUserInfo(oldUser, newUser);
                    final User finalUser = mergedUser;
                    StatusListener listener = new StatusListener() {
                        @Override
                        public void onSuccess() {
                            User oldUserInfo = db.getUser(userId);
                            if (oldUserInfo == null) {
                                db.insertUser(finalUser);
                            } else {
                                db.updateUser(finalUser);
                            }
                            if (callbackListener != null) {
                                callbackListener.onSuccess();
                            }
                        }

                        @Override
                        public void onError(MilatroError error) {
                            super.onError(error);
                            if (callbackListener != null) {
                                callbackListener.onError(error);
                            }
                        }
                    };
                    int requestId;
                    synchronized (RequestRegistry.lock) {
                        requestId = RequestRegistry.lastRequestId + 1;
                        RequestRegistry.lastRequestId = requestId;
                    }
                    if (listener != null) {
                        RequestRegistry.statusListeners.put(requestId, listener);
                    }
                    MilatroRequests.updateUserInfo(MilatroClient.this, requestId, finalUser);
                } else {
                    if (callbackListener != null) {
                        // Neither the server nor the local database gave a base record, so no
                        // update request is sent.
                        CallbackUtils.sendError(-3, "No user found", callbackListener);
                    }
                }
            }
        });
    }

    /**
     * Deletes every row of the conversations, messages, participants and users tables on the
     * executor. The tables themselves remain. The method returns before the deletion runs and
     * offers no completion callback.
     */
    public void clearDb() {
        executor.execute(new Runnable() {
            public void run() {
                SQLiteDatabase database = ConversationDatabase.getInstance(context).getWritableDatabase();
                database.execSQL("DELETE FROM conversations");
                database.execSQL("DELETE FROM messages");
                database.execSQL("DELETE FROM participants");
                database.execSQL("DELETE FROM users");
            }
        });
    }

    public void createLiveChat(String customerId, CallbackListener<Conversation> callbackListener) {
        createLiveChat(customerId, null, callbackListener);
    }

    /**
     * Sends a group, non-distinct conversation named after customerId with an empty participant
     * list. Unlike createConversation, it needs no userId and adds nothing to conversationCache.
     */
    public void createLiveChat(String customerId, String customData, CallbackListener<Conversation> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }

        final String deviceId = this.deviceId;
        final String serviceId = this.serviceId;
        // The local id has the same form as in createConversation: device id, "-conversation-",
        // current epoch milliseconds.
        final String localDbId = deviceId + "-conversation-" + System.currentTimeMillis();
        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_CREATE_CONVERSATION);
        ParamUtils.putParams(requestId, packet, "requestId", "localDbId", localDbId);
        packet.put("distinct", Boolean.FALSE);
        packet.put("isGroup", Boolean.TRUE);
        packet.put("name", customerId);
        packet.put("participants", new JSONArray());
        // customData and serviceId are added only when present; serviceId is the one extracted
        // from the token passed to connect.
        if (customData != null) {
            packet.put("customData", customData);
        }
        if (!MediaUtils.isNullOrBlank(serviceId)) {
            packet.put("serviceId", serviceId);
        }
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Writes the message's file path, thumbnail and file URL into its local row, matched by
     * message id and by the message's client id stored as user_id. It then reports an UPDATE
     * change synchronously on the calling thread. If no row matches, nothing changes, but the
     * event still fires.
     */
    public void updateAttachment(Message message) {
        ConversationDatabase db = ConversationDatabase.getInstance(context);
        String[] args = {message.getFilePath(), message.getThumbnail(), message.getFileUrl(), message.getId(),
                message.getClientId()};
        db.db.execSQL("UPDATE messages SET file_path = ?,thumbnail = ?,file_url = ? WHERE message_id = ? AND user_id = ?",
                args);
        if (changeEventListener != null) {
            MilatroChange change = new MilatroChange(MilatroChange.Type.UPDATE, message);
            changeEventListener.onChangeEvent(change);
        }
    }

    /**
     * Synchronous read on the calling thread; returns whatever the local database holds for that
     * id.
     */
    public User getUser(String userId) {
        return ConversationDatabase.getInstance(context).getUser(userId);
    }

    public void getLocalConversations(final String userId, CallbackListener<List<Conversation>> callbackListener) {
        getLocalConversations(userId, null, callbackListener);
    }

    /**
     * Loads the user's stored conversations together with their members in one joined query on the
     * executor, and reports the result through the callback. With an oaId, only conversations with
     * that oa_id are returned, sorted by ConversationUpdateComparator. Without one, conversations
     * that have an oa_id are kept only when userId created them, sorted by
     * ConversationNameComparator. An empty result is reported as error -3, not as an empty list.
     */
    public void getLocalConversations(final String userId, final String oaId, final CallbackListener<List<Conversation>> callbackListener) {
        executor.execute(new Runnable() {
            public void run() {
                // callbackListener must not be null for this error, because onError is called
                // without a check.
                if (userId == null) {
                    callbackListener.onError(new MilatroError(-1, "User id is null."));
                    return;
                }
                List<Conversation> conversations = new ArrayList<>();
                if (oaId != null) {
                    ConversationDatabase db = ConversationDatabase.getInstance(context);
                    String[] args = {userId, oaId};
                    // The LEFT JOIN gives one row per conversation and member, ordered by
                    // conversation id and then member id. A conversation without participants
                    // still gives one row, with null member columns, so it gets a single User
                    // whose id is null.
                    Cursor cursor = db.db.rawQuery("SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? AND conversations.oa_id = ? ORDER BY conversations.conversation_id, members.user_id ASC",
                            args);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                // The column indices assume conversations.* fills columns 0–28.
                                // members.* then starts at 29 with its own conversation_id, so 30
                                // is the member's user id, 31 the role and 32 onward the users
                                // columns. Adding a column to conversations shifts every member
                                // index.
                                String conversationId = cursor.getString(2);
                                String memberId = cursor.getString(30);
                                if (conversations.size() > 0) {
                                    Conversation last = conversations.get(conversations.size() - 1);
                                    // Rows are ordered by conversation, so a repeated id only adds a member
                                    if (conversationId.equals(last.getId())) {
                                        // Later rows of the same conversation copy only the
                                        // member's role, name and avatar. The first member of each
                                        // conversation also gets the contact and device fields.
                                        User member = new User(memberId);
                                        member.setRole(User.Role.getRole(cursor.getString(31)));
                                        member.setName(cursor.getString(34));
                                        member.setAvatarUrl(cursor.getString(35));
                                        if (last.participants == null) {
                                            last.participants = new ArrayList<>();
                                        }
                                        last.participants.add(member);
                                        continue;
                                    }
                                }
                                Conversation conversation = new Conversation();
                                conversation.dbId = cursor.getInt(0);
                                conversation.localId = cursor.getString(1);
                                conversation.id = conversationId;
                                conversation.setName(cursor.getString(3));
                                conversation.group = cursor.getInt(4) == 1;
                                conversation.distinct = cursor.getInt(5) == 1;
                                conversation.clientId = cursor.getString(6);
                                conversation.createdAt = cursor.getLong(7);
                                conversation.lastMsgSender = cursor.getString(8);
                                conversation.lastMsgText = cursor.getString(9);
                                conversation.lastMsgType = Message.Type.getType(cursor.getInt(10));
                                conversation.totalUnread = cursor.getInt(11);
                                conversation.creator = cursor.getString(12);
                                conversation.lastTimeNewMsg = cursor.getLong(13);
                                conversation.lastMsgState = Message.State.getState(cursor.getInt(14));
                                conversation.type = Conversation.Type.getType(cursor.getInt(15));
                                conversation.state = Conversation.State.getState(cursor.getInt(16));
                                conversation.lastMsgSeqReceived = cursor.getInt(17);
                                conversation.lastMsgId = cursor.getString(18);
                                conversation.updatedAt = cursor.getLong(19);
                                conversation.pinnedMsgId = cursor.getString(20);
                                conversation.lastMsgSeq = cursor.getLong(21);
                                conversation.lastMsgSenderName = cursor.getString(22);
                                conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                                conversation.ended = cursor.getInt(24) == 1;
                                conversation.oaId = cursor.getString(25);
                                conversation.customData = cursor.getString(26);
                                conversation.lastMsgCustomData = cursor.getString(27);
                                conversation.tag = cursor.getString(28);
                                ArrayList<User> members = new ArrayList<>();
                                User member = new User(memberId);
                                member.setRole(User.Role.getRole(cursor.getString(31)));
                                member.setName(cursor.getString(34));
                                member.setAvatarUrl(cursor.getString(35));
                                member.setEmail(cursor.getString(36));
                                member.setPhone(cursor.getString(37));
                                member.setLocation(cursor.getString(38));
                                member.setBrowser(cursor.getString(39));
                                member.setPlatform(cursor.getString(40));
                                member.setDevice(cursor.getString(41));
                                member.setIpAddress(cursor.getString(42));
                                member.setHostName(cursor.getString(43));
                                member.setUserAgent(cursor.getString(44));
                                members.add(member);
                                conversation.participants = members;
                                conversations.add(conversation);
                            } while (cursor.moveToNext());
                        }
                        // The cursor is closed after the loop, once all rows have been read.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    // Sorting happens after grouping, because the grouping depends on the SQL
                    // order by conversation id.
                    Collections.sort(conversations, new ConversationUpdateComparator());
                } else {
                    ConversationDatabase db = ConversationDatabase.getInstance(context);
                    String[] args = {userId};
                    Cursor cursor = db.db.rawQuery("SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? ORDER BY conversations.conversation_id, members.user_id ASC",
                            args);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String conversationId = cursor.getString(2);
                                String memberId = cursor.getString(30);
                                if (conversations.size() > 0) {
                                    Conversation last = conversations.get(conversations.size() - 1);
                                    if (conversationId.equals(last.getId())) {
                                        User member = new User(memberId);
                                        member.setRole(User.Role.getRole(cursor.getString(31)));
                                        member.setName(cursor.getString(34));
                                        member.setAvatarUrl(cursor.getString(35));
                                        if (last.participants == null) {
                                            last.participants = new ArrayList<>();
                                        }
                                        last.participants.add(member);
                                        continue;
                                    }
                                }
                                Conversation conversation = new Conversation();
                                conversation.dbId = cursor.getInt(0);
                                conversation.localId = cursor.getString(1);
                                conversation.id = conversationId;
                                conversation.setName(cursor.getString(3));
                                conversation.group = cursor.getInt(4) == 1;
                                conversation.distinct = cursor.getInt(5) == 1;
                                conversation.clientId = cursor.getString(6);
                                conversation.createdAt = cursor.getLong(7);
                                conversation.lastMsgSender = cursor.getString(8);
                                conversation.lastMsgText = cursor.getString(9);
                                conversation.lastMsgType = Message.Type.getType(cursor.getInt(10));
                                conversation.totalUnread = cursor.getInt(11);
                                // creator and oaId are kept in locals for the creator filter
                                // below.
                                String creator = conversation.creator = cursor.getString(12);
                                conversation.lastTimeNewMsg = cursor.getLong(13);
                                conversation.lastMsgState = Message.State.getState(cursor.getInt(14));
                                conversation.type = Conversation.Type.getType(cursor.getInt(15));
                                conversation.state = Conversation.State.getState(cursor.getInt(16));
                                conversation.lastMsgSeqReceived = cursor.getInt(17);
                                conversation.lastMsgId = cursor.getString(18);
                                conversation.updatedAt = cursor.getLong(19);
                                conversation.pinnedMsgId = cursor.getString(20);
                                conversation.lastMsgSeq = cursor.getLong(21);
                                conversation.lastMsgSenderName = cursor.getString(22);
                                conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                                conversation.ended = cursor.getInt(24) == 1;
                                String conversationOaId = conversation.oaId = cursor.getString(25);
                                conversation.customData = cursor.getString(26);
                                conversation.lastMsgCustomData = cursor.getString(27);
                                conversation.tag = cursor.getString(28);
                                ArrayList<User> members = new ArrayList<>();
                                User member = new User(memberId);
                                member.setRole(User.Role.getRole(cursor.getString(31)));
                                member.setName(cursor.getString(34));
                                member.setAvatarUrl(cursor.getString(35));
                                member.setEmail(cursor.getString(36));
                                member.setPhone(cursor.getString(37));
                                member.setLocation(cursor.getString(38));
                                member.setBrowser(cursor.getString(39));
                                member.setPlatform(cursor.getString(40));
                                member.setDevice(cursor.getString(41));
                                member.setIpAddress(cursor.getString(42));
                                member.setHostName(cursor.getString(43));
                                member.setUserAgent(cursor.getString(44));
                                members.add(member);
                                conversation.participants = members;
                                // Skip official-account conversations created by someone else
                                if (!MediaUtils.isNullOrBlank(conversationOaId) && !userId.equals(creator)) {
                                    // A skipped conversation is never added. Each of its later
                                    // rows therefore fails the repeated-id test against the
                                    // previous entry, is rebuilt and skipped again, so its members
                                    // never end up in another conversation.
                                    continue;
                                }
                                conversations.add(conversation);
                            } while (cursor.moveToNext());
                        }
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                    // The two branches sort with different comparators: update order when an oaId
                    // is given, name order otherwise.
                    Collections.sort(conversations, new ConversationNameComparator());
                }
                // Both branches end the same way: a non-empty list goes to onSuccess, and an empty
                // one becomes error -3.
                if (conversations.size() > 0) {
                    if (callbackListener != null) {
                        callbackListener.onSuccess(conversations);
                    }
                } else {
                    if (callbackListener != null) {
                        callbackListener.onError(new MilatroError(-3, "No conversation found."));
                    }
                }
            }
        });
    }

    /**
     * Uses the same joined query and row grouping as getLocalConversations, limited to the given
     * channel types in conversations.type and to the ended value that matches matchEnded; results
     * are sorted by ConversationUpdateComparator2. userId and channelTypes must not be null, and
     * callbackListener must not be null for those two errors to be reported.
     */
    public void getLocalConversationsByChannelType(final String userId, final boolean matchEnded, final List<Conversation.ChannelType> channelTypes, final CallbackListener<List<Conversation>> callbackListener) {
        executor.execute(new Runnable() {
            public void run() {
                if (userId == null) {
                    callbackListener.onError(new MilatroError(-1, "User id is null."));
                    return;
                }

                if (channelTypes == null) {
                    callbackListener.onError(new MilatroError(-1, "Channel type is null."));
                    return;
                }
                String ctypes = "";
                // Builds an SQL IN list from each type's getValue(). For example, values 1 and 3
                // become "1,3," and the trailing comma is cut, giving "1,3". An empty list leaves
                // "in ()", which matches nothing and ends in error -3.
                for (int i = 0; i < channelTypes.size(); i++) {
                    ctypes = StringBuilderUtils.fromString(ctypes).append(channelTypes.get(i).getValue()).append(",").toString();
                }
                if (!MediaUtils.isNullOrBlank(ctypes)) ctypes = ctypes.substring(0, ctypes.length() - 1);
                ConversationDatabase db = ConversationDatabase.getInstance(context);
                List<Conversation> conversations = new ArrayList<>();
                // The type list is put into the SQL text itself, while userId and the ended flag
                // are bound as ? arguments.
                String query = "SELECT conversations.*, members.* FROM conversations LEFT JOIN (SELECT participants.conversation_id,participants.user_id,participants.role,users.*  FROM participants LEFT JOIN users ON participants.user_id = users.user_id) AS members ON conversations.conversation_id = members.conversation_id WHERE conversations.user_id = ? AND conversations.type in ("
                        + ctypes
                        + ") AND conversations.ended = ? ORDER BY conversations.conversation_id, members.user_id ASC";
                // matchEnded is bound as "1" or "0" to compare with the stored integer.
                String[] args = {userId, String.valueOf(matchEnded ? 1 : 0)};
                Cursor cursor = db.db.rawQuery(query, args);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String conversationId = cursor.getString(2);
                            String memberId = cursor.getString(30);
                            if (conversations.size() > 0) {
                                Conversation last = conversations.get(conversations.size() - 1);
                                if (conversationId.equals(last.getId())) {
                                    User member = new User(memberId);
                                    member.setRole(User.Role.getRole(cursor.getString(31)));
                                    member.setName(cursor.getString(34));
                                    member.setAvatarUrl(cursor.getString(35));
                                    if (last.participants == null) {
                                        last.participants = new ArrayList<>();
                                    }
                                    last.participants.add(member);
                                    continue;
                                }
                            }
                            Conversation conversation = new Conversation();
                            conversation.dbId = cursor.getInt(0);
                            conversation.localId = cursor.getString(1);
                            conversation.id = conversationId;
                            conversation.setName(cursor.getString(3));
                            conversation.group = cursor.getInt(4) == 1;
                            conversation.distinct = cursor.getInt(5) == 1;
                            conversation.clientId = cursor.getString(6);
                            conversation.createdAt = cursor.getLong(7);
                            conversation.lastMsgSender = cursor.getString(8);
                            conversation.lastMsgText = cursor.getString(9);
                            conversation.lastMsgType = Message.Type.getType(cursor.getInt(10));
                            conversation.totalUnread = cursor.getInt(11);
                            conversation.creator = cursor.getString(12);
                            conversation.lastTimeNewMsg = cursor.getLong(13);
                            conversation.lastMsgState = Message.State.getState(cursor.getInt(14));
                            conversation.type = Conversation.Type.getType(cursor.getInt(15));
                            conversation.state = Conversation.State.getState(cursor.getInt(16));
                            conversation.lastMsgSeqReceived = cursor.getInt(17);
                            conversation.lastMsgId = cursor.getString(18);
                            conversation.updatedAt = cursor.getLong(19);
                            conversation.pinnedMsgId = cursor.getString(20);
                            conversation.lastMsgSeq = cursor.getLong(21);
                            conversation.lastMsgSenderName = cursor.getString(22);
                            conversation.channelType = Conversation.ChannelType.getType(cursor.getInt(23));
                            conversation.ended = cursor.getInt(24) == 1;
                            conversation.oaId = cursor.getString(25);
                            conversation.customData = cursor.getString(26);
                            conversation.lastMsgCustomData = cursor.getString(27);
                            conversation.tag = cursor.getString(28);
                            ArrayList<User> members = new ArrayList<>();
                            User member = new User(memberId);
                            member.setRole(User.Role.getRole(cursor.getString(31)));
                            member.setName(cursor.getString(34));
                            member.setAvatarUrl(cursor.getString(35));
                            member.setEmail(cursor.getString(36));
                            member.setPhone(cursor.getString(37));
                            member.setLocation(cursor.getString(38));
                            member.setBrowser(cursor.getString(39));
                            member.setPlatform(cursor.getString(40));
                            member.setDevice(cursor.getString(41));
                            member.setIpAddress(cursor.getString(42));
                            member.setHostName(cursor.getString(43));
                            member.setUserAgent(cursor.getString(44));
                            members.add(member);
                            conversation.participants = members;
                            conversations.add(conversation);
                        } while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // No oaId or creator filter is applied here, unlike getLocalConversations without
                // an oaId.
                Collections.sort(conversations, new ConversationUpdateComparator2());
                if (conversations.size() > 0) {
                    if (callbackListener != null) {
                        callbackListener.onSuccess(conversations);
                    }
                } else {
                    if (callbackListener != null) {
                        callbackListener.onError(new MilatroError(-3, "No conversation found."));
                    }
                }
            }
        });
    }

    /**
     * Delegates with no oaId.
     */
    public void getUnreadConversationsBefore(long timestamp, int count, CallbackListener<List<Conversation>> callbackListener) {
        getUnreadConversationsBefore(timestamp, count, null, callbackListener);
    }

    /**
     * All the remote conversation loaders make one call, MilatroRequests.loadConversations, and
     * differ only in the two bounds and the flags. The Before methods pass 0 and the timestamp,
     * the After methods pass the timestamp and Long.MAX_VALUE, and the Last methods pass 0 and
     * Long.MAX_VALUE. As the ConversationFilter overloads show, the two booleans after count are
     * the deleted flag and then the unread flag.
     */
    public void getUnreadConversationsBefore(long timestamp, int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        // Unread variant: deleted is false and unread is true.
        MilatroRequests.loadConversations(requestId, this, 0, timestamp, count, false, true, oaId, null, null);
    }

    public void getConversationsBefore(long timestamp, int count, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsBefore(timestamp, count, false, null, callbackListener);
    }

    public void getConversationsBefore(long timestamp, int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsBefore(timestamp, count, false, oaId, callbackListener);
    }

    public void getConversationsBefore(long timestamp, int count, boolean deleted, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsBefore(timestamp, count, deleted, null, callbackListener);
    }

    /**
     * Non-unread variant: the caller's deleted flag is passed, with unread false, and null for
     * channel types and chat status.
     */
    public void getConversationsBefore(long timestamp, int count, boolean deleted, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, 0, timestamp, count, deleted, false, oaId, null, null);
    }

    /**
     * filter must not be null. Only the ConversationFilter overloads pass channel types and a
     * chat-status filter; the others pass null for both.
     */
    public void getConversationsBefore(long timestamp, int count, ConversationFilter filter, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, 0, timestamp, count, filter.isDeleted(), filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    public void getUnreadConversationsAfter(long timestamp, int count, CallbackListener<List<Conversation>> callbackListener) {
        getUnreadConversationsAfter(timestamp, count, null, callbackListener);
    }

    /**
     * Same bounds as getConversationsAfter, with deleted false and unread true.
     */
    public void getUnreadConversationsAfter(long timestamp, int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, timestamp, Long.MAX_VALUE, count, false, true, oaId, null, null);
    }

    public void getConversationsAfter(long timestamp, int count, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsAfter(timestamp, count, false, null, callbackListener);
    }

    public void getConversationsAfter(long timestamp, int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsAfter(timestamp, count, false, oaId, callbackListener);
    }

    public void getConversationsAfter(long timestamp, int count, boolean deleted, CallbackListener<List<Conversation>> callbackListener) {
        getConversationsAfter(timestamp, count, deleted, null, callbackListener);
    }

    public void getConversationsAfter(long timestamp, int count, boolean deleted, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        // From the timestamp up to Long.MAX_VALUE, so everything newer than the timestamp, limited
        // to count entries.
        MilatroRequests.loadConversations(requestId, this, timestamp, Long.MAX_VALUE, count, deleted, false, oaId, null, null);
    }

    public void getConversationsAfter(long timestamp, int count, ConversationFilter filter, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, timestamp, Long.MAX_VALUE, count, filter.isDeleted(), filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    public void getLastUnreadConversations(int count, CallbackListener<List<Conversation>> callbackListener) {
        getLastUnreadConversations(count, null, callbackListener);
    }

    /**
     * No time limit in either direction; only count and the unread flag restrict the result.
     */
    public void getLastUnreadConversations(int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, 0, Long.MAX_VALUE, count, false, true, oaId, null, null);
    }

    public void getLastConversations(int count, CallbackListener<List<Conversation>> callbackListener) {
        getLastConversations(count, false, null, callbackListener);
    }

    public void getLastConversations(int count, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        getLastConversations(count, false, oaId, callbackListener);
    }

    public void getLastConversations(int count, boolean deleted, CallbackListener<List<Conversation>> callbackListener) {
        getLastConversations(count, deleted, null, callbackListener);
    }

    /**
     * Full range, with the caller's deleted flag and no unread filter.
     */
    public void getLastConversations(int count, boolean deleted, String oaId, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, 0, Long.MAX_VALUE, count, deleted, false, oaId, null, null);
    }

    public void getLastConversations(int count, ConversationFilter filter, CallbackListener<List<Conversation>> callbackListener) {
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroRequests.loadConversations(requestId, this, 0, Long.MAX_VALUE, count, filter.isDeleted(), filter.isUnread(), filter.getOaId(), filter.getChannelTypes(), filter.getFilterChatStatus());
    }

    /**
     * Always asks the server and never reads the local database. The id is taken on the executor
     * thread, so the method returns before the packet is queued.
     */
    public void getConversationFromServer(final String convId, final CallbackListener<Conversation> callbackListener) {
        executor.execute(new Runnable() {
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                if (callbackListener != null) {
                    callbacks.put(requestId, callbackListener);
                }
                MilatroPacket packet = new MilatroPacket(RequestType.GET_CONVERSATION);
                // convIds carries this one id as a plain string.
                packet.put("convIds", convId);
                packet.put("requestId", requestId);
                if (requestSender != null) {
                    requestSender.enqueue(packet);
                }
            }
        });
    }

    /**
     * Checks locally first. A stored row for convId and the current userId answers directly on the
     * executor thread; otherwise the same GET_CONVERSATION request as getConversationFromServer is
     * sent. With userId null the database is skipped and the server is asked.
     */
    public void getConversation(final String convId, final CallbackListener<Conversation> callbackListener) {
        executor.execute(new Runnable() {
            public void run() {
                int requestId;
                synchronized (RequestRegistry.lock) {
                    requestId = RequestRegistry.lastRequestId + 1;
                    RequestRegistry.lastRequestId = requestId;
                }
                if (callbackListener != null) {
                    callbacks.put(requestId, callbackListener);
                }

                Conversation conversation = null;
                if (userId != null) {
                    conversation = ConversationDatabase.getInstance(context).getConversation(convId, userId);
                }

                if (conversation != null) {
                    // The callback registered above is removed again, since no packet goes out for
                    // this request id.
                    callbacks.remove(requestId);
                    if (callbackListener != null) {
                        callbackListener.onSuccess(conversation);
                    }
                } else {
                    MilatroPacket packet = new MilatroPacket(RequestType.GET_CONVERSATION);
                    packet.put("convIds", convId);
                    packet.put("requestId", requestId);
                    if (requestSender != null) {
                        requestSender.enqueue(packet);
                    }
                }
            }
        });
    }

    /**
     * A null or empty list is rejected with code -2 before any request id is used. The ids are
     * joined with ", ", so ["a","b","c"] is sent as "a, b, c".
     */
    public void getUserInfo(List<String> userIds, CallbackListener<List<User>> callbackListener) {
        if (userIds == null || userIds.isEmpty()) {
            if (callbackListener != null) {
                callbackListener.onError(new MilatroError(-2, "UserIds are invalid"));
            }
            return;
        }
        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        String ids = "";
        for (String userId : userIds) {
            // The first id is added without a separator, and every later one is prefixed with ",
            // ".
            if (MediaUtils.isNullOrBlank(ids)) {
                ids = ids + userId;
            } else {
                ids += ", " + userId;
            }
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        MilatroPacket packet = new MilatroPacket(RequestType.GET_USER_INFO);
        ParamUtils.putParams(requestId, packet, "requestId", "userIds", ids);
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Asks for the conversation between the current user and userId by sending both ids as
     * participants, the current user first. this.userId must be set, and callbackListener must not
     * be null for that error.
     */
    public void getConversationByUserId(String userId, CallbackListener<Conversation> callbackListener) {
        if (this.userId == null) {
            callbackListener.onError(new MilatroError(-1, "MilatroClient is not connected yet."));
            return;
        }

        int requestId;
        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }
        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }
        JSONArray participantsArray = new JSONArray();
        participantsArray.put(this.userId);
        participantsArray.put(userId);

        MilatroPacket req = new MilatroPacket(RequestType.CHAT_CONVERSATION_FOR_USERS);
        req.put("requestId", requestId);
        req.put("participants", participantsArray);
        if (requestSender != null) {
            requestSender.enqueue(req);
        }
    }

    /**
     * Replaces any earlier listener; updateAttachment calls it synchronously on the caller's
     * thread.
     */
    public void setChangeEventListener(ChangeEventListener listener) {
        changeEventListener = listener;
    }

    public void setUserTypingEventListener(UserTypingEventListener listener) {
        userTypingListener = listener;
    }

    public void setLiveChatEventListener(LiveChatEventListener listener) {
        liveChatListener = listener;
    }

    /**
     * Status-only request carrying just the request id and convId.
     */
    public void joinOaConversation(String convId, StatusListener listener) {
        int requestId;

        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }

        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_JOIN_OA_CONVERSATION);

        ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Unlike revokeMessages, this does not check for an empty or null id array; the array is sent
     * as given.
     */
    public void deleteMessages(String convId, JSONArray messageIds, StatusListener listener) {
        int requestId;

        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }

        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.DELETE_MESSAGES);

        ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);

        packet.put("messageIds", messageIds);
        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * An empty or null id array is rejected with code -1 before any request id is used. Both
     * branches send CHAT_REVOKE_MESSAGE with the same fields; revokeForEveryone only switches the
     * delete field between 1 and 0.
     */
    public void revokeMessages(String convId, JSONArray messageIds, boolean revokeForEveryone, StatusListener listener) {
        if (messageIds == null || messageIds.length() == 0) {
            CallbackUtils.sendError(-1, "No message id found.", listener);
            return;
        }
        int requestId;

        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }

        if (listener != null) {
            RequestRegistry.statusListeners.put(requestId, listener);
        }

        MilatroPacket packet;
        if (revokeForEveryone) {
            packet = new MilatroPacket(RequestType.CHAT_REVOKE_MESSAGE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("msgIds", messageIds);
            packet.put("delete", 1);
            if (requestSender != null) {
                requestSender.enqueue(packet);
            }
        } else {
            packet = new MilatroPacket(RequestType.CHAT_REVOKE_MESSAGE);
            ParamUtils.putParams(requestId, packet, "requestId", "convId", convId);
            packet.put("msgIds", messageIds);
            packet.put("delete", 0);
            if (requestSender != null) {
                requestSender.enqueue(packet);
            }
        }
    }

    /**
     * The count comes back as data, so the callback goes into callbacks rather than the status
     * registry.
     */
    public void getTotalUnread(CallbackListener<Integer> callbackListener) {
        int requestId;

        synchronized (RequestRegistry.lock) {
            requestId = RequestRegistry.lastRequestId + 1;
            RequestRegistry.lastRequestId = requestId;
        }

        if (callbackListener != null) {
            callbacks.put(requestId, callbackListener);
        }

        MilatroPacket packet = new MilatroPacket(RequestType.CHAT_UNREAD_CONVERSATION_COUNT);
        packet.put("requestId", requestId);

        if (requestSender != null) {
            requestSender.enqueue(packet);
        }
    }

    /**
     * Assigned on the executor, so the new listener takes effect only after tasks already queued,
     * such as a pending connect, have run.
     */
    public void setConnectionListener(final MilatroConnectionListener listener) {
        executor.execute(new Runnable() {
            public void run() {
                connectionListener = listener;
            }
        });
    }

    /**
     * Returns the list given to enableSSLSpinning, or null if it was never called.
     */
    public final List<MilatroCertificate> getCertificates() {
        return certificates;
    }

    /**
     * Returns the live map, so changes made through it are visible to this client.
     */
    public final ConcurrentHashMap<String, MilatroCall2> getCall2Map() {
        return this.call2sByCallId;
    }

    public final ConcurrentHashMap<String, MilatroCall> getCallMap() {
        return this.callsByCallId;
    }

    public final Context getContext() {
        return this.context;
    }

    public final MilatroConnectionListener getConnectionListener() {
        return this.connectionListener;
    }

    public final void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getProjectId() {
        return this.projectId;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * SDP payloads are kept one per call id, a newer one replacing the older. Every other type is
     * appended to a per-call queue created on first use. Example: ice, sdp, ice, sdp for call "c1"
     * leaves two queued ice payloads and only the second sdp. The payload's type must not be null.
     */
    public final void queueSignalingMessage(String callId, PendingEventPayload pendingEventPayload) {
        if (pendingEventPayload.type.equals("sdp")) {
            sdpMessages.put(callId, pendingEventPayload);
            return;
        }

        LinkedBlockingQueue<PendingEventPayload> signals = pendingSignals.get(callId);
        if (signals == null) {
            signals = new LinkedBlockingQueue<>();
            signals.add(pendingEventPayload);
            pendingSignals.put(callId, signals);
        } else {
            signals.add(pendingEventPayload);
        }
    }

    /**
     * Other methods read userId directly, so setting it enables createConversation,
     * getConversationByUserId and getConversation's local lookup.
     */
    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public final ConnectionQueueThread getRequestSender() {
        return this.requestSender;
    }

    /**
     * Replaces the socket reference only; it does not stop a socket that is already running.
     */
    public final void setTcpClient(SocketThread tcpClient) {
        this.tcpClient = tcpClient;
    }

    public final SocketThread getTcpClient() {
        return this.tcpClient;
    }

    public final ConnectionHolder getWatchdog() {
        return this.watchdog;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final ScheduledExecutorService getExecutor() {
        return this.executor;
    }

    public boolean isAlreadyConnected() {
        return this.alreadyConnected;
    }

    public final boolean isTrustAllSsl() {
        return trustAllSsl;
    }

    public void setTrustAllSsl(boolean trustAllSsl) {
        this.trustAllSsl = trustAllSsl;
    }

    /**
     * Sets -1, unlike the 0 that connectSocket sets.
     */
    public final void resetSocketIndex() {
        socketIndex = -1;
    }

    /**
     * After this, the push-token methods stop reporting "MilatroClient not connected.".
     */
    public final void markConnected() {
        connected = true;
    }

    /**
     * Lets connect run again without going through disconnect.
     */
    public final void clearAlreadyConnected() {
        alreadyConnected = false;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final boolean isSessionReady() {
        return sessionReady;
    }

    /**
     * Cleared again by disconnect.
     */
    public final void markSessionReady() {
        sessionReady = true;
    }

    /**
     * No other method in this class changes retryCount.
     */
    public final void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * The client and the listener of an updateUser request, for UserStatusListener.
     */
    public static final class UserCallback {
        public MilatroClient client;
        public StatusListener listener;
    }
}
