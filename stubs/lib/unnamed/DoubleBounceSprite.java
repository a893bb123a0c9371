package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class DoubleBounceSprite extends Sprite {
    public DoubleBounceSprite() {
        super(2, CENTER, false);
    }
}
