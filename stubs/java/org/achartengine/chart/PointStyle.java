/*
 * Stand-in for org.achartengine.chart.PointStyle of AChartEngine (no registry serves it): the
 * point shapes the app sets, plus POINT, the renderers' default.
 */
package org.achartengine.chart;

public enum PointStyle {
    POINT, CIRCLE, TRIANGLE, DIAMOND
}
