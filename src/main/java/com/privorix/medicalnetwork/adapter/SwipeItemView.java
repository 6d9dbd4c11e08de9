package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.privorix.medicalnetwork.R;

/**
 * One row of a CustomSwipeListView: the row's own view (setContentView) with a delete area
 * (R.id.holder, holding the TextView R.id.delete) to its right, out of sight. Sliding the row
 * left reveals the delete area; the list passes its touches here.
 */
public class SwipeItemView extends LinearLayout {

    /** the row is closed */
    public static final int SLIDE_STATUS_OFF = 0;
    /** the row has started to slide */
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    /** the row is open: the delete area shows */
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * Holds the row's own view; onMeasure gives it the row's full width, so the delete area starts
     * off screen.
     */
    private FrameLayout mViewContent;
    private ViewGroup mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    /**
     * A move must exceed this distance in pixels before it counts as a slide or as a list scroll.
     */
    private int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /**
     * X of the previous move while sliding. Each move scrolls by the change since then, not since
     * the down.
     */
    private float mLastX;
    /** this gesture slides the row (or closes it), so the list must not act on it */
    private boolean mSliding;
    /** this gesture scrolls the list, so the row stays as it is */
    private boolean mVertical;
    /** the row was open when this gesture began, and the touch is not on the delete area */
    private boolean mClosingTap;

    public interface OnSlideListener {
        /**
         * @param view   the row
         * @param status SLIDE_STATUS_START_SCROLL when it starts to slide; SLIDE_STATUS_ON or
         *               SLIDE_STATUS_OFF when the touch ends (a tap reports SLIDE_STATUS_OFF)
         */
        void onSlide(View view, int status);
    }

    public SwipeItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // Drives the open and close animation; mScrollStep reads it once a frame.
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout is inflated into this row. It must contain swipe_item_content and holder, or
        // the lookups below return null.
        View.inflate(context, R.layout.adapter_swipe_item, this);
        mViewContent = (FrameLayout) findViewById(R.id.swipe_item_content);
        mHolder = (ViewGroup) findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        mViewContent.removeAllViews();
        mViewContent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * Closes the row (animated), without telling the listener.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Whether the current gesture belongs to the row (a slide, or a tap that closes it).
     */
    public boolean isSliding() {
        return mSliding || mClosingTap;
    }

    /**
     * Handles a touch that the list got on this row; x and y may be in the list's coordinates.
     */
    public void onRequireTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The farthest the row can slide left. It is 0 until the holder has been laid out.
        int holderWidth = mHolder.getWidth();

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops a running animation, so the row stays where the finger caught it.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mDownX = x;
            mDownY = y;
            mLastX = x;
            mSliding = false;
            mVertical = false;
            // On an open row, a touch outside the delete area closes it.
            mClosingTap = getScrollX() > 0 && x - getLeft() < getWidth() - getScrollX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (mVertical) {
                break;
            }
            if (!mSliding) {
                float dx = Math.abs(x - mDownX);
                float dy = Math.abs(y - mDownY);
                // A slide needs more than the slop and more than twice the vertical travel. With
                // slop 16 and dx 30, dy 10 slides but dy 20 does not.
                if (dx > mTouchSlop && dx > 2 * dy) {
                    mSliding = true;
                    // Resetting here keeps the slop distance from showing up as a jump on the
                    // first scroll.
                    mLastX = x;
                    if (mOnSlideListener != null) {
                        mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                    }
                } else if (dy > mTouchSlop && !mClosingTap) {
                    mVertical = true;
                }
                break;
            }
            // A finger moving left makes x smaller and scrollX larger, which reveals the delete
            // area. The result is clamped to 0..holderWidth.
            int newScrollX = getScrollX() - (int) (x - mLastX);
            mLastX = x;
            if (newScrollX < 0) {
                newScrollX = 0;
            } else if (newScrollX > holderWidth) {
                newScrollX = holderWidth;
            }
            scrollTo(newScrollX, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mVertical) {
                break;
            }
            int status = SLIDE_STATUS_OFF;
            // The row opens only past half the delete area. With a 160 px holder, scrollX 81 opens
            // and 80 closes.
            if (mSliding && getScrollX() > holderWidth / 2) {
                status = SLIDE_STATUS_ON;
            }
            // A tap inside the open row's delete area matches none of these, so the row stays open
            // for the delete click.
            if (mSliding || mClosingTap || getScrollX() == 0) {
                smoothScrollTo(status == SLIDE_STATUS_ON ? holderWidth : 0);
                // CANCEL still animates the row but does not notify the listener.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, status);
                }
            }
            break;
        default:
            break;
        }
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The animation takes 3 ms per pixel, so closing a 160 px holder takes 480 ms.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        // Drops a pending frame so that two animation loops never run at once.
        removeCallbacks(mScrollStep);
        ViewCompat.postOnAnimation(this, mScrollStep);
    }

    /**
     * One frame of the slide animation, repeated until the scroller is done.
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                ViewCompat.postOnAnimation(SwipeItemView.this, this);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content takes the row's whole width; the delete area lies beyond it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Must be set before super.onMeasure, so the LinearLayout measures the content at full
        // width and puts the holder after it.
        mViewContent.getLayoutParams().width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
