/*
 * Resolves a theme color attribute to its color, falling back to 0 when unresolved, and always
 * recycles the TypedArray.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {

    public static int resolveColor(int resid, Context context) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{resid});
        try {
            return ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }
}
