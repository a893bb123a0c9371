package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class FoldingCubeSprite extends Sprite {
    public FoldingCubeSprite() {
        super(4, GRID, true);
    }
}
