/*
 * Stores the submitted search term on the detail screen, resets the finished flag and reloads from
 * position zero to apply it.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.SearchListener;

class FilterSubmitListener implements SearchListener {
    final ReportDetailActivity activity;

    FilterSubmitListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String term) {

        activity.searchValue = term;
        activity.isFinished = false;
        activity.startLoad(0);
    }
}
