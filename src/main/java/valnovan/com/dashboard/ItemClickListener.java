/*
 * Starts a load from the requested list position, but only once data is loaded and not during a
 * first launch before reports are ready.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.TakingListener;

class ItemClickListener implements TakingListener {
    final ReportDetailActivity activity;

    ItemClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaking(int position) {

        if (activity.dataLoaded && (!MainActivity.firstLaunch || MainActivity.reportsReady)) {
            activity.startLoad(position);
        }
    }
}
