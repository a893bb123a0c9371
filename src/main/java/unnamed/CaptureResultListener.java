/*
 * Reports the outcome of an image capture to a peer as a custom message sent through call.client.
 * onSuccess takes its result as a Bitmap and sends a "capture-result" JSON object with status 1
 * and the image as Base64. onError sends the same type with status 0 and no image. Both replies
 * carry the requestId and go to the recipientId given at construction, so the receiver can match
 * each reply to its request.
 */
package unnamed;

import android.graphics.Bitmap;

import com.milatro.call.MilatroCall2;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.listeners.CallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptureResultListener extends CallbackListener {
    public final MilatroCall2 call;
    public final String        requestId;
    public final String        recipientId;

    public CaptureResultListener(MilatroCall2 call, String requestId, String recipientId) {
        this.call = call;
        this.requestId = requestId;
        this.recipientId = recipientId;
    }

    @Override
    public final void onError(MilatroError error) {
        // The parent handler runs first; the failure reply is built and sent after it.
        super.onError(error);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "capture-result");
            jsonObject.put("requestId", this.requestId);
            jsonObject.put("status", 0);
            this.call.client.sendCustomMessage(this.recipientId, jsonObject, new CaptureErrorCallback());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the result is not a Bitmap, and the JSONException
        // handler below does not catch that.
        Bitmap resultBitmap = (Bitmap) obj;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "capture-result");
            jsonObject.put("requestId", this.requestId);
            jsonObject.put("status", 1);

            jsonObject.put("image-base64", MediaUtils.encodeBitmapToBase64(resultBitmap));
            this.call.client.sendCustomMessage(this.recipientId, jsonObject, new SendMessageCallback());
        } catch (JSONException exception) {
            // If building the JSON fails, the trace is printed and no reply is sent, so the peer
            // gets neither status.
            exception.printStackTrace();
        }
    }
}
