/*
 * Static facade: each method passes its arguments unchanged to the method of the same name on f0_2
 * or on g0, which this class inherits from through i0 and h0, and returns that result.
 */
package y6;

import java.util.Map;

public final class d0_2 extends i0 {
    public static int a(int expectedSize) {
        return f0_2.a(expectedSize);
    }

    public static Map d() {
        return g0.d();
    }

    public static Map e(x6.m_2... pairs) {
        return g0.e(pairs);
    }

    public static Map i(Iterable pairs) {
        return g0.i(pairs);
    }

    public static Map k(Map source) {
        return g0.k(source);
    }

    public static Map l(Map source) {
        return g0.l(source);
    }

}
