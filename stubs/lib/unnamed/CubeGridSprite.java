package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class CubeGridSprite extends Sprite {
    public CubeGridSprite() {
        super(9, GRID, true);
    }
}
