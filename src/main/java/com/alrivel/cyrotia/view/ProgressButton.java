/*
 * setProgress clamps the value and invalidates, and onDraw paints the filled share of the width
 * before the button draws itself.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that fills from the left with the progress (0-100) of a running task.
 */
public class ProgressButton extends AppCompatButton {

    private final Paint mPaint = new Paint();
    private int mProgress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x40 of 0xFF, about a quarter, so the background and text show through the fill.
        mPaint.setColor(Color.argb(0x40, 0x16, 0x77, 0xFF));
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0) {
            // The float division keeps partial pixels: width 200 at 35 fills 70 px.
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
        // Drawn after the fill, so the label stays on top.
        super.onDraw(canvas);
    }
}
