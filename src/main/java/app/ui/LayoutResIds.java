/*
 * Exposes the header_with_add layout resource id as one shared constant.
 */
package app.ui;

import com.sylerix.medihome.R;

public final class LayoutResIds {
    public final static int layoutResId
            = R.layout.header_with_add;
}
