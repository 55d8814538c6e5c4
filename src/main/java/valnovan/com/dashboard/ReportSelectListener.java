package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Stores the chosen item's value in owner.owner.managerType. items must stay in the same order
 * as the spinner, since position i indexes it directly.
 */
class ReportSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CompanyListCallback owner;
    private final ArrayList items;

    ReportSelectListener(final CompanyListCallback outerCompanyListCallback, final ArrayList arraylist) {
        owner = outerCompanyListCallback;
        items = arraylist;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        owner.owner.managerType = ((MenuItem)items.get(i)).value;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
