/*
 * Wraps Android screen capture for a call: it prepares a local screen-type MilatroVideoTrack and a
 * capture size, asks the system for MediaProjection permission, and on approval starts the track's
 * capture with a WebRTC ScreenCapturerAndroid built from the returned permission Intent. With a
 * plain Activity the host calls startCapture(requestCode, callback), receives the result itself
 * and passes the Intent to createCapture. With an AppCompatActivity, a launcher registered in the
 * constructor receives the result and starts capture directly. In both flows the stored callback,
 * if set, gets the track once capture has started.
 */
package com.milatro.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.milatro.messaging.listeners.CallbackListener;

import org.webrtc.ScreenCapturerAndroid;

/**
 * MediaProjection first appeared in API 21, the level this annotation requires.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MilatroScreenCapture {
    public MediaProjectionManager projectionManager;
    public ActivityResultLauncher<Intent> launcher;
    public MilatroVideoTrack track;
    public VideoDimensions dimensions;
    public Activity activity;
    public Intent resultData;
    public CallbackListener<MilatroVideoTrack> callback;

    /**
     * Sử dụng hàm startCapture(requestCode, listener), sau đó truyền dữ liệu trả về vào createCapture
     */
    public MilatroScreenCapture(Activity activity) {
        this.activity = activity;
        // The track is marked local with audio and video off and only the screen flag set, so it
        // carries screen frames alone.
        this.track = new MilatroVideoTrack();
        this.track.markLocal();
        this.track.setAudioOn(false);
        this.track.setVideoOn(false);
        this.track.setScreenCapture(true);
        this.track.setTrackType(MilatroVideoTrack.TrackType.SCREEN);
        // On API 30 and up the size is the window bounds minus system-bar insets, e.g. 1080x2400
        // with top 80 and bottom 120 gives 1080x2200; older versions use half the real display
        // size with integer division, e.g. 1080x2400 gives 540x1200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metric = activity.getWindowManager().getCurrentWindowMetrics();
            Insets inset = metric.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            dimensions = new VideoDimensions(metric.getBounds().width() - inset.left - inset.right,
                    metric.getBounds().height() - inset.top - inset.bottom);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            dimensions = new VideoDimensions(dm.widthPixels / 2, dm.heightPixels / 2);
        }
        projectionManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }


    /**
     * Có thể sử dụng cả 2 hàm createCapture và startCapture với/không có listener
     */
    public MilatroScreenCapture(AppCompatActivity activity) {
        this.activity = activity;
        this.track = new MilatroVideoTrack();
        this.track.markLocal();
        this.track.setAudioOn(false);
        this.track.setVideoOn(false);
        this.track.setScreenCapture(true);
        this.track.setTrackType(MilatroVideoTrack.TrackType.SCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metric = activity.getWindowManager().getCurrentWindowMetrics();
            Insets inset = metric.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            dimensions = new VideoDimensions(metric.getBounds().width() - inset.left - inset.right,
                    metric.getBounds().height() - inset.top - inset.bottom);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            dimensions = new VideoDimensions(dm.widthPixels / 2, dm.heightPixels / 2);
        }
        // registerForActivityResult has to run before the activity reaches STARTED, hence its
        // place in the constructor; only this constructor assigns launcher, so
        // startCapture(callback) needs an instance built from an AppCompatActivity.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A refused or cancelled request does nothing, and the callback is not called in
                // that case.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    resultData = result.getData();
                    // The projection stop callback only calls super, so a stopped projection
                    // triggers nothing in this class.
                    track.startScreenCapture(activity, dimensions, new ScreenCapturerAndroid(resultData, new MediaProjection.Callback() {
                        @Override
                        public void onStop() {
                            super.onStop();
                        }
                    }));
                    if (callback != null) {
                        callback.onSuccess(track);
                    }
                }
            }
        });
        projectionManager = (MediaProjectionManager) activity.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * Hàm start capture có callback sau khi đã record screen
     */
    public void startCapture(int requestCode, CallbackListener<MilatroVideoTrack> callback) {
        this.callback = callback;
        // The result returns through the activity's own onActivityResult with this requestCode;
        // the host must pass its data Intent to createCapture, which reads the callback stored
        // here.
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), requestCode);
    }

    /**
     * Hàm createCapture
     * @param data dữ liệu trả về sau khi đã confirm record
     */
    public void createCapture(Intent data) {
        this.resultData = data;
        // No result code is checked here, so the caller should pass the data only after a
        // RESULT_OK result.
        track.startScreenCapture(activity, dimensions, new ScreenCapturerAndroid(resultData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        }));
        if (callback != null) {
            callback.onSuccess(track);
        }
    }

    /**
     * Hàm start capture có callback sau khi đã record screen
     */
    public void startCapture(CallbackListener<MilatroVideoTrack> callback) {
        this.callback = callback;
        launcher.launch(projectionManager.createScreenCaptureIntent());
    }

    public static class Builder {
        /**
         * Overloads are chosen by static type, so this method always reaches the Activity
         * constructor and leaves launcher unset, even when given an AppCompatActivity.
         */
        public MilatroScreenCapture buildWithActivity(Activity activity) {
            return new MilatroScreenCapture(activity);
        }

        public MilatroScreenCapture buildWithAppCompatActivity(AppCompatActivity activity) {
            return new MilatroScreenCapture(activity);
        }
    }
}
