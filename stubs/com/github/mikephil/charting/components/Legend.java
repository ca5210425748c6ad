// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): keeps the legend form.
package com.github.mikephil.charting.components;

/**
 * Nothing here draws the legend, unlike the library.
 */
public class Legend extends ComponentBase {
    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }
}
