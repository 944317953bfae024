/*
 * Drives one-finger panning of a zoomable TouchImageView. Each event goes first to the view's
 * gesture detector, and then the current translation is read back from the view's matrix. A drag
 * is clamped so the translation stays between 0 and the view's maxTransX/maxTransY, and the matrix
 * is applied and redrawn. All state lives in the view's fields: the last and start touch points,
 * mode (1 dragging, 0 idle), and the scale and size values it keeps.
 */
package com.valdator;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch event to the view's gesture detector and handles dragging of the image.
 */
final class TouchImageViewTouchListener implements View.OnTouchListener {
    final TouchImageView touchImageView;

    TouchImageViewTouchListener(TouchImageView touchImageView) {
        this.touchImageView = touchImageView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        touchImageView.gestureDetector.onTouchEvent(event);

        // transX and transY are read fresh on every event because the matrix belongs to the view
        // and can change between events.
        touchImageView.matrix.getValues(touchImageView.matrixValues);

        touchImageView.transX = touchImageView.matrixValues[Matrix.MTRANS_X];
        touchImageView.transY = touchImageView.matrixValues[Matrix.MTRANS_Y];

        touchImageView.touchX = event.getX();
        touchImageView.touchY = event.getY();
        PointF point = new PointF(touchImageView.touchX, touchImageView.touchY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchImageView.last.set(touchImageView.touchX, touchImageView.touchY);
                // start keeps the down point for the tap test on ACTION_UP, while last moves with
                // each drag step.
                touchImageView.start.set(touchImageView.last);
                // 1 = dragging
                touchImageView.mode = 1;

                // A new touch halts any fling still running from the previous gesture.
                touchImageView.stopFling();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // This ends dragging, so later ACTION_MOVE events are ignored until the next
                // ACTION_DOWN.
                touchImageView.mode = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchImageView.mode == 1) {
                    float deltaX = point.x - touchImageView.last.x;
                    float deltaY = point.y - touchImageView.last.y;
                    // These are the scaled view sizes, rounded. When the scaled width is below
                    // origWidth, only vertical movement is allowed; when the scaled height is
                    // below origHeight, only horizontal movement is allowed.
                    float fixTransX = Math.round(touchImageView.viewWidth * touchImageView.saveScale);
                    float fixTransY = Math.round(touchImageView.viewHeight * touchImageView.saveScale);
                    if (fixTransX < touchImageView.origWidth) {

                        // Clamps so transY stays between 0 and -maxTransY. For example, transY -10
                        // with deltaY +25 becomes deltaY 10, landing exactly on 0.
                        if (touchImageView.transY + deltaY > 0) {
                            deltaY = -touchImageView.transY;
                            deltaX = 0;
                        } else if (touchImageView.transY + deltaY < -touchImageView.maxTransY) {
                            deltaY = -(touchImageView.transY + touchImageView.maxTransY);
                            deltaX = 0;
                        } else
                            deltaX = 0;
                    } else if (fixTransY < touchImageView.origHeight) {
                        if (touchImageView.transX + deltaX > 0) {
                            deltaX = -touchImageView.transX;
                            deltaY = 0;
                        } else if (touchImageView.transX + deltaX < -touchImageView.maxTransX) {
                            deltaX = -(touchImageView.transX + touchImageView.maxTransX);
                            deltaY = 0;
                        } else
                            deltaY = 0;
                    } else {
                        // Both axes may move, and each delta is cut to keep the translation in
                        // range. With maxTransX 200, transX -190 and deltaX -30 becomes deltaX
                        // -10.
                        if (touchImageView.transX + deltaX > 0)
                            deltaX = -touchImageView.transX;
                        else if (touchImageView.transX + deltaX < -touchImageView.maxTransX)
                            deltaX = -(touchImageView.transX + touchImageView.maxTransX);

                        if (touchImageView.transY + deltaY > 0)
                            deltaY = -touchImageView.transY;
                        else if (touchImageView.transY + deltaY < -touchImageView.maxTransY)
                            deltaY = -(touchImageView.transY + touchImageView.maxTransY);
                    }

                    // deltaX is 0 in the width-locked branch or when clamping leaves no horizontal
                    // move; then startFling runs, and otherwise any fling is stopped.
                    if (deltaX == 0)
                        touchImageView.startFling(); // 滑速惯性
                    else
                        touchImageView.stopFling();

                    touchImageView.matrix.postTranslate(deltaX, deltaY);
                    // last is set to the raw finger point, not a clamped one, so the next delta is
                    // measured from where the finger actually is.
                    touchImageView.last.set(point.x, point.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchImageView.mode = 0;
                int xDiff = (int) Math.abs(point.x - touchImageView.start.x);
                int yDiff = (int) Math.abs(point.y - touchImageView.start.y);
                // Less than 3 pixels of travel from the down point on both axes counts as a tap
                // and triggers performClick.
                if (xDiff < 3 && yDiff < 3)
                    touchImageView.performClick();

                // startFling runs on every release, whether it was a tap or a drag.
                touchImageView.startFling();
                break;
        }

        touchImageView.setImageMatrix(touchImageView.matrix);

        touchImageView.invalidate();

        // Returning true consumes every event, so this listener keeps receiving the rest of the
        // gesture.
        return true;
    }
}
