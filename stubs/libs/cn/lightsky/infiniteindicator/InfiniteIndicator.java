// Stand-in for the InfiniteIndicator slider: shows its slides one at a time with page dots, advances by the per-slide intervals while started, and reports taps to the slide's listener.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lightsky.infiniteindicator.b.b;
import com.android.volley.my.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends FrameLayout {
    public enum IndicatorPosition { Right_Bottom }

    // Used for a slide that has no interval of its own.
    private static final long DEFAULT_INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<b> slides = new ArrayList<b>();
    private final List<Long> intervals = new ArrayList<Long>();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private IndicatorPosition indicatorPosition;
    private boolean infinite;
    private boolean stopScrollWhenTouch;
    private boolean started;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1 && (infinite || current < slides.size() - 1)) {
                show((current + 1) % slides.size());
                handler.postDelayed(this, interval());
            }
        }
    };

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideshowScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setPosition(IndicatorPosition position) {
        indicatorPosition = position;
    }

    public void setIntervalList(List<Long> intervalList) {
        intervals.clear();
        intervals.addAll(intervalList);
    }

    // Sets the slides, one image view each.
    public void a(List<b> list) {
        slides.clear();
        slides.addAll(list);
        removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            final int position = i;
            final b slide = slides.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    slide.listener.a(position);
                }
            });
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    // Loads the slides' images and shows the first.
    public void c() {
        for (int i = 0; i < slides.size(); i++) {
            b slide = slides.get(i);
            MyImageLoader.getInstance().setImage((ImageView) getChildAt(i), slide.imageUrl, slide.key, 0, 0, -1,
                    slide.loadingRes, slide.errorRes);
        }
        show(0);
    }

    // Starts advancing.
    public void a() {
        handler.removeCallbacks(advance);
        started = true;
        handler.postDelayed(advance, interval());
    }

    // Stops advancing.
    public void b() {
        started = false;
        handler.removeCallbacks(advance);
    }

    private long interval() {
        return current < intervals.size() && intervals.get(current) > 0 ? intervals.get(current) : DEFAULT_INTERVAL;
    }

    /**
     * Slides are switched by visibility, so they change only by the timer and a drag never moves
     * them, unlike the library's slider, which pages with a ViewPager and lets the user swipe
     * between slides.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        invalidate();
    }

    // A touch holds the current slide; advancing goes on when the finger lifts.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (stopScrollWhenTouch && started) {
            handler.removeCallbacks(advance);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                handler.postDelayed(advance, interval());
        }
        return super.dispatchTouchEvent(event);
    }

    // Page dots along the bottom: centred, or at the right for Right_Bottom.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (slides.size() < 2)
            return;
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = 4 * radius;
        float width = step * (slides.size() - 1);
        float x = indicatorPosition == IndicatorPosition.Right_Bottom ? getWidth() - step - width : (getWidth() - width) / 2;
        float y = getHeight() - step;
        for (int i = 0; i < slides.size(); i++) {
            dotPaint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
