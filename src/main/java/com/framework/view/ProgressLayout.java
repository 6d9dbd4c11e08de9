package com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载状态布局: the children declared in the layout are the content. showProgress() shows a
 * spinner instead of them, showErrorText(String) shows a message instead of them, and
 * showContent() brings them back.
 */
public class ProgressLayout extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView errorText;
    private final List<View> hiddenContent = new ArrayList<View>();

    public ProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Added in the constructor, before the children inflated from the layout. Both start GONE, so
     * only the content shows at first.
     */
    private void init(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(progressBar, lp);

        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        errorText.setVisibility(View.GONE);
        // Full width, so the centred gravity centres messages of any length.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(errorText, lp);
    }

    public void showProgress() {
        setContentVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        setContentVisibility(View.VISIBLE);
    }

    public void showErrorText(String text) {
        setContentVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorText.setText(text);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Every child but the spinner and the message is content. Hiding remembers the children it
     * hid, so showing again leaves the ones the screen had hidden itself alone.
     */
    private void setContentVisibility(int visibility) {
        // Brings back only the children this layout hid, then forgets them, so a second
        // showContent does nothing.
        if (visibility == View.VISIBLE) {
            for (View child : hiddenContent) {
                child.setVisibility(View.VISIBLE);
            }
            hiddenContent.clear();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only children visible now are hidden and remembered. Calling showProgress and then
            // showErrorText adds nothing twice, since the content is already GONE.
            if (child != progressBar && child != errorText && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(visibility);
                hiddenContent.add(child);
            }
        }
    }
}
