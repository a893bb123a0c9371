/*
 * Configures MPAndroidChart line charts. styleChart sets the look and the touch behaviour, and
 * setChartData fills one or two line series depending on the DiseaseType, then labels the x axis
 * with captions. The data setters reuse the chart's existing data sets when there are enough of
 * them, only swapping in new values; otherwise they build fresh sets from the two factory methods.
 * The two factories differ only in their color resource.
 */
package app.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.custom.MyMarkerView;

import java.util.List;

import app.chronic.DiseaseType;

public class ChartHelper {

    /**
     * Builds the main series: a horizontal bezier line of width 2 with solid dots of radius 3 and
     * no value labels, with line, dots, fill and highlight all in the primary chart color. The
     * left flag picks the y axis the series is plotted against.
     */
    public static LineDataSet createPrimaryLineDataSet(Context context, List<Entry> values, String label, boolean left) {
        final int color = ContextCompat.getColor(context, R.color.chart_primary);
        LineDataSet dataSet = new LineDataSet(values, label);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setAxisDependency(left ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(color);
        dataSet.setHighLightColor(color);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * Same styling as the primary set but in the secondary chart color, so the two series differ
     * only in color and label.
     */
    public static LineDataSet createSecondaryLineDataSet(Context context, List<Entry> values, String label, boolean left) {
        final int color = ContextCompat.getColor(context, R.color.chart_secondary);
        LineDataSet dataSet = new LineDataSet(values, label);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setAxisDependency(left ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(3f);
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(color);
        dataSet.setDrawCircleHole(false);
        dataSet.setHighLightColor(color);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    private static void setSingleLineData(Context context, LineChart chart, String primaryLabel, List<Entry> primaryEntrys) {
        // An existing set keeps its label and styling and only gets new values. Both the data and
        // the chart are notified so that min and max are recomputed before drawing. A chart that
        // already holds two sets keeps its second set untouched here.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(primaryEntrys);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // On the first fill the set is bound to the left axis, the only y axis that styleChart
            // leaves enabled.
            LineDataSet primarySet = ChartHelper.createPrimaryLineDataSet(context, primaryEntrys, primaryLabel, true);
            LineData data = new LineData(primarySet);
            data.setValueTextColor(ContextCompat.getColor(context, R.color.chart_text));
            data.setValueTextSize(9f);
            chart.setData(data);
        }
    }

    private static void setDualLineData(Context context, LineChart chart, String primaryLabel, String secondaryLabel,
                                        List<Entry> primaryEntrys, List<Entry> secondaryEntrys) {
        // Reuse needs at least two sets, so a chart that so far showed a single series is rebuilt
        // with both.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 1) {
            LineDataSet primary = (LineDataSet) chart.getData().getDataSetByIndex(0);
            LineDataSet secondary = (LineDataSet) chart.getData().getDataSetByIndex(1);
            primary.setValues(primaryEntrys);
            secondary.setValues(secondaryEntrys);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // Both series are plotted against the left axis and share one y scale, because the
            // right axis is disabled in styleChart.
            boolean leftAxis = true;
            LineDataSet primarySet = ChartHelper.createPrimaryLineDataSet(context, primaryEntrys, primaryLabel, leftAxis);
            LineDataSet secondarySet = ChartHelper.createSecondaryLineDataSet(context, secondaryEntrys, secondaryLabel, leftAxis);
            LineData data = new LineData(primarySet, secondarySet);
            data.setValueTextColor(ContextCompat.getColor(context, R.color.chart_text));
            data.setValueTextSize(9f);
            chart.setData(data);
        }
    }

    /**
     * Add style cho do thi.
     */
    public static void styleChart(Context context, DiseaseType type, LineChart mChart) {
        // Add text no data
        mChart.setNoDataText(context.getString(R.string.nodata_chart));
        // no description text
        Description des = mChart.getDescription();
        des.setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // The friction coefficient lies in [0,1): 0 stops a fling immediately, and 0.9 keeps the
        // chart gliding for a while.
        mChart.setDragDecelerationFrictionCoef(0.9f);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        // set an alternative background color
        mChart.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg));
        // Animates the x axis over 1500 milliseconds every time the chart is styled.
        mChart.animateX(1500);
        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(ContextCompat.getColor(context, R.color.chart_text));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        final int legendColor = ContextCompat.getColor(context, R.color.chart_text);
        final int gridColor = ContextCompat.getColor(context, R.color.grid_color_chart);
        // modify the x-axis
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(legendColor);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setAxisLineColor(legendColor);
        // modify the y-axis
        YAxis leftYAxis = mChart.getAxisLeft();
        leftYAxis.setTextColor(legendColor);
        leftYAxis.setDrawGridLines(false);
        // The left axis line itself is hidden, but grid lines are switched on further down, so
        // values are read against horizontal grid lines.
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setAxisLineColor(legendColor);
        leftYAxis.setAxisLineWidth(1f);
        // Granularity keeps y labels from repeating when the user zooms in closely.
        leftYAxis.setGranularityEnabled(true);
        // disable the right axis
        YAxis rightAxis = mChart.getAxisRight();
        // With the right axis disabled, a set bound to RIGHT would have no visible scale; the
        // setters in this class bind every set to LEFT.
        rightAxis.setEnabled(false);
        // This overrides the setDrawGridLines(false) above, so horizontal grid lines are drawn in
        // the grid color.
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridColor(gridColor);
        // Marker view
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // The marker needs the chart reference to keep its popup inside the chart bounds when a
        // point is highlighted.
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
    }

    public static void setChartData(Context context, DiseaseType type, LineChart mChart, List<String> captions, List<Entry> list1, List<Entry> list2) {
        // HUYET_AP and DUONG_HUYET draw two series from list1 and list2, each with its own pair of
        // labels. NHIP_TIM, NHIET_DO and SPO2 draw list1 alone and ignore list2. Any other type
        // leaves the chart data as it was but still updates the captions and redraws.
        if (type.equals(DiseaseType.HUYET_AP)) {
            setDualLineData(context, mChart, context.getString(R.string.tamthu), context.getString(R.string.taming), list1, list2);
        } else if (type.equals(DiseaseType.DUONG_HUYET)) {
            setDualLineData(context, mChart, context.getString(R.string.truocan), context.getString(R.string.saunan), list1, list2);
        } else if (type.equals(DiseaseType.NHIP_TIM)) {
            setSingleLineData(context, mChart, context.getString(R.string.title_chart_pulse), list1);
        } else if (type.equals(DiseaseType.NHIET_DO)) {
            setSingleLineData(context, mChart, context.getString(R.string.title_chart_temperature), list1);
        } else if (type.equals(DiseaseType.SPO2)) {
            setSingleLineData(context, mChart, context.getString(R.string.title_chart_spo2), list1);
        }
        // IndexAxisValueFormatter labels x value i with captions[i], so entries are expected at x
        // = 0, 1, 2. With captions [Mon, Tue], a point at x = 1 reads Tue, and x values beyond the
        // list get an empty label.
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(captions));
        // invalidate triggers the redraw with the new data and labels.
        mChart.invalidate();
    }
}
