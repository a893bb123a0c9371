package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class CircleSprite extends Sprite {
    public CircleSprite() {
        super(12, RING, false);
    }
}
