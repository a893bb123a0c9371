/*
 * Decodes an image file, downsampled by a power of two, and rotates it upright from its EXIF
 * orientation. It then writes the result compressed to a target path. saveCompressed drives the
 * flow, while decodeRotatedBitmap does a bounds-only pass to choose the sample size through
 * calculateInSampleSize before the real decode.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapSaver {

    /**
     * Doubles the sample size while both halved dimensions divided by it stay at or above the
     * request, so a source already larger in both dimensions decodes no smaller than requested.
     * Example: 4000×3000 against 612×816 gives halves 2000 and 1500; at 1 both pass, so the size
     * becomes 2; at 2, 750 < 816 stops the loop, giving 2 and a 2000×1500 decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static File saveCompressed(File imageFile, int maxWidth, int maxHeight,
            Bitmap.CompressFormat format, int quality, String fileName) throws IOException {
        File saveFile = new File(fileName);
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            // The bitmap is decoded before the file is opened, so a failing decode leaves no file
            // behind; a failing compress can still leave a partial file.
            Bitmap bitmap = decodeRotatedBitmap(imageFile, maxWidth, maxHeight);
            outputStream = new FileOutputStream(fileName);
            bitmap.compress(format, quality, outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        }
        return new File(fileName);
    }

    static Bitmap decodeRotatedBitmap(File imageFile, int maxWidth, int maxHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap retValue = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // A null from decodeFile, as for an unreadable or non-image file, becomes an IOException.
        if (retValue == null) {
            throw new IOException("Could not decode image: " + imageFile.getAbsolutePath());
        }

        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        // EXIF values 6, 3 and 8 map to 90, 180 and 270 degree rotations; every other value,
        // including mirrored orientations and undefined, leaves an identity matrix.
        if (orientation == 6) {
            matrix.postRotate(90);
        } else if (orientation == 3) {
            matrix.postRotate(180);
        } else if (orientation == 8) {
            matrix.postRotate(270);
        }
        // No scaling follows the sampling, so the saved image can exceed maxWidth×maxHeight, as in
        // the 2000×1500 case.
        return Bitmap.createBitmap(retValue, 0, 0, retValue.getWidth(), retValue.getHeight(), matrix, true);
    }
}
