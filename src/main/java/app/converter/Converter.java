package app.converter;

import app.http.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Convert instance of {@link F} to instance of {@link T}. Can be used to convert  object types.
 *
 * @param <F> from type
 * @param <T> to type
 */
public interface Converter<F, T> {
    T convert(F f) throws IOException;

    /**
     * Supplies the converter that turns a ResponseBody into the requested Type.
     */
    abstract class Factory {

        public abstract Converter<ResponseBody, ?> converterFor(Type type);
    }
}
