package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class RotatingCircleSprite extends Sprite {
    public RotatingCircleSprite() {
        super(1, CENTER, false);
    }
}
