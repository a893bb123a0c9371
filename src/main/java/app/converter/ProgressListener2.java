package app.converter;

/**
 * Reports how many bytes of an upload have been sent so far against totalBytes.
 */
public interface ProgressListener2 {

    void onProgress(long bytesWritten, long totalBytes);
}
