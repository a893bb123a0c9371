/*
 * Static entry points that turn files, output and input streams and sockets into Sink or Source
 * values, and wrap a Sink or Source as BufferSink or BufferSource. Every method only forwards its
 * arguments to k0_2 or j0_2 and returns the result, so all behavior lives there.
 */
package streams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import streams.j0_2;
import streams.k0_2;

public final class Streams{
    public static final Sink blackhole(){
        return k0_2.a();
    }

    /**
     * The overload is chosen by static type: a Sink yields a BufferSink and a Source yields a
     * BufferSource.
     */
    public static final BufferSink buffer(Sink sink){
        return k0_2.b(sink);
    }

    public static final BufferSource buffer(Source source){
        return k0_2.c(source);
    }

    /**
     * Holds no logic of its own; the boolean comes straight from j0_2.b.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError){
        return j0_2.b(assertionError);
    }

    public static final Sink sink(File file, boolean append) throws FileNotFoundException{
        return j0_2.c(file,append);
    }

    public static final Sink sink(OutputStream stream){
        return j0_2.d(stream);
    }

    public static final Sink sink(Socket socket) throws IOException{
        return j0_2.e(socket);
    }

    /**
     * Unlike the other sink overloads, this one is not final. The mask and Object arguments pass
     * unchanged to j0_2.f.
     */
    public static Sink sink(File file, boolean append, int mask, Object unused) throws FileNotFoundException{
        return j0_2.f(file,append,mask,unused);
    }

    public static final Source source(File file) throws FileNotFoundException{
        return j0_2.g(file);
    }

    public static final Source source(InputStream stream){
        return j0_2.h(stream);
    }

    public static final Source source(Socket socket) throws IOException{
        return j0_2.i(socket);
    }
}
