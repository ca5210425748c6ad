package com.alrivel.cyrotia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * A FAB that can be dragged within its parent; a touch that barely moves still counts as a click.
 */
public class ScrollExtendedFloatingActionButton extends ExtendedFloatingActionButton implements View.OnTouchListener {

    // These are used for dragging the button around.
    private float dX;
    private float dY;

    private float downRawX;
    private float downRawY;

    private final static float CLICK_DRAG_TOLERANCE = 10; // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this.

    public ScrollExtendedFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public ScrollExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollExtendedFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction() is unmasked, so secondary-pointer events fall through to default.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                // Offset from the finger to the view's position, kept so the button doesn't jump
                // under the finger. E.g. x 100 and rawX 150 give dX -50; moving the finger to 300
                // puts the view at 250.
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true; // Consumed

            case MotionEvent.ACTION_MOVE:
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                // Assumes the parent is a View; its size bounds the drag.
                View viewParent = (View) view.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                float newX = motionEvent.getRawX() + dX;
                newX = Math.max(0, newX); // Don't allow the FAB past the left hand side of the parent
                // The min runs last, so a parent narrower than the button yields a negative x.
                newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

                float newY = motionEvent.getRawY() + dY;
                newY = Math.max(0, newY); // Don't allow the FAB past the top of the parent
                newY = Math.min(parentHeight - viewHeight, newY); // Don't allow the FAB past the bottom of the parent

                // Zero duration moves the view at once.
                view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                return true; // Consumed
            case MotionEvent.ACTION_UP:
                float upRawX = motionEvent.getRawX();
                float upRawY = motionEvent.getRawY();

                float upDX = upRawX - downRawX;
                float upDY = upRawY - downRawY;

                // The tolerance is 10 raw pixels on each axis, not scaled by density.
                if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                    // performClick fires the click listener and its accessibility event.
                    return performClick();
                } else { // A drag
                    return true; // Consumed
                }
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

}
