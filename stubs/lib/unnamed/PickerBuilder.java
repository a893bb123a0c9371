package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.engine.ImageLoader;
import app.media.MimeType;
import app.picker.CaptureStrategy;
import app.picker.PickerOptions;

/**
 * Stand-in for the photo-picker library (no registry serves it). The choices go into
 * app.picker.PickerOptions as the library keeps them, and forResult opens the system's document
 * picker for those media types (several at once when more than one may be chosen). obtainResult
 * copies each picked document into the app's cache and returns the files' paths, at most
 * maxSelectable of them.
 */
public final class PickerBuilder {
    private static Context appContext;
    private final Activity activity;
    private final Fragment fragment;
    private final PickerOptions options = PickerOptions.create();

    private PickerBuilder(Activity activity, Fragment fragment) {
        this.activity = activity != null ? activity : fragment.requireActivity();
        this.fragment = fragment;
        appContext = this.activity.getApplicationContext();
    }

    public static PickerBuilder from(Activity activity) {
        return new PickerBuilder(activity, null);
    }

    public static PickerBuilder from(Fragment fragment) {
        return new PickerBuilder(null, fragment);
    }

    public PickerBuilder choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        options.mimeTypes = mimeTypes;
        options.mimeTypeFiltered = mediaTypeExclusive;
        return this;
    }

    public PickerBuilder countable(boolean countable) {
        options.countable = countable;
        return this;
    }

    public PickerBuilder capture(boolean capture) {
        options.capture = capture;
        return this;
    }

    public PickerBuilder captureStrategy(CaptureStrategy captureStrategy) {
        options.captureStrategy = captureStrategy;
        return this;
    }

    public PickerBuilder showSingleMediaType(boolean single) {
        options.mediaVisible = !single;
        return this;
    }

    /**
     * Whether the "original size" switch is offered; the system picker always hands over the
     * original.
     */
    public PickerBuilder originalEnabled(boolean enabled) {
        options.showPreview = enabled;
        return this;
    }

    public PickerBuilder maxSelectable(int maxSelectable) {
        options.maxSelectable = maxSelectable;
        return this;
    }

    public PickerBuilder orientation(int orientation) {
        options.screenOrientation = orientation;
        return this;
    }

    public PickerBuilder thumbnailScale(float scale) {
        options.thumbnailScale = scale;
        return this;
    }

    public PickerBuilder imageEngine(ImageLoader imageEngine) {
        options.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>();
        for (MimeType type : options.mimeTypes != null ? options.mimeTypes : MimeType.ofImage()) {
            types.add(type.type);
        }
        intent.setType(types.size() == 1 ? types.get(0) : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.maxSelectable > 1);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The paths of the picked files, or null when the result holds none or they cannot be read.
     */
    public static List<String> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = Math.max(1, PickerOptions.getInstance().maxSelectable);
        List<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris.subList(0, Math.min(max, uris.size()))) {
                // the file keeps the document's extension (an avatar is stored under it)
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
                File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + "_" + paths.size()
                        + (extension != null ? "." + extension : ""));
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                paths.add(file.getAbsolutePath());
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.error(e.getMessage());
            return null;
        }
        return paths.isEmpty() ? null : paths;
    }
}
