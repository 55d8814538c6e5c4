package valnovan.com.dashboard;

import valnovan.com.dashboard.search.MenuItem;

import java.util.ArrayList;

class ServerListCallback implements StatusCallback {
    final FormLogin owner;
    private final PeriodLoader serverList;

    ServerListCallback(FormLogin owner, PeriodLoader serverList) {
        this.owner = owner;
        this.serverList = serverList;
    }

    @Override
    public void onComplete(boolean result) {
        if (result) {
            final ArrayList<MenuItem> serverList =this.serverList.getPeriods();
            if(serverList.size()>0){
                owner.databaseSpinner.setEnabled(true);
                owner.app.setFiscalYear(serverList.get(0).name);
                owner.databaseAdapter.setItems(serverList);
                owner.databaseSpinner.setOnItemSelectedListener(new ServerSpinnerListener(this,serverList));
            }
        }
    }
}
