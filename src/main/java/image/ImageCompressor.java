/*
 * Compresses an image file into a directory using chainable settings. The defaults are a 612×816
 * sample bound and JPEG at quality 80, under an images folder in the app cache. Setters return
 * this and affect later compress calls. compress keeps the source file name, so two sources with
 * the same name overwrite each other in one directory.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

public class ImageCompressor {

    private int maxWidth = 612;
    private int maxHeight = 816;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * Passed straight to Bitmap.compress, which takes 0 to 100 and ignores it for lossless PNG.
     */
    private int quality = 80;
    private String directory;

    public ImageCompressor(Context context) {
        this.directory = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compress(File imageFile) throws IOException {
        return compressAs(imageFile, imageFile.getName());
    }

    public File compressAs(File imageFile, String fileName) throws IOException {
        return BitmapSaver.saveCompressed(imageFile, maxWidth, maxHeight, format, quality,
                directory + File.separator + fileName);
    }

    public ImageCompressor setFormat(Bitmap.CompressFormat format) {
        this.format = format;
        return this;
    }

    public ImageCompressor setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }
}
