/*
 * Records the login form's chosen server entry, putting its code into selectedIpId and its name
 * into selectedIp. The connect and login listeners later build the branch server URL from
 * selectedIp.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class LoginDatabaseSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FormLogin owner;
    private final ArrayList items;

    LoginDatabaseSpinnerListener(FormLogin owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Nothing is reloaded here; the values are only read later when a button is clicked.
        owner.selectedIpId = ((MenuItem)items.get(pos)).code;
        owner.selectedIp = ((MenuItem)items.get(pos)).name;
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
