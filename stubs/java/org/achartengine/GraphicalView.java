/*
 * Stand-in for org.achartengine.GraphicalView of AChartEngine (no registry serves it): a View that
 * keeps the dataset and renderer it was made with (getDataset(), getRenderer()) and draws them
 * plainly: margins in the margins colour, the plot area scaled to the renderer's axis limits (or to
 * the data where a limit is not set), grid lines, five y labels, the x text labels (rotated by the
 * x labels angle), each series as straight lines through its points with its point style, fill
 * below the line and chart values, and a legend of the series titles at the bottom. No zoom or pan.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GraphicalView extends android.view.View {

    private static final int Y_LABELS = 5;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Package-private and handed the dataset and renderer directly, so only ChartFactory can build
     * one here, unlike AChartEngine, whose GraphicalView has a public constructor that takes a
     * chart object.
     */
    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        XYMultipleSeriesRenderer r = renderer;
        float labelSize = r.getLabelsTextSize();
        float legendSize = r.getLegendTextSize();
        int[] m = r.getMargins();
        float legendHeight = legendSize * 1.8f;
        float left = Math.max(m[1], labelSize * 3);
        float top = Math.max(m[0], labelSize);
        float right = w - Math.max(m[3], labelSize);
        paint.setTextSize(labelSize);
        float xLabelsWidth = 0;
        for (Double location : r.getXTextLabelLocations()) {
            xLabelsWidth = Math.max(xLabelsWidth, paint.measureText(r.getXTextLabel(location)));
        }
        float xLabelsHeight = labelSize * 1.6f
                + (float) Math.abs(Math.sin(Math.toRadians(r.getXLabelsAngle()))) * xLabelsWidth;
        float bottom = h - legendHeight - Math.max(m[2], xLabelsHeight);
        if (right <= left || bottom <= top) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(r.getMarginsColor());
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);

        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (!Double.isNaN(r.getXAxisMin())) minX = r.getXAxisMin();
        if (!Double.isNaN(r.getXAxisMax())) maxX = r.getXAxisMax();
        if (!Double.isNaN(r.getYAxisMin())) minY = r.getYAxisMin();
        if (!Double.isNaN(r.getYAxisMax())) maxY = r.getYAxisMax();
        if (Double.isInfinite(minX) || Double.isInfinite(maxX)) {
            minX = 0;
            maxX = 1;
        }
        if (Double.isInfinite(minY) || Double.isInfinite(maxY)) {
            minY = 0;
            maxY = 1;
        }
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;
        double xScale = (right - left) / (maxX - minX);
        double yScale = (bottom - top) / (maxY - minY);

        // grid and y labels
        paint.setStrokeWidth(1);
        Paint.Align yAlign = r.getYLabelsAlign();
        float yLabelX = yAlign == Paint.Align.RIGHT ? left - r.getYLabelsPadding()
                : yAlign == Paint.Align.LEFT ? left + r.getYLabelsPadding() : left - labelSize * 1.5f;
        // The stub always draws five y labels, spaced evenly from minY to maxY, so 0 to 10 gives
        // 0, 2.5, 5, 7.5 and 10. AChartEngine takes the count from the renderer's y labels setting
        // and picks rounded label steps.
        for (int i = 0; i < Y_LABELS; i++) {
            double value = minY + (maxY - minY) * i / (Y_LABELS - 1);
            float y = (float) (bottom - (value - minY) * yScale);
            if (r.isShowGridY()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(r.getYLabelsColor(0));
            paint.setTextAlign(yAlign);
            canvas.drawText(format.format(value), yLabelX, y + labelSize / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Numeric x labels are spread evenly in the same way, and a single label sits at minX.
        // There is no rounding of steps as in AChartEngine.
        for (int i = 0; i < r.getXLabels(); i++) {
            double value = r.getXLabels() == 1 ? minX : minX + (maxX - minX) * i / (r.getXLabels() - 1);
            float x = (float) (left + (value - minX) * xScale);
            if (r.isShowGridX()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(r.getXLabelsColor());
            canvas.drawText(format.format(value), x, bottom + labelSize * 1.2f, paint);
        }
        for (Double location : r.getXTextLabelLocations()) {
            if (location < minX || location > maxX) {
                continue;
            }
            float x = (float) (left + (location - minX) * xScale);
            if (r.isShowCustomTextGrid()) {
                paint.setColor(r.getGridColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
            paint.setColor(r.getXLabelsColor());
            float angle = r.getXLabelsAngle();
            paint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
            float ty = bottom + labelSize * 1.2f;
            canvas.save();
            canvas.rotate(angle, x, ty);
            canvas.drawText(r.getXTextLabel(location), x, ty, paint);
            canvas.restore();
        }
        // Both axis lines are always light grey in this stub, whereas AChartEngine draws them in
        // the renderer's axes colour, which is light grey by default.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        // series
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            SimpleSeriesRenderer sr = r.getSeriesRendererAt(s);
            XYSeriesRenderer xr = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : new XYSeriesRenderer();
            int n = series.getItemCount();
            if (n == 0) {
                continue;
            }
            float[] xs = new float[n];
            float[] ys = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                xs[i] = (float) (left + (series.getX(i) - minX) * xScale);
                ys[i] = (float) (bottom - (series.getY(i) - minY) * yScale);
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
            if (xr.isFillBelowLine()) {
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xr.getFillBelowLineColor());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(sr.getColor());
            paint.setStrokeWidth(xr.getLineWidth());
            canvas.drawPath(line, paint);
            float size = r.getPointSize();
            paint.setStrokeWidth(xr.getPointStrokeWidth());
            paint.setStyle(xr.isFillPoints() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            for (int i = 0; i < n; i++) {
                drawPoint(canvas, xr.getPointStyle(), xs[i], ys[i], size);
            }
            canvas.restore();
            if (sr.isDisplayChartValues()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(sr.getChartValuesTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < n; i++) {
                    canvas.drawText(format.format(series.getY(i)), xs[i], ys[i] - size - 4, paint);
                }
            }
        }

        // legend
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(legendSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = left;
        float ly = h - legendSize * 0.6f;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            String title = dataset.getSeriesAt(s).getTitle();
            paint.setColor(r.getSeriesRendererAt(s).getColor());
            paint.setStrokeWidth(3);
            canvas.drawLine(lx, ly - legendSize / 3, lx + legendSize, ly - legendSize / 3, paint);
            lx += legendSize * 1.3f;
            if (title != null) {
                canvas.drawText(title, lx, ly, paint);
                lx += paint.measureText(title) + legendSize;
            }
        }
    }

    private void drawPoint(Canvas canvas, PointStyle style, float x, float y, float size) {
        if (style == null) {
            return;
        }
        switch (style) {
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                break;
            case TRIANGLE:
            case DIAMOND: {
                Path p = new Path();
                if (style == PointStyle.TRIANGLE) {
                    p.moveTo(x, y - size);
                    p.lineTo(x + size, y + size);
                    p.lineTo(x - size, y + size);
                } else {
                    p.moveTo(x, y - size);
                    p.lineTo(x + size, y);
                    p.lineTo(x, y + size);
                    p.lineTo(x - size, y);
                }
                p.close();
                canvas.drawPath(p, paint);
                break;
            }
            default:
                canvas.drawPoint(x, y, paint);
                break;
        }
    }
}
