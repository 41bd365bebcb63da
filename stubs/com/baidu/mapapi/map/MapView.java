// Stand-in for the Baidu map SDK's MapView (a native map renderer that needs its libraries and a key):
// a plain view that draws the trace's points (latitude, longitude) as one line, scaled to fit, with
// no map tiles. Its presence is what StepUtils.createSportIntent checks for the map-trace screen.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final List<double[]> points = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /** Adds one point at the end of the trace and redraws. */
    public void addPoint(double latitude, double longitude) {
        points.add(new double[] {latitude, longitude});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (double[] p : points) {
            minLat = Math.min(minLat, p[0]);
            maxLat = Math.max(maxLat, p[0]);
            minLon = Math.min(minLon, p[1]);
            maxLon = Math.max(maxLon, p[1]);
        }
        // A degree of longitude is shorter than one of latitude away from the equator.
        double lonScale = Math.cos(Math.toRadians((minLat + maxLat) / 2));
        double spanX = Math.max((maxLon - minLon) * lonScale, 1e-9);
        double spanY = Math.max(maxLat - minLat, 1e-9);
        float pad = paint.getStrokeWidth() * 2;
        double scale = Math.min((getWidth() - 2 * pad) / spanX, (getHeight() - 2 * pad) / spanY);
        // Centred; north is up.
        double left = (getWidth() - spanX * scale) / 2;
        double top = (getHeight() - spanY * scale) / 2;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = (float) (left + (points.get(i)[1] - minLon) * lonScale * scale);
            float y = (float) (top + (maxLat - points.get(i)[0]) * scale);
            if (i == 0) {
                path.moveTo(x, y);
            }
            // A lone point still draws as a round dot.
            path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
