// Stand-in for the charts library (com.github.mikephil.charting), which no registry serves: a line chart that keeps
// the data it is given and draws each line as straight segments through its points in the order given, with dots,
// the x axis's labels under them and the no-data text when there is nothing to draw. A tap shows the marker at the
// nearest point. Zoom, drag, animation, legend, description and axis lines are not drawn or handled. See README,
// "Stand-ins".
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /**
     * Empty by default in this stub, so a chart with no points shows no text until one is set;
     * MPAndroidChart has a non-empty default no-data message.
     */
    private String noDataText = "";
    private boolean touchEnabled = true;
    private MarkerView marker;
    private Entry highlighted;
    // drawing area and value ranges of the last draw, for finding the tapped point
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        highlighted = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    // Gestures other than a tap and the animation are not handled by the stand-in.
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub; in MPAndroidChart, turning this on fills the drawing area's
     * background.
     */
    public void setDrawGridBackground(boolean draw) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void animateX(int durationMillis) {
    }

    private boolean hasPoints() {
        if (data == null) return false;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (!data.getDataSetByIndex(i).getValues().isEmpty()) return true;
        }
        return false;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float left() {
        return 16 * density();
    }

    private float right() {
        return getWidth() - 16 * density();
    }

    private float top() {
        return 16 * density();
    }

    private float bottom() {
        return getHeight() - (xAxis.isEnabled() ? 24 : 8) * density();
    }

    private float px(float x) {
        return maxX == minX ? (left() + right()) / 2 : left() + (x - minX) / (maxX - minX) * (right() - left());
    }

    /**
     * Scales to the points' own range, leaving no room at the ends; MPAndroidChart's y axis adds
     * spacing above and below by default.
     */
    private float py(float y) {
        return maxY == minY ? (top() + bottom()) / 2 : bottom() - (y - minY) / (maxY - minY) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasPoints()) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            Entry previous = null;
            for (Entry e : set.getValues()) {
                if (previous != null) {
                    paint.setColor(set.getColor());
                    paint.setStrokeWidth(set.getLineWidth() * density());
                    canvas.drawLine(px(previous.getX()), py(previous.getY()), px(e.getX()), py(e.getY()), paint);
                }
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density(), paint);
                previous = e;
            }
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * density());
            paint.setTextAlign(Paint.Align.CENTER);
            // Labels every whole x from minX to maxX, however many; MPAndroidChart limits the
            // label count and skips labels to fit.
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), px(x), getHeight() - 8 * density(), paint);
            }
        }
        if (marker != null && highlighted != null) {
            marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
        }
    }

    /** A tap highlights the point nearest to it and shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasPoints()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Entry nearest = null;
            int nearestSet = -1;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (Entry e : data.getDataSetByIndex(i).getValues()) {
                    double d = Math.hypot(px(e.getX()) - event.getX(), py(e.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        nearest = e;
                        nearestSet = i;
                    }
                }
            }
            highlighted = nearest;
            if (marker != null && nearest != null) {
                marker.refreshContent(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
