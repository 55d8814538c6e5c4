/*
 * Reacts to a branch choice on the login form. It stores the chosen item's name as the
 * application's branch id and reloads connection types for that branch.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class LoginCompanySpinnerListener implements AdapterView.OnItemSelectedListener {
    final FormLogin owner;
    private final ArrayList items;

    LoginCompanySpinnerListener(FormLogin owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // pos indexes items directly, so the list must be in the same order as the spinner's
        // adapter. Each element must be a MenuItem.
        owner.app.setBranchId( ((MenuItem)items.get(pos)).name);
        owner.loadConnectionTypes(owner.app.getBranchId());
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
