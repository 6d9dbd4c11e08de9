/*
 * Flow layout: it measures and places the visible children in rows and wraps when a child plus its
 * margins would pass the right edge. onMeasure and onLayout run the same wrapping walk and must
 * stay in step. onMeasure sizes each child and adds up the row heights; onLayout places children
 * from those measured sizes. The layout-param overrides give every child MarginLayoutParams, which
 * both walks cast to.
 */
package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when the next child would not fit
 * (like words in a paragraph). Children's margins are kept; the padding is kept.
 */
public class WordWrapView extends ViewGroup {

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means there is no limit, so every child goes on a single row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the parent's full spec with no width used, so it may be as wide as
            // the view whatever is already on the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            int h = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // The x > getPaddingLeft() test keeps a child wider than the row on a row of its own
            // instead of wrapping before it; e.g. with maxRight 300 and padding 10, a 400-wide
            // child at x=10 stays there and overflows.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                // A row's height is added only when wrapping; the last row's height is added after
                // the loop.
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            // x includes the left padding, so only the right padding is added when the width is
            // resolved.
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the given size; otherwise the widest row is passed through resolveSize,
        // which caps it under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec);
        // Top padding plus the row heights plus bottom padding; e.g. rows of 40 and 30 with
        // padding 8 on each side gives 86 before resolveSize.
        int height = resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned (r - l), which gives the same rows as
        // onMeasure when the view gets its measured width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int w = lp.leftMargin + cw + lp.rightMargin;
            int h = lp.topMargin + ch + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // The margins offset the child within its slot, and its bounds use its measured size.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + cw, top + ch);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * When this returns false, addView converts the params through generateLayoutParams, so the
     * MarginLayoutParams casts in the measure and layout walks hold.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain LayoutParams keep their width and height, and the margins start at zero.
        return new MarginLayoutParams(p);
    }
}
