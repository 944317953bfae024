package com.valdator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that can keep one view drawn at its top; StickyRedrawRunnable redraws that area.
 */
public class StickyScrollView extends ScrollView {
    View stickyView;
    float stickyViewTopOffset;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view's edges are measured within the scroll view's only child.
     */
    int getLeftForView(View v) {
        int left = v.getLeft();
        while (v.getParent() != getChildAt(0)) {
            v = (View) v.getParent();
            left += v.getLeft();
        }
        return left;
    }

    int getTopForView(View v) {
        int top = v.getTop();
        while (v.getParent() != getChildAt(0)) {
            v = (View) v.getParent();
            top += v.getTop();
        }
        return top;
    }

    int getRightForView(View v) {
        return getLeftForView(v) + v.getWidth();
    }
}
