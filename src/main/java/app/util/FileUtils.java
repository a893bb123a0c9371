/*
 * File string helpers: the extension after the last dot, and a readable size in 1024-based units.
 */
package app.util;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.AppLogger;

public class FileUtils {

    /**
     * Lay ra file extension, PNG, JPG, hay PDF
     */
    public static String getFileExtension(File file) {
        String ext = "";
        try {
            String name = file.getName();
            // Without a dot, lastIndexOf returns -1 and the whole name comes back, so README
            // yields README while report.pdf yields pdf. Any exception is logged and the initial
            // value of ext is returned.
            ext = name.substring(name.lastIndexOf('.') + 1);
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return ext;
    }

    public static String formatFileSize(long size) {
        // Zero and negative sizes print as 0, with no unit.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024 of the size. For 1536 that log is 1.06,
        // giving index 1, and 1536 / 1024 = 1.5 formats as 1.5 KB; 1023 gives index 0 and stays
        // 1,023 B.
        final int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size
                / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
