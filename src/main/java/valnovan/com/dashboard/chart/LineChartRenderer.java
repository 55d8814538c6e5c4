/*
 * draw builds names, colours and value lists in series order, fixes the legend below the chart on
 * the left in the shared typeface, then passes everything to setData.
 */
package valnovan.com.dashboard.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands x labels and series to a LineChart: one line per series, one point per label.
 */
public class LineChartRenderer {

    private final Typeface typeface;
    private final LineChart chart;

    public LineChartRenderer(Context context, Typeface typeface, LineChart chart) {
        this.typeface = typeface;
        this.chart = chart;
    }

    public void draw(ArrayList<String> labels, ArrayList<ChartEntry> series) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<List<Float>> values = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            names.add(series.get(i).label);
            // Falls back to the palette by series position, as BarChartView does.
            colors.add(series.get(i).colorAt(i));
            values.add(series.get(i).values);
        }
        chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setTypeface(typeface);
        chart.setData(labels, names, colors, values);
    }
}
