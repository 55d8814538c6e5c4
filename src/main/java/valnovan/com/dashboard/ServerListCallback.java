/*
 * When period loading succeeds with a non-empty list, enables the login form's database spinner
 * and sets the first period as the fiscal year. It then shows the periods and attaches a listener
 * that updates the fiscal year on each new choice.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import java.util.ArrayList;

class ServerListCallback implements StatusCallback {
    final FormLogin owner;
    private final PeriodLoader periodLoader;

    ServerListCallback(FormLogin owner, PeriodLoader periodLoader) {
        this.owner = owner;
        this.periodLoader = periodLoader;
    }

    @Override
    public void onComplete(boolean result) {
        if (result) {
            final ArrayList<MenuItem> periods =this.periodLoader.getPeriods();
            // A failed load or an empty list leaves the spinner disabled state and the fiscal year
            // untouched.
            if(periods.size()>0){
                owner.databaseSpinner.setEnabled(true);
                owner.app.setFiscalYear(periods.get(0).name);
                owner.databaseAdapter.setItems(periods);
                owner.databaseSpinner.setOnItemSelectedListener(new ServerSpinnerListener(this,periods));
            }
        }
    }
}
