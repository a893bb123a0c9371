/*
 * Declares the steps of one HTTP exchange: send request headers, create and flush a request body
 * sink, finish the request, read response headers, open the response body source, take trailers,
 * and cancel. Its nested Connection exposes the route and supports cancel, release and failure
 * tracking.
 */
package app.http2;

import app.data.source.ErrorCode;
import app.http.Request;
import app.http.Response2;
import app.http.Route;
import app.http.Trailers;

import java.io.IOException;

import okio.Sink;
import okio.Source;

public interface HttpCall {

    Source openResponseBody(Response2 response) throws IOException;

    Connection getConnection();

    void sendRequest(Request httpRequest) throws IOException;

    void finishRequest() throws IOException;

    void cancel();

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    Trailers takeTrailers() throws IOException;

    /**
     * The boolean argument's meaning is not named here, so callers must follow the
     * implementation's contract.
     */
    Response2.ResponseBuilder readResponseHeaders(boolean b) throws IOException;

    long reportedContentLength(Response2 response) throws IOException;

    interface Connection {
        Route getRoute();

        void cancel();

        void release();

        /**
         * Records a failure against this connection with both a protocol error code and the
         * causing exception.
         */
        void trackFailure(ErrorCode errorCode, IOException e);
    }
}
