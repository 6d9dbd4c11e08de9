/*
 * Draws the network image clipped to a circle: onDraw saves the canvas, clips to the circle
 * CircleImageView.circle builds in the reused path, lets NetworkImageView draw, then restores so
 * the clip does not reach later drawing.
 */
package com.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆形网络图片: a Volley NetworkImageView whose image is clipped to the largest circle centred in
 * the view.
 */
public class ECircleImageView extends NetworkImageView {
    /**
     * Reused on every draw so onDraw creates no new Path.
     */
    private final Path clipPath = new Path();

    public ECircleImageView(Context context) {
        super(context);
    }

    public ECircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(CircleImageView.circle(clipPath, getWidth(), getHeight()));
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
