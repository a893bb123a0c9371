package unnamed;

import sprite.Sprite;

/** Part of the loading-spinner stand-in (see sprite.Sprite). */
public class WaveSprite extends Sprite {
    public WaveSprite() {
        super(5, ROW, true);
    }
}
