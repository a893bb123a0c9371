/*
 * Decodes one value of T with a Gson TypeAdapter, reading from a JsonReader that the shared Gson
 * creates over value.d(), so that Gson instance's reader settings apply.
 */
package app.network.gson;

import app.converter.Converter;

import app.http.e0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements Converter<e0, T> {

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(e0 value) throws IOException {
        JsonReader reader = gson.newJsonReader(value.d());
        try {
            return adapter.read(reader);
        } finally {
            // Closes value whether reading succeeds or throws.
            value.close();
        }
    }
}
