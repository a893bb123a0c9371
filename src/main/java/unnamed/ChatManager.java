package unnamed;

/**
 * An attachment upload: its size in bytes, against which ProgressMultipartEntity reports progress.
 */
public final class ChatManager {
    public long totalSize;
}
