// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): enabled flag and text style.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Kept raw, unlike the library's clamp to 6–24 dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
