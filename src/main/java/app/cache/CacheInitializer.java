package app.cache;

import android.content.Context;

import app.http.z_2;

import j.b_2;
import j.d_2;

import l.c_2;

public class CacheInitializer {

	public static void setup(Context context, z_2 mClient) {
		z_2 client = mClient;
		// A null client is passed on unchanged; otherwise it is rebuilt only when e() returns
		// null.
		if (mClient != null && mClient.e() == null) {
			// Uses the application context and CACHE_SIZE of 10 * 1024 * 1024 = 10,485,760 bytes.
			client = mClient.y()
					.d(c_2.d(context.getApplicationContext(), CACHE_SIZE, "cache_an"))
					.c();
		}
		d_2.g(client);

		b_2.c();

		j.a_2.b();
	}
	//Size 10M
	private static final int CACHE_SIZE = 10 * 1024 * 1024;
}
