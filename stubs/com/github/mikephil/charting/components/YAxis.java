// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a left or right value axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;
    private boolean drawZeroLine;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /**
     * The zero line is never drawn here, unlike the library.
     */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
