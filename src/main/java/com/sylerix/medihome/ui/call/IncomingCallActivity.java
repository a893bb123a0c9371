package com.sylerix.medihome.ui.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.video.MilatroVideoTrack;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseActivity;
import com.sylerix.medihome.utils.milatro.CallState;

import org.json.JSONObject;

import app.binding.PlayerControlsBinding;
import app.util.NotificationHelper2;

/**
 * The incoming call screen, opened by the call notification or by MilatroClientManager with the id of the call kept
 * in CallState.sessions. It shows the caller and answers (after the microphone and camera permissions) or declines;
 * once answered it shows both videos and the call time, mutes the microphone, switches the camera and hangs up. It
 * closes when the call ends, and with the message of an error that ends it.
 */
public class IncomingCallActivity extends BaseActivity implements MilatroCall2.MilatroCallListener {

    private static final int REQUEST_CALL_PERMISSIONS = 1;

    private PlayerControlsBinding binding;
    private MilatroCall2 call;

    public static Intent createIntent(Context context, String callId) {
        return new Intent(context, IncomingCallActivity.class).putExtra("KEY_CALL_ID", callId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PlayerControlsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NotificationHelper2.cancelIncomingCallNotification(this);

        call = CallState.sessions.get(getIntent().getStringExtra("KEY_CALL_ID"));
        // The call was declined or ended before the screen opened
        if (call == null || call.getState() == MilatroCall2.SignalingState.ENDED) {
            finish();
            return;
        }
        call.setCallListener(this);
        binding.tapasNameSlot.setText(call.getFromAlias());
        binding.tapasTypeSlot.setText(call.isVideoCall() ? R.string.notification_incoming_call : R.string.notification_incoming_audio_call);
        binding.viewTapasButtons.setVisibility(View.GONE);
        binding.chronometer.setVisibility(View.GONE);
        binding.buttonShare.setVisibility(View.GONE);
        binding.imageSlot3.setVisibility(View.GONE);
        binding.imageSlot4.setVisibility(View.GONE);
        binding.imageSlot2.setVisibility(call.isVideoCall() ? View.VISIBLE : View.GONE);

        binding.buttonStart.setOnClickListener(v -> answer());
        binding.buttonStop.setOnClickListener(v -> {
            if (call.getState() == MilatroCall2.SignalingState.ANSWERED) {
                call.hangup(null);
            } else {
                call.reject(null);
            }
        });
        binding.imageSlot1.setOnCheckedChangeListener((button, muted) -> call.mute(muted));
        binding.imageSlot2.setOnClickListener(v -> call.switchCamera(new StatusListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MilatroError error) {
                runOnUiThread(() -> {
                    binding.imageSlot2.setChecked(!binding.imageSlot2.isChecked());
                    toastError(error.getMessage());
                });
            }
        }));
        call.ringing(null);
    }

    private void answer() {
        String[] permissions = call.isVideoCall()
                ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CALL_PERMISSIONS);
                return;
            }
        }
        call.answer(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without them the call reports the missing permission through onError
        call.answer(null);
    }

    /** Puts the renderer of a video into its frame, once. */
    private static void show(ViewGroup frame, View renderer) {
        if (renderer != null && renderer.getParent() == null) {
            frame.addView(renderer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void close() {
        CallState.sessions.remove(call.getCallId());
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSignalingStateChange(MilatroCall2 milatroCall, MilatroCall2.SignalingState signalingState, String reason, int sipCode, String sipReason) {
        runOnUiThread(() -> {
            if (signalingState == MilatroCall2.SignalingState.ANSWERED) {
                findViewById(R.id.answerColumn).setVisibility(View.GONE);
                // The red button declined the ringing call; now it hangs up
                binding.buttonStop.setContentDescription(getString(R.string.halt_call));
                ((TextView) findViewById(R.id.buttonStopWord)).setText(R.string.halt_call);
                binding.tapasTypeSlot.setVisibility(View.GONE);
                binding.viewTapasButtons.setVisibility(View.VISIBLE);
                binding.chronometer.setVisibility(View.VISIBLE);
                binding.chronometer.setBase(SystemClock.elapsedRealtime());
                binding.chronometer.start();
            } else if (signalingState == MilatroCall2.SignalingState.ENDED) {
                close();
            }
        });
    }

    @Override
    public void onMediaStateChange(MilatroCall2 milatroCall, MilatroCall2.MediaState mediaState) {
    }

    @Override
    public void onError(MilatroCall2 milatroCall, int code, String description) {
        runOnUiThread(() -> {
            toastError(description);
            call.hangup(null);
            close();
        });
    }

    @Override
    public void onHandledOnAnotherDevice(MilatroCall2 milatroCall, MilatroCall2.SignalingState state, String description) {
        runOnUiThread(this::close);
    }

    @Override
    public void onLocalStream(MilatroCall2 milatroCall) {
        // An audio call has no video to show
        if (!call.isVideoCall()) {
            return;
        }
        runOnUiThread(() -> {
            show(binding.frameBorderRight, call.getLocalView());
            call.renderLocalView(true);
        });
    }

    @Override
    public void onRemoteStream(MilatroCall2 milatroCall) {
        // An audio call has no video to show
        if (!call.isVideoCall()) {
            return;
        }
        runOnUiThread(() -> {
            show(binding.frameBorderLeft, call.getRemoteView());
            call.renderRemoteView(false);
        });
    }

    @Override
    public void onCallInfo(MilatroCall2 milatroCall, JSONObject callInfo) {
    }

    @Override
    public void onVideoTrackAdded(MilatroVideoTrack track) {
    }

    @Override
    public void onVideoTrackRemoved(MilatroVideoTrack track) {
    }

    @Override
    public void onTrackMediaStateChange(String trackId, MilatroVideoTrack.MediaType mediaType, boolean isReady) {
    }
}
