package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class WanderingCubesSprite extends Sprite {
    public WanderingCubesSprite() {
        super(2, RING, true);
    }
}
