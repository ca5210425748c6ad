// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): keeps its axes and gesture
// settings and draws each data set as a polyline over the whole data range (left or right axis scale), with
// the axes' limit lines. No viewport: centerViewToAnimated has nothing to move.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Axis labels, grid lines, the grid background and every gesture setting are kept but never drawn
 * or acted on, unlike the library's LineChart.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean drawGridBackground;
    private boolean highlightPerDragEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        float xMin = data.getXMin();
        float xSpan = Math.max(data.getXMax() - xMin, 1f);
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = getWidth() * (e.getX() - xMin) / xSpan;
                float py = toPixelY(e.getY(), axis, data);
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
            }
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            // Each limit line is drawn solid and without its label, even when disabled, whereas
            // the library skips disabled limit lines and draws dashes and labels.
            for (LimitLine line : axis.getLimitLines()) {
                float py = toPixelY(line.getLimit(), axis, data);
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(line.getLineWidth());
                canvas.drawLine(0, py, getWidth(), py, paint);
            }
        }
    }

    private float toPixelY(float y, YAxis axis, LineData data) {
        float min = axis.getAxisMinimum() != null ? axis.getAxisMinimum() : data.getYMin(axis.getAxisDependency());
        float span = Math.max(data.getYMax(axis.getAxisDependency()) - min, 1f);
        return getHeight() * (1 - (y - min) / span);
    }
}
