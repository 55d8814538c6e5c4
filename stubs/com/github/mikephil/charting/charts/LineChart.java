// Stand-in for the MPAndroidChart renderer, which no registry here serves: a plain view that keeps
// the line data it is handed (x labels, one named, coloured series of values per line) and draws
// nothing itself.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private List<String> labels = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private List<List<Float>> values = new ArrayList<>();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * names, colors and values hold one item per line; each line has one value per label.
     */
    public void setData(List<String> labels, List<String> names, List<Integer> colors, List<List<Float>> values) {
        this.labels = labels;
        this.names = names;
        this.colors = colors;
        this.values = values;
        // The redraw draws nothing, since this stub has no onDraw, unlike MPAndroidChart's
        // LineChart, which draws its lines, axes and legend.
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

    public Legend getLegend() {
        return legend;
    }
}
