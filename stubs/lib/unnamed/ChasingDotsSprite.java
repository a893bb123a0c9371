package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class ChasingDotsSprite extends Sprite {
    public ChasingDotsSprite() {
        super(2, RING, false);
    }
}
