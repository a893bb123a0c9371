package app.spinner;

/**
 * Holds two style attribute ids and named indices into that array.
 */
public final class SpinnerAttrs {
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int[] STYLE_ATTRS = {
            2130968577, 2130968578
    };
}
