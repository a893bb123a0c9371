// Part of the showcase stand-in (see f_2): the settings of a run of tips.
package uk.co.deanwild.materialshowcaseview;

public class k_2 {
    long delayMillis;

    /** The delay before each tip shows. */
    public void j(long millis) {
        delayMillis = millis;
    }
}
