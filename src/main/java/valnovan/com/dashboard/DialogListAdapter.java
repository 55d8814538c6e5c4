/*
 * ArrayAdapter that draws MenuItem rows from dialoglist_row. Each row keeps a DialogViewHolder in
 * its tag, so a recycled row's two text views are looked up and given the app's primary typeface
 * only once. The code view is filled only when showCode is set.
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

public class DialogListAdapter extends ArrayAdapter<MenuItem> {

    private boolean showCode = false;
    private LayoutInflater inflater;

    public DialogListAdapter(Context context, ArrayList<MenuItem> values , boolean showCode) {
        super(context, 0, values);
        this.showCode = showCode;
        inflater =  (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        DialogViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the holder stored in the
        // row's tag is reused.
        if (convertView == null) {
            holder = new DialogViewHolder();
            convertView = inflater.inflate(R.layout.dialoglist_row, null);
            holder.codeView = (TextView) convertView.findViewById(R.id.txt_Code);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            holder.codeView.setTypeface(((ClassStaticDashboard)getContext().getApplicationContext()).getPrimaryTypeface());
            holder.titleView.setTypeface(((ClassStaticDashboard)getContext().getApplicationContext()).getPrimaryTypeface());
            convertView.setTag(holder);
        } else {
            holder = (DialogViewHolder) convertView.getTag();
        }
        MenuItem menuItem = getItem(position);
        if (menuItem !=null) {
            holder.titleView.setText(menuItem.title);
            // Without showCode the code view keeps the text from the layout.
            if (showCode) {
                holder.codeView.setText(menuItem.code);
            }
        }
        return convertView;
    }
}
