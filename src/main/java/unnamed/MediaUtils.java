/*
 * Static helpers for the chat and call client. They cover a lazily built shared Volley queue that
 * postCallData uses to send call statistics, reached through sendCallStats, and image helpers that
 * measure, thumbnail and Base64-encode pictures. There is also a GL readback that turns a WebRTC
 * VideoFrame into a Bitmap, a merge of user profile fields and a reader for serviceId inside an
 * access token. The only shared state is requestQueue, guarded by the synchronized
 * getRequestQueue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.opengl.GLES20;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.GlRectDrawer;
import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.GlUtil;
import org.webrtc.VideoFrame;

public final class MediaUtils {
    private static RequestQueue requestQueue;

    /** The one Volley queue of the chat/call client's HTTP requests, started at its first use. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The application context is used so the queue keeps no reference to the Activity or
        // Service passed in.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * Returns width divided by height read from the file header only, since inJustDecodeBounds
     * fills outWidth and outHeight without allocating pixels; a 1920x1080 image gives about 1.78.
     * The division is in float, so a zero height gives infinity or NaN rather than an exception.
     */
    public static float getAspectRatio(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float imageHeight = options.outHeight;
        float imageWidth = options.outWidth;
        return imageWidth / imageHeight;
    }

    /**
     * Draws the frame into an offscreen RGBA texture and reads it back into an ARGB_8888 Bitmap of
     * the rotated size. It makes GLES20 calls directly, so it must run on a thread with a current
     * EGL context.
     */
    public static Bitmap frameToBitmap(VideoFrame frame) {
        Matrix drawMatrix = new Matrix();
        drawMatrix.reset();
        // Flip the bitmap vertically
        drawMatrix.preTranslate(0.5f, 0.5f);
        drawMatrix.preScale(1f, -1f);
        drawMatrix.preTranslate(-0.5f, -0.5f);
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);
        frameBuffer.setSize(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.getFrameBufferId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameBuffer.getTextureId(), 0);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlRectDrawer drawer = new GlRectDrawer();
        VideoFrameRenderer renderer = new VideoFrameRenderer();
        renderer.drawFrame(frame, drawer, drawMatrix, width, height, false);
        // Four bytes per RGBA pixel, so a 640x480 frame needs 1,228,800 bytes.
        ByteBuffer bitmapBuffer = ByteBuffer.allocateDirect((width * height) * 4);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bitmapBuffer);
        // Binding framebuffer 0 restores the default target, so later drawing on this context does
        // not go into the texture about to be released.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        GlUtil.checkNoGLES2Error("Milatro.generateBitmap");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(bitmapBuffer);
        frameBuffer.release();
        drawer.release();

        return bitmap;

    }


    public static Point getScreenSize(Context context) {
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();


        Point screenSize = new Point();
        d.getSize(screenSize);

        return screenSize;
    }

    /**
     * Copies into user each field of info that is not null or blank and returns the same changed
     * user; blank fields in info never clear a value already on user.
     */
    public static User mergeUserInfo(User user, User info) {
        if (!isNullOrBlank(info.getName())) user.setName(info.getName());
        if (!isNullOrBlank(info.getEmail())) user.setEmail(info.getEmail());
        if (!isNullOrBlank(info.getPhone())) user.setPhone(info.getPhone());
        if (!isNullOrBlank(info.getAvatarUrl())) user.setAvatarUrl(info.getAvatarUrl());
        if (!isNullOrBlank(info.getLocation())) user.setLocation(info.getLocation());
        if (!isNullOrBlank(info.getBrowser())) user.setBrowser(info.getBrowser());
        if (!isNullOrBlank(info.getPlatform())) user.setPlatform(info.getPlatform());
        if (!isNullOrBlank(info.getDevice())) user.setDevice(info.getDevice());
        if (!isNullOrBlank(info.getIpAddress())) user.setIpAddress(info.getIpAddress());
        if (!isNullOrBlank(info.getHostName())) user.setHostName(info.getHostName());
        if (!isNullOrBlank(info.getUserAgent())) user.setUserAgent(info.getUserAgent());
        return user;
    }

    /**
     * JPEG at quality 70, and NO_WRAP keeps the Base64 text on one line with no newline
     * characters.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }


    /**
     * Writes a small image for a video or photo into a .Thumbnail folder beside filePath and
     * returns the new file's absolute path. It returns an empty string when filePath is null or
     * blank or when no bitmap could be made. For any other type nothing is written, but the path
     * is still returned.
     */
    public static String createThumbnail(String filePath, Message.Type type) {
        if (filePath == null || filePath.trim().length() == 0) return "";
        // The timestamp only goes down to seconds, so two calls in the same second and folder
        // produce the same name.
        String suffix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String thumbnailName = "thumbnail_" + suffix + ".jpeg";
        int start = 0;
        // Scans back for the last '/': for /sdcard/DCIM/a.mp4, start is 12 and dir becomes
        // /sdcard/DCIM/.Thumbnail. With no slash, start stays 0 and dir is /.Thumbnail.
        for (int i = filePath.length() - 1; i >= 0; i--) {
            if (filePath.charAt(i) == '/') {
                start = i;
                break;
            }
        }
        // Thumbnails are kept in a hidden folder next to the source file
        String dir = filePath.substring(0, start) + "/.Thumbnail";
        File thumbDir = new File(dir);
        if (!thumbDir.exists()) thumbDir.mkdir();
        File f = new File(dir, thumbnailName);
        if (type == Message.Type.VIDEO) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap == null) return "";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (type == Message.Type.PHOTO) {
            int width = 96;
            int height = 96;
            float aspect = getAspectRatio(filePath);
            // Fits the longer side into a 96-pixel box and keeps the ratio: aspect 1.5 gives
            // 96x64, aspect 0.75 gives 72x96, and a square stays 96x96.
            if (aspect > 1) {
                height = (int) (width / aspect);
            } else {
                width = (int) (height * aspect);
            }
            Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath), width, height);
            if (bitmap == null) return "";
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f.getAbsolutePath();
    }

    /**
     * Each stats element is expected to be an object whose first key is a numeric timestamp
     * string, with the first element giving the start and the last giving the end. An empty array
     * makes getJSONObject(0) throw JSONException, which is caught, so nothing is posted.
     */
    public static void sendCallStats(Context context, String accessToken, String callId, String callToken, JSONArray stats) {
        try {
            JSONObject content = new JSONObject();
            content.put("stats", stats);
            content.put("callId", callId);
            content.put("platform", 2);
            long start = Long.parseLong((String) stats.getJSONObject(0).keys().next());
            long end = Long.valueOf((String) stats.getJSONObject(stats.length() - 1).keys().next());
            postCallData(context, accessToken, callId, callToken, content, start, end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a body of content, call_id and device_id (taken from callToken) and queues a POST to
     * ServerConfig's call stats URL on the shared queue. The method returns at once, and the empty
     * listeners leave both the response and any error unhandled.
     */
    public static void postCallData(Context context, final String accessToken, String callId, String callToken, JSONObject content, long timeStart, long timeEnd) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("content", content);
            payload.put("call_id", callId);
            payload.put("device_id", callToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // One shared queue is reused across calls.
        RequestQueue queue = getRequestQueue(context);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, ServerConfig.getInstance().getCallStatsUrl(), payload,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The access token goes in the X-MILATRO-AUTH header rather than the body.
                params.put("X-MILATRO-AUTH", accessToken);
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        queue.add(req);
    }

    /**
     * Splits the token on dots and Base64-decodes each of the first two segments as UTF-8 JSON,
     * returning serviceId from the first segment that has the key. A segment that fails to parse
     * ends the search, and the result is null if neither segment holds the key.
     */
    public static String extractServiceId(String accessToken) {
        // [.] matches a literal dot, whereas a bare "." regex would match every character.
        String[] split_string = accessToken.split("[.]");
        for (int i = 0; i < 2; i++) {
            try {
                byte[] data = split_string[i].getBytes("UTF-8");
                String base64 = new String(Base64.decode(data, Base64.DEFAULT), "UTF-8");
                JSONObject json = new JSONObject(base64);
                if (json.has("serviceId")) {
                    return json.optString("serviceId");
                }
            } catch (UnsupportedEncodingException | JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    /**
     * trim drops every character up to the space character, so a string of only spaces, tabs or
     * newlines counts as blank.
     */
    public static boolean isNullOrBlank(@Nullable String str) {
        if (str == null) return true;
        return str.trim().length() == 0;
    }
}
