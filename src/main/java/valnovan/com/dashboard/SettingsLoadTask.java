/*
 * Loads the report settings file in the background through SettingsLoader, with its wait dialog
 * shown for the whole call. Afterwards the dialog is dismissed and the listener hears whether the
 * result was "OK". Unlike the other load tasks here, a failure raises no alert.
 */
package valnovan.com.dashboard;

import android.os.AsyncTask;

class SettingsLoadTask extends AsyncTask<String, Void, String> {
    final SettingsLoader loader;

    SettingsLoadTask(SettingsLoader loader) {
        this.loader = loader;
    }

    protected String runInBackground(String... params) {
        return loader.loadSettings();
    }

    protected void handleResult(String result) {
        loader.dialog.dismiss();
        loader.notifyListener(result.equals("OK"));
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
        loader.dialog.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        updateProgress(values);
    }
}
