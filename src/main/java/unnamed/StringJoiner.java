/*
 * Concatenates the two strings directly; a null operand appears as "null".
 */
package unnamed;

public final class StringJoiner {
    public static String join(String first, String second) {
        return first + second;
    }
}
