package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows are SwipeItemViews: a horizontal slide on a row opens or closes its
 * delete area, while taps and vertical scrolls act as in any list (item clicks included).
 */
public class CustomSwipeListView extends ListView {

    /** The row touched last (the one that a slide acts on); null before the first touch. */
    public static SwipeItemView mFocusedItemView;

    /** Adapter position of mFocusedItemView. */
    private int mFocusedPosition = INVALID_POSITION;

    /** the list's own handling of the current gesture has been cancelled */
    private boolean mListCancelled;

    public CustomSwipeListView(Context context) {
        super(context);
    }

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adapter position of the row touched last, or INVALID_POSITION.
     */
    public int getFocusedPosition() {
        return mFocusedPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset for each new gesture, so the list receives at most one cancel per gesture.
            mListCancelled = false;
            SwipeItemView touched = null;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                // pointToPosition gives an adapter position. Subtracting the first visible
                // position turns it into a child index.
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof SwipeItemView) {
                    touched = (SwipeItemView) child;
                }
            }
            // Touching another row closes the one left open.
            if (mFocusedItemView != null && mFocusedItemView != touched) {
                mFocusedItemView.shrink();
            }
            mFocusedItemView = touched;
            // A touch outside any row clears the focus, and the position becomes INVALID_POSITION.
            mFocusedPosition = touched == null ? INVALID_POSITION : position;
        }

        SwipeItemView item = mFocusedItemView;
        // The row must still be a child of this list. A row removed from it gets no more events.
        if (item != null && item.getParent() == this) {
            // The row sees every event of the gesture first, so it can decide to start sliding.
            item.onRequireTouchEvent(ev);
            if (item.isSliding()) {
                // The row owns this gesture: the list neither scrolls nor clicks.
                if (!mListCancelled) {
                    mListCancelled = true;
                    // ACTION_CANCEL ends the list's pending press, long press and scroll, so no
                    // item click fires after a slide. The copy is recycled right after.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
