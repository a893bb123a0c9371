package com.milatro.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.milatro.messaging.listeners.CallbackListener;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;

/**
 * The WebRTC context that every room track shares: one EGL context and one peer connection factory, made on first
 * use. It also holds the snapshot requests that the capturers answer with their next frame.
 */
public class AnimationSettings {
    private static AnimationSettings instance;
    public static EglBase.Context eglContext;
    public static PeerConnectionFactory peerConnectionFactory;

    public CallbackListener<Bitmap> localSnapshotCallback;
    public CallbackListener<Bitmap> screenSnapshotCallback;

    public static synchronized AnimationSettings getInstance(Context context) {
        if (instance == null) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                    .builder(context.getApplicationContext())
                    .createInitializationOptions());
            eglContext = EglBase.create().getEglBaseContext();
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, false, false))
                    .setVideoDecoderFactory(new DefaultVideoDecoderFactory(eglContext))
                    .createPeerConnectionFactory();
            instance = new AnimationSettings();
        }
        return instance;
    }
}
