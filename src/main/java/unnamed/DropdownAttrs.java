package unnamed;

import com.sylerix.medihome.R;

/**
 * Theme attributes of the dropdown popup: its style, and the colour its icons are tinted with.
 */
public final class DropdownAttrs {
    public static final int POPUP_STYLE = R.attr.listPopupWindowStyle;
    public static final int TEXT_COLOR_ATTR = R.attr.colorControlNormal;
}
