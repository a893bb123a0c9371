/*
 * Runs an incoming video or audio call end to end under Robolectric. A Firebase data push starts
 * PrepareCallService, which connects the call client and posts a call notification. Opening that
 * notification's intent brings up IncomingCallActivity. Each test logs in a new patient with the
 * clinic server, asks the shared chat server to place a doctor's call to that patient, then
 * answers, declines or times out. The outcome is checked both on the screen and on the server's
 * record of the call. setUp resets singletons that carry state from earlier tests, and tearDown
 * closes the screen and service and disconnects the client.
 */
package com.sylerix.medihome.ui.call;

import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.milatro.MilatroClient;
import com.milatro.call.MilatroCall2;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.service.MyFirebaseMessagingService;
import com.sylerix.medihome.component.service.PrepareCallService;
import com.sylerix.medihome.data.model.response.Login;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.utils.milatro.CallState;
import com.sylerix.medihome.utils.milatro.MilatroClientManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import app.api.endpoints.ApiServiceImpl;
import app.binding.PlayerControlsBinding;
import app.prefs.AppPreferences;
import app.util.AppConfig;
import app.ui.ViewIdResIds;
import clinic.ClinicServer;
import milatro.MilatroServer;
import unnamed.SocketAddressRegistry;

/**
 * An incoming video call: the push wakes the app, PrepareCallService fetches the call token from the clinic stand-in
 * and connects the chat/call client to the chat and call stand-in, which rings the patient for a doctor's call.
 */
@RunWith(RobolectricTestRunner.class)
// The JDK's own TLS, for both ends of the connection
@ConscryptMode(ConscryptMode.Mode.OFF)
public class IncomingCallTest {
    /**
     * Both servers are shared and set once for the class by startServers.
     */
    private static ClinicServer clinic;
    private static MilatroServer chat;
    /**
     * Counts logins so each test gets a new phone number and so a new patient.
     */
    private static int patients;

    private Application app;
    /**
     * Set only by open, so it stays null in tests that never open the call screen.
     */
    private ActivityController<IncomingCallActivity> screen;
    /**
     * Set by deliverCallPush and destroyed in tearDown.
     */
    private ServiceController<PrepareCallService> preparing;

