/*
 * Reports upload progress for a multipart request body. writeTo wraps the real output stream in a
 * counting filter. Each write through that filter adds to a running byte total and passes the
 * listener a percentage of the owner's totalSize. The source is stored as the empty marker
 * interface but cast back to StatusListenerCallback on every write, and that cast supplies both
 * the listener and the total.
 */
package unnamed;

import com.milatro.listener.StatusListener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {
    public final ProgressHolder source;

    public ProgressMultipartEntity(StatusListenerCallback progressHolder) {
        this.source = progressHolder;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        // A fresh counting stream is made on every writeTo call, so the byte count starts again at
        // zero if the entity is written a second time.
        super.writeTo(new ProgressOutputStream(out, this.source));
    }

    public interface ProgressHolder {
    }

    public static final class ProgressOutputStream extends FilterOutputStream {
        public final ProgressHolder source;
        public long transferred;

        public ProgressOutputStream(OutputStream out, ProgressHolder source) {
            super(out);
            this.source = source;
            this.transferred = 0L;
        }

        @Override
        public final void write(int oneByte) throws IOException {
            this.out.write(oneByte);
            long transferred = this.transferred + 1;
            this.transferred = transferred;
            StatusListenerCallback statusListenerCallback = (StatusListenerCallback) this.source;
            StatusListener listener = statusListenerCallback.listener;
            if (listener != null) {
                // The percentage is computed in float and truncated to int: 512 of 2048 bytes
                // gives 0.25 * 100 = 25.
                listener.onProgress((int) ((((float) transferred) / ((float) statusListenerCallback.owner.totalSize)) * 100.0f));
            }
        }

        @Override
        public final void write(byte[] buffer, int offset, int length) throws IOException {
            // Bulk writes add the whole length at once, so progress advances one buffer at a time
            // rather than one byte at a time.
            this.out.write(buffer, offset, length);
            long transferred = this.transferred + ((long) length);
            this.transferred = transferred;
            StatusListenerCallback statusListenerCallback = (StatusListenerCallback) this.source;
            StatusListener listener = statusListenerCallback.listener;
            if (listener != null) {
                listener.onProgress((int) ((((float) transferred) / ((float) statusListenerCallback.owner.totalSize)) * 100.0f));
            }
        }
    }
}
