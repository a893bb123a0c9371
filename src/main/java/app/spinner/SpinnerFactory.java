/*
 * Maps a SpinnerStyle value to a newly created Sprite animation, with one sprite class for each
 * listed style. Every call builds a new instance, so callers never share sprite objects.
 */
package app.spinner;

import sprite.Sprite;

import unnamed.ChasingDotsSprite;
import unnamed.CircleSprite;
import unnamed.CubeGridSprite;
import unnamed.DoubleBounceSprite;
import unnamed.FadingCircleSprite;
import unnamed.FoldingCubeSprite;
import unnamed.MultiplePulseRingSprite;
import unnamed.MultiplePulseSprite;
import unnamed.PulseRingSprite;
import unnamed.PulseSprite;
import unnamed.RotatingCircleSprite;
import unnamed.RotatingPlaneSprite;
import unnamed.ThreeBounceSprite;
import unnamed.WanderingCubesSprite;
import unnamed.WaveSprite;

public class SpinnerFactory {

    /**
     * A null style throws NullPointerException at the switch, because switching on an enum calls
     * ordinal(). Any style not listed reaches default and yields null, so callers must check the
     * result. For example, create(WAVE) returns a new WaveSprite, and two such calls return two
     * distinct objects.
     */
    public static Sprite create(SpinnerStyle style) {
        // Starts as null so that the default branch returns null rather than failing to compile
        // for an unassigned variable.
        Sprite sprite = null;
        switch (style) {
            case ROTATING_PLANE:
                sprite = new RotatingPlaneSprite();
                break;
            case DOUBLE_BOUNCE:
                sprite = new DoubleBounceSprite();
                break;
            case WAVE:
                sprite = new WaveSprite();
                break;
            case WANDERING_CUBES:
                sprite = new WanderingCubesSprite();
                break;
            case PULSE:
                sprite = new PulseSprite();
                break;
            case CHASING_DOTS:
                sprite = new ChasingDotsSprite();
                break;
            case THREE_BOUNCE:
                sprite = new ThreeBounceSprite();
                break;
            case CIRCLE:
                sprite = new CircleSprite();
                break;
            case CUBE_GRID:
                sprite = new CubeGridSprite();
                break;
            case FADING_CIRCLE:
                sprite = new FadingCircleSprite();
                break;
            case FOLDING_CUBE:
                sprite = new FoldingCubeSprite();
                break;
            case ROTATING_CIRCLE:
                sprite = new RotatingCircleSprite();
                break;
            case MULTIPLE_PULSE:
                sprite = new MultiplePulseSprite();
                break;
            case PULSE_RING:
                sprite = new PulseRingSprite();
                break;
            case MULTIPLE_PULSE_RING:
                sprite = new MultiplePulseRingSprite();
                break;
            default:
                break;
        }
        return sprite;
    }
}
