/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.BitmapDescriptor (an icon
 * for markers and the my-location point). Made by BitmapDescriptorFactory.
 */
package com.amap.api.maps2d.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Either a drawable resource of the app or the default pin in a given hue. The bitmap is made on
 * first use with the resources of the view that draws it.
 */
public final class BitmapDescriptor {

    private final int resId;
    private final float hue;
    private Bitmap bitmap;

    BitmapDescriptor(int resId, float hue) {
        this.resId = resId;
        this.hue = hue;
    }

    /**
     * The icon as a bitmap (used by the map view to draw it).
     */
    public Bitmap getBitmap(Resources res) {
        if (bitmap == null) {
            if (resId != 0) {
                bitmap = BitmapFactory.decodeResource(res, resId);
            }
            if (bitmap == null) {
                bitmap = drawPin(res, hue);
            }
        }
        return bitmap;
    }

    /**
     * A pin: a filled circle on a point, in the hue, with a darker outline; its tip is the
     * bottom centre.
     */
    private static Bitmap drawPin(Resources res, float hue) {
        float d = res.getDisplayMetrics().density;
        int w = Math.max(1, (int) (22 * d));
        int h = Math.max(1, (int) (32 * d));
        Bitmap pin = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pin);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = w / 2f;
        Path path = new Path();
        path.moveTo(r, h);
        path.lineTo(r * 0.25f, r * 1.5f);
        path.lineTo(r * 1.75f, r * 1.5f);
        path.close();
        path.addCircle(r, r, r - d, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.HSVToColor(new float[] {hue, 0.85f, 0.95f}));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(Color.HSVToColor(new float[] {hue, 1f, 0.55f}));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(r, r, r * 0.35f, paint);
        return pin;
    }
}
