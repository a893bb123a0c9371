/*
 * Static facade forwarding b and d to l0 and e to its superclass m0_2, returning their results.
 */
package y6;

import java.util.Set;

public final class j0_2 extends m0_2 {
    public static Set b() {
        return l0.b();
    }

    public static Set d(Object... elements) {
        return l0.d(elements);
    }

    public static Set e(Set source, Iterable elements) {
        return m0_2.e(source, elements);
    }

}
