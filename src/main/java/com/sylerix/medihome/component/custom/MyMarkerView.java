package com.sylerix.medihome.component.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sylerix.medihome.R;

import java.text.DecimalFormat;

/**
 * Marker of the chronic-disease chart: the tapped reading's value under its time, which the
 * presenter hangs on each entry because the axis labels keep only the day.
 */
public class MyMarkerView extends MarkerView {

    private final TextView markerText;
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = findViewById(R.id.marker_text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        markerText.setText(String.format("%s\n%s", e.getData(), valueFormat.format(e.getY())));
    }
}
