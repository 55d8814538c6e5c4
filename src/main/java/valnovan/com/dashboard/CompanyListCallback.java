/*
 * Fills the registration form's manager-type spinner once loading reports success. It preselects
 * the first type and attaches a selection listener built over the same list.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import java.util.ArrayList;

class CompanyListCallback implements StatusCallback {
    final FormRegisterStep2 owner;
    private final ManagerTypeLoader managerTypeLoader;

    CompanyListCallback(FormRegisterStep2 owner, ManagerTypeLoader managerTypeLoader) {
        this.owner = owner;
        this.managerTypeLoader = managerTypeLoader;
    }

    @Override
    public void onComplete(boolean result) {
        // On a false result nothing changes, and the spinner keeps whatever adapter it had.
        if (result) {
            final ArrayList<MenuItem> managerTypes =managerTypeLoader.getManagerTypes();
            // Requires a non-empty list, since index 0 is read directly. This seeds
            // owner.managerType before any selection event fires.
            owner.managerType = managerTypes.get(0).name;
            final SpinnerAdapter  managerTypeAdapter = new SpinnerAdapter(
                    owner,
                    managerTypes,false
            );
            owner.managerTypeSpinner.setAdapter(managerTypeAdapter);
            owner.managerTypeSpinner.setOnItemSelectedListener(new ReportSelectListener(this,managerTypes));
        }
    }
}
