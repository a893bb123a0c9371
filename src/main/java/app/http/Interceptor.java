/*
 * An interceptor gets a Chain, reads its b0_2 and calls proceed with a b0_2 to get a d0_2.
 */
package app.http;

import java.io.IOException;

import app.http.b0_2;
import app.http.d0_2;

public interface Interceptor {
    d0_2 intercept(Chain chain) throws IOException;

    public interface Chain {
        b0_2 request();

        d0_2 proceed(b0_2 request) throws IOException;

        HttpCall call();
    }
}
