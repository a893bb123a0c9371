package app.picker;

import android.content.pm.ActivityInfo;

import androidx.annotation.StyleRes;

import app.engine.ImageLoader;
import app.filter.Filter;
import app.loader.DefaultImageLoader;
import app.media.MimeType;
import app.media.PickerStyle;

import java.util.List;
import java.util.Set;

/**
 * Global picker configuration held as a single shared instance.
 * Call {@link #create()} to reset it to its defaults, {@link #getInstance()} to read it.
 */
public final class PickerOptions {

    public boolean countable;
    public int maxSelectable;
    public Set<MimeType> mimeTypes;
    public List<Filter> filters;
    public int spanCount;
    public int gridSpacing;
    public boolean mediaVisible;
    public ImageLoader imageEngine;
    public @StyleRes
    int themeId;
    public int screenOrientation;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxImageSize;
    public boolean mimeTypeFiltered;
    public int previewStyle;
    public int previewFlag;
    public boolean allowCamera;
    public boolean showPreview;
    public boolean reverseOrder;
    public boolean hideSelected;
    public float thumbnailScale;

    /**
     * Private, so the holder's single instance is the only one.
     */
    private PickerOptions() {
    }

    /**
     * Reset the global options to their defaults.
     *
     * @return the global options object
     */
    public static PickerOptions create() {
        // Resets the shared object in place. Any reference obtained earlier sees the defaults too.
        PickerOptions picker = getInstance();
        picker.applyDefaults();
        return picker;
    }

    /**
     * Return the global options object.
     *
     * @return the global options object.
     */
    public static PickerOptions getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Created on the first getInstance call. The JVM's class initialisation makes that creation
     * happen once, even across threads.
     */
    private static final class InstanceHolder {
        private static final PickerOptions INSTANCE = new PickerOptions();
    }


    private void applyDefaults() {
        mimeTypes = null;
        filters = null;

        reverseOrder = false;
        hideSelected = false;

        allowCamera = false;

        capture = false;
        captureStrategy = null;
        mediaVisible = true;

        maxSelectable = 3;
        // Integer.MAX_VALUE leaves image size effectively unlimited.
        maxImageSize = Integer.MAX_VALUE;
        mimeTypeFiltered = false;

        countable = true;

        themeId = PickerStyle.defaultTheme;
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        spanCount = 1;
        gridSpacing = 0;

        previewStyle = 0;
        previewFlag = 0;
        showPreview = true;

        thumbnailScale = 0.5f;

        imageEngine = new DefaultImageLoader();
    }

    /**
     * Whether a screen orientation has been requested
     *
     * @return true when it has set a request orientation
     */
    public boolean hasRequestedOrientation() {
        return screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean isGifOnly() {
        // GIF-only needs an exact set match, while the image and video checks accept any subset.
        // With mimeTypeFiltered true, mimeTypes must be non-null for containsAll.
        return mimeTypeFiltered && MimeType.ofGif().equals(mimeTypes);
    }

    public boolean isImageOnly() {
        return mimeTypeFiltered && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isVideoOnly() {
        return mimeTypeFiltered && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public boolean isSingleSelection() {
        // Capture always rules out single selection. Otherwise it is single when there is one
        // column, or when previewStyle and previewFlag are both 1.
        return !capture && ((spanCount == 1) || (previewStyle == 1 && previewFlag == 1));
    }
}
