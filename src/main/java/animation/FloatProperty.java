/*
 * Adapts android.util.Property to float values: the final boxed set forwards to an abstract
 * primitive setter that subclasses implement.
 */
package animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(final T object, final Float value) {
        setFloatValue(object, value);
    }

    public abstract void setFloatValue(T object, float value);

}
