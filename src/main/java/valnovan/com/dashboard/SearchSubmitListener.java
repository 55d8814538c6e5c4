/*
 * Handles a column sort, whatever the class name suggests: it stores the column as the sort
 * expression, resets the finished flag and reloads from position zero.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.ListView.SortColumnListener;

class SearchSubmitListener implements SortColumnListener {
    final ReportDetailActivity activity;

    SearchSubmitListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortColumn(String column) {

        activity.sortExpression = column;
        activity.isFinished = false;
        activity.startLoad(0);
    }
}
