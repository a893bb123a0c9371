// Part of the charts stand-in (see com.github.mikephil.charting.charts.LineChart): a y axis. The stand-in scales
// every line to the values' own range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
