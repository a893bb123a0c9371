// Part of the charts stand-in (see com.github.mikephil.charting.charts.LineChart): the chart's description text,
// which the stand-in does not draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
