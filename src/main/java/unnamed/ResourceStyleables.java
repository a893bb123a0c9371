package unnamed;

import com.sylerix.medihome.R;

/**
 * The attributes IconView reads, indexed by R.styleable.IconView_App_UH_*.
 */
public final class ResourceStyleables {
    public static final int[] styleableIdsUH = R.styleable.IconView_App_UH;
}
