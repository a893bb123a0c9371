/*
 * Callback reporting how much has been written against a total size.
 */
package app.converter;

public interface ProgressListener {

    void onProgress(long writtenSize, long totalSize);
}
