// Stand-in for the crop library (com.yalantis.ucrop), which is served only for the old support library: the crop
// screen (UCropActivity) hands the image back uncropped, copied to the destination the caller names, which the
// result carries as the output. The aspect ratio and size limit are passed on and not applied. See README,
// "Stand-ins".
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class UCrop {
    static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";

    private final Intent request = new Intent();

    private UCrop(Uri source, Uri destination) {
        request.putExtra(EXTRA_INPUT_URI, source);
        request.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        request.putExtra("ucrop.AspectRatioX", x);
        request.putExtra("ucrop.AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        request.putExtra("ucrop.MaxSizeX", width);
        request.putExtra("ucrop.MaxSizeY", height);
        return this;
    }

    /** Opens the crop screen; its result comes back to the fragment under requestCode. */
    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(request).setClass(context, UCropActivity.class), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
