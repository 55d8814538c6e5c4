/*
 * Stores the chosen connection type's name on the login form and loads that type's IPs for the
 * branch id captured when this listener was created.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class LoginServerSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FormLogin owner;
    private final ArrayList items;
    private final String branchId;

    LoginServerSpinnerListener(FormLogin owner, ArrayList items, String branchId) {
        this.owner = owner;
        this.items = items;
        // Fixed at construction, so a later branch change needs a new listener before it takes
        // effect here.
        this.branchId = branchId;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        owner.connectionType = ((MenuItem)items.get(pos)).name;
        owner.loadBranchIps(owner.connectionType,branchId);
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
