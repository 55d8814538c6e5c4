/*
 * Serializable with a fixed serialVersionUID so entries can be stored; colorAt is the only logic
 * and turns the colour text into an int with a fallback by position.
 */
package valnovan.com.dashboard.chart;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One chart series (or one pie slice): its legend label, its colour as the report gives it
 * ("#RRGGBB", a colour name or an ARGB number) and its values, one per x label.
 */
public class ChartEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Colours for entries whose own colour is empty or unreadable, taken by position. */
    private static final int[] PALETTE = {
            Color.rgb(0, 126, 236), Color.rgb(236, 110, 0), Color.rgb(46, 160, 67),
            Color.rgb(200, 40, 60), Color.rgb(130, 80, 200), Color.rgb(120, 120, 120)};

    public String label;
    public String color;
    public ArrayList<Float> values;

    public ChartEntry(String label, String color, ArrayList<Float> values) {
        this.label = label;
        this.color = color;
        this.values = values;
    }

    /**
     * The entry's colour, or the palette colour at index when it has none that can be read.
     */
    int colorAt(int index) {
        if (color != null && color.trim().length() != 0) {
            try {
                // Color.parseColor reads "#RRGGBB", "#AARRGGBB" and colour names and throws on
                // anything else, which then falls through to the number parse.
                return Color.parseColor(color.trim());
            } catch (Exception e) {
            }
            try {
                // Parsed as a long so that a decimal ARGB value above Integer.MAX_VALUE, such as
                // 4278190335, still parses; the cast keeps its low 32 bits.
                return (int) Long.parseLong(color.trim());
            } catch (Exception e) {
            }
        }
        // Index 7 with six colours takes PALETTE[1].
        return PALETTE[index % PALETTE.length];
    }
}
