/*
 * Click handler for the filter button: it passes the current search text, possibly empty, to
 * notifySearch, which does nothing unless a SearchListener is registered.
 */
package valnovan.com.dashboard.ListView;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final FilterListView outerClass;

    //------------------------------------------------------------------//

    SearchClickListener(FilterListView listView) {
        this.outerClass = listView;
    }

    //------------------------------------------------------------------//

    @Override
    public void onClick(View v) {
        outerClass.notifySearch(outerClass.searchText.getText().toString());
    }
}
