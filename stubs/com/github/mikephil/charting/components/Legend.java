// Stand-in for the MPAndroidChart renderer, which no registry here serves: a chart's legend that
// keeps whether it shows; where it stands and its typeface are taken and not used.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER,
        BELOW_CHART_LEFT
    }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
