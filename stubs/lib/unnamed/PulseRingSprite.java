package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class PulseRingSprite extends Sprite {
    public PulseRingSprite() {
        super(1, CENTER, false);
    }
}
