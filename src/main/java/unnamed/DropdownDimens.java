/*
 * Holds the resource id of the dropdown item height dimension.
 */
package unnamed;

import com.sylerix.medihome.R;

public final class DropdownDimens {
    public static final int ITEM_HEIGHT = R.dimen.dropdown_item_height;
}
