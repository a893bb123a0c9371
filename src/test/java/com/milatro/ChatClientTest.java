/*
 * Runs the chat and call client against a TLS server socket on the loopback address, using a
 * self-signed certificate made once per class. connect starts a real client, accepts its socket
 * and answers its AUTHEN frame. read and write then exchange frames in the client's framing: two
 * ASCII bytes, a length, a service code and a JSON body. Listener callbacks land in a queue that
 * each test drains in order with nextEvent. The last test feeds ConnectionManager raw buffers
 * without a socket to check how it splits frames.
 */
package com.milatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import com.milatro.call.MilatroCall;
import com.milatro.call.MilatroCall2;
import com.milatro.common.SocketAddress;
import com.milatro.exception.MilatroError;
import com.milatro.listener.MilatroConnectionListener;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import unnamed.AllowAllHostnameVerifier;
import unnamed.ConnectionManager;
import unnamed.MilatroPacket;
import unnamed.RequestType;
import unnamed.SocketThread;
import unnamed.TlsSocketFactoryBuilder;

/**
 * The chat/call client against a TLS peer on 127.0.0.1 that reads the client's frames with the client's own packet
 * code and answers in the same framing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
// The JDK's own TLS, for both ends of the connection
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatClientTest {
    /**
     * The temporary folder holds the keystore and is removed once all tests in the class have run.
     */
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Built once in makeServerCertificate and shared by every test's server socket.
     */
    private static SSLContext serverContext;

    private SSLServerSocket server;
    private SSLSocket peer;
    private MilatroClient client;
    /**
     * Listener callbacks arrive on the client's threads; this queue hands them to the test thread
     * in arrival order.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void makeServerCertificate() throws Exception {
        File store = new File(folder.getRoot(), "peer.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "peer",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-validity", "1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
        // A non-zero exit means there is no keystore, so the class stops here rather than failing
        // later on loading it.
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "secret".toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents its certificate and checks none; the
        // null random lets the provider pick its default.
        serverContext.init(keys.getKeyManagers(), null, null);
        // The client trusts any certificate (setTrustAllSsl) and any host name; the platform's verifier
        // rejects 127.0.0.1 on a JVM
        SocketThread.sslSocketFactory = new TlsSocketFactoryBuilder(null, true).createSocketFactory();
        SocketThread.hostnameVerifier = new AllowAllHostnameVerifier();
    }

    /** Later tests' clients build the app's own TLS settings again. */
    @AfterClass
    public static void forgetTrustAll() {
        SocketThread.sslSocketFactory = null;
        SocketThread.hostnameVerifier = null;
    }

    @After
    public void tearDown() throws Exception {
        // Closes the client first, then the accepted peer, then the listening socket. Each may be
        // null when a test never opened it, as the frame test does.
        if (client != null) client.disconnect();
        if (peer != null) peer.close();
        if (server != null) server.close();
    }

    /** Connects a client as the app does, answers its AUTHEN with the given reply and returns the AUTHEN packet. */
    private MilatroPacket connect(JSONObject authenReply) throws Exception {
        // Port 0 takes any free port; the backlog of 1 suits the single client, and the socket
        // listens on the loopback address only.
        server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        // accept gives up after 10 seconds, so a client that never dials in fails the test instead
        // of hanging it.
        server.setSoTimeout(10000);
        client = new MilatroClient(RuntimeEnvironment.getApplication());
        client.setConnectionListener(new MilatroConnectionListener() {
            @Override
            public void onConnectionConnected(MilatroClient c, boolean reconnecting) {
                // Callbacks become plain strings, or the object itself for incoming calls, so
                // tests can compare them directly.
                events.add("connected " + c.getUserId());
            }

            @Override
            public void onConnectionDisconnected(MilatroClient c, boolean reconnecting) {
            }

            @Override
            public void onConnectionError(MilatroClient c, MilatroError error) {
                events.add("error " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onRequestNewToken(MilatroClient c) {
                events.add("new token");
            }

            @Override
            public void onIncomingCall(MilatroCall call) {
            }

            @Override
            public void onIncomingCall2(MilatroCall2 call) {
                events.add(call);
            }

            @Override
            public void onCustomMessage(String from, JSONObject message) {
            }

            @Override
            public void onTopicMessage(String topic, JSONObject message) {
            }
        });
        // Points the client at the loopback address and the port the server was given.
        client.setHost(Collections.singletonList(new SocketAddress("127.0.0.1", server.getLocalPort(), "127.0.0.1")));
        client.setTrustAllSsl(true);
        // The token has the dotted three-part form: header and payload as unwrapped Base64 JSON,
        // and a literal last part that the first test checks arrives unchanged.
        String header = Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String payload = Base64.encodeToString("{\"serviceId\":\"clinic\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        client.connect(header + "." + payload + ".signature");
        // Blocks until the client's connection arrives; the TLS handshake then completes on the
        // first read.
        peer = (SSLSocket) server.accept();
        peer.setSoTimeout(10000);
        // The first frame the client sends after connecting is taken as its AUTHEN.
        MilatroPacket authen = read();
        // The reply carries the request's own requestId, the pairing every reply in these tests
        // uses.
        authenReply.put("requestId", authen.getInt("requestId"));
        write(RequestType.AUTHEN, authenReply);
        return authen;
    }

    /** The next frame from the client, decoded with the client's packet code. */
    private MilatroPacket read() throws Exception {
        // Reads a frame laid out as two ASCII bytes "ST", a four-byte big-endian body length, a
        // two-byte service code, then that many bytes of UTF-8 JSON. readFully blocks until each
        // part is complete or the 10-second timeout fires.
        DataInputStream in = new DataInputStream(peer.getInputStream());
        byte[] magic = new byte[2];
        in.readFully(magic);
        // Any other prefix means the stream is out of step, and the test stops at once.
        assertEquals("ST", new String(magic, StandardCharsets.US_ASCII));
        MilatroPacket packet = new MilatroPacket();
        packet.dataLength = in.readInt();
        packet.serviceId = in.readShort();
        packet.rawData = new byte[packet.dataLength];
        in.readFully(packet.rawData);
        // Decodes the body with the client's own code before getInt and getString are used on it.
        packet.parseJson();
        return packet;
    }

    private void write(RequestType type, JSONObject json) throws Exception {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = peer.getOutputStream();
        // 8 is the header size, 2 + 4 + 2 bytes, so a ten-byte body gives an 18-byte frame.
        // ByteBuffer writes big-endian by default, matching DataInputStream on the reading side.
        out.write(ByteBuffer.allocate(8 + data.length).put("ST".getBytes(StandardCharsets.US_ASCII)).putInt(data.length)
                .putShort(type.code).put(data).array());
        out.flush();
    }

    private Object nextEvent() throws InterruptedException {
        // Returns null after 10 seconds without an event, which then fails the comparison instead
        // of blocking the test.
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void connectsAndRegistersThePushTokenForCalls() throws Exception {
        // An r of 0 with a userId makes the client report itself connected as that user.
        MilatroPacket authen = connect(new JSONObject().put("r", 0).put("userId", "patient-7").put("connectionId", 1));
        assertEquals(RequestType.AUTHEN.code, authen.serviceId);
        assertTrue(authen.getString("accesstoken").endsWith(".signature"));
        assertEquals("connected patient-7", nextEvent());

        // Both outcomes land in events, so a failure shows its error code in the assertion
        // message.
        client.registerPushToken("fcm-token", new StatusListener() {
            @Override
            public void onSuccess() {
                events.add("registered");
            }

            @Override
            public void onError(MilatroError error) {
                events.add("register failed " + error.getCode());
            }
        });
        MilatroPacket request = read();
        assertEquals(RequestType.PUSH_DEVICE_TOKEN_REGISTER.code, request.serviceId);
        assertEquals("fcm-token", request.getString("deviceToken"));
        // Answering with r 0 and the same requestId completes the registration.
        write(RequestType.PUSH_DEVICE_TOKEN_REGISTER, new JSONObject().put("r", 0).put("requestId", request.getInt("requestId")));
        assertEquals("registered", nextEvent());
    }

    @Test
    public void aConversationReplyReachesItsCallbackWithoutAskingAgain() throws Exception {
        connect(new JSONObject().put("r", 0).put("userId", "patient-7").put("connectionId", 3));
        assertEquals("connected patient-7", nextEvent());

        client.getConversationFromServer("conv-1", new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                events.add(conversation);
            }
        });
        MilatroPacket request = read();
        assertEquals(RequestType.GET_CONVERSATION.code, request.serviceId);
        // The conversation goes out inside listConvs with two participants; the client builds a
        // Conversation from it for the callback.
        JSONObject conversation = new JSONObject().put("convId", "conv-1").put("convName", "Dr. An").put("lastMsgSender", "doctor-3")
                .put("participants", new JSONArray().put(new JSONObject().put("user", "patient-7")).put(new JSONObject().put("user", "doctor-3")));
        write(RequestType.GET_CONVERSATION, new JSONObject().put("r", 0).put("requestId", request.getInt("requestId"))
                .put("convId", "conv-1").put("listConvs", new JSONArray().put(conversation)));
        Conversation received = (Conversation) nextEvent();
        assertEquals("Dr. An", received.getName());
        assertEquals(2, received.getParticipants().size());
        // Any further frame within half a second would mean the client sent another request after
        // the reply. A read timeout is the passing case.
        peer.setSoTimeout(500);
        try {
            read();
            fail("the reply was taken for a request");
        } catch (SocketTimeoutException expected) {
        }
    }

    @Test
    public void anExpiredTokenIsReportedAndANewOneAskedFor() throws Exception {
        // r 6 without a userId: the client must report error 6, then ask for a new token, in that
        // order, and stay disconnected.
        connect(new JSONObject().put("r", 6));
        assertEquals("error 6 Access token is expired or invalid.", nextEvent());
        assertEquals("new token", nextEvent());
        assertTrue(!client.isConnected());
    }

    @Test
    public void framesAreDispatchedOnlyOnceCompleteAndUnknownServicesAreDropped() {
        // No socket here: ConnectionManager is fed buffers directly, with null as the first
        // argument to handleData.
        client = new MilatroClient(RuntimeEnvironment.getApplication());
        ConnectionManager manager = new ConnectionManager(client);
        // A PING frame is just the 8-byte header with length 0. The other frame carries a two-byte
        // body under service code 9999, which the client does not know.
        byte[] ping = ByteBuffer.allocate(8).put("ST".getBytes(StandardCharsets.US_ASCII)).putInt(0).putShort(RequestType.PING.code).array();
        byte[] unknown = ByteBuffer.allocate(10).put("ST".getBytes(StandardCharsets.US_ASCII)).putInt(2).putShort((short) 9999).put("{}".getBytes(StandardCharsets.US_ASCII)).array();
        ByteBuffer buffer = ByteBuffer.allocate(64);

        // Puts 15 bytes in: the whole 10-byte unknown frame and the first 5 bytes of the PING,
        // then flips the buffer for reading.
        buffer.put(unknown).put(ping, 0, 5).flip();
        manager.handleData(null, buffer);
        // The unknown frame is dropped with no reply, and the partial PING is not dispatched.
        assertTrue(client.requestSender.requests.isEmpty());
        // compact moves unread bytes to the front. Position 5 shows the 10 unknown bytes were
        // consumed and the 5 partial ones were kept.
        buffer.compact();
        assertEquals(5, buffer.position());

        // The last 3 bytes complete the 8-byte PING, so this call dispatches it.
        buffer.put(ping, 5, 3).flip();
        manager.handleData(null, buffer);
        // The server's PING is answered with a PING
        MilatroPacket answer = (MilatroPacket) client.requestSender.requests.poll();
        assertEquals(RequestType.PING.code, answer.serviceId);
        // Exactly one packet was queued across both calls.
        assertNull(client.requestSender.requests.poll());
    }
}
