/*
 * Handles a long press by hiding the keyboard, marking the row selected and reporting the position
 * through notifyRowSelected; returning true consumes the press, so no click is also delivered for
 * it.
 */
package valnovan.com.dashboard.ListView;

import android.view.View;
import android.widget.AdapterView;

class RowLongClickListener implements AdapterView.OnItemLongClickListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    RowLongClickListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int selected, long id) {
        outerClass.hideKeyboard();
        view.setSelected(true);
        outerClass.notifyRowSelected(selected);
        return true;
    }
}
