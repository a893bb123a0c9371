/*
 * Abstract list base where size() returns a() and remove(index) returns b(index); both overrides
 * are final.
 */
package y6;

import java.util.AbstractList;
import java.util.List;

public abstract class c_2<E> extends AbstractList<E> implements List<E>, i7.b_2 {

    protected c_2() {
    }

    public abstract int a();

    public abstract E b(int index);

    @Override
    public final E remove(int index) {
        return b(index);
    }

    @Override
    public final int size() {
        return a();
    }
}
