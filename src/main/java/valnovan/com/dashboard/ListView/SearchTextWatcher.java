/*
 * Checks the box's text after every edit and shows or hides the button on the owning
 * FilterListView; the other two TextWatcher callbacks do nothing.
 */
package valnovan.com.dashboard.ListView;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clean-search button only while the search box holds text.
 */
class SearchTextWatcher implements TextWatcher {

    final FilterListView outerClass;

    SearchTextWatcher(FilterListView listView) {
        this.outerClass = listView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the button's space, so the layout does not shift as the button comes and
        // goes.
        outerClass.cleanSearchButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
