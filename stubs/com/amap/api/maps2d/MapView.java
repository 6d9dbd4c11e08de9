/*
 * Stand-in for the AMap 2D map SDK view com.amap.api.maps2d.MapView. There are no map tiles
 * here (they would come from the maker's servers): the view draws a plain background with a grid,
 * the markers, the my-location point and the map's own buttons, and answers taps and drags.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * The host passes its lifecycle on: onCreate(Bundle) makes the map (getMap() is null before it),
 * onResume()/onPause() start and stop the my-location source, onSaveInstanceState(Bundle) keeps
 * the camera for the next onCreate(Bundle), onDestroy() drops everything.
 */
public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "com.amap.api.maps2d.MapView.latitude";
    private static final String KEY_LONGITUDE = "com.amap.api.maps2d.MapView.longitude";
    private static final String KEY_ZOOM = "com.amap.api.maps2d.MapView.zoom";

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new AMap(this);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        if (map != null) {
            map.setResumed(true);
        }
    }

    public void onPause() {
        if (map != null) {
            map.setResumed(false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDouble(KEY_LATITUDE, map.camera.target.latitude);
            outState.putDouble(KEY_LONGITUDE, map.camera.target.longitude);
            outState.putFloat(KEY_ZOOM, map.camera.zoom);
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    /** The width camera moves fit into: the view's, or the screen's before layout. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /* ---------- drawing ---------- */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(242, 239, 233));
        if (map == null) {
            return;
        }
        drawGrid(canvas, w, h);
        drawMyLocation(canvas, w, h);
        for (AMap.MapMarker marker : map.markers) {
            float[] p = map.toScreen(marker.getPosition(), w, h);
            Bitmap icon = marker.icon.getBitmap(getResources());
            canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), null);
        }
        if (map.infoMarker != null && map.infoMarker.getTitle() != null) {
            drawInfoWindow(canvas, map.infoMarker, w, h);
        }
        drawButtons(canvas, w, h);
    }

    /** Grid lines on the world's 256-pixel squares, so a drag or zoom shows. */
    private void drawGrid(Canvas canvas, int w, int h) {
        float zoom = map.camera.zoom;
        double cx = MapProjection.x(map.camera.target.longitude, zoom);
        double cy = MapProjection.y(map.camera.target.latitude, zoom);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.rgb(222, 217, 207));
        double left = cx - w / 2.0;
        double top = cy - h / 2.0;
        for (double x = Math.ceil(left / 256) * 256; x < left + w; x += 256) {
            canvas.drawLine((float) (x - left), 0, (float) (x - left), h, paint);
        }
        for (double y = Math.ceil(top / 256) * 256; y < top + h; y += 256) {
            canvas.drawLine(0, (float) (y - top), w, (float) (y - top), paint);
        }
    }

    private void drawMyLocation(Canvas canvas, int w, int h) {
        if (map.myLocation == null) {
            return;
        }
        MyLocationStyle style = map.myLocationStyle;
        float[] p = map.toScreen(map.myLocation, w, h);
        float radius = (float) (map.myLocationAccuracy
                / MapProjection.metresPerPixel(map.myLocation.latitude, map.camera.zoom));
        if (radius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p[0], p[1], radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getStrokeWidth());
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p[0], p[1], radius, paint);
        }
        BitmapDescriptor iconDescriptor = style.getMyLocationIcon();
        if (iconDescriptor != null) {
            Bitmap icon = iconDescriptor.getBitmap(getResources());
            canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight() / 2f, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p[0], p[1], dp(8), paint);
            paint.setColor(Color.rgb(3, 145, 255));
            canvas.drawCircle(p[0], p[1], dp(6), paint);
        }
    }

    private void drawInfoWindow(Canvas canvas, AMap.MapMarker marker, int w, int h) {
        float[] p = map.toScreen(marker.getPosition(), w, h);
        float top = p[1] - marker.icon.getBitmap(getResources()).getHeight();
        paint.setTextSize(dp(14));
        paint.setStyle(Paint.Style.FILL);
        String title = marker.getTitle();
        float textWidth = paint.measureText(title);
        RectF box = new RectF(p[0] - textWidth / 2 - dp(8), top - dp(38), p[0] + textWidth / 2 + dp(8),
                top - dp(6));
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, dp(4), dp(4), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(box, dp(4), dp(4), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawText(title, box.left + dp(8), box.bottom - dp(10), paint);
    }

    private void drawButtons(Canvas canvas, int w, int h) {
        paint.setTextSize(dp(20));
        if (map.getUiSettings().zoomControlsEnabled) {
            drawButton(canvas, zoomInRect(w, h), "+");
            drawButton(canvas, zoomOutRect(w, h), "-");
        }
        if (map.getUiSettings().myLocationButtonEnabled) {
            drawButton(canvas, locationRect(w, h), "◎");
        }
    }

    private void drawButton(Canvas canvas, RectF r, String label) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        float textWidth = paint.measureText(label);
        canvas.drawText(label, r.centerX() - textWidth / 2, r.centerY() + dp(7), paint);
    }

    private RectF zoomInRect(int w, int h) {
        return new RectF(w - dp(52), h - dp(100), w - dp(12), h - dp(60));
    }

    private RectF zoomOutRect(int w, int h) {
        return new RectF(w - dp(52), h - dp(52), w - dp(12), h - dp(12));
    }

    private RectF locationRect(int w, int h) {
        return new RectF(dp(12), h - dp(52), dp(52), h - dp(12));
    }

    private float dp(float value) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return value * dm.density;
    }

    /* ---------- touch ---------- */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only one-finger drags and single taps act here; a second finger, a pinch, a double tap
        // or a fling after the drag does nothing, whereas the SDK's map zooms on pinch and double
        // tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - x, lastY - y);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    tap(x, y);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap: the map's own buttons first, then the top-most marker under it, else the map. */
    private void tap(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        UiSettings ui = map.getUiSettings();
        CameraPosition camera = map.camera;
        if (ui.zoomControlsEnabled && zoomInRect(w, h).contains(x, y)) {
            map.moveCamera(CameraUpdateFactory.zoomTo(camera.zoom + 1));
            return;
        }
        if (ui.zoomControlsEnabled && zoomOutRect(w, h).contains(x, y)) {
            map.moveCamera(CameraUpdateFactory.zoomTo(camera.zoom - 1));
            return;
        }
        if (ui.myLocationButtonEnabled && locationRect(w, h).contains(x, y)) {
            if (map.myLocation != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.myLocation, camera.zoom));
            }
            return;
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            AMap.MapMarker marker = map.markers.get(i);
            float[] p = map.toScreen(marker.getPosition(), w, h);
            Bitmap icon = marker.icon.getBitmap(getResources());
            RectF r = new RectF(p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(),
                    p[0] + icon.getWidth() / 2f, p[1]);
            r.inset(-dp(4), -dp(4));
            if (r.contains(x, y)) {
                map.clickMarker(marker);
                return;
            }
        }
        map.clickMap(map.fromScreen(x, y, w, h));
    }
}
