/*
 * Stands for the parameterized type List of a class chosen at run time, so Gson can build elements
 * of that class even though generics are erased. asList(Site.class) then yields Site objects
 * rather than Gson's generic maps.
 */
package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;element&gt;, for Gson to read a JSON array into.
 */
public class ListTypeToken implements ParameterizedType {

    private final Class<?> element;

    public ListTypeToken(Class<?> element) {
        this.element = element;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{element};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // null, because List is a top-level type with no enclosing owner.
        return null;
    }
}
