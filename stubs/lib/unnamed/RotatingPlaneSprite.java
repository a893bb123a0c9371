package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class RotatingPlaneSprite extends Sprite {
    public RotatingPlaneSprite() {
        super(1, CENTER, true);
    }
}
