/*
 * AsyncTask that runs SettingsDownloader.downloadSettings off the UI thread behind the
 * downloader's wait dialog. Afterwards it dismisses the dialog and tells the listener whether the
 * result was OK.
 */
package valnovan.com.dashboard;

import android.os.AsyncTask;

class SettingsTask extends AsyncTask<String, Void, String> {
    final SettingsDownloader owner;

    SettingsTask(SettingsDownloader downloader) {
        super();
        owner = downloader;
    }

    @Override
    protected String doInBackground(String... params) {
        return owner.downloadSettings();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.waitDialog.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        owner.waitDialog.dismiss();
        owner.notifyListener(result.equals("OK"));
    }
}
