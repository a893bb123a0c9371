/*
 * Holds an int code and a message string; both fields are final.
 */
package unnamed;

public final class CodeMessagePair {
    public final int code;
    public final String message;

    public CodeMessagePair(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
