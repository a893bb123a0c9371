/*
 * Describes a cancellable, cloneable call whose execute returns a d0_2 or throws IOException.
 */
package app.http;

import java.io.IOException;

import app.http.d0_2;

public interface HttpCall extends Cloneable {

    d0_2 execute() throws IOException;

    void cancel();

    boolean isCanceled();

    HttpCall clone();
}
