/*
 * Static facade over array helpers: each method passes its arguments, in the same order, to the
 * method of the same name on i_2 or on its superclass j_2 and returns that result, with no checks
 * or changes of its own. Methods c through l go to i_2, and o through z go to j_2.
 */
package y6;

import java.util.List;

public final class f_2 extends j_2 {
    public static List c(Object[] array) {
        return i_2.c(array);
    }

    /**
     * Start and end indexes reach i_2 untouched; no bounds are checked in this wrapper.
     */
    public static byte[] d(byte[] destination, byte[] source, int fromIndex, int start, int end) {
        return i_2.d(destination, source, fromIndex, start, end);
    }

    public static byte[] f(byte[] destination, byte[] source, int fromIndex, int start, int end,
            int mask, Object object) {
        return i_2.f(destination, source, fromIndex, start, end, mask, object);
    }

    public static Object[] g(Object[] destination, Object[] source, int fromIndex, int start,
            int end, int mask, Object object) {
        return i_2.g(destination, source, fromIndex, start, end, mask, object);
    }

    public static byte[] h(byte[] array, int fromIndex, int toIndex) {
        return i_2.h(array, fromIndex, toIndex);
    }

    public static Object[] i(Object[] array, int fromIndex, int toIndex) {
        return i_2.i(array, fromIndex, toIndex);
    }

    public static void j(byte[] array, byte value, int fromIndex, int toIndex) {
        i_2.j(array, value, fromIndex, toIndex);
    }

    public static void k(Object[] array, Object value, int fromIndex, int toIndex) {
        i_2.k(array, value, fromIndex, toIndex);
    }

    public static void l(Object[] array, Object value, int fromIndex, int toIndex, int mask,
            Object object) {
        i_2.l(array, value, fromIndex, toIndex, mask, object);
    }

    /**
     * From here on, calls go to the superclass j_2 by name.
     */
    public static List o(Object[] array, int size) {
        return j_2.o(array, size);
    }

    public static List p(Object[] array) {
        return j_2.p(array);
    }

    public static int r(Object[] array) {
        return j_2.r(array);
    }

    public static Object s(Object[] array, int index) {
        return j_2.s(array, index);
    }

    public static char u(char[] chars) {
        return j_2.u(chars);
    }

    public static Object v(Object[] array) {
        return j_2.v(array);
    }

    public static List y(Object[] array) {
        return j_2.y(array);
    }

    public static List z(Object[] array) {
        return j_2.z(array);
    }
}
