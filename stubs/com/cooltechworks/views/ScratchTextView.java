/*
 * Stand-in for the cooltechworks scratch view, which the Maven registry does not serve. A small working
 * TextView written from this app's callers, with only the members they call: its text lies under a cover
 * of cells that touches scratch away; each change reports the revealed share, and once enough is revealed
 * the rest of the cover goes and the listener hears onRevealed.
 */
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView tv, float percent);
    }

    private static final float REVEAL_SHARE = 0.6f;
    private static final int COVER_COLOR = 0xFFB0B0B0;

    private final Paint coverPaint = new Paint();
    private final float cellSize;
    private final float brushRadius;
    private boolean[][] scratched = new boolean[0][0];
    private int scratchedCount;
    private boolean revealed;
    private float lastX, lastY;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cellSize = 8 * density;
        brushRadius = 16 * density;
        coverPaint.setColor(COVER_COLOR);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scratched = new boolean[(int) Math.ceil(w / cellSize)][(int) Math.ceil(h / cellSize)];
        scratchedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        for (int i = 0; i < scratched.length; i++) {
            for (int j = 0; j < scratched[i].length; j++) {
                if (!scratched[i][j]) {
                    canvas.drawRect(i * cellSize, j * cellSize, (i + 1) * cellSize, (j + 1) * cellSize, coverPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int steps = (int) (Math.hypot(x - lastX, y - lastY) / cellSize) + 1;
            int before = scratchedCount;
            for (int s = 1; s <= steps; s++) {
                scratchAround(lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps);
            }
            lastX = x;
            lastY = y;
            if (scratchedCount != before) {
                reportProgress();
            }
        }
        return true;
    }

    private void scratchAround(float x, float y) {
        for (int i = 0; i < scratched.length; i++) {
            for (int j = 0; j < scratched[i].length; j++) {
                if (!scratched[i][j] && Math.hypot((i + 0.5f) * cellSize - x, (j + 0.5f) * cellSize - y) <= brushRadius) {
                    scratched[i][j] = true;
                    scratchedCount++;
                }
            }
        }
    }

    private void reportProgress() {
        float share = (float) scratchedCount / (scratched.length * scratched[0].length);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, share);
        }
        // Here, a 60% share clears the cover and fires onRevealed. The library instead fires
        // onRevealed only once the share reaches 1, and the cover stays until the app calls
        // reveal().
        if (share >= REVEAL_SHARE) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
        invalidate();
    }
}
