/*
 * Handles a plain row tap: it marks the tapped row view selected, hides the keyboard and reports
 * the position through notifyHoverRow, which reaches a HoverRowListener rather than a
 * RowSelectListener.
 */
package valnovan.com.dashboard.ListView;

import android.view.View;
import android.widget.AdapterView;

class RowClickListener implements AdapterView.OnItemClickListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    RowClickListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int selected,long id) {
        view.setSelected(true);
        outerClass.hideKeyboard();

        outerClass.notifyHoverRow(selected);
    }

}
