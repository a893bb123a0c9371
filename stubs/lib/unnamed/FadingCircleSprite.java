package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class FadingCircleSprite extends Sprite {
    public FadingCircleSprite() {
        super(12, RING, false);
    }
}
