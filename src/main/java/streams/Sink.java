/*
 * Closeable, flushable byte destination. writeBuffer takes a c_2 and a byteCount, and timeout
 * returns a y0_2.
 */
package streams;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import streams.c_2;
import streams.y0_2;

public interface Sink extends Closeable, Flushable{
    y0_2 timeout();

    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    void writeBuffer(c_2 source, long byteCount) throws IOException;
}
