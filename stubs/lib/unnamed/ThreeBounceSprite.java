package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class ThreeBounceSprite extends Sprite {
    public ThreeBounceSprite() {
        super(3, ROW, false);
    }
}
