/*
 * Static facade over collection helpers: each method passes its arguments, in the same order, to
 * the method of the same name on w_2, n_2, o_2, p_2, s_2 or t_2 and returns that result. It keeps
 * no state and adds no checks of its own, so its behaviour on empty or null input is whatever the
 * target method does. Methods A through Q and v, w and y go to its superclass w_2; b goes to n_2;
 * e through n go to o_2; o to p_2; q to s_2; and s, t and u go to t_2.
 */
package y6;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class m_2 extends w_2 {
    /**
     * All ten parameters are passed straight through, including the trailing flags and marker,
     * with nothing defaulted here.
     */
    public static Appendable A(Iterable iterable, Appendable appendable, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            h7.l_2 transform, int flags, Object marker) {
        return w_2.A(iterable, appendable, separator, prefix, postfix, limit, truncated, transform,
                flags, marker);
    }

    public static String C(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, h7.l_2 transform, int flags,
            Object marker) {
        return w_2.C(iterable, separator, prefix, postfix, limit, truncated, transform, flags,
                marker);
    }

    public static Object D(List list) {
        return w_2.D(list);
    }

    public static Comparable E(Iterable iterable) {
        return w_2.E(iterable);
    }

    public static List F(Collection collection, Iterable elements) {
        return w_2.F(collection, elements);
    }

    public static List G(Collection collection, Object element) {
        return w_2.G(collection, element);
    }

    public static Object H(Iterable iterable) {
        return w_2.H(iterable);
    }

    public static List J(Iterable iterable, Comparator comparator) {
        return w_2.J(iterable, comparator);
    }

    public static List M(Iterable iterable) {
        return w_2.M(iterable);
    }

    public static List O(Collection collection) {
        return w_2.O(collection);
    }

    public static Set P(Iterable iterable) {
        return w_2.P(iterable);
    }

    public static List Q(Iterable iterable, Iterable other) {
        return w_2.Q(iterable, other);
    }

    /**
     * Only b goes to n_2; the next group goes to o_2.
     */
    public static List b(Object element) {
        return n_2.b(element);
    }

    public static int e(List list, Comparable key, int fromIndex, int toIndex, int flags,
            Object marker) {
        return o_2.e(list, key, fromIndex, toIndex, flags, marker);
    }

    public static List f() {
        return o_2.f();
    }

    public static m7.d_2 g(Collection collection) {
        return o_2.g(collection);
    }

    public static int h(List list) {
        return o_2.h(list);
    }

    public static List i(Object... elements) {
        return o_2.i(elements);
    }

    public static List j(Object... elements) {
        return o_2.j(elements);
    }

    public static List k(Object... elements) {
        return o_2.k(elements);
    }

    public static List l(List list) {
        return o_2.l(list);
    }

    public static void n() {
        o_2.n();
    }

    /**
     * This single call goes to p_2, and q goes to s_2.
     */
    public static int o(Iterable iterable, int limit) {
        return p_2.o(iterable, limit);
    }

    public static void q(List list) {
        s_2.q(list);
    }

    /**
     * s, t and u go to t_2.
     */
    public static boolean s(Collection destination, Iterable elements) {
        return t_2.s(destination, elements);
    }

    public static boolean t(Collection destination, Object[] elements) {
        return t_2.t(destination, elements);
    }

    public static Object u(List list) {
        return t_2.u(list);
    }

    /**
     * The remaining methods call the superclass w_2 directly by name.
     */
    public static o7.g_2 v(Iterable iterable) {
        return w_2.v(iterable);
    }

    public static List w(List source, int size) {
        return w_2.w(source, size);
    }

    public static Object y(List list) {
        return w_2.y(list);
    }

}
