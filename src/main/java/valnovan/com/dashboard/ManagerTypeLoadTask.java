/*
 * Fetches the user's manager types in the background through ManagerTypeLoader, with its wait
 * dialog shown for the whole call. Afterwards the dialog is dismissed and the listener hears
 * whether the result was "OK". A warning alert follows for "NO", with the server's message, or for
 * "Error", with a fixed connection-error text.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.os.AsyncTask;

class ManagerTypeLoadTask extends AsyncTask<String, Void, String> {
    final ManagerTypeLoader loader;

    ManagerTypeLoadTask(ManagerTypeLoader loader) {
        this.loader = loader;
    }

    protected String runInBackground(String... params) {
        return loader.loadManagerTypes();
    }

    protected void handleResult(String result) {
        loader.dialog.dismiss();
        loader.notifyListener(result.equals("OK"));

        if (result.equals("NO")) {
            AlertHelper.showAlert(loader.activity, loader.response.messages.getText(), R.drawable.warning);
        } else if (result.equals("Error"))
            AlertHelper.showAlert(loader.activity, "خطا در برقراری ارتباط با سرور", R.drawable.warning);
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
