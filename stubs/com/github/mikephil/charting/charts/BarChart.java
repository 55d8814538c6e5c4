// Stand-in for the MPAndroidChart renderer, which no registry here serves: a plain view that keeps
// the bar data it is handed (x labels, one named, coloured series of values per data set) and
// draws nothing itself.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private final Legend legend = new Legend();
    private List<String> labels = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private List<List<Float>> values = new ArrayList<>();
    private boolean drawValues;
    private boolean stacked;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * names, colors and values hold one item per series; each series has one value per label.
     */
    public void setData(List<String> labels, List<String> names, List<Integer> colors, List<List<Float>> values) {
        this.labels = labels;
        this.names = names;
        this.colors = colors;
        this.values = values;
        invalidate();
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getNames() {
        return names;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<List<Float>> getValues() {
        return values;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public boolean isStacked() {
        return stacked;
    }

    public Legend getLegend() {
        return legend;
    }
}
