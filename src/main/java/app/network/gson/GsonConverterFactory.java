/*
 * Supplies a Gson-backed converter for any requested type. It looks up Gson's TypeAdapter for that
 * type and wraps it, together with the shared Gson, in a GsonResponseBodyConverter.
 */
package app.network.gson;

import app.converter.Converter;

import app.http.e0;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<e0, ?> converterFor(Type type) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
