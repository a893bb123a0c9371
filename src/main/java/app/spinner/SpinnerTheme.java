/*
 * Holds a single theme style resource id as a constant.
 */
package app.spinner;

public final class SpinnerTheme {
    public static final int THEME_STYLE = 2131952098;
}
