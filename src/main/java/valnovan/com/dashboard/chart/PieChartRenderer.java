/*
 * draw builds parallel lists of labels, first values and colours, one per entry in order, puts the
 * legend to the right of the chart's centre, and passes the lists to setData.
 */
package valnovan.com.dashboard.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Hands slices to a PieChart: one slice per entry, sized by the entry's first value.
 */
public class PieChartRenderer {

    private final Typeface typeface;
    private final PieChart chart;

    public PieChartRenderer(Context context, Typeface typeface, PieChart chart) {
        this.typeface = typeface;
        this.chart = chart;
    }

    public void draw(ArrayList<ChartEntry> entries) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Float> values = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            ChartEntry entry = entries.get(i);
            labels.add(entry.label);
            // Every entry needs at least one value; any values after the first are ignored.
            values.add(entry.values.get(0));
            // Entries without a readable colour take the palette by their position.
            colors.add(entry.colorAt(i));
        }
        chart.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        chart.getLegend().setTypeface(typeface);
        chart.setData(labels, values, colors);
    }
}
