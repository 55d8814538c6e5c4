// Stand-in for the MPAndroidChart renderer, which no registry here serves: a plain view that keeps
// the bar data it is handed (x labels, one named, coloured series of values per data set) and
// shows it as plain bars, one solid rectangle per value, so that a picture of the screen shows the data.
package com.github.mikephil.charting.charts;

import com.github.mikephil.charting.components.Legend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

    /**
     * Draws only bars, one per value side by side, scaled to the largest absolute value, with no
     * axes, labels or legend, unlike MPAndroidChart, which draws those too.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float max = 0;
        int count = 0;
        for (List<Float> series : values) {
            count += series.size();
            for (Float value : series)
                max = Math.max(max, Math.abs(value));
        }
        if (count == 0 || max == 0)
            return;
        Paint paint = new Paint();
        float width = (float) getWidth() / count;
        int bar = 0;
        for (int s = 0; s < values.size(); s++) {
            paint.setColor(colors.get(s));
            for (Float value : values.get(s)) {
                float top = getHeight() * (1 - Math.abs(value) / max);
                canvas.drawRect(bar * width + width / 8, top, (bar + 1) * width - width / 8, getHeight(), paint);
                bar++;
            }
        }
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
    }

    public void setStacked(boolean stacked) {
    }

    public Legend getLegend() {
        return legend;
    }
}
