package app.animation;

import android.animation.ValueAnimator;

/**
 * Part of the photo-picker stand-in (see unnamed.PickerBuilder): whether the album dropdown fades its label in,
 * which it does while the system runs animations.
 */
public final class AnimationSettings {
    public static boolean isEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
