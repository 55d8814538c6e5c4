/*
 * Runs customer registration as a raw AsyncTask. onPreExecute shows the form's progress dialog,
 * doInBackground calls registerCustomer off the UI thread, and onPostExecute dismisses the dialog
 * and acts on the returned code.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Tool.AlertHelper;

import android.content.Intent;
import android.os.AsyncTask;

class RegisterStep1Task extends AsyncTask {
    final FormRegisterStep1 owner;

    RegisterStep1Task(FormRegisterStep1 owner) {
        this.owner = owner;
    }

    protected String request(String... _url) {
        return owner.registerCustomer();
    }

    protected void handleResult(String result) {
        owner.progressDialog.dismiss();
        // "OK" closes step one and opens FormRegisterStep2. "NO" shows the messages held in
        // registrationResult. "Error" shows a connection alert. Any other string only dismisses
        // the progress dialog.
        if(result.equals("OK")) {
            owner.finish();
            Intent intent = new Intent(owner.getApplicationContext(), FormRegisterStep2.class);
            owner.startActivity(intent);
        }
        else if(result.equals("NO")){
            AlertHelper.show(owner,owner.registrationResult.messages.getText(),R.drawable.warning);
        }
        else if(result.equals("Error")){
            AlertHelper.show(owner,"خطا در برقراری ارتباط با سرور",R.drawable.warning);
        }
    }

    /**
     * Empty, so progress updates routed here have no effect.
     */
    protected void publishProgress(Void... progress) {

    }

    @Override
    protected Object doInBackground(Object... params){
        // Copies the Object parameters into a String[] to match request's varargs type. A
        // non-String element would make Arrays.copyOf throw ArrayStoreException.
        return request(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
    @Override
    protected void onPostExecute( Object result){
        handleResult((String) result);
    }
    @Override
    protected void onPreExecute() {
        owner.progressDialog.show();
    }
    @Override
    protected void onProgressUpdate(Object... values) {
        publishProgress(((Void[]) values));
    }
}
