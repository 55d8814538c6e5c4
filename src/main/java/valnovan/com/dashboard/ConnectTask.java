/*
 * AsyncTask that runs PeriodLoader.loadPeriods off the UI thread while the loader's dialog is
 * shown, then tells the loader's listener whether the result was OK.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.os.AsyncTask;

class ConnectTask extends AsyncTask<String, Void, String> {

    final PeriodLoader owner;

    ConnectTask(PeriodLoader periodLoader) {
        super();
        owner = periodLoader;
    }

    @Override
    protected String doInBackground(String... params) {
        return owner.loadPeriods();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.dialog.show();
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(String result) {
        owner.dialog.dismiss();
        // OK means success. NO shows the server's message text and Error shows a fixed message,
        // both as warning alerts.
        owner.notifyListener(result.equals("OK"));

        if (result.equals("NO"))
        {
            AlertHelper.show(owner.activity, owner.response.messages.getText(), R.drawable.warning);
        }
        else if (result.equals("Error"))
        {
            AlertHelper.show(owner.activity, "خطا در برقراری ارتباط با سرور", R.drawable.warning);
        }
    }



}
