/*
 * Stand-in for com.google.android.gms.maps.MapFragment of Google Play services (the served maps
 * library has no getMap()). A framework android.app.Fragment, hosted as the real one: a layout
 * declares <fragment android:name="com.google.android.gms.maps.MapFragment" android:id="@+id/map" />
 * and the activity finds it with getFragmentManager().findFragmentById(R.id.map). getMap() returns
 * its GoogleMap (never null; it exists from the fragment's creation). onCreateView returns a plain
 * view that draws the map's content: every visible marker as a coloured dot (its hue; red by
 * default) with its title, scaled so that all markers and the camera target fit, the camera target
 * as a cross, and a caption with the camera position and zoom. No tiles are drawn.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one GoogleMap for the fragment's whole life and gives its drawing to a private view that
 * the map redraws with postInvalidate on each change, while that view exists.
 */
public class MapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public MapFragment() {
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapContentView(getActivity(), map);
        map.setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }

    private static final class MapContentView extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapContentView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.density = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(14 * density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            canvas.drawColor(0xFFE8E4D8);
            paint.setStrokeWidth(1);
            paint.setColor(0xFFD2CDBF);
            float step = 48 * density;
            for (float x = step; x < w; x += step) {
                canvas.drawLine(x, 0, x, h, paint);
            }
            for (float y = step; y < h; y += step) {
                canvas.drawLine(0, y, w, y, paint);
            }

            List<Marker> markers = new ArrayList<Marker>();
            for (Marker marker : map.getMarkers()) {
                if (marker.isVisible()) {
                    markers.add(marker);
                }
            }
            CameraPosition camera = map.getCameraPosition();
            List<LatLng> points = new ArrayList<LatLng>();
            for (Marker marker : markers) {
                points.add(marker.getPosition());
            }
            // The default camera at 0,0 is left out until animateCamera has run, so it neither
            // widens the fit nor gets a cross.
            if (map.isCameraMoved()) {
                points.add(camera.target);
            }
            if (points.isEmpty()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText("No markers", 8 * density, h / 2f, paint);
                return;
            }
            double minLat = Double.POSITIVE_INFINITY, maxLat = Double.NEGATIVE_INFINITY;
            double minLng = Double.POSITIVE_INFINITY, maxLng = Double.NEGATIVE_INFINITY;
            for (LatLng p : points) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            // The view is centred on the middle of the points' box and ignores camera.zoom, unlike
            // the real map, which centres on the camera target at its zoom; the 0.002-degree floor
            // keeps a single point from dividing by zero.
            double span = Math.max(0.002, Math.max(maxLat - minLat, maxLng - minLng));
            double scale = Math.min(w, h) * 0.6 / span;
            double centerLat = (minLat + maxLat) / 2;
            double centerLng = (minLng + maxLng) / 2;

            if (map.isCameraMoved()) {
                float cx = (float) (w / 2.0 + (camera.target.longitude - centerLng) * scale);
                float cy = (float) (h / 2.0 - (camera.target.latitude - centerLat) * scale);
                float arm = 14 * density;
                paint.setColor(Color.DKGRAY);
                paint.setStrokeWidth(2 * density);
                canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
                canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
            }
            float radius = 8 * density;
            for (Marker marker : markers) {
                LatLng p = marker.getPosition();
                float x = (float) (w / 2.0 + (p.longitude - centerLng) * scale);
                float y = (float) (h / 2.0 - (p.latitude - centerLat) * scale);
                float hue = marker.getIcon() == null ? 0f : marker.getIcon().getHue();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.HSVToColor(new float[]{hue, 0.9f, 0.95f}));
                canvas.drawCircle(x, y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * density);
                paint.setColor(0xFF5A1010);
                canvas.drawCircle(x, y, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x + radius + 4 * density, y + 5 * density, paint);
                }
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.format(Locale.US, "camera %.5f, %.5f  zoom %.0f",
                    camera.target.latitude, camera.target.longitude, camera.zoom), 8 * density, h - 8 * density, paint);
        }
    }
}
