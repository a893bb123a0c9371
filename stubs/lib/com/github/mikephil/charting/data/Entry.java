// Part of the charts stand-in (see com.github.mikephil.charting.charts.LineChart): one point of a line, with the
// data the caller hangs on it (shown by a marker).
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
