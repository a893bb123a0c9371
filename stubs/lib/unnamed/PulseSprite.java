package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class PulseSprite extends Sprite {
    public PulseSprite() {
        super(1, CENTER, false);
    }
}
