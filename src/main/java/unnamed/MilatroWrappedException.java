package unnamed;

// Wraps a throwable together with an error code.
public class MilatroWrappedException extends Exception {
    private final int code;

    public MilatroWrappedException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    /**
     * The code is fixed at construction; the wrapped throwable is the cause.
     */
    public int getCode() {
        return code;
    }
}
