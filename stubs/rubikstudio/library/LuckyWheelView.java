/*
 * Stand-in for the rubikstudio lucky-wheel widget, which the Maven registry does not serve. A small working
 * wheel written from this app's callers, with only the members they call: it draws its items as coloured
 * slices with their texts and, told to spin to a 1-based index, turns there and then hands that index to
 * its listener.
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelvenor.spin.the.wheel.items.WheelItem;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {

    /** Told the 1-based index of the item the wheel stopped on. */
    public interface a {
        void b(int index);
    }

    private static final int TURNS = 5;
    private static final long SPIN_MILLIS = 4000;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<WheelItem> items = new ArrayList<>();
    private a listener;
    private float angle;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        // Reads no custom XML attributes and draws no cursor or centre image, both of which the
        // rubikstudio widget does.
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<WheelItem> items) {
        this.items = items;
        invalidate();
    }

    public void setLuckyRoundItemSelectedListener(a listener) {
        this.listener = listener;
    }

    public void setLuckyWheelTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** Spins to the item at the 1-based index, so that it stops under the pointer at the top. */
    public void c(final int index) {
        float sweep = 360f / items.size();
        float target = 270f - (index - 0.5f) * sweep;
        float from = angle % 360f;
        float to = target - (float) Math.floor((target - from) / 360f) * 360f + TURNS * 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(SPIN_MILLIS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.b(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 7f);
        float sweep = 360f / items.size();
        int iconSize = (int) (radius / 5f);
        for (int i = 0; i < items.size(); i++) {
            WheelItem item = items.get(i);
            float start = angle + i * sweep;
            slicePaint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            canvas.save();
            canvas.rotate(start + sweep / 2f, cx, cy);
            if (item.text != null) {
                canvas.drawText(item.text, cx + radius * 0.62f, cy + textPaint.getTextSize() / 3f, textPaint);
            }
            if (item.icon != 0) {
                Drawable icon = getContext().getDrawable(item.icon);
                int left = (int) (cx + radius * 0.82f - iconSize / 2f);
                icon.setBounds(left, (int) cy - iconSize / 2, left + iconSize, (int) cy + iconSize / 2);
                icon.draw(canvas);
            }
            canvas.restore();
        }
    }
}
