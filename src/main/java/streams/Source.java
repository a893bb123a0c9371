/*
 * Closeable byte source. readBuffer takes a c_2 and a byteCount and returns a long, and timeout
 * returns a y0_2.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;

import streams.c_2;
import streams.y0_2;

public interface Source extends Closeable{
    long readBuffer(c_2 sink, long byteCount) throws IOException;

    y0_2 timeout();

    @Override
    void close() throws IOException;
}
