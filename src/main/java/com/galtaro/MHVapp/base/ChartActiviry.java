/*
 * Draws a chart of stored systolic readings against their dates. drawChart clears the container,
 * builds a surface with a date X axis and a numeric Y axis, adds one mountain series with point
 * markers, fills it from the first blood-pressure row, adds the chart modifiers and places the
 * surface in the layout. The database is open for the whole of drawChart.
 */
package com.galtaro.MHVapp.base;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.utils.CommonUtils;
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
		dbHelper=new DatabaseAdapter(this);

		chartLayout=(LinearLayout)findViewById(R.id.chartLayout);

		drawChart();

	}

	/**
	 * Can be called again safely for layout, because removeAllViews drops any earlier surface
	 * before a new one is added.
	 */
	public void drawChart(){
		dbHelper.open();

		chartLayout.removeAllViews();

		IxveVioSurface mySurface=new IxveVioSurface(this);

		DateAxis xAxis=new DateAxis(this);

		AxisCollection xAxes = mySurface.getXAxes();
		xAxes.add(xAxis);
		xAxis.setAxisTitle("X Axis");


		NumericAxis yAxis = new NumericAxis(this);
		AxisCollection yAxes = mySurface.getYAxes();
		yAxes.add(yAxis);
		yAxis.setAxisAlignment(AxisAlignment.Left);

		yAxis.setAxisTitle("Y Axis");

		PenStyle penStyle=new SolidPenStyle(getResources().getColor(R.color.layout_maroon),true,5,new float[]{40,40});

		FastMountainRenderableSeries lineSeries=new FastMountainRenderableSeries();

		lineSeries.setStrokeStyle(penStyle);

		BrushStyle brushStyle=new LinearGradientBrushStyle(10,10,10,10, getResources().getColor(R.color.chart_green),0x88090E11);
		lineSeries.setAreaStyle(brushStyle);



		IPointMarker pointMarker=new EllipsePointMarker();
		pointMarker.setStrokeStyle(penStyle);
		pointMarker.setSize(20,20);

		lineSeries.setPointMarker(pointMarker);

		RenderableSeriesCollection rSeries=mySurface.getRenderableSeries();
		rSeries.add(lineSeries);


		// Created before the read, so the series is attached even when there is no row or parsing
		// fails, in which case the chart is empty.
		final XyDataSeries<Date,Double> dataSeries=new XyDataSeries<>(Date.class,Double.class);

		Cursor BloodPressureCursor=dbHelper.fetchBloodPressureData();

		if(BloodPressureCursor.getCount()>0) {

			// Columns 7, 8 and 9 hold JSON arrays as text, and only the first row of the cursor is
			// read. All three must parse; a malformed diastolic array also leaves the series
			// empty, even though only systolic values are plotted.
			String SystolicArray = BloodPressureCursor.getString(7);
			String DiastolicArray = BloodPressureCursor.getString(8);
			String DateArray = BloodPressureCursor.getString(9);

			try {
				final JSONArray systolicjsonArray=new JSONArray(SystolicArray);
				final JSONArray diastolicjsonArray=new JSONArray(DiastolicArray);
				final JSONArray dateJsonArray=new JSONArray(DateArray);

				DateValues myDateValues = new DateValues(dateJsonArray.length());

				DoubleValues systolicValues = new DoubleValues(systolicjsonArray.length());

				for (int i = 0; i < systolicjsonArray.length(); i++) {
					systolicValues.add(systolicjsonArray.getDouble(i));
				}

				for (int i = 0; i < dateJsonArray.length(); i++) {

					// Each stored long is formatted by CommonUtils and parsed back with
					// "dd-MM-yyyy", so points keep only the day. A string in any other form
					// throws, and the catch below leaves the series empty.
					Date graphDate=new SimpleDateFormat("dd-MM-yyyy").parse(CommonUtils.getDateCurrentTimeZone(dateJsonArray.getLong(i)));

					myDateValues.add(graphDate);
				}

				// Dates go on the X axis and systolic values on the Y axis, paired in array order.
				dataSeries.append(myDateValues,systolicValues);



			} catch (Exception e) {
				// malformed stored data leaves the series empty
				Log.e("ChartActiviry", "Could not read blood pressure data", e);
			}
		}
		BloodPressureCursor.close();
		lineSeries.setDataSeries(dataSeries);

		PinchZoomModifier pzModifier = new PinchZoomModifier();
		ZoomPanModifier zpModifier=new ZoomPanModifier();

		ChartModifierCollection chartModifiers = mySurface.getChartModifiers();
		chartModifiers.add(pzModifier);
		chartModifiers.add(zpModifier);

		ZoomExtentsModifier zoomExtentsModifier=new ZoomExtentsModifier();
		chartModifiers.add(zoomExtentsModifier);
		ModifierGroup cursorModifier =new ModifierGroup();
		chartModifiers.add(cursorModifier);

		chartLayout.addView(mySurface);

	    dbHelper.close();
	}
}
