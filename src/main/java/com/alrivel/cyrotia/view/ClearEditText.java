/*
 * The icon is picked once in init and kept in a field, while the end compound-drawable slot holds
 * it only when it should show. updateClearIcon fills or empties that slot after every text change
 * and focus change. onTouchEvent reads the slot to tell whether the icon is showing before it
 * tests where the finger lifted.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.alrivel.cyrotia.R;

/**
 * An edit text with a clear icon at its end: the icon shows while the field has focus and text,
 * and a tap on it empties the field. A drawableEnd/drawableRight set in the layout is used as the
 * icon, otherwise R.drawable.clear_ed.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Kept even while the end slot is emptied, so updateClearIcon can put it back.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the end slot in the relative array and the right slot in the absolute one, so
        // either layout attribute is found.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getCompoundDrawables()[2];
        }
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clear_ed);
        }
        // Compound drawables are drawn with their own bounds, so an icon without bounds gets a
        // square 1.2 times the text size; 40 px text gives a 48 px icon.
        if (mClearDrawable != null && mClearDrawable.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Run once at construction, so an icon set in the layout is hidden until the field has
        // focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; start, top and bottom drawables are passed back as they were.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Re-checks on focus change, so the icon hides when focus leaves a field that still has
        // text.
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drawable in the end slot means the icon is showing, since updateClearIcon empties that
        // slot otherwise.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            int iconWidth = mClearDrawable.getBounds().width();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The hit strip is the icon width plus end padding at the end edge: width 300, padding
            // 10 and icon 48 take x >= 242 in LTR, or x <= 58 in RTL.
            boolean onIcon = rtl
                    ? x <= getPaddingEnd() + iconWidth
                    : x >= getWidth() - getPaddingEnd() - iconWidth;
            if (onIcon) {
                // The empty text reaches afterTextChanged, which hides the icon; returning true
                // keeps the lift from EditText's own handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
