/*
 * Read-side byte interface combining Source with NIO's ReadableByteChannel. It declares reads of
 * integers, strings, byte arrays and f_2 values, index searches for f_2, peek, and an InputStream
 * accessor.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import streams.c_2;
import streams.f_2;
import streams.l0;

public interface BufferSource extends Source, ReadableByteChannel{
    String readUtf8Line() throws IOException;

    long indexOfByteString(f_2 bytes) throws IOException;

    int readIntLe() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    String readUtf8LineStrict() throws IOException;

    short readShortLe() throws IOException;

    long readLongLe() throws IOException;

    void require(long byteCount) throws IOException;

    long bufferSize() throws IOException;

    InputStream inputStream();

    boolean request(long byteCount) throws IOException;

    String readUtf8(long byteCount) throws IOException;

    /**
     * buffer() and getBuffer() both return c_2 but are declared as two separate methods.
     */
    c_2 buffer();

    f_2 readByteString(long byteCount) throws IOException;

    c_2 getBuffer();

    byte[] readAllByteArray() throws IOException;

    boolean exhausted() throws IOException;

    long readDecimalLong() throws IOException;

    BufferSource peek();

    String readUtf8Bytes(long byteCount) throws IOException;

    long indexOfByteStringInBuffer(f_2 bytes) throws IOException;

    byte readByte() throws IOException;

    int readInt() throws IOException;

    short readShort() throws IOException;

    void skip(long byteCount) throws IOException;

    String readString(Charset charset) throws IOException;

    int select(l0 options) throws IOException;

    /**
     * readAllTo takes a Sink and returns a long; BufferSink.writeAll mirrors it by taking a
     * Source.
     */
    long readAllTo(Sink sink) throws IOException;

}
