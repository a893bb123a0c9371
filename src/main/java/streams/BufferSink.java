/*
 * Write-side byte interface combining Sink with NIO's WritableByteChannel. Its write methods
 * return a BufferSink, so calls can be chained, and getBuffer exposes a c_2.
 */
package streams;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import streams.c_2;
import streams.f_2;

public interface BufferSink extends Sink, WritableByteChannel{
    long writeAll(Source source) throws IOException;

    BufferSink writeHexadecimalLong(long value) throws IOException;

    @Override
    void flush() throws IOException;

    c_2 getBuffer();

    BufferSink emit() throws IOException;

    BufferSink writeUtf8(String string) throws IOException;

    /**
     * The string range is given by begin and end indices, not by an offset and count as in
     * write(byte[], int, int).
     */
    BufferSink writeUtf8Range(String string, int beginIndex, int endIndex) throws IOException;

    BufferSink write(byte[] source) throws IOException;

    BufferSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferSink writeByte(int value) throws IOException;

    BufferSink writeInt(int value) throws IOException;

    BufferSink writeShort(int value) throws IOException;

    BufferSink writeDecimalLong(long value) throws IOException;

    BufferSink writeByteString(f_2 bytes) throws IOException;

}
