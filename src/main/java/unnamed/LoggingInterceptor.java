/*
 * OkHttp interceptor that writes one log line before each request and one after its response,
 * using the builder's priority and tag. It does nothing unless the builder enabled logging. At
 * BODY level the request body is copied whole, and up to MAX_BODY bytes of the response are
 * peeked. Lines run through the builder's executor when one is set, otherwise on the calling
 * thread.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Writes each request and response to the Android log under the tag, at the priority given to
 * log(), when loggable; otherwise passes the exchange on untouched.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Cap on the response bytes peeked for the log: 64 * 1024 = 65536.
     */
    private static final long MAX_BODY = 64 * 1024;

    /**
     * The builder itself is kept and read on every call, so setters used on it after build() still
     * change this interceptor.
     */
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        String requestBody = "";
        if (builder.level == LogLevel.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // Copies the entire request body into a local buffer to read it as UTF-8 text. Unlike
            // the response, it has no size limit.
            request.body().writeTo(buffer);
            requestBody = "\n" + buffer.readUtf8();
        }
        write("--> " + request.method() + " " + request.url() + requestBody);
        Response response = chain.proceed(request);
        // peekBody reads a copy, leaving the response body unconsumed for the caller.
        String responseBody = builder.level == LogLevel.BODY ? "\n" + response.peekBody(MAX_BODY).string() : "";
        write("<-- " + response.code() + " " + request.url() + responseBody);
        return response;
    }

    private void write(final String message) {
        Runnable line = new Runnable() {
            @Override
            public void run() {
                Log.println(builder.priority, builder.tag, message);
            }
        };
        if (builder.executor != null) {
            builder.executor.execute(line);
        } else {
            line.run();
        }
    }

    public static class Builder {

        /**
         * False by default, so a built interceptor passes exchanges through unlogged until
         * loggable(true) is called.
         */
        private boolean loggable;
        private LogLevel level = LogLevel.BODY;
        private int priority = Log.INFO;
        private String tag = "HTTP";
        private Executor executor;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
