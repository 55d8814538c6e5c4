/*
 * Builds a modal picker in code: a colored title bar above a list whose rows DialogListAdapter
 * draws. The dialog listens for row clicks itself, closes, and passes the picked item on to the
 * SelectionCallback given through setCallback. The callback is read only at the moment of a pick,
 * so it can be set any time before then.
 */
package valnovan.com.dashboard.search;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;
import valnovan.com.dashboard.DialogListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A titled dialog listing items; a pick closes it and hands the item's code, name and title to
 * the callback. Codes are shown beside the titles when showCode is set.
 */
public class ListDialog implements AdapterView.OnItemClickListener {

    private final Dialog dialog;
    /**
     * The same list given to the adapter; click positions are resolved against it.
     */
    private final ArrayList<MenuItem> items;
    private SelectionCallback callback;

    public ListDialog(Activity activity, ArrayList<MenuItem> items, String title, boolean showCode) {
        this.items = items;
        // The application must be ClassStaticDashboard, or this cast throws; it supplies the title
        // typeface.
        ClassStaticDashboard app = (ClassStaticDashboard) activity.getApplication();

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTypeface(app.getPrimaryTypeface());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.rgb(0, 126, 236));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(10, 15, 10, 15);
        content.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(activity);
        listView.setAdapter(new DialogListAdapter(activity, items, showCode));
        listView.setOnItemClickListener(this);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Cancelling with Back closes the dialog without calling the callback.
        dialog.setCancelable(true);
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the callback, so a callback that opens another dialog or screen is not
        // covered by this one; with no callback set, a pick only closes.
        dialog.dismiss();
        MenuItem item = items.get(position);
        if (callback != null) {
            callback.onSelected(item.code, item.name, item.title);
        }
    }
}
