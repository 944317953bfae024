package com.valdator;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that zooms with two fingers and pans with one; TouchImageViewTouchListener
 * handles the drag.
 */
public class TouchImageView extends ImageView {
    ScaleGestureDetector gestureDetector;
    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];
    /**
     * mode 0 = none, 1 = dragging, 2 = zooming.
     */
    int mode = 0;
    PointF last = new PointF();
    PointF start = new PointF();
    float transX, transY, touchX, touchY;
    float minScale = 1f;
    float maxScale = 3f;
    float saveScale = 1f;
    /**
     * viewWidth/viewHeight: the image fitted at scale 1; origWidth/origHeight: the view;
     * maxTransX/maxTransY: how far the zoomed image may move left and up.
     */
    float viewWidth, viewHeight, origWidth, origHeight, maxTransX, maxTransY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchImageViewTouchListener(this));
    }

    /**
     * Lets the pager take the gesture, once the image has nothing left to pan sideways.
     */
    void startFling() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Keeps the gesture for panning the image.
     */
    void stopFling() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale = Math.max(minScale, Math.min(maxScale, saveScale * factor));
            factor = saveScale / origScale;
            maxTransX = viewWidth * saveScale - origWidth;
            maxTransY = viewHeight * saveScale - origHeight;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTrans();
            return true;
        }
    }

    /**
     * Centres an axis narrower than the view and keeps a wider one within its edges.
     */
    void fixTrans() {
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        float dx = maxTransX < 0 ? -maxTransX / 2 - x : Math.min(0, Math.max(-maxTransX, x)) - x;
        float dy = maxTransY < 0 ? -maxTransY / 2 - y : Math.min(0, Math.max(-maxTransY, y)) - y;
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0 || height == 0)
            return;
        // A zoomed image keeps its zoom while the view keeps its size.
        if (saveScale != 1f && width == origWidth && height == origHeight)
            return;
        // The image is fitted into the view and centred, at scale 1.
        float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        saveScale = 1f;
        origWidth = width;
        origHeight = height;
        viewWidth = scale * drawable.getIntrinsicWidth();
        viewHeight = scale * drawable.getIntrinsicHeight();
        maxTransX = viewWidth - origWidth;
        maxTransY = viewHeight - origHeight;
        matrix.setScale(scale, scale);
        fixTrans();
        setImageMatrix(matrix);
    }
}
