// Stand-in for the MPAndroidChart renderer, which no registry here serves: a chart's legend that
// keeps whether it shows, where it stands and its typeface.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER,
        BELOW_CHART_LEFT
    }

    private boolean enabled = true;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
