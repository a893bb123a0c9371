package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class MultiplePulseSprite extends Sprite {
    public MultiplePulseSprite() {
        super(3, CENTER, false);
    }
}
