// Part of the charts stand-in (see com.github.mikephil.charting.charts.LineChart): the point a tap picked, which the
// chart hands to its marker with the point's entry.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
