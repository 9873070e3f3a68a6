/*
 * Stand-in for org.achartengine.renderer.XYSeriesRenderer of AChartEngine (no registry serves it):
 * line, point and fill settings of one XY series. Setters store; getters are the ones
 * GraphicalView reads.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private float lineWidth = 1;
    private PointStyle pointStyle = PointStyle.POINT;
    private float pointStrokeWidth = 1;
    private boolean fillPoints;
    private boolean fillBelowLine;
    private int fillBelowLineColor;

    public XYSeriesRenderer() {
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStrokeWidth(float strokeWidth) {
        this.pointStrokeWidth = strokeWidth;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillBelowLine(boolean fill) {
        this.fillBelowLine = fill;
    }

    public boolean isFillBelowLine() {
        return fillBelowLine;
    }

    public void setFillBelowLineColor(int color) {
        this.fillBelowLineColor = color;
    }

    public int getFillBelowLineColor() {
        return fillBelowLineColor;
    }
}
