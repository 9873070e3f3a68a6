/*
 * Plots stored blood pressure readings as a filled line chart on an interactive chart surface.
 * onCreate sets the layout and calls drawChart, which builds a date X axis and a numeric Y axis
 * and styles one mountain series. drawChart then fills the series from the row given by
 * fetchBloodPressureData and adds zoom and pan modifiers before attaching the surface. The
 * database adapter stays open only while drawChart runs.
 */
package com.galtaro.MHVapp.MHVapp.base;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;
import com.galtaro.MHVapp.R;
import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.modifiers.PinchZoomModifier;
import com.ixvevio.charting.modifiers.ZoomExtentsModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.DateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.EllipsePointMarker;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.core.model.DateValues;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

public class ChartActiviry extends AppCompatActivity {
    DatabaseAdapter dbHelper;
    LinearLayout chartLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_charts);
        dbHelper = new DatabaseAdapter(this);
        chartLayout = (LinearLayout) findViewById(R.id.chartLayout);

        drawChart();

    }

    public void drawChart() {
        dbHelper.open();
        // Clearing the layout first means a second call replaces the chart instead of stacking
        // another surface below it.
        chartLayout.removeAllViews();
        IxveVioSurface chartSurface = new IxveVioSurface(this);
        DateAxis xAxis = new DateAxis(this);
        AxisCollection xAxes = chartSurface.getXAxes();
        xAxes.add(xAxis);
        xAxis.setAxisTitle("X Axis");

        // y-axis - VALUE/INT --------/
        NumericAxis yAxis = new NumericAxis(this);
        AxisCollection yAxes = chartSurface.getYAxes();
        yAxes.add(yAxis);
        yAxis.setAxisAlignment(AxisAlignment.Left);
        yAxis.setAxisTitle("Y Axis");

        // A maroon stroke 5 wide, drawn as 40-on, 40-off dashes, shared by the line and its point
        // markers.
        PenStyle penStyle = new SolidPenStyle(getResources().getColor(R.color.layout_maroon), true, 5.f, new float[]{40.f, 40.f});
        FastMountainRenderableSeries lineSeries = new FastMountainRenderableSeries();
        lineSeries.setStrokeStyle(penStyle);

        BrushStyle brushStyle = new LinearGradientBrushStyle(10f, 10f, 10f, 10f, getResources().getColor(R.color.chart_green), 0x88090E11);
        lineSeries.setAreaStyle(brushStyle);

        IPointMarker pointMarker = new EllipsePointMarker();
        pointMarker.setStrokeStyle(penStyle);
        pointMarker.setSize(20, 20);
        lineSeries.setPointMarker(pointMarker);

        // add line series to surface
        RenderableSeriesCollection renderableSeries = chartSurface.getRenderableSeries();
        renderableSeries.add(lineSeries);

        // Stays empty when there are no rows or when parsing fails; the chart then shows its axes
        // with no points.
        XyDataSeries<Date, Double> dataSeries = new XyDataSeries<>(Date.class, Double.class);

        Cursor BloodPressureCursor = dbHelper.fetchBloodPressureData();
        if(BloodPressureCursor.getCount() > 0)
        {
            // Columns 7, 8 and 9 each hold a JSON array string of systolic values, diastolic
            // values and timestamps. Only the row the cursor is already on is read.
            String systolicArray = BloodPressureCursor.getString(7);
            String diastolicArray = BloodPressureCursor.getString(8);
            String dateArray = BloodPressureCursor.getString(9);

            try {
                JSONArray systolic = new JSONArray(systolicArray);
                JSONArray diastolic = new JSONArray(diastolicArray);
                JSONArray date = new JSONArray(dateArray);

                DateValues xValues = new DateValues(date.length());
                // The Y values are the systolic readings only.
                DoubleValues yValues = new DoubleValues(systolic.length());
                for(int i=0;i<systolic.length();i++)
                {
                    yValues.add(systolic.getDouble(i));
                }

                for(int i=0;i<date.length();i++)
                {
                    // Each timestamp goes through CommonUtils to a date string and is parsed back
                    // with the dd-MM-yyyy pattern, so the resulting Date keeps only the day; e.g.
                    // two readings on the same day get the same X value. A string that does not
                    // match throws into the catch below.
                    Date date1=new SimpleDateFormat("dd-MM-yyyy").parse(CommonUtils.getDateCurrentTimeZone(date.getLong(i)));
                    xValues.add(date1) ;
                }

                // Appended only after both value lists are built, so an exception anywhere earlier
                // in the try leaves dataSeries with no points.
                dataSeries.append(xValues,yValues);
            } catch (Exception e){
                Log.e("ChartActiviry", "Could not read blood pressure data", e);

            }


        }
        BloodPressureCursor.close();
        lineSeries.setDataSeries(dataSeries);

        // Pinch zooms and drag pans; zoom-to-extents brings the view back to the full data range.
        // The ModifierGroup added after them holds no modifiers.
        PinchZoomModifier zoomModifier = new PinchZoomModifier();
        ZoomPanModifier panModifier = new ZoomPanModifier();
        ChartModifierCollection chartModifiers = chartSurface.getChartModifiers();
        chartModifiers.add(zoomModifier);
        chartModifiers.add(panModifier);

        // instantiate "zoom to extents" modifier
        ZoomExtentsModifier zoomToExtentsModifier = new ZoomExtentsModifier();
        chartModifiers.add(zoomToExtentsModifier);


        // add group of modifiers to chart
        ModifierGroup cursorModifier = new ModifierGroup();
        chartModifiers.add(cursorModifier);

        chartLayout.addView(chartSurface);
        dbHelper.close();
    }
}
