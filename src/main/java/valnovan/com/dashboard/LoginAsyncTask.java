package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.os.AsyncTask;

//Async task of login task

class LoginAsyncTask extends AsyncTask<String, Void, String> {
    final LoginTask owner;

    LoginAsyncTask(LoginTask loginTask) {
        this.owner = loginTask;
    }

    protected String runLogin(String... params) {
        return this.owner.doLogin();
    }

    protected void finishLogin(String result) {
        this.owner.dialog.dismiss();
        // The alert appears only when the service itself reported failure. A "Logined" value other
        // than true, or a failure before the service was asked, still gives false, but with no alert.
        if (owner.result != null && !owner.result.success)
            AlertHelper.show(this.owner.activity, this.owner.result.messages.getText(), R.drawable.warning);
        this.owner.notifyCallback(result.equals("OK"));
    }

    protected void publishLogin(Void... v) {
    }

    /**
     * AsyncTask runs this on a worker thread and the pre/post hooks on the UI thread. The dialog
     * is therefore shown and dismissed on the UI thread.
     */
    @Override
    protected String doInBackground(String... params) {
        return runLogin(params);
    }

    @Override
    protected void onPostExecute(String result) {
        finishLogin(result);
    }

    @Override
    protected void onPreExecute() {
        this.owner.dialog.show();
    }

    @Override
    protected void onProgressUpdate(Void... v) {
        publishLogin(v);
    }
}
