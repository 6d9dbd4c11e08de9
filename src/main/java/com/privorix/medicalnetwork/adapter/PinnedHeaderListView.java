package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the current section's header pinned at its top; the next section's
 * header pushes it up. The adapter (a PinnedHeaderAdapter) says per position whether the header
 * shows and fills it in; the list's scroll listener calls configureHeaderView(firstVisibleItem).
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        /** header hidden */
        int PINNED_HEADER_GONE = 0;
        /** header shown at the top */
        int PINNED_HEADER_VISIBLE = 1;
        /** header being pushed up by the next section */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * position is the list's first visible position.
         */
        int getPinnedHeaderState(int position);

        /**
         * Fills the header for the given position; alpha is 0-255.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Fully opaque header.
     */
    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view drawn as the pinned header (e.g. one with R.id.tv_header_orgname).
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Turns off the list's top fade, so the edge does not fade under the pinned header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and the header is then never shown.
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child of the list, so it is measured, laid out and drawn here by
            // hand.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Re-evaluated after every layout, so the header matches the data after a change.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the header for the list scrolled to the given first visible position.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
        case PinnedHeaderAdapter.PINNED_HEADER_GONE:
            mHeaderViewVisible = false;
            break;
        case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
            mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
            // The header is laid out again only if it was moved, not on every scroll.
            if (mHeaderView.getTop() != 0) {
                mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            }
            mHeaderViewVisible = true;
            break;
        case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
            // The first visible child is the last row of the section. Its bottom is where the next
            // section's header begins.
            View firstView = getChildAt(0);
            if (firstView == null) {
                break;
            }
            int bottom = firstView.getBottom();
            int headerHeight = mHeaderView.getHeight();
            int y;
            int alpha;
            // For example, with a header 60 px high and the first row's bottom at 45, y is -15.
            // The header moves up 15 px and alpha is 255 * 45 / 60 = 191.
            if (bottom < headerHeight) {
                y = bottom - headerHeight;
                // The zero-height check avoids dividing by zero before the header has been
                // measured.
                alpha = headerHeight == 0 ? MAX_ALPHA
                        : MAX_ALPHA * (headerHeight + y) / headerHeight;
            } else {
                y = 0;
                alpha = MAX_ALPHA;
            }
            mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
            if (mHeaderView.getTop() != y) {
                mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
            }
            mHeaderViewVisible = true;
            break;
        default:
            break;
        }
        // Redraws so dispatchDraw picks up the new position, alpha or visibility.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so it stays on top of them.
        if (mHeaderViewVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
