package app.cache;

import android.content.Context;

import app.request.HttpRequests;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class CacheInitializer {

	public static void setup(Context context, OkHttpClient mClient) {
		OkHttpClient client = mClient;
		// A null client is passed on unchanged; otherwise it is rebuilt only when it has no cache.
		if (mClient != null && mClient.cache() == null) {
			// Uses the application context and CACHE_SIZE of 10 * 1024 * 1024 = 10,485,760 bytes.
			client = mClient.newBuilder()
					.cache(new Cache(new File(context.getApplicationContext().getCacheDir(), "cache_an"), CACHE_SIZE))
					.build();
		}
		HttpRequests.setClient(client);
	}
	//Size 10M
	private static final int CACHE_SIZE = 10 * 1024 * 1024;
}
