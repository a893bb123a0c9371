/*
 * Starts a new StringBuilder holding s; a null s appends the text "null".
 */
package unnamed;

public final class StringBuilderUtils {
    public static StringBuilder fromString(String s) {
        return new StringBuilder().append(s);
    }
}
