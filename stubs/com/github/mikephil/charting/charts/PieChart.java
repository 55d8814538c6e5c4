// Stand-in for the MPAndroidChart renderer, which no registry here serves: a plain view that keeps
// the slices it is handed (label, value and colour of each) and draws nothing itself.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    private final Legend legend = new Legend();
    private List<String> labels = new ArrayList<>();
    private List<Float> values = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One item per slice in each list.
     */
    public void setData(List<String> labels, List<Float> values, List<Integer> colors) {
        // MPAndroidChart's setData takes one PieData object; this stub keeps three parallel lists
        // instead and draws nothing from them.
        this.labels = labels;
        this.values = values;
        this.colors = colors;
        invalidate();
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<Float> getValues() {
        return values;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public Legend getLegend() {
        return legend;
    }
}
