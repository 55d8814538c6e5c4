/*
 * draw splits the ChartEntry list into parallel lists of names, colours and value lists, index for
 * index. It then applies the display options and legend typeface to the chart and hands it the
 * data last.
 */
package valnovan.com.dashboard.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands x labels and series to a BarChart: one bar group per label, one bar per series.
 */
public class BarChartView {

    private final Typeface typeface;
    private final BarChart chart;

    public BarChartView(Context context, Typeface typeface, BarChart chart) {
        this.typeface = typeface;
        this.chart = chart;
    }

    /**
     * labels: one per bar group; series: one per bar in a group, each with one value per label.
     */
    public void draw(ArrayList<String> labels, ArrayList<ChartEntry> series, boolean drawValues,
                     boolean showLegend, boolean stacked, Legend.LegendPosition legendPosition) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<List<Float>> values = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            names.add(series.get(i).label);
            // colorAt gets the series' position, so series without a readable colour take the
            // palette in order, and the seventh wraps back to the first palette colour.
            colors.add(series.get(i).colorAt(i));
            values.add(series.get(i).values);
        }
        chart.setDrawValues(drawValues);
        chart.setStacked(stacked);
        chart.getLegend().setEnabled(showLegend);
        chart.getLegend().setPosition(legendPosition);
        chart.getLegend().setTypeface(typeface);
        // labels passes through unchanged; each series is expected to have one value per label.
        chart.setData(labels, names, colors, values);
    }
}