    @BeforeClass
    public static void startServers() throws Exception {
        clinic = ClinicServer.shared();
        chat = MilatroServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process for each test, as Robolectric makes a new application for it: the app's singletons that hold
        // an earlier test's application, preferences or started screens start over
        Screens.freshInstall();
        set(MilatroClientManager.class, null, "instance", null);
        set(AppConfig.class, AppConfig.getInstance(), "startedActivities", 0);
        // The client asks the stand-in's HTTP side for the server list, as the app does on its first connect
        SocketAddressRegistry.addresses.clear();
        // Adds a front and a back camera whose ids are the facing constants, "0" and "1", so calls
        // can open and switch cameras.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        for (int facing : new int[]{CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK}) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(cameras).addCamera(String.valueOf(facing), characteristics);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            // Takes the call screen through the end of its lifecycle before the client is
            // disconnected.
            screen.pause().stop().destroy();
        }
        // Its 30 seconds' stop timer goes with it
        preparing.destroy();
        // The client belongs to a singleton. Disconnecting it and clearing the static sessions map
        // keeps the next test from seeing this call.
        MilatroClientManager.getInstance(app).getClient().disconnect();
        CallState.sessions.clear();
    }

    /**
     * Sets a possibly private field by reflection; passing null as the object sets a static field.
     */
    private static void set(Class<?> type, Object object, String field, Object value) throws Exception {
        Field declared = type.getDeclaredField(field);
        declared.setAccessible(true);
        declared.set(object, value);
    }

    /** A new patient of the clinic, logged in on this device; returns the user key, the patient's id for calls. */
    private String logIn() {
        // The first login gives 0988000011, the second 0988000012, and so on.
        String phone = "09880000" + (10 + ++patients);
        ApiServiceImpl api = new ApiServiceImpl();
        api.requestOtp(phone).blockingAwait();
        // Logs in with the OTP the server recorded for this number, then saves the login so the
        // app acts as this patient.
        Login login = api.login(phone, clinic.otpSentTo(phone)).blockingGet();
        AppPreferences.getInstance().saveLoginInfo(login);
        return login.getUserKey();
    }

    /** Delivers the call push as Firebase does and runs the service it starts; returns the incoming call notification. */
    private Notification deliverCallPush() throws Exception {
        // A data message with the VOIPCall key makes the messaging service start
        // PrepareCallService.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("medihome@fcm.googleapis.com").addData("VOIPCall", "1").build());
        // Robolectric records the started service without running it, so it is built and started
        // here from the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrepareCallService.class.getName(), started.getComponent().getClassName());
        preparing = Robolectric.buildService(PrepareCallService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until the service has posted a notification in the call category.
        waitFor(() -> incomingCall(notifications) != null);
        return incomingCall(notifications);
    }

    private static Notification incomingCall(NotificationManager notifications) {
        // Returns the first posted notification whose category is call, or null when there is
        // none.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (Notification.CATEGORY_CALL.equals(notification.category)) {
                return notification;
            }
        }
        return null;
    }

    /** Taps the notification, which opens the call screen. */
    private PlayerControlsBinding open(Notification notification) {
        // Builds the activity from the intent saved in the notification's PendingIntent and takes
        // it through setup, as a tap on the notification would.
        screen = Robolectric.buildActivity(IncomingCallActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        return PlayerControlsBinding.bind(((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aCallPushRingsThePatientWhoAnswersAndHangsUp() throws Exception {
        String patient = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The last argument asks for a video call; the audio call tests pass false.
        MilatroServer.Call call = chat.call("doctor-3", "Dr. An", patient, true);

        Notification notification = deliverCallPush();
        MilatroClient client = MilatroClientManager.getInstance(app).getClient();
        assertTrue(client.isConnected());
        assertEquals(patient, client.getUserId());
        assertEquals("Dr. An", notification.extras.getString(Notification.EXTRA_TITLE));

        PlayerControlsBinding view = open(notification);
        assertEquals("Dr. An", view.tapasNameSlot.getText().toString());
        // Waits for the server's call to reach state 180 before answering.
        waitFor(() -> call.state == 180);

        // A touch on the word under the green button answers
        Screens.touch(Screens.word(view.getRoot(), app.getString(R.string.call_answer)));
        // The patient joins the room, publishes camera and microphone and receives the doctor's video
        waitFor(() -> call.joined(patient) && !call.tracksOf(patient).isEmpty() && view.frameBorderLeft.getChildCount() == 1);
        assertTrue(call.tracksOf(patient).get(0).video);
        assertEquals(1, view.frameBorderRight.getChildCount());

        // The app's session for this call, looked up by the server's call id, shows the mute and
        // camera state.
        MilatroCall2 session = CallState.sessions.get(call.callId);
        // The first image button mutes; the second switches the camera away from front-facing.
        view.imageSlot1.performClick();
        waitFor(session::isMute);
        view.imageSlot2.performClick();
        waitFor(() -> !session.localTrack.frontMode);

        Screens.touch(Screens.word(view.getRoot(), app.getString(R.string.halt_call)));
        // Hanging up gives the call a NORMAL end cause, and the screen then finishes.
        waitFor(() -> "NORMAL".equals(call.endCause));
        waitFor(() -> screen.get().isFinishing());
    }

    @Test
    public void aVideoCallAnsweredOnADeviceWithoutACameraStillJoins() throws Exception {
        String patient = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Removes every camera added in setUp, so the video call has no camera to open.
        for (String id : cameras.getCameraIdList()) {
            shadowOf(cameras).removeCamera(id);
        }
        MilatroServer.Call call = chat.call("doctor-3", "Dr. An", patient, true);
        PlayerControlsBinding view = open(deliverCallPush());
        waitFor(() -> call.state == 180);

        Screens.touch(Screens.word(view.getRoot(), app.getString(R.string.call_answer)));
        // The patient publishes the microphone and sees the doctor's video
        waitFor(() -> call.joined(patient) && !call.tracksOf(patient).isEmpty() && view.frameBorderLeft.getChildCount() == 1);
    }

    @Test
    public void theNotificationsDeclineEndsTheCall() throws Exception {
        String patient = logIn();
        MilatroServer.Call call = chat.call("doctor-3", "Dr. An", patient, false);

        Notification notification = deliverCallPush();
        // an audio call rings as one
        assertEquals(app.getString(R.string.notification_incoming_audio_call), notification.extras.getString(Notification.EXTRA_TEXT));
        // Sends the broadcast behind the notification's first action, the decline, which ends the
        // call as 486 Busy Here.
        app.sendBroadcast(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        waitFor(() -> "486 Busy Here".equals(call.endCause));
        // Runs what is queued on the main looper before checking that no call notification is
        // left.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(incomingCall((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)));
    }

    @Test
    public void anAnsweredVoiceCallOffersNoCameraSwitch() throws Exception {
        String patient = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.call("doctor-3", "Dr. An", patient, false);
        AppHost host = new AppHost();
        // Opens the notification's intent through AppHost, so answering and reading the buttons go
        // by their visible text.
        host.open(shadowOf(deliverCallPush().contentIntent).getSavedIntent());
        host.tap(app.getString(R.string.call_answer));
        host.waitForText(app.getString(R.string.call_mute));
        // With only the microphone permission granted, the answered voice call shows no camera
        // switch button.
        assertFalse(host.shows(app.getString(R.string.call_switch_camera)));
        host.close();
    }

    @Test
    public void aRoomTokenTheServerRefusesClosesTheScreenWithItsMessage() throws Exception {
        String patient = logIn();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MilatroServer.Call call = chat.call("doctor-3", "Dr. An", patient, true);
        PlayerControlsBinding view = open(deliverCallPush());

        // Answered after the invitation's room token has run out
        chat.passTime(TimeUnit.MINUTES.toMillis(2));
        view.buttonStart.performClick();
        waitFor(() -> screen.get().isFinishing());
        // The toast uses its own view, so its message is read through the toast message id.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(ViewIdResIds.toastMessage);
        assertEquals("Room token is expired or invalid.", message.getText().toString());
        assertFalse(call.joined(patient));
        // The patient's side ends the call it could not join
        waitFor(() -> call.endCause != null);
    }
}
