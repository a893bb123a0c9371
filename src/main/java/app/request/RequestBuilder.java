/*
 * Builds and sends HTTP requests described through fluent builders. Each builder records headers,
 * path values and query pairs. build() or send() wraps the builder in a PreparedRequest, whose
 * as... methods return a lazy Single or Completable. On each subscription, execute() calls
 * newRequest to fill placeholders, add query pairs and headers, and attach the body chosen by the
 * subclass's body(). It then runs the call on the builder's client or the shared one. Non-2xx
 * answers and IO failures become ApiException, and upload and download progress is posted to the
 * main thread.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;

import app.converter.ProgressListener;
import app.converter.ProgressListener2;

import app.json.ListTypeToken;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.ApiException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * Builders of the requests to the clinic API. Path placeholders {name} are filled from param() or
 * field(), query parameters are appended in call order and only the headers set are sent (a form,
 * JSON or multipart body brings its own Content-Type). Nothing is sent before the result is
 * subscribed to; it then runs on the subscribing thread.
 */
public class RequestBuilder {

    /**
     * Matches a {name} placeholder. Group 1 is the name without braces, and a name cannot contain
     * '}'.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String url;
    /**
     * Insertion-ordered. Setting the same name again replaces the value but keeps its first
     * position, and a null value is kept here but skipped when the request is built.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * One value per name. Setting a name twice keeps the last value, and a placeholder used twice
     * in the url gets the same value both times.
     */
    private final Map<String, String> pathParams = new HashMap<>();
    /**
     * A list of name-value pairs, so repeated names are kept and sent in the order added.
     */
    private final List<String[]> queryParams = new ArrayList<>();
    /**
     * null means the shared client from HttpRequests, read at execute time. A later
     * HttpRequests.setClient therefore affects requests not yet sent.
     */
    private OkHttpClient client;

    RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
    }

    void addHeader(String name, String value) {
        headers.put(name, value);
    }

    void addPathParam(String name, String value) {
        pathParams.put(name, value);
    }

    void addQueryParam(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * The body to send; POST and PUT without one send an empty body, GET and DELETE none.
     */
    RequestBody body() {
        // OkHttp rejects POST and PUT without a body and GET with one, so POST and PUT get zero
        // bytes and GET gets null. DELETE also gets null here.
        return "POST".equals(method) || "PUT".equals(method) ? RequestBody.create(null, new byte[0]) : null;
    }

    /**
     * Runs at subscription time, not at build time. Its exceptions, such as a missing placeholder
     * value or an unparsable url, therefore reach the subscriber as errors of the Single or
     * Completable.
     */
    Request newRequest(ProgressListener2 uploadListener) {
        Matcher matcher = PLACEHOLDER.matcher(url);
        StringBuffer filled = new StringBuffer();
        while (matcher.find()) {
            String value = pathParams.get(matcher.group(1));
            if (value == null) {
                throw new IllegalStateException("No value for {" + matcher.group(1) + "} in " + url);
            }
            // Encodes the value as a single path segment and drops the leading slash. For example,
            // "a b/c" becomes "a%20b%2Fc", so a slash in a value cannot add a path level.
            String segment = HttpUrl.parse("http://h/").newBuilder().addPathSegment(value).build().encodedPath().substring(1);
            // quoteReplacement stops '$' or '\' in the encoded value from being read as group
            // references.
            matcher.appendReplacement(filled, Matcher.quoteReplacement(segment));
        }
        matcher.appendTail(filled);
        // HttpUrl.get throws IllegalArgumentException unless the filled url is absolute http or
        // https.
        HttpUrl.Builder httpUrl = HttpUrl.get(filled.toString()).newBuilder();
        for (String[] query : queryParams) {
            // Added after the path is filled, so query values are encoded by HttpUrl and never
            // matched as placeholders.
            httpUrl.addQueryParameter(query[0], query[1]);
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                // header() replaces any earlier value of the same name, and a null value sends no
                // header at all.
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody body = body();
        // Progress needs a body, so a GET or DELETE with no body reports nothing even when a
        // listener is set.
        if (body != null && uploadListener != null) {
            body = new ProgressRequestBody(body, uploadListener);
        }
        return request.method(method, body).build();
    }

    /**
     * A GET. param fills {name} placeholders in the path, and queryParam appends to the query
     * string.
     */
    public static class QueryRequestBuilder extends RequestBuilder {

        QueryRequestBuilder(String url) {
            super("GET", url);
        }

        public QueryRequestBuilder header(String name, String value) {
            addHeader(name, value);
            return this;
        }

        public QueryRequestBuilder param(String name, String value) {
            addPathParam(name, value);
            return this;
        }

        public QueryRequestBuilder queryParam(String name, String value) {
            addQueryParam(name, value);
            return this;
        }

        public QueryRequestBuilder withClient(OkHttpClient okHttpClient) {
            setClient(okHttpClient);
            return this;
        }

        public PreparedRequest send() {
            return new PreparedRequest(this);
        }
    }

    /**
     * A request with a body for POST, PUT or DELETE. field fills path placeholders, not the form;
     * query appends to the url; formField and formParam add form pairs; jsonBody sets a JSON body.
     */
    public static class BodyRequestBuilder extends RequestBuilder {

        private FormBody.Builder form;
        private JSONObject json;

        BodyRequestBuilder(String method, String url) {
            super(method, url);
        }

        public BodyRequestBuilder header(String name, String value) {
            addHeader(name, value);
            return this;
        }

        /**
         * Despite its name, this fills a {name} placeholder in the url and puts nothing in the
         * body.
         */
        public BodyRequestBuilder field(String name, String value) {
            addPathParam(name, value);
            return this;
        }

        public BodyRequestBuilder query(String name, String value) {
            addQueryParam(name, value);
            return this;
        }

        public BodyRequestBuilder formField(String name, String value) {
            if (form == null) {
                form = new FormBody.Builder();
            }
            // A null value is sent as an empty string instead of being dropped.
            form.add(name, value == null ? "" : value);
            return this;
        }

        /**
         * The same as formField. Both names add to one form.
         */
        public BodyRequestBuilder formParam(String name, String value) {
            return formField(name, value);
        }

        public BodyRequestBuilder jsonBody(JSONObject body) {
            json = body;
            return this;
        }

        @Override
        RequestBody body() {
            if (json != null) {
                // JSON takes precedence: with both jsonBody and form fields set, only the JSON is
                // sent and the form pairs are dropped.
                return RequestBody.create(JSON, json.toString());
            }
            // With neither set, this falls back to the method rule, so a POST or PUT sends an
            // empty body and a DELETE sends none.
            return form != null ? form.build() : super.body();
        }

        public PreparedRequest build() {
            return new PreparedRequest(this);
        }
    }

    /**
     * Always a POST with a form-data body. field fills path placeholders, and param, file and
     * files add parts.
     */
    public static class MultipartRequestBuilder extends RequestBuilder {

        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        MultipartRequestBuilder(String url) {
            super("POST", url);
        }

        public MultipartRequestBuilder header(String name, String value) {
            addHeader(name, value);
            return this;
        }

        public MultipartRequestBuilder field(String name, String value) {
            addPathParam(name, value);
            return this;
        }

        /**
         * A text part of the form.
         */
        public MultipartRequestBuilder param(String name, String value) {
            // A null value becomes an empty part, so the name is still sent.
            parts.addFormDataPart(name, value == null ? "" : value);
            return this;
        }

        /**
         * One part per file, all under the same name.
         */
        public MultipartRequestBuilder files(String name, List<File> files) {
            // An empty list adds no part.
            for (File file : files) {
                file(name, file);
            }
            return this;
        }

        public MultipartRequestBuilder file(String name, File file) {
            // A file name with an unknown or no extension gives null, and the part is then sent as
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // The part takes the file's own name as its filename. The file is read when the body
            // is written, not when the part is added.
            parts.addFormDataPart(name, file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return this;
        }

        @Override
        RequestBody body() {
            // OkHttp's MultipartBody.Builder.build throws IllegalStateException when no part was
            // added, so at least one param or file is needed.
            return parts.build();
        }

        public PreparedRequest build() {
            return new PreparedRequest(this);
        }
    }

    /**
     * No header or path methods are offered, so the url must contain no {name} placeholder, or
     * newRequest throws.
     */
    public static class DownloadRequestBuilder extends RequestBuilder {

        private final String dirPath;
        private final String fileName;

        DownloadRequestBuilder(String url, String dirPath, String fileName) {
            super("GET", url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public PreparedRequest build() {
            return new PreparedRequest(this);
        }
    }

    /**
     * A built request, read as the type the caller asks for. An answer outside 2xx fails with an
     * ApiException holding the status and the body text; a failed connection with status 0.
     */
    public static class PreparedRequest {

        /**
         * The builder this request was made from. Each subscription calls its newRequest again and
         * sends the request anew.
         */
        private final RequestBuilder source;
        /**
         * Used only when the request has a body, where the body is wrapped to count written bytes.
         */
        private ProgressListener2 uploadListener;
        /**
         * Read only by asDownloadCompletable.
         */
        private ProgressListener downloadListener;

        PreparedRequest(RequestBuilder source) {
            this.source = source;
        }

        public PreparedRequest withProgress(ProgressListener2 listener) {
            uploadListener = listener;
            return this;
        }

        public PreparedRequest withDownloadProgress(ProgressListener listener) {
            downloadListener = listener;
            return this;
        }

        /**
         * The request's answer, or its failure, for a subscriber that is still there: one that has
         * gone (its screen closed while the request ran) gets neither, and nothing else does.
         */
        private static <T> Single<T> single(final Callable<T> call) {
            return Single.create(new SingleOnSubscribe<T>() {
                @Override
                public void subscribe(SingleEmitter<T> emitter) {
                    T value;
                    try {
                        value = call.call();
                    } catch (Exception e) {
                        // tryOnError drops the error when the subscriber has already been
                        // disposed, instead of routing it to RxJava's global error handler. The
                        // return keeps onSuccess from following an error.
                        emitter.tryOnError(e);
                        return;
                    }
                    emitter.onSuccess(value);
                }
            });
        }

        private static Completable completable(final Action action) {
            return Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        // Same disposal rule as single, and the return keeps onComplete from
                        // following a failure.
                        emitter.tryOnError(e);
                        return;
                    }
                    emitter.onComplete();
                }
            });
        }

        private Response execute() throws ApiException {
            Request request = source.newRequest(uploadListener);
            // The builder's own client wins when withClient was called, otherwise the shared one.
            OkHttpClient client = source.client != null ? source.client : HttpRequests.getClient();
            Response response;
            try {
                // A blocking call on the subscribing thread.
                response = client.newCall(request).execute();
            } catch (IOException e) {
                ApiException error = new ApiException(e);
                error.setErrorType("connectionError");
                throw error;
            }
            // isSuccessful is true for codes 200 to 299, so a redirect that the client does not
            // follow counts as a failure here.
            if (!response.isSuccessful()) {
                ApiException error = new ApiException(response);
                error.setStatusCode(response.code());
                try {
                    // The error body is kept as text for the caller. If reading it fails, the
                    // status code is still set.
                    error.setErrorMessage(response.body().string());
                } catch (IOException ignored) {
                    // the status alone tells the failure
                } finally {
                    // Closed in both cases, so a failed answer never leaves its connection held.
                    response.close();
                }
                error.setErrorType("responseFromServerError");
                throw error;
            }
            return response;
        }

        private String text() throws ApiException {
            Response response = execute();
            try {
                // Reads the whole body into memory as one string, then closes the response in
                // finally even when reading fails.
                return response.body().string();
            } catch (IOException e) {
                throw new ApiException(e);
            } finally {
                response.close();
            }
        }

        public Single<String> asString() {
            return single(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return text();
                }
            });
        }

        public Single<JSONObject> asJsonObject() {
            return single(new Callable<JSONObject>() {
                @Override
                public JSONObject call() throws Exception {
                    // Throws JSONException when the text is not a JSON object, such as an array,
                    // and that reaches the subscriber as the error.
                    return new JSONObject(text());
                }
            });
        }

        public <T> Single<T> asObject(final Class<T> type) {
            return single(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    // A new Gson instance on each call, with default settings.
                    return new Gson().fromJson(text(), type);
                }
            });
        }

        public <T> Single<List<T>> asList(final Class<T> type) {
            return single(new Callable<List<T>>() {
                @Override
                public List<T> call() throws Exception {
                    // The ListTypeToken gives Gson the element class. With a bare List.class, the
                    // elements would come back as maps instead of instances of type.
                    return new Gson().fromJson(text(), new ListTypeToken(type));
                }
            });
        }

        public Completable asCompletable() {
            return completable(new Action() {
                @Override
                public void run() throws Exception {
                    // Only success matters here: the body is discarded unread and the response is
                    // closed.
                    execute().close();
                }
            });
        }

        /**
         * Streams the body into dirPath/fileName.
         */
        public Completable asDownloadCompletable() {
            return completable(new Action() {
                @Override
                public void run() throws Exception {
                    // Only a request built by DownloadRequestBuilder may use this. Any other
                    // source fails this cast with ClassCastException.
                    DownloadRequestBuilder download = (DownloadRequestBuilder) source;
                    Response response = execute();
                    try {
                        ResponseBody body = response.body();
                        // -1 when the server sends no length, and listeners then receive -1 as the
                        // total.
                        long total = body.contentLength();
                        File dir = new File(download.dirPath);
                        // The result of mkdirs is not checked. If the directory still does not
                        // exist, FileOutputStream throws FileNotFoundException, which ends up as
                        // an ApiException below.
                        dir.mkdirs();
                        InputStream in = body.byteStream();
                        // An existing file of that name is overwritten from the start.
                        OutputStream out = new FileOutputStream(new File(dir, download.fileName));
                        try {
                            byte[] buffer = new byte[8192];
                            long written = 0;
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                written += read;
                                if (downloadListener != null) {
                                    // Reported after each read of at most 8192 bytes. For example,
                                    // a 20000-byte body read in full buffers reports 8192, 16384
                                    // and then 20000.
                                    postProgress(downloadListener, written, total);
                                }
                            }
                        } finally {
                            // Closed in finally so the file handle is released even when the copy
                            // fails partway.
                            out.close();
                        }
                    } catch (IOException e) {
                        // Wraps IO failures of the copy. An ApiException from execute is thrown
                        // before this try and passes through unwrapped.
                        throw new ApiException(e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * Progress reaches the listeners on the main thread, as they update views.
     */
    static void postProgress(final ProgressListener listener, final long written, final long total) {
        // A new Handler on each call. Posted updates run later on the main thread, so some can
        // arrive after the request has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(written, total);
            }
        });
    }

    /**
     * The same as the overload above, for ProgressListener2, which is the listener type
     * withProgress takes for uploads.
     */
    static void postProgress(final ProgressListener2 listener, final long written, final long total) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(written, total);
            }
        });
    }

    /**
     * Counts the bytes of the body as they are written.
     */
    static class ProgressRequestBody extends RequestBody {

        private final RequestBody body;
        private final ProgressListener2 listener;

        ProgressRequestBody(RequestBody body, ProgressListener2 listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is taken once before writing and is -1 when the wrapped body cannot tell
            // its length.
            final long total = contentLength();
            // A new counting sink on each writeTo, so if OkHttp writes the body again the count
            // starts from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // One post for each chunk the buffer pushes down, carrying the running total.
                    // For example, three pushes of 8192, 8192 and 3616 bytes report 8192, 16384
                    // and 20000.
                    postProgress(listener, written, total);
                }
            });
            body.writeTo(counting);
            // The buffered wrapper is not closed, so without this flush its last bytes would not
            // reach the real sink or be counted.
            counting.flush();
        }
    }
}
