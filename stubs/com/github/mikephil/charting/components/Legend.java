// Stand-in for the MPAndroidChart renderer, which no registry here serves: a chart's legend. The
// stand-in charts draw none, so whether it shows, where it stands and its typeface are taken and not used.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class Legend {

    /**
     * The library's LegendPosition has more constants than these two.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER,
        BELOW_CHART_LEFT
    }

    public void setEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
