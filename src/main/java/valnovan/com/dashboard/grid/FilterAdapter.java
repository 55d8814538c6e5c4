/*
 * Keeps the caller's row list and the ColumnList; add and clear change that list and notify the
 * view. createRow builds a row's TextViews once and stores them as the row's tag, getView refills
 * them through cellText, and getRowName reads the primary column. Widths come from column weights
 * in dp and the screen width held by the application object.
 */
package valnovan.com.dashboard.grid;

import valnovan.com.dashboard.AppHelper;
import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.Tool.AlertHelper;
import valnovan.com.dashboard.chart.ChartData;
import valnovan.com.dashboard.chart.ReportValue;
import valnovan.com.dashboard.model.ColumnList;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of FilterListView's list. Each row lays out the report's columns like the header: an
 * optional filler, then the columns from the highest index down to 1, 2px dividers between them.
 */
public class FilterAdapter extends BaseAdapter {

    private final Context context;
    private final ClassStaticDashboard app;
    /**
     * The caller's list itself, not a copy, so outside changes show after the next notify.
     */
    private final ArrayList<ChartData> items;
    private final ColumnList columns;

    public FilterAdapter(Context context, ArrayList<ChartData> items, ColumnList columns) {
        this.context = context;
        // The application object must be a ClassStaticDashboard, or this cast throws when the
        // adapter is built.
        this.app = (ClassStaticDashboard) context.getApplicationContext();
        this.items = items;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ChartData getRow(int position) {
        return items.get(position);
    }

    /**
     * The row's value in the report's primary column, or "" when no column is primary.
     */
    public String getRowName(int position) {
        int index = columns.primaryIndex();
        if (index == -1)
            return "";
        // Values are stored highest column first, so column index sits at size - index; primary
        // column 2 of 5 is values[3].
        return items.get(position).values.get(columns.size() - index).value;
    }

    public ArrayList<ChartData> getItems() {
        return items;
    }

    public void add(ChartData item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null)
            row = createRow();
        // Every row comes from createRow, so a recycled row carries its TextView[] cells as the
        // tag.
        TextView[] cells = (TextView[]) row.getTag();
        // Cells past the end of values are blanked, and values beyond the cells are not shown.
        ArrayList<ReportValue> values = items.get(position).values;
        // Cell i shows column size - i, which buildRows stores at values index i.
        for (int i = 0; i < cells.length; i++)
            cells[i].setText(i < values.size() ? cellText(values.get(i)) : "");
        return row;
    }

    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = AlertHelper.dpToPx(context, 70.0F);
        // Column weights count as dp here and for each cell's width; 70dp of screen width is kept
        // out of the row.
        int total = AlertHelper.dpToPx(context, columns.totalWeight());
        // Same filler as the header, so the cells stand under their titles.
        if (total + (columns.size() - 1) * 2 < app.getScreenWidth() - margin) {
            // Takes up the spare width. With a 1080px screen, a 210px margin at density 3 and four
            // columns of 600px, 600 + 6 < 870, so the filler is 264px; wider columns get no
            // filler.
            TextView filler = new TextView(context);
            filler.setWidth(app.getScreenWidth() - total - margin - (columns.size() - 1) * 2);
            row.addView(filler);
        }
        TextView[] cells = new TextView[columns.size()];
        // Counting down adds the highest column first and puts it in cells[0].
        for (int i = columns.size(); i > 0; i--) {
            TextView txt = new TextView(context);
            txt.setWidth(AlertHelper.dpToPx(context, columns.findByIndex(i).weight));
            txt.setTextColor(Color.rgb(43, 43, 43));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            txt.setSingleLine();
            txt.setGravity(Gravity.RIGHT);
            txt.setTypeface(app.getPrimaryTypeface());
            txt.setPadding(3, 5, 3, 5);
            cells[columns.size() - i] = txt;
            row.addView(txt);
            // No divider after column 1, which leaves size - 1 dividers of 2px, as the filler sum
            // allows for.
            if (i != 1) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.rgb(200, 200, 200));
                row.addView(divider, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        row.setTag(cells);
        return row;
    }

    /**
     * Currency values are grouped by thousands, e.g. "-1234567.0" shows as "-1,234,567".
     */
    private String cellText(ReportValue value) {
        // isNumeric guards parseDouble; other hints, and currency text that is not numeric, show
        // as sent.
        if ("currency".equals(value.hint) && AppHelper.isNumeric(value.value)) {
            double number = Double.parseDouble(value.value);
            // The minus sign is written here, in front of formatNumber's text.
            return (number < 0 ? "-" : "") + AppHelper.formatNumber(number);
        }
        return value.value;
    }
}
