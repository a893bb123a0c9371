/*
 * Exposes the UserGroup_Label style resource id as one shared constant.
 */
package app.ui;

import com.sylerix.medihome.R;

public final class StyleResIds {
    public final static int styleResId
            = R.style.UserGroup_Label;

}
