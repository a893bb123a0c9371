/*
 * Collects the slide-in-right and slide-out-right animation resource ids as shared constants.
 */
package app.ui;

import com.sylerix.medihome.R;

public final class AnimResIds {
    public final static int enterAnimResId
            = R.anim.anim_slide_in_right;
    public final static int exitAnimResId
            = R.anim.anim_slide_out_right;
}
