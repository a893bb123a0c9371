// Part of the charts stand-in (see com.github.mikephil.charting.charts.LineChart): an axis label per index, the x
// value of a point naming its caption.
package com.github.mikephil.charting.formatter;

import java.util.List;

public class IndexAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) {
        this.values = values;
    }

    /** The caption at the value's index, or "" for a value outside the captions. */
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.size() ? values.get(index) : "";
    }
}
