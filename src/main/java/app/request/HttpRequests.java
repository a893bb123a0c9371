package app.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request layer: one builder per kind of request. The url is absolute, with
 * {name} placeholders that the builder fills. Requests go through the client that the application
 * hands in at start (CacheInitializer), unless a builder is given its own.
 */
public final class HttpRequests {

    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .writeTimeout(12, TimeUnit.SECONDS)
            .build();

    private HttpRequests() {
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    static OkHttpClient getClient() {
        return client;
    }

    public static RequestBuilder.QueryRequestBuilder get(String url) {
        return new RequestBuilder.QueryRequestBuilder(url);
    }

    public static RequestBuilder.BodyRequestBuilder post(String url) {
        return new RequestBuilder.BodyRequestBuilder("POST", url);
    }

    public static RequestBuilder.BodyRequestBuilder put(String url) {
        return new RequestBuilder.BodyRequestBuilder("PUT", url);
    }

    public static RequestBuilder.BodyRequestBuilder delete(String url) {
        return new RequestBuilder.BodyRequestBuilder("DELETE", url);
    }

    public static RequestBuilder.MultipartRequestBuilder multipart(String url) {
        return new RequestBuilder.MultipartRequestBuilder(url);
    }

    public static RequestBuilder.DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new RequestBuilder.DownloadRequestBuilder(url, dirPath, fileName);
    }
}
