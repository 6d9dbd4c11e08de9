package com.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView: the image is clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the circular clip from affecting anything drawn after this
        // view.
        int save = canvas.save();
        canvas.clipPath(circle(clipPath, getWidth(), getHeight()));
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Resets the path to the circle centred in a view of the given size.
     */
    static Path circle(Path path, int width, int height) {
        path.reset();
        // The radius is half the shorter side. A 200x100 view gets a circle of radius 50 centred
        // at (100, 50). A zero-sized view clips everything.
        path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        return path;
    }
}
