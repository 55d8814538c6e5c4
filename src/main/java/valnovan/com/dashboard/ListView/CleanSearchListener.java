/*
 * Click handler for the clear button: it empties the search field, tells the CleanFilterListener
 * through notifyCleanFilter, which does nothing when none is set, and then hides the soft
 * keyboard.
 */
package valnovan.com.dashboard.ListView;

import android.view.View;

class CleanSearchListener implements View.OnClickListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    CleanSearchListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public void onClick(View v) {
        outerClass.searchText.setText("");
        outerClass.notifyCleanFilter();
        outerClass.hideKeyboard();
    }
}
