package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class MultiplePulseRingSprite extends Sprite {
    public MultiplePulseRingSprite() {
        super(3, CENTER, false);
    }
}
