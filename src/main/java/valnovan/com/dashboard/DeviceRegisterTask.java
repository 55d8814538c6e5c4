/*
 * Runs device registration off the main thread and reports the outcome. The wait dialog is shown
 * before the background call and dismissed after it. The listener then learns whether the result
 * was "OK", and a "NO" or "Error" result also raises a warning alert.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.os.AsyncTask;

class DeviceRegisterTask extends AsyncTask<String, Void, String> {
    final DeviceRegistrar loader;

    DeviceRegisterTask(DeviceRegistrar loader) {
        this.loader = loader;
    }

    protected String runInBackground(String... params) {
        return loader.registerDevice();
    }

    protected void handleResult(String result) {
        loader.dialog.dismiss();
        loader.notifyListener(result.equals("OK"));

        // A "NO" result shows the server's own message, taken from the response that
        // registerDevice stored before returning.
        if (result.equals("NO")) {
            AlertHelper.showAlert(loader.activity, loader.response.messages.getText(), R.drawable.warning);
        } else if (result.equals("Error"))
            AlertHelper.showAlert(loader.activity, "خطا در سرور شرکت نمونه", R.drawable.warning);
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
