/*
 * Stand-in for org.achartengine.renderer.DefaultRenderer of AChartEngine (no registry serves it):
 * chart-wide settings and the series renderers. Setters store; getters are the ones GraphicalView
 * reads.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private int backgroundColor;
    private boolean showGridX;
    private boolean showGridY;
    private boolean showCustomTextGrid;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int[] margins = new int[]{20, 30, 10, 20};
    /**
     * Both zoom flags are stored but never read in this stub, whereas in AChartEngine they turn on
     * zooming and show the view's zoom buttons.
     */
    private boolean zoomEnabled = true;
    private boolean zoomButtonsVisible;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setShowGrid(boolean showGrid) {
        setShowGridX(showGrid);
        setShowGridY(showGrid);
    }

    public void setShowGridX(boolean showGrid) {
        this.showGridX = showGrid;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public void setShowGridY(boolean showGrid) {
        this.showGridY = showGrid;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public void setShowCustomTextGrid(boolean showGrid) {
        this.showCustomTextGrid = showGrid;
    }

    public boolean isShowCustomTextGrid() {
        return showCustomTextGrid;
    }

    public void setLabelsTextSize(float textSize) {
        this.labelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float textSize) {
        this.legendTextSize = textSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    /** top, left, bottom, right */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        this.zoomButtonsVisible = visible;
    }
}
