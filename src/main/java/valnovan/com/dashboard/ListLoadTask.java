/*
 * Loads a report in the background through ReportLoader and passes the outcome to the loader's
 * listener once the background call finishes. It shows no wait dialog. It passes two flags:
 * whether the data load succeeded and whether the report is grouped.
 */
package valnovan.com.dashboard;

import android.os.AsyncTask;

class ListLoadTask extends AsyncTask<String, Void, String> {
    final ReportLoader loader;

    ListLoadTask(ReportLoader loader) {
        this.loader = loader;
    }

    protected String runInBackground(String... params) {
        return loader.loadReport();
    }

    /**
     * The returned string is ignored. Success and grouped are read from the loader, which
     * loadReport must have filled.
     */
    protected void handleResult(String result) {

        loader.notifyListener(loader.dataResult.success, loader.report.grouped);
    }

    protected void updateProgress(Void... values) {
    }

    @Override
    protected String doInBackground(String... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(String o) {

        handleResult(o);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }
}
