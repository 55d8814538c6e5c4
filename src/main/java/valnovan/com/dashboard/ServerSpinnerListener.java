/*
 * Sets the application's fiscal year to the selected period's name. It reaches the login form
 * through the ServerListCallback that created it.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ServerSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ServerListCallback owner;
    private final ArrayList items;

    ServerSpinnerListener(ServerListCallback owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // This value is what LoginSessionCallback tests to choose between the main screen and
        // registration step three.
        owner.owner.app.setFiscalYear(((MenuItem)items.get(pos)).name);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
