/*
 * ArrayAdapter of MenuItem entries for a spinner. getView draws the closed spinner from
 * spinner_row_selected, and getDropDownView draws each row of the open list from spinner_row. Both
 * reuse recycled rows through a SpinnerViewHolder in the row's tag, set the app's primary typeface
 * once per new row, and fill the code view only when showCode is set. setItems replaces the whole
 * list.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.search.MenuItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<MenuItem> {

    private boolean showCode = false;
    private ClassStaticDashboard app;
    private LayoutInflater inflater;

    /**
     * Stands in for a null list: one entry with an empty code and a fixed title, so the spinner
     * still has something to show.
     */
    private static ArrayList<MenuItem> emptyList() {
        ArrayList<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem("", "خالی می باشد"));
        return list;
    }

    public SpinnerAdapter(Context context, ArrayList<MenuItem> values, boolean showCode) {
        super(context, 0, values == null ? emptyList() : values);
        this.showCode = showCode;
        // The application context must be a ClassStaticDashboard, or this cast fails.
        this.app =  ((ClassStaticDashboard)context.getApplicationContext());
        inflater =  (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    public void setItems(ArrayList<MenuItem> items) {
        // An empty list leaves the spinner with no entries, because the constructor's placeholder
        // is not added here.
        this.clear();
        this.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflating the layout for the custom Spinner
        SpinnerViewHolder holder;
        // Uses the same holder pattern as getView but with the drop-down layout. When showCode is
        // off, the code view keeps the layout's text.
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            convertView = inflater.inflate(R.layout.spinner_row, null);
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_Code);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.codeView.setTypeface(app.getPrimaryTypeface());
            holder.titleView.setTypeface(app.getPrimaryTypeface());
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Give the proper arguments to SpinnerView
        MenuItem entry = getItem(position);
        if (entry !=null) {
            holder.titleView.setText(entry.title);
            if (showCode) {
                holder.codeView.setText(entry.code);
            }
        }
        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            convertView = inflater.inflate(R.layout.spinner_row_selected, null);
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_Code);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.codeView.setTypeface(app.getPrimaryTypeface());
            holder.titleView.setTypeface(app.getPrimaryTypeface());
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // Give the proper arguments to SpinnerView
        MenuItem entry = getItem(position);
        if (entry !=null) {
            holder.titleView.setText(entry.title);
            if (showCode) {
                holder.codeView.setText(entry.code);
            }
        }
        return convertView;
    }

}
